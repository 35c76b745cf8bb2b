package org.xutils.image;

import android.widget.ImageView;

/**
 * Stand-in for xUtils3's ImageOptions: how x.image().bind shows an image. The stand-in shows no
 * placeholder, caches nothing and decodes every image afresh, showing it at once in the view's own
 * scale type, so these options change nothing that is seen.
 */
public class ImageOptions {

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        /** No placeholder is shown either way. */
        public Builder setPlaceholderScaleType(ImageView.ScaleType scaleType) {
            return this;
        }

        /** A GIF shows its first frame either way. */
        public Builder setIgnoreGif(boolean ignoreGif) {
            return this;
        }

        /** No bitmap is cached either way. */
        public Builder setUseMemCache(boolean useMemCache) {
            return this;
        }

        /** The image appears without a fade either way. */
        public Builder setFadeIn(boolean fadeIn) {
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
