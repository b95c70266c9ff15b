// Stand-in for TakePhoto 4.x (not served here; not a TakePhoto class): test hooks of the
// stand-in camera and gallery. By default a pick hands back a small solid-colour picture.
package com.jph.takephoto.app;

public final class TakePhotoStandIn {

    private static String nextImage;

    private TakePhotoStandIn() {
    }

    /** The next pick (camera or gallery) hands back this image file; used once. */
    public static synchronized void setNextImage(String path) {
        nextImage = path;
    }

    static synchronized String takeNextImage() {
        String p = nextImage;
        nextImage = null;
        return p;
    }
}
