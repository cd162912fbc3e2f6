/*
 * Drives the background submenu of a ShapeRenderer through a transparency slider, a color picker
 * and a pattern list taken from palette 2. Choosing an entry hides the menu and opens the matching
 * control when the menu animation ends. Color and pattern both write PREF_SHAPE_BG_COLOR, with
 * patterns offset above the 24-bit color range. A pattern pick also hands the chosen BlendItem to
 * the controller and has it reapply its operations.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.ShapeRenderer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Background menu of the shape editor: transparency, color and pattern.
 */
public class ShapeEditor extends SubEditor {
	/**
	 * A different class with the same simple name, which is why the full name is written out. It
	 * receives the pattern picks.
	 */
	protected com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.ShapeEditor controller;
	protected ShapeRenderer shapeView;
	protected List shapes;
	
	/**
	 * Instantiates a new shape editor.
	 *
	 * @param activity the activity
	 */
	public ShapeEditor(EditorActivity activity, ShapeRenderer shapeView, com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera.ShapeEditor controller) {
		super(activity, shapeView);
		this.controller = controller;
		this.shapeView = shapeView;
		this.shapes = ColorPalettes.getPalette(2);	
	}
	
	@Override
	protected List createMenuItems(){
		List list = new ArrayList();
		list.add(new MenuItem2(activity.getString(R.string.editor_shape_transparency), "thumbs/menus/menu_border.png", null, 501));		
		list.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
		list.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
		return list;
	}
	
	public BlendItem getShape(int index) {
		// Clamps an index that is too large to the last item, e.g. 7 on a list of 5 gives 4.
		// Negative indexes and an empty list reach get unchanged, and get throws.
		if (index >= shapes.size()) {
			index = shapes.size() - 1;
		}
		return (BlendItem) shapes.get(index);
	}
	
	public double getShapeCount() {
		return shapes.size();
	}
	
	@Override
	protected void applyColor(int color) {			
		// Drops the alpha byte so a color is at most 0xFFFFFF and cannot collide with the pattern
		// values, which start at 16777216.
		color = color & 0xFFFFFF;
		Preferences pref = Preferences.getInstance();
		pref.putInt("PREF_SHAPE_BG_COLOR", color);							
		shapeView.setShapeBackgroundColor(color);
		shapeView.requestRender();
	}
	
	@Override
	protected void onMenuItemSelected(int index) {
		final LayerItem item = (LayerItem) menuItems.get(index);
		hideMenu();
		AnimatorListenerAdapter endAction = null;
		switch (item.getMenuId()) {
			case 501:
				endAction = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// The slider value goes to setSplitV unscaled, unlike the times-10 scaling
						// of the collage border width.
						showSlider(501, R.array.adjustV, new float[] { shapeView.getSplitV() });
					}
				};
				break;	
			case 502:
	
				endAction = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {					
						currentItems = shapes;
						openMenu(502);
					}
				};				
	
				break;
			case 503:
				endAction = new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// Color.WHITE keeps its alpha byte, while applyColor stores colors masked,
						// so only this default has alpha set.
						int bgColor = Preferences.getInstance().getInt("PREF_SHAPE_BG_COLOR", Color.WHITE);
						pickColor(bgColor);
					}
				};
				break;
		}
		if (endAction != null) {
			animateMenu(endAction);
		}
	}
	
	@Override
	protected void onOptionSelected(int index) {
		selectedIndex = index;
		highlightSelected(false);
		// Here selectedIndex is the picked shape index and must lie within shapes. The preference and
		// background are updated before the controller reapplies its operations.
		if (menuId == 502) {
			// offset marks the stored value as a pattern index rather than a color
			index += 16777216;
			Preferences pref = Preferences.getInstance();
			pref.putInt("PREF_SHAPE_BG_COLOR", index);							
			shapeView.setShapeBackgroundColor(index);		
			// selectedIndex still holds the unshifted index, e.g. 3 while index is now 16777219,
			// so the right shape is fetched.
			controller.setBackgroundShape((BlendItem) shapes.get(selectedIndex));
			controller.applyOperations();
		}
	}
	
	@Override
	protected void onSliderChanged(float value) {
		// The value is applied to the view first, then stored, and only then is a redraw
		// requested.
		shapeView.setSplitV(value);
		Preferences pref = Preferences.getInstance();
		pref.putFloat("PREF_SHAPE_BG_TRANSPARENT", value);
		shapeView.requestRender();
	}
}
