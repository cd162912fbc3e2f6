/*
 * Holds a category name and its list of frames, serialised whole into a fragment's arguments.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A named group of the frame server's PIP frames: one page of CategoryPIPImagesActivity.
 */
public class PipCategory implements Serializable {
    private final String name;
    private final ArrayList<PipImage> images;

    public PipCategory(String name, ArrayList<PipImage> images) {
        this.name = name;
        // Stores the list as given, so getImages returns that same list.
        this.images = images;
    }

    public String getName() {
        return name;
    }

    public ArrayList<PipImage> getImages() {
        return images;
    }
}
