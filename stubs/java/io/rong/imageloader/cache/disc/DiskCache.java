/* Stands in for RongCloud's IM SDK: the image loader's disk cache (Universal-Image-Loader's). */
package io.rong.imageloader.cache.disc;

import java.io.File;

public class DiskCache {
    private final com.nostra13.universalimageloader.cache.disc.DiskCache cache;

    public DiskCache(com.nostra13.universalimageloader.cache.disc.DiskCache cache) {
        this.cache = cache;
    }

    /** The cached file of the image at that uri, or null. */
    public File get(String imageUri) {
        return cache == null ? null : cache.get(imageUri);
    }
}
