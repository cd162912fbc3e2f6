/*
 * Base for the submenus. It holds the render view, the root menu items and the current target
 * layer, and it routes a tapped layer to the root menu. Subclasses supply their root items by
 * overriding createMenuItems.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.view.ViewGroup;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorPanel;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;

import java.util.ArrayList;
import java.util.List;

public class SubEditor extends EditorPanel {
	protected BaseEditorGLSurfaceView renderView;		
	protected List menuItems;
	protected Layer target;
			
	public SubEditor(EditorActivity activity, BaseEditorGLSurfaceView renderView) {
		super(activity);
		this.renderView = renderView;
		// Called from this constructor, so an override runs before the subclass's own fields are
		// set and must not use them.
		this.menuItems = createMenuItems();
		this.operationsContainer = (ViewGroup) activity.findViewById(R.id.operations_ll);
		this.menusContainer = (ViewGroup) activity.findViewById(R.id.menus_ll);
	}	
	
	/**
	 * Math.random is below 1, so the indexes stay in range, e.g. 3 lists and 0.7 pick list 2. A
	 * null array returns null, while an empty array or an empty inner list throws.
	 */
	public BlendItem pickRandomItem(List[] items) {
		BlendItem item = null;		
		if (items != null) {		
			if (items.length != 1) {
				int rnd = (int) (Math.random() * items.length);
				List inner = items[rnd];				
				rnd = (int) (Math.random() * inner.size());
				item = (BlendItem) inner.get(rnd);
			} else {
				List inner = items[0];
				int rnd = (int) (Math.random() * inner.size());
				item = (BlendItem) inner.get(rnd);
			}
		}				
		return item;
	}
	
	protected List createMenuItems() {	
		return new ArrayList();
	}
	
	@Override
	protected int getActionBarColor() {		
		return R.color.default_sub_editor_actionbar;
	}
		
	public boolean closeMenu() {
		boolean wasOpen = hideMenu();
		this.menuId = 0;		
		// A close while hideMenu returns true keeps the target. Only a close when it returns false
		// also drops the target.
		if (!wasOpen) {			
			this.target = null;
		}		
		return wasOpen;
	}
	
	public void setTarget(Layer target) {
		this.target = target;
	}	
	
	public void showTargetMenu(Layer target) {
		this.target = target;
		this.currentItems = menuItems;
		updateMenuItems();
	} 		
}
