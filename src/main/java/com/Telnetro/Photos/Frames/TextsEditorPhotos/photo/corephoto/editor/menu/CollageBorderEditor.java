/*
 * Drives the border submenu of a StencilCollageView through three entries: a width slider, a color
 * picker and a pattern list. Picking an entry hides the menu, and the matching control opens once
 * the menu animation ends. Each control's callback writes a preference and pushes the value to the
 * view. Color and pattern share the PREF_COLLAGE_BG_COLOR preference, with patterns stored above
 * the 24-bit color range.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.StencilCollageView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Border menu of the stencil collage: border width, background color and pattern.
 */
public class CollageBorderEditor extends SubEditor {
	protected StencilCollageView borderView;
	/**
	 * Pattern list from palette 0. It becomes currentItems when the pattern entry is chosen, so
	 * its indexes are the ones onOptionSelected receives.
	 */
	protected List patterns;
	protected int patternIndex;

	/**
	 * Instantiates a new collage border editor.
	 *
	 * @param activity the activity
	 * @param renderView the render view
	 */
	public CollageBorderEditor(EditorActivity activity, StencilCollageView renderView) {
		super(activity, renderView);
		this.borderView = renderView;
		this.patterns = ColorPalettes.getPalette(0);
	}
	
	@Override
	protected List createMenuItems(){
		List list = new ArrayList();
		// The ids 501, 503 and 502 are the values onMenuItemSelected switches on. List order sets
		// only the display order.
		list.add(new MenuItem2(activity.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, 501));		
		list.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
		list.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, 502));
		return list;
	}	
	
	public int getPatternCount() {
		return patterns.size();
	}
	
	@Override
	protected void applyColor(int color) {			
		// Drops the alpha byte so a color is at most 0xFFFFFF and cannot collide with the pattern
		// values, which start at 16777216.
		color = color & 0xFFFFFF;
		Preferences pref = Preferences.getInstance();
		pref.putInt("PREF_COLLAGE_BG_COLOR", color);	
		borderView.selectEffect(color);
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
					// The slider shows the width times 10 and onSliderChanged divides by 10, so a
					// width of 0.5 appears as 5.
					showSlider(501, R.array.collageBorderWidth, new float[] { borderView.getBorderWidth() * 10 });
				}
			};
			break;	
		case 502:			
			endAction = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {					
					currentItems = patterns;
					openMenu(502);
				}
			};
			break;
		case 503:
			endAction = new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {					
					// The default is larger than 0xFFFFFF, so it lies in the range
					// onOptionSelected writes for patterns, not in the masked range applyColor
					// writes.
					int bgColor = Preferences.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 16777232);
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
		patternIndex = index;
		highlightSelected(false);
		// Only picks made from the list opened with id 502 store anything. While menuId holds any
		// other value, a pick only moves the highlight.
		if (menuId == 502) {
			// offset marks the stored value as a pattern index rather than a color
			index += 16777216;
			Preferences pref = Preferences.getInstance();
			pref.putInt("PREF_COLLAGE_BG_COLOR", index);							
			borderView.selectEffect(index);		
		}
	}
	
	@Override
	protected void onSliderChanged(float value) {
		Preferences pref = Preferences.getInstance();
		// Undoes the times-10 scaling of the slider before the value is stored and applied, e.g. 5
		// becomes 0.5.
		value = value / 10;
		pref.putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", value);		
		borderView.setBorderWidth(value);		
	}
	
}
