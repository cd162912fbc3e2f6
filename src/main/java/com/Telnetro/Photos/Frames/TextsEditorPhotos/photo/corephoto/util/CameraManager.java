package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera helpers.
 */
public class CameraManager {

    /**
     * The preview size whose aspect ratio is nearest to width / height, the one nearest in height
     * among equally near ratios. Camera sizes are landscape, so a portrait view passes its height
     * as width.
     */
    public static Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size best = null;
        double target = (double) width / height;
        for (Camera.Size size : sizes) {
            if (best == null || score(size, target, height) < score(best, target, height)) {
                best = size;
            }
        }
        return best;
    }

    // Ratio difference first (in steps of 0.05), then the height difference.
    private static double score(Camera.Size size, double target, int height) {
        return Math.round(Math.abs((double) size.width / size.height - target) / 0.05) * 1e6
                + Math.abs(size.height - height);
    }
}
