/*
 * Sub-editor for a free collage background with a frame list, a color picker and a pattern list.
 * The frame is stored as its list index under PREF_FREE_COLLAGE_BG_FRAME and sent to the view with
 * setBgOperation. The color or pattern goes under PREF_FREE_COLLAGE_BG_COLOR and to selectEffect,
 * with patterns coded as 0x01000000 plus their index. onStart applies the stored color and the
 * current frame again, and randomizeBackground picks and stores both at random.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.editor.EditorActivity;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.CollageEditorGLSurfaceView;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.layer.LayerItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.ColorPalettes;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util.Preferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FrameOptions extends SubEditor {

    protected CollageEditorGLSurfaceView collageView;

    /**
     * Palette 0, shown as the pattern list in menu 502; positions in it are the pattern indexes.
     */
    protected List colors;
    protected List frames;
    /**
     * Frame currently applied; its position in frames is the value that gets stored.
     */
    protected BlendItem selectedFrame;

    public FrameOptions(EditorActivity activity, CollageEditorGLSurfaceView renderView) {
        super(activity, renderView);

        collageView = renderView;
        colors = ColorPalettes.getPalette(0);
        frames = ColorPalettes.getFrames(this.activity);

        Preferences pref = Preferences.getInstance();
        // The stored index is used for a direct lookup, so it must lie within frames; 35 is used
        // when nothing is stored.
        int frameIndex = pref.getInt("PREF_FREE_COLLAGE_BG_FRAME", 35);
        selectedFrame = (BlendItem) frames.get(frameIndex);
    }

    @Override
    protected List createMenuItems() {
        List items = new ArrayList();
        items.add(new MenuItem2(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2) );
        items.add(new MenuItem2(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png", null, 503));
        items.add(new MenuItem2(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",null, 502));

        return items;
    }

    public void randomizeBackground() {
        // The cast yields 0 or 1 with even odds: 1 picks a pattern index, 0 a random opaque color.
        int option = (int)(Math.random() * 2);

        int color;
        if(option == 1) {
            color = (int)(Math.random() * colors.size());
            color += 0x01000000;
        }
        else{
            Random generator = new Random();
            // Masking keeps only RGB, such as 0x123456, which stays below 0x01000000 and so is
            // never read as a pattern.
            color = Color.argb(255, generator.nextInt(256), generator.nextInt(256), generator.nextInt(256)) & 0xFFFFFF;
        }

        Preferences pref = Preferences.getInstance();
        // The color is stored here and the random frame below, as the menus store them.
        pref.putInt("PREF_FREE_COLLAGE_BG_COLOR", color);

        collageView.selectEffect(color);

        // The random frame is stored by its index so that the constructor can look it up again.
        selectedFrame = pickRandomItem(new List[]{frames});
        pref.putInt("PREF_FREE_COLLAGE_BG_FRAME", frames.indexOf(selectedFrame));
        collageView.setBgOperation(new BlendItem[]{selectedFrame});
    }

    /**
     * Applies the stored color and the current frame, which comes from the constructor's
     * preference read or a later choice.
     */
    public void onStart() {
        Preferences pref = Preferences.getInstance();
        int color = pref.getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
        collageView.selectEffect(color);

        collageView.setBgOperation(new BlendItem[]{selectedFrame});
    }

    @Override
    protected void applyColor(int pickedColor) {
        // The mask keeps the low 24 bits: 0xFF336699 gives 0x336699.
        int color = pickedColor & 0xFFFFFF;

        Preferences pref = Preferences.getInstance();
        pref.putInt("PREF_FREE_COLLAGE_BG_COLOR", color);

        collageView.selectEffect(color);
    }

    @Override
    protected void onMenuItemSelected(int index) {
        LayerItem item = (LayerItem) menuItems.get(index);

        // The menu is hidden for every item; only the three known ids go on to animate, and any
        // other id returns after hiding.
        hideMenu();

        AnimatorListenerAdapter adapter = null;

        switch (item.getMenuId()) {
        case 2:
            adapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                currentItems = frames;
                // The frame list and the current frame's position are set before openMenu(2) runs.
                selectedIndex = frames.indexOf(selectedFrame);
                openMenu(2);
                }
            };

        break;
        case 502:
            adapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                currentItems = colors;
                openMenu(502);
                }
            };

            break;

        case 503:
            adapter = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Preferences pref = Preferences.getInstance();
                    // The picker starts from the stored value, which is a pattern code rather than
                    // a color while a pattern is active.
                    int color = pref.getInt("PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
                    pickColor(color);
                }
            };

            break;

        default:
            return;
        }

        animateMenu(adapter);
    }

    @Override
    protected void onOptionSelected(int index) {
        selectedIndex = index;
        highlightSelected(false);

        // Menu 2 lists frames and menu 502 lists patterns; other ids do nothing here.
        switch (menuId) {

            case 2:
                BlendItem frame = (BlendItem) frames.get(index);

                selectedFrame = frame;

                Preferences pref = Preferences.getInstance();
                // The index rather than the frame is stored, matching the lookup in the
                // constructor.
                pref.putInt("PREF_FREE_COLLAGE_BG_FRAME", index);

                collageView.setBgOperation(new BlendItem[]{ frame });

                break;

            case 502:
                pref = Preferences.getInstance();
                // Pattern 7 becomes 0x01000007.
                int color = 0x01000000 + index;
                pref.putInt("PREF_FREE_COLLAGE_BG_COLOR", color);

                collageView.selectEffect(color);
                break;
        }
    }
}
