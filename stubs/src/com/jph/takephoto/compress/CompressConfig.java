// Stand-in for TakePhoto 4.x (not served here): compression settings. The stand-in device's
// "compression" is the identity: the compressed path is the picked file itself.
package com.jph.takephoto.compress;

public class CompressConfig {
    private int maxSize = 100 * 1024;
    private int maxPixel = 1200;
    private boolean enablePixelCompress = true;

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder enablePixelCompress(boolean enable) {
            config.enablePixelCompress = enable;
            return this;
        }

        public Builder setMaxSize(int maxSize) {
            config.maxSize = maxSize;
            return this;
        }

        public Builder setMaxPixel(int maxPixel) {
            config.maxPixel = maxPixel;
            return this;
        }

        public CompressConfig create() {
            return config;
        }
    }
}
