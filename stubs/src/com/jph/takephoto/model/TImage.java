// Stand-in for TakePhoto 4.x (not served here): the picture handed back.
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** Empty when compression was off (callers upload this path). */
    public String getCompressPath() {
        return compressPath;
    }
}
