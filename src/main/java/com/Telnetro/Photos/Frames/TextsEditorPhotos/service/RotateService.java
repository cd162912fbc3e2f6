/*
 * Accepts each start command and stops itself straight away, doing no work and refusing binds.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started (never bound) by the collage editor with the action
 * "com.zentertain.service.RotateService", from its rotate item and on every configuration change.
 * The intents carry nothing and nothing waits for an answer, so each start is taken and the
 * service stops again.
 */
public class RotateService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf(startId) only stops the service if no newer start has come in since.
        stopSelf(startId);
        // If killed, it is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
