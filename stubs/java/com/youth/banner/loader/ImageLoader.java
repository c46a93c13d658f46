package com.youth.banner.loader;

import android.widget.ImageView;

/**
 * Stand-in for the youth banner's image loader (see com.youth.banner.Banner), in the form the
 * framework's banner uses: its pages bind their own images, and the loader releases the image of
 * a page that leaves the banner.
 */
public abstract class ImageLoader {

    /**
     * The public youth loader has an abstract displayImage for binding images; this stub never
     * asks the loader to display one.
     */
    public abstract void releaseImage(ImageView imageView);
}
