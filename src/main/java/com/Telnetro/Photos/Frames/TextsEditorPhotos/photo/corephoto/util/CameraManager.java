/*
 * Wraps android.hardware.Camera. openCamera and releaseCamera track the last opened camera in a
 * static field, so isAutoFocusSupported can query it without being handed one.
 * getOptimalPreviewSize and its scorer pick a preview size for a view. The tracking holds only
 * while cameras are opened and released through these two methods.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import android.content.Context;
import android.hardware.Camera;

import java.util.List;

/**
 * Camera helpers.
 */
public class CameraManager {
    /** The camera last opened here, the one isAutoFocusSupported asks about. */
    private static Camera openedCamera;

    /**
     * Opens the camera with this id (0 back, 1 front); throws a RuntimeException when it can't.
     */
    public static Camera openCamera(int cameraId) {
        openedCamera = Camera.open(cameraId);
        return openedCamera;
    }

    /**
     * Stops the camera's preview and frees it for other apps; a null camera is let be.
     */
    public static void releaseCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        // The field is cleared only when this is the tracked camera, so releasing another one
        // keeps the tracked camera known.
        if (camera == openedCamera) {
            openedCamera = null;
        }
        // The preview is stopped before the camera is released.
        camera.stopPreview();
        camera.release();
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Whether the open camera can focus on an area (focus mode "auto").
     */
    public static boolean isAutoFocusSupported() {
        // With no tracked camera the answer is false, and the parameters aren't read.
        return openedCamera != null && openedCamera.getParameters().getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_AUTO);
    }

    /**
     * The preview size whose aspect ratio is nearest to width / height, the one nearest in height
     * among equally near ratios. Camera sizes are landscape, so a portrait view passes its height
     * as width.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        double target = (double) width / height;
        for (Camera.Size size : sizes) {
            // Strictly smaller wins, so the earliest of equally scored sizes is kept.
            if (best == null || score(size, target, height) < score(best, target, height)) {
                best = size;
            }
        }
        return best;
    }

    // Ratio difference first (in steps of 0.05), then the height difference.
    private static double score(Camera.Size size, double target, int height) {
        // Each ratio step weighs 1e6, so any step outweighs any height gap. With 1920 x 1080 as
        // the target, 1280 x 720 scores 0 + 360 = 360, while 640 x 480 scores 9 steps (0.444 /
        // 0.05 rounded) = 9e6, plus 600.
        return Math.round(Math.abs((double) size.width / size.height - target) / 0.05) * 1e6
                + Math.abs(size.height - height);
    }
}
