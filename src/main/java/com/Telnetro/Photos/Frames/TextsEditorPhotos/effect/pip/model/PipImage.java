/*
 * Immutable record of one frame, filled from the index keys id, thumb_url and original_url in that
 * order.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.pip.model;

import java.io.Serializable;

/**
 * One PIP frame of the frame server: its id and the URLs of its thumbnail and full image.
 */
public class PipImage implements Serializable {
    private final String itemId;
    private final String thumbUrl;
    private final String originalUrl;

    public PipImage(String itemId, String thumbUrl, String originalUrl) {
        this.itemId = itemId;
        this.thumbUrl = thumbUrl;
        this.originalUrl = originalUrl;
    }

    public String getItemId() {
        return itemId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }
}
