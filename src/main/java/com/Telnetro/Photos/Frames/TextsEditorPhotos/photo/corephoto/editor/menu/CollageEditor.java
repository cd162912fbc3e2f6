/*
 * Shows the per-cell menu of a grid collage whose cells are AspectFitFilter layers. Each tap on a
 * cell calls showTargetMenu, which builds one of two menus depending on whether the cell has an
 * image. When swap mode is on, it instead swaps the earlier cell with the tapped one. Menu entries
 * either open the color picker or launch the gallery, camera or editor activity for a result,
 * leaving the host activity to handle the returned image. swapMode and selectedCell carry state
 * from the swap entry to the next tap.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.content.Intent;
import android.provider.MediaStore;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.MultiPickGridActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.BaseEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter.Layer;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.effect.shader.AspectFitFilter;

import java.io.File;

public class CollageEditor extends SubEditor {
	private Class editorActivity;
	private Class cameraActivity;
	/**
	 * Cell index of the current target. It is the first cell of a swap and names the editor's
	 * output file.
	 */
	private int selectedCell;
	private boolean swapMode;
	private int maxValue, defaultValue;

	/**
	 * Instantiates a new collage editor.
	 *
	 * @param activity the activity
	 * @param renderView the render view
	 * @param cameraActivity the camera activity
	 * @param editorActivity the editor activity
	 */
	public CollageEditor(MultiPickGridActivity activity, BaseEditorGLSurfaceView renderView, Class cameraActivity, Class editorActivity) {
		super(activity, renderView);
		this.cameraActivity = cameraActivity;
		this.editorActivity = editorActivity;
		this.maxValue = 20;
		this.defaultValue = 10;		
	}
	
	private void pickFromGallery() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		activity.startActivityForResult(Intent.createChooser(intent, "Select Photo"), 1002);
	}

	@Override
	public boolean closeMenu() {
		// Clears a pending swap, so the first tap after closing opens a menu instead of swapping.
		swapMode = false;		
		return super.closeMenu();
	}

	@Override
	public void showTargetMenu(Layer target) {	
		((MultiPickGridActivity)activity).savePhotos();
		// Tapping the layer that is already the target does nothing, so both building a menu and
		// swapping need a different Layer instance.
		if (this.target != target) {			
			int cell = ((AspectFitFilter)target).getCellIndex();
			if (!swapMode) {
				selectedCell = cell;
				this.target = target;
				menuItems.clear();			
				// A cell with an image offers color, change, swap and edit (ids 206, 203, 201,
				// 204). An empty cell offers color, gallery and camera (206, 202, 205).
				if (((AspectFitFilter)this.target).hasImagePath()) {
					menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
					menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_change), "thumbs/menus/part_gallery.png", null, 203));
					menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_swap), "thumbs/menus/menu_swap.png", null, 201));
					menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_edit), "thumbs/menus/menu_edit.png", null, 204));
				} else {
					menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_bgcolor), "thumbs/menus/text_color.png", null, 206));
					menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_gallery), "thumbs/menus/part_gallery.png", null, 202));
					menuItems.add(new MenuItem2(activity.getString(R.string.editor_collage_camera), "thumbs/menus/part_camera.png", null, 205));					
				}
				currentItems = menuItems;
				updateMenuItems();
			} else {
				// target is not replaced in this branch, so the first cell stays the target after
				// the swap.
				renderView.swapItems(selectedCell, cell);
				renderView.requestRender();
				hideMenu();
				swapMode = false;
			}
		}
	}
	
	protected void openEditor() {
		Intent intent = new Intent(activity, editorActivity);
		File files[] = new File[1];
		files[0] = new File(target.getSource());
		intent.putExtra("INTENT_FILES", files);
		// Output goes to the external cache dir under the cell index, e.g. cell 3 writes 3.jpg, so
		// each cell gets its own file.
		File output = new File(activity.getExternalCacheDir(), selectedCell + ".jpg");
		intent.putExtra("INTENT_FILE", output);
		intent.putExtra("INTENT_DONE_TO_FINISH", true);
		activity.startActivityForResult(intent, 2001);
	}
	
	protected void openCamera() {
		Intent intent = new Intent(activity, cameraActivity);	
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);		
		activity.startActivityForResult(intent, 1001);		
	}
	
	@Override
	protected void applyColor(int color) {
		((AspectFitFilter)target).setBackgroundColor(color);
		// Only the current target cell is recolored; the redraw makes the change visible.
		renderView.requestRender();
	}
	
	@Override
	protected void onMenuItemSelected(int index) {		
		LayerItem item = (LayerItem) menuItems.get(index);
		switch (item.getMenuId()) {
			case 206:
				super.pickColor(((AspectFitFilter)target).getBackgroundColor());
				break;
				
			case 202:
			// Change and gallery share one chooser, and both return under request code 1002, so
			// the result does not show which entry was used.
			case 203:	
				pickFromGallery();
				break;
				
			case 205:	
				openCamera();
				break;
				
			case 204:	
				openEditor();
				break;
			
			case 201:	
				// No swap happens yet. The next showTargetMenu call on a different cell performs
				// it.
				swapMode = true;
				showHint(activity.getString(R.string.str_select_to_swap));
				break;	
		}		
	}	
}
