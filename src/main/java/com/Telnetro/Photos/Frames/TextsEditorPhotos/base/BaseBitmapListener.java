/*
 * Empty abstract base whose only role is implementing Listeners.Listener for subclasses.
 */
package com.Telnetro.Photos.Frames.TextsEditorPhotos.base;

public abstract class BaseBitmapListener  implements Listeners.Listener {

}
