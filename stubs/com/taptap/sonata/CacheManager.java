package com.taptap.sonata;

import java.io.File;

/**
 * Stand-in for the Sonata ad SDK's ad cache (not served): removes an ad's cached file.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public boolean removeFile(SonataAdInfo ad) {
        return ad.getPath() != null && new File(ad.getPath()).delete();
    }
}
