/*
 * Holds the placement of one drawable layer in a GL view and turns it into a model-view-projection
 * matrix. applyScaleMode first fits the content size to the view, giving base scaleX/scaleY as
 * fractions of the view. Gestures then reach placeIfInside through applyTouch and add a user
 * scale, a centre in view-centred pixels and a rotation in radians; a move that would leave less
 * than 80 px visible is rejected. applyTransform combines these for subclasses' draw, and
 * containsPoint hit-tests against the bounds stored by the last accepted placement.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.filter;

import android.opengl.Matrix;

import com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.touch.TouchManager.DragEvent;

public abstract class Layer {
    protected String source;
    protected int scaleMode;
    protected int sourceType;
    /**
     * Column-major 4×4 matrices for android.opengl.Matrix; each rotated transform replaces
     * tempMatrix with a clone of mvpMatrix.
     */
    protected float[] mvpMatrix, tempMatrix;
    protected float[] rotationMatrix;
    protected float viewWidth;
    protected float viewHeight;
    protected boolean firstPlacement;
    /**
     * Content size in pixels; fitContained and fitCropped overwrite it with the fitted size.
     */
    protected float width;
    protected float height;
    // for placement
    protected float scaleX;
    protected float scaleY;
    /**
     * Gesture scale that applyTransform multiplies onto the fitted scaleX/scaleY; 1 means the
     * fitted size.
     */
    protected float userScaleX;
    protected float userScaleY;
    // for translate
    protected float centerX;
    protected float centerY;
    /**
     * Angle in radians; applyTransform converts it to degrees about the -z axis.
     */
    protected float rotation;
    protected boolean translateEnabled;
    protected boolean rotateEnabled;
    protected boolean scaleEnabled;
    /**
     * Axis-aligned box of the unrotated layer, in the same view-centred pixels as centerX/centerY.
     */
    protected float boundLeft;
    protected float boundRight;
    protected float boundTop;
    protected float boundBottom;
    // for shader
    protected float offsetY;
    protected float offsetX;
    /**
     * TextureOverlay.setUniforms passes these, with offsetX/offsetY, to the shader as sX, sY, fW,
     * fH; the defaults 0 and 1 span texture coordinates 0 to 1.
     */
    protected float frameHeight;
    protected float frameWidth;
    /** The layer last selected through select(). */
    protected static Layer selected;

    public Layer(String source, int sourceType, int viewWidth, int viewHeight, int scaleMode) {
        mvpMatrix = new float[16];
        tempMatrix = new float[16];
        rotationMatrix = new float[16];

        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.source = source;
        this.sourceType = sourceType;
        this.scaleMode = scaleMode;
        translateEnabled = true;
        rotateEnabled = true;
        scaleEnabled = true;
        offsetY = 0;
        offsetX = 0;
        frameHeight = 1;
        frameWidth = 1;
        scaleX = 1;
        scaleY = 1;
        userScaleX = 1;
        userScaleY = 1;
        firstPlacement = true;
    }

    /**
     * Scales the content, keeping its aspect ratio, until it covers the view. For a 1080×1920 view
     * and a 1000×1000 image, 1920/1080 ≥ 1 gives newWidth = newHeight = 1000·1920/1000 = 1920, so
     * scaleX ≈ 1.78 and scaleY = 1.
     */
    private void fitCropped() {
        float newWidth, newHeight;
        if (viewHeight >= viewWidth) {
            if (viewHeight / viewWidth >= height / width) {
                newWidth = width * viewHeight / height;
                newHeight = viewHeight;
            } else {
                newHeight = height * viewWidth / width;
                newWidth = viewWidth;
            }
        } else {
            if (viewWidth / viewHeight >= width / height) {
                newHeight = height * viewWidth / width;
                newWidth = viewWidth;
            } else {
                newWidth = width * viewHeight / height;
                newHeight = viewHeight;
            }
        }
        scaleX = newWidth / viewWidth;
        scaleY = newHeight / viewHeight;
        width = newWidth;
        height = newHeight;
    }

    /**
     * Scales the content, keeping its aspect ratio, until it fits inside the view. The same
     * 1080×1920 view and 1000×1000 image give newWidth = newHeight = 1000·1080/1000 = 1080, so
     * scaleX = 1 and scaleY = 0.5625.
     */
    private void fitContained() {
        float newWidth, newHeight;
        if (viewHeight >= viewWidth) {
            if (viewHeight / viewWidth >= height / width) {
                newHeight = height * viewWidth / width;
                newWidth = viewWidth;
            } else {
                newWidth = width * viewHeight / height;
                newHeight = viewHeight;
            }
        } else {
            if (viewWidth / viewHeight >= width / height) {
                newWidth = width * viewHeight / height;
                newHeight = viewHeight;
            } else {
                newHeight = height * viewWidth / width;
                newWidth = viewWidth;
            }
        }
        scaleX = newWidth / viewWidth;
        scaleY = newHeight / viewHeight;
        width = newWidth;
        height = newHeight;
    }

    public abstract void draw();

    public abstract void loadContent();

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public void setViewHeight(float viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setSource(String source) {
        this.source = source;

    }

    public String getSource() {
        return source;
    }

    public float getHeight() {
        return height;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getWidth() {
        return width;
    }

    /**
     * Accepts a candidate centre, scale and angle only while the scaled box keeps the 80 px
     * margin; on false nothing changes. The half sizes come from the candidate scale times the
     * fitted pixel size.
     */
    protected boolean placeIfInside(float centX,
                                    float centY, float scaleX, float scaleY, float angle, int mode) {
        float halfWidth = scaleX * width / 2;
        float halfHeight = scaleY * height / 2;
        // Edges are in view-centred pixels; in a 1080-wide view a move is accepted only while left
        // is at most 460 and right at least -460.
        float left = centX - halfWidth;
        float right = centX + halfWidth;
        float top = centY - halfHeight;
        float bottom = centY + halfHeight;
        // keep at least 80 px of the layer inside the view
        if (!(left > viewWidth / 2 - 80.0F || right < 80.0F - viewWidth / 2)
                && !(top > viewHeight / 2 - 80.0F || bottom < 80.0F - viewHeight / 2)) {
            // mode 1 only moves, mode 2 only scales, any other mode does both
            if (mode == 1) {
                centerX = centX;
                centerY = centY;
            } else {
                if (mode != 2) {
                    centerX = centX;
                    centerY = centY;
                }
                this.userScaleX = scaleX;
                this.userScaleY = scaleY;
            }
            // The bounds use the new centre with the new half size; containsPoint tests against
            // them.
            boundLeft = centerX - halfWidth;
            boundTop = centerY - halfHeight;
            boundRight = centerX + halfWidth;
            boundBottom = centerY + halfHeight;
            // If the remainder after dividing by π lies within 0.05 of 0, the angle snaps to that
            // multiple of π: 0.03 becomes 0 and π + 0.03 becomes π, while π - 0.03 is kept.
            if (Math.abs(angle % Math.PI) <= 0.05) {
                angle -= angle % Math.PI;
            }
            rotation = angle;
            return true;
        }
        return false;
    }

    /**
     * Bit 2 of eventMode selects separate X and Y scales from the event; otherwise the single
     * scale serves both. touchMode becomes the placeIfInside mode, and every accepted event also
     * sets the rotation.
     */
    public boolean applyTouch(DragEvent event, int eventMode, int touchMode) {
        float tx = event.getX();
        float ty = event.getY();
        float scaleX;
        if ((eventMode & 2) != 0) {
            scaleX = event.getScaleX();
        } else {
            scaleX = event.getScale();
        }
        float scaleY;
        if ((eventMode & 2) != 0) {
            scaleY = event.getScaleY();
        } else {
            scaleY = event.getScale();
        }
        float angle = event.getAngle();
        return placeIfInside(tx, ty, scaleX, scaleY, angle, touchMode);
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public void setFrameHeight(float frameHeight) {
        this.frameHeight = frameHeight;
    }

    public void setFrameWidth(float frameWidth) {
        this.frameWidth = frameWidth;
    }

    public void setUserScaleX(float userScaleX) {
        this.userScaleX = userScaleX;
    }

    public void setUserScaleY(float userScaleY) {
        this.userScaleY = userScaleY;
    }

    public float getUserScaleX() {
        return userScaleX;
    }

    public float getUserScaleY() {
        return userScaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    /**
     * Builds translate · rotate · scale, so each vertex is scaled, then turned, then moved. A
     * pixel centre maps to clip space as 2·c/size: centerX 270 in a 1080-wide view gives 0.5.
     * Because y is negated, a positive centerY moves the quad down.
     */
    protected void applyTransform() {
        Matrix.setIdentityM(mvpMatrix, 0);
        if (translateEnabled) {
            Matrix.translateM(mvpMatrix, 0,
                    2 * centerX / viewWidth,
                    -2 * centerY / viewHeight,
                    0);

        }
        if (rotateEnabled) {
            // Turning about -z makes a positive angle run clockwise on screen.
            Matrix.setRotateM(rotationMatrix, 0, (float) (rotation * 180 / Math.PI), 0, 0, -1.0f);
            tempMatrix = mvpMatrix.clone();
            Matrix.multiplyMM(mvpMatrix, 0, tempMatrix, 0, rotationMatrix, 0);
        }
        if (scaleEnabled) {
            // At scale 1 the quad spans the whole view, so the fitted fraction times the user
            // scale gives the on-screen size.
            Matrix.scaleM(mvpMatrix, 0, userScaleX * scaleX, userScaleY * scaleY, 1);
        }
    }

    /**
     * Ignores sizes that are not positive. Otherwise it refits the content and re-places it at the
     * current centre and user scale, which placeIfInside may reject in the new view.
     */
    public void setViewSize(int width, int height) {
        if (width > 0 && height > 0) {
            this.viewWidth = width;
            this.viewHeight = height;
            applyScaleMode();
            resetPlacement();
        }
    }

    /**
     * Keeps the pixel size: a 540 px wide image in a 1080 px view gets scaleX 0.5. Unlike the
     * other fits, it leaves width and height unchanged.
     */
    protected void fitPixelSize() {
        scaleX = width / viewWidth;
        scaleY = height / viewHeight;
    }

    /**
     * Mode 0 fits inside, mode 1 covers, and any other value keeps the pixel size. The zero check
     * also keeps the fit methods from dividing by a zero width or height.
     */
    protected void applyScaleMode() {
        if (width == 0 || height == 0) {
            scaleX = scaleY = 1;
            return;
        }
        if (scaleMode == 0) {
            fitContained();
        } else if (scaleMode == 1) {
            fitCropped();
        } else {
            fitPixelSize();
        }
    }

    /**
     * Ignores rotation. Until a placement is accepted all bounds are 0, so only (0, 0) matches.
     */
    public boolean containsPoint(float x, float y) {
        return x >= boundLeft && x <= boundRight && y >= boundTop && y <= boundBottom;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    // reset place and translate
    protected void resetPlacement() {
        float cx, cy, sx, sy;
        if (firstPlacement) {
            firstPlacement = false;
            rotation = 0;
            cx = 0;
            cy = 0;
            sx = 1;
            sy = 1;
        } else {
            cx = centerX;
            cy = centerY;
            sx = userScaleX;
            sy = userScaleY;
        }

        placeIfInside(cx, cy, sx, sy, rotation, 0);
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    /**
     * Marks the layer a view's touch selected (the views whose selection tells no listener).
     */
    public static void select(Layer layer) {
        selected = layer;
    }
}
