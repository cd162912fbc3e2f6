/*
 * Shifts the whole drawing of a button so that its left drawable and single-line text sit centred
 * as one group.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.effect.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A button whose left drawable and text are centred together, rather than the drawable sitting at
 * the left edge.
 */
public class CenterDrawableButton extends AppCompatButton {
    public CenterDrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float content = left.getIntrinsicWidth() + getCompoundDrawablePadding()
                    + getPaint().measureText(getText().toString());
            // The drawable is drawn at paddingLeft, so this shift moves it to the centred start:
            // width 300, content 100 and paddingLeft 20 give 80, placing the content at 100..200.
            canvas.translate((getWidth() - content) / 2 - getPaddingLeft(), 0);
        }
        super.onDraw(canvas);
    }
}
