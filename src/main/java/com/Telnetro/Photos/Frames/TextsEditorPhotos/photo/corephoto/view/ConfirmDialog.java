/*
 * Builds an AlertDialog whose two buttons share this object as their listener, and reports the
 * choice by sending the caller's Message to its Handler.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.photo.corephoto.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;

/**
 * A two-button question. The pressed button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE)
 * goes back to the caller in msg.arg1.
 */
public class ConfirmDialog implements DialogInterface.OnClickListener {
    private final AlertDialog.Builder builder;
    /**
     * Must have a target Handler, since onClick posts it with sendToTarget.
     */
    private final Message msg;

    public ConfirmDialog(Context context, int titleRes, int messageRes, int negativeLabelRes,
                         int positiveLabelRes, Message msg) {
        this.msg = msg;
        builder = new AlertDialog.Builder(context).setTitle(titleRes).setMessage(messageRes)
                .setNegativeButton(negativeLabelRes, this).setPositiveButton(positiveLabelRes, this);
    }

    public void show() {
        // Each call shows a new dialog from the same builder.
        builder.show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        msg.arg1 = which;
        msg.sendToTarget();
    }
}
