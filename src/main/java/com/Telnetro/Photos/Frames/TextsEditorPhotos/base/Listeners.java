package com.Telnetro.Photos.Frames.TextsEditorPhotos.base;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.picker.image.core.ImagePicker;

import java.io.File;
import java.util.List;

public class Listeners {
    /**
     * What ImagePicker.handleResult reports; requestType is the type the pick was started with.
     */
    public interface Listener {
        void onPicked(List<File> files, ImagePicker.ImageSource imageSource, int requestType);

        void onPickCancelled(ImagePicker.ImageSource imageSource, int requestType);

        void onPickError(Exception e, ImagePicker.ImageSource imageSource, int requestType);
    }
}
