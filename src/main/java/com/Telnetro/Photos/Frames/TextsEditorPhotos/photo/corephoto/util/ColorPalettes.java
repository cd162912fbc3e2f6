/*
 * Builds the item lists the editors offer, as fresh objects on every call: patterns, colour
 * effects, frames, shapes, aspect ratios, mirror modes and the main menu strip, each in the order
 * its index or id implies. Effects are built from the EFFECTS table into GLSL functions. Ratios
 * pair by index with their thumbnail names. The frame list is sized by counting the files in the
 * frames asset folder. applyResolution reads the parent's current size, so it has to run after the
 * parent is laid out.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.R;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.blend.BlendItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.effect.ColorEffect;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.effect.IdentityEffect;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.glview.item.menu.MenuItem2;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.frame.FrameItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.pattern.PatternEntry;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.resolution.ResolutionEntry;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.overlay.shape.ShapeItem;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.LeftRightMirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.LeftUpRightDownMirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.MirrorOperation;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.Repeat16Mirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.Repeat4Mirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.RightLeftMirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.Rotation41Mirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.Rotation42Mirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.Rotation43Mirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.Rotation44Mirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.SingleMirror;
import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.mirrorphoto.view.shader.mirror.UpDownMirror;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The item lists the editors and cameras offer, and the call that sizes a GL view to a ratio.
 * Colour codes: 0x00RRGGBB is a colour, 0x01000000 + i the i-th item of getPalette.
 */
public class ColorPalettes {
    /** thumbs/patterns/0..19.jpg */
    private static final int PATTERN_COUNT = 20;

    /** Name (thumbs/effects/name.png) and body of effect(vec3 c), after the identity. */
    private static final String[][] EFFECTS = {
            {"gray", "return vec3(dot(c, vec3(0.299, 0.587, 0.114)));\n"},
            {"sepia", "return min(vec3(dot(c, vec3(0.393, 0.769, 0.189)), dot(c, vec3(0.349, 0.686, 0.168)),"
                    + " dot(c, vec3(0.272, 0.534, 0.131))), 1.0);\n"},
            {"invert", "return 1.0 - c;\n"},
            {"warm", "return min(c * vec3(1.15, 1.0, 0.8), 1.0);\n"},
            {"cool", "return min(c * vec3(0.8, 1.0, 1.15), 1.0);\n"},
            {"contrast", "return clamp((c - 0.5) * 1.5 + 0.5, 0.0, 1.0);\n"},
            {"fade", "return mix(c, vec3(0.6), 0.35);\n"},
            {"bright", "return min(c * 1.25, 1.0);\n"},
            {"mono", "float g = dot(c, vec3(0.299, 0.587, 0.114));\n return vec3(step(0.5, g));\n"},
    };

    /** Aspect ratios (width / height) with their thumbnails in thumbs/resolutions/. */
    private static final String[] RESOLUTIONS = {"1_1.png", "4_3.png", "3_4.png", "16_9.png", "9_16.png"};
    /**
     * Each entry pairs by index with RESOLUTIONS, so both arrays must keep the same length and
     * order.
     */
    private static final float[] RATIOS = {1f, 4f / 3, 3f / 4, 16f / 9, 9f / 16};

    /**
     * The background patterns, sampled from the given texture unit.
     */
    public static List<BlendItem> getPalette(int textureUnit) {
        List<BlendItem> list = new ArrayList<>();
        for (int i = 0; i < PATTERN_COUNT; i++) {
            // Every pattern samples from the same texture unit; only the index tells them apart.
            list.add(new PatternEntry(i, textureUnit));
        }
        return list;
    }

    /**
     * IdentityEffect, then the colour effects. Every caller passes false; the flag changes nothing.
     */
    public static List<BlendItem> getEffects(boolean unused) {
        List<BlendItem> list = new ArrayList<>();
        // The identity goes first, so index 0 leaves colours unchanged and table row k lands at
        // index k + 1.
        list.add(new IdentityEffect());
        for (String[] effect : EFFECTS) {
            // Element 0 names the item and its thumbnail, and element 1 is the function body. Rows
            // such as warm cap each channel with min, so a red of 0.9 times 1.15 gives 1.0 instead
            // of 1.035.
            list.add(new ColorEffect(effect[0], effect[1]));
        }
        return list;
    }

