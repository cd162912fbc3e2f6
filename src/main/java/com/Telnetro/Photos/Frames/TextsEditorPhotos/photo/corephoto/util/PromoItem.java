/*
 * Immutable holder for one promoted app's title, description, icon file name and store package,
 * set once in the constructor and read through getters.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.util;

/**
 * One promoted app: its store package, and an icon file kept in the external cache folder.
 */
public class PromoItem {
    private final String title, description, iconFileName, appPackage;

    public PromoItem(String title, String description, String iconFileName, String appPackage) {
        this.title = title;
        this.description = description;
        this.iconFileName = iconFileName;
        this.appPackage = appPackage;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Only the file name is kept, so readers must resolve it against the folder the icons live in.
     */
    public String getIconFileName() {
        return iconFileName;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
