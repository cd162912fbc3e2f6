/*
 * Adds a shape layer between the effect and the frame of the camera preview, drawn from five shape
 * groups loaded at construction. The chosen shape is stored as one preference number, the group
 * times 1000 plus the index. That number is written on a menu pick or a random pick and read back
 * once in the constructor. Choosing a shape takes two steps in menu 201: a group choice reaches
 * applyParameter, which sets currentItems and reopens the menu with that group's shapes, then the
 * shape choice reaches onOptionSelected. randomizeSelection, applyParameter and onOptionSelected
 * end by calling the superclass version.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.CameraPreviewActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.VideoEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.effect.IdentityEffect;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.Arrays;
import java.util.List;

public class ShapeCameraHelper  extends CameraBaseHelper {
    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List coolShapes;
    protected List animalShapes;
    /**
     * Middle layer passed to the preview between the effect and the frame.
     */
    protected BlendItem currentShape;
    /**
     * Group of the shape menu now open; it is set when a group is chosen and used for the saved id
     * in onOptionSelected.
     */
    protected int groupIndex;

    public ShapeCameraHelper(CameraPreviewActivity activity) {
        super(activity);
        animateOptions = false;

        this.basicShapes = ColorPalettes.loadShapes("basic/", "basic/", 10, 7, true);
        this.heartShapes = ColorPalettes.loadShapes("hearts/", "hearts/", 10, 7, true);
        this.flowerShapes = ColorPalettes.loadShapes("flowers/", "flowers/", 10, 7, true);
        this.coolShapes = ColorPalettes.loadShapes("cool/", "cool/", 10, 7, true);
        this.animalShapes = ColorPalettes.loadShapes("animals/", "animals/", 10, 7, true);

        loadSavedShape();
    }

    private void loadSavedShape() {
        // The saved shape id is groupIndex * 1000 + index within the group.
        int shapeId = Preferences.getInstance().getInt("PREF_SHAPE_ID", 0);
        // Example: 2005 gives group 2, the cool shapes, and item 5. The order is basic, hearts,
        // cool, animals, and then flowers for 4 or any higher group. This local shadows the field,
        // so loading leaves the field at 0.
        int groupIndex = shapeId / 1000;
        int index = shapeId % 1000;

        List shapeList = null;

        if(groupIndex == 0){
            shapeList = basicShapes;
        } else if(groupIndex == 1){
            shapeList = heartShapes;
        }else if(groupIndex == 2){
            shapeList = coolShapes;
        }else if(groupIndex == 3){
            shapeList = animalShapes;
        }else{
            shapeList = flowerShapes;
        }

        // An index past the group's end leaves currentShape null, so the first basic shape is
        // used.
        if(shapeList != null && shapeList.size() > index){
            currentShape = (BlendItem) shapeList.get(index);
        }

        if(currentShape == null){
            currentShape = (BlendItem) basicShapes.get(0);
        }
    }

    @Override
    protected void createPreview() {
        previewView = new VideoEditorGLSurfaceView(activity, this);
    }

    @Override
    public void onControlClicked(int id) {
        if (id == R.id.camera_r1_btn) {
            animateMenu(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Opens menu 201 with the shape group names, starting at the first group.
                    menuNames = activity.getResources().getStringArray(R.array.shapeTypesMenuList);
                    selectedIndex = 0;
                    menuId = 201;
                    showMenu(Arrays.asList(menuNames), menuNames[selectedIndex],
                            activity.getString(R.string.editor_shape_name));
                }
            });
        } else {
            super.onControlClicked(id);
        }
    }

    @Override
    public void randomizeSelection() {

        hideMenu();

        List ops = null;
        // This local shadows the field, so a random pick does not change the groupIndex that
        // onOptionSelected later uses.
        int groupIndex = (int) (Math.random() * 5);

        if(groupIndex == 0){
            ops = basicShapes;
        } else if(groupIndex == 1){
            ops = heartShapes;
        }else if(groupIndex == 2){
            ops = coolShapes;
        }else if(groupIndex == 3){
            ops = animalShapes;
        }else{
            ops = flowerShapes;
        }

        if(ops != null && ops.size() > 0) {
            int index = (int) (Math.random() * ops.size());
            currentShape = (BlendItem) ops.get(index);
            Preferences.getInstance().putInt("PREF_SHAPE_ID", groupIndex * 1000 + index);
        }
        super.randomizeSelection();

    }

    @Override
    public void applyOperations() {
        // An IdentityEffect is replaced by effectList item 1, and the replacement stays in
        // currentEffect.
        if (currentEffect instanceof IdentityEffect) {
            currentEffect = (BlendItem) effectList.get(1);
        }
        // Three layers: effect, shape, frame.
        previewView.setOperation(new BlendItem[]{currentEffect, currentShape, currentFrame});
    }

    @Override
    protected void applyParameter(final int position) {
        // Menu 201 shows group names first; choosing one loads that group into currentItems and
        // reopens menu 201 with its shapes after the animation.
        if (menuId == 201) {
            // Positions 0..4 follow the same group order as the saved id. Any other position keeps
            // the previous currentItems.
            if (position == 0) {
                currentItems = basicShapes;
            } else if (position == 1) {
                currentItems = heartShapes;
            } else if (position == 2) {
                currentItems = coolShapes;
            } else if (position == 3) {
                currentItems = animalShapes;
            } else if (position == 4) {
                currentItems = flowerShapes;
            }
            animateMenu(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Set only after the animation ends, so the id saved in onOptionSelected uses
                    // the chosen group.
                    groupIndex = position;
                    openMenu(201);
                }
            });
        }
        // Called for every menuId, 201 included.
        super.applyParameter(position);
    }

    @Override
    protected void onOptionSelected(int index) {
        if (menuId == 201) {
            // Example: groupIndex 1 with index 3 saves 1003, which loadSavedShape reads back as
            // heartShapes item 3.
            currentShape = (BlendItem) currentItems.get(index);
            int id = groupIndex * 1000 + index;
            Preferences.getInstance().putInt("PREF_SHAPE_ID", id);
        }

        super.onOptionSelected(index);
    }

}