    /**
     * Frames 0..count-1 (textures/frames/i.png).
     */
    public static List<BlendItem> createFrames(int count) {
        List<BlendItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A frame is named by its index as text.
            list.add(new FrameItem(String.valueOf(i)));
        }
        return list;
    }

    /**
     * Every frame in assets/textures/frames, for the free collage background.
     */
    public static List<BlendItem> getFrames(Context context) {
        try {
            // The file count becomes the frame count, so the folder has to hold exactly the files
            // 0..n-1. A folder that can't be listed gives an empty list.
            return createFrames(context.getAssets().list("textures/frames").length);
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }

    /**
     * One shape group: thumbs/shapes/shapeName0..count-1.jpg on the given texture unit.
     */
    public static List<BlendItem> loadShapes(String shapeName, String label, int count, int textureUnit,
                                             boolean inverted) {
        List<BlendItem> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Items in a group share name, label, unit and the inverted flag; only the index i
            // differs.
            list.add(new ShapeItem(shapeName, label, i, textureUnit, inverted));
        }
        return list;
    }

    /**
     * The editor's resolution list (menu 3): the aspect ratios.
     */
    public static List<BlendItem> createResolutions() {
        List<BlendItem> list = new ArrayList<>();
        for (int i = 0; i < RATIOS.length; i++) {
            // For example, 16_9.png pairs with 1.78 and 9_16.png with 0.56.
            list.add(new ResolutionEntry(RESOLUTIONS[i], RATIOS[i]));
        }
        return list;
    }

    /**
     * The eleven mirror modes, titled M-0..M-10; the camera takes them in its coordinate mode.
     */
    public static List<BlendItem> getMirrors(boolean coordMode) {
        // The modes are created anew on each call, so setting index and coordinate mode here
        // leaves earlier lists untouched.
        MirrorOperation[] modes = {new SingleMirror(), new LeftRightMirror(), new RightLeftMirror(), new UpDownMirror(),
                new LeftUpRightDownMirror(), new Repeat4Mirror(), new Repeat16Mirror(), new Rotation41Mirror(),
                new Rotation42Mirror(), new Rotation43Mirror(), new Rotation44Mirror()};
        List<BlendItem> list = new ArrayList<>();
        for (int i = 0; i < modes.length; i++) {
            // The index is the position in this array, so reordering the array renumbers the
            // modes.
            modes[i].setIndex(i);
            modes[i].setCoordMode(coordMode);
            list.add(modes[i]);
        }
        return list;
    }

    /**
     * The single-photo editor's main strip; the ids are those PhotoEditor.onMenuItemSelected handles.
     */
    public static List<MenuItem2> createTopItems(Resources res) {
        List<MenuItem2> list = new ArrayList<>();
        // Ids 1 to 5 follow strip order, and PhotoEditor matches on these numbers, so changing one
        // means changing its handler too.
        list.add(new MenuItem2(res.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        list.add(new MenuItem2(res.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        list.add(new MenuItem2(res.getString(R.string.title_resolution), "thumbs/menus/menu_reso.png", null, 3));
        list.add(new MenuItem2(res.getString(R.string.editor_common_split), "thumbs/menus/menu_split.png", null, 4));
        list.add(new MenuItem2(res.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
        return list;
    }

    /**
     * Sizes the view to the largest width / height = ratio that fits in its parent. The activity
     * is the host; it is not read.
     */
    public static void applyResolution(Activity activity, View view, float ratio) {
        // The parent has to be a View that is already laid out; before layout its size is 0 and
        // the view gets 0 x 0.
        View parent = (View) view.getParent();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is the smaller of the parent's width and what the parent's height allows at
        // this ratio. For example, a 1080 x 1500 parent at 3/4 gets min(1080, 1125) = 1080 and a
        // height of 1440.
        params.width = Math.min(parent.getWidth(), (int) (parent.getHeight() * ratio));
        // The height comes from the width, and the int cast truncates: 1080 at 16/9 gives 607.
        params.height = (int) (params.width / ratio);
        view.setLayoutParams(params);
    }
}
