// Stand-in for the USB camera library: a preview size offered by a camera.
package com.serenegiant.usb;

/** A preview size in pixels. */
public class Size {
    public int width;
    public int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
