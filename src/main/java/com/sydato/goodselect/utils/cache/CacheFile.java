package com.sydato.goodselect.utils.cache;

/**
 * Names of the ACache directories.
 */
public final class CacheFile {

    public static final String CACHE_FILE_NAME_APP_INFO = "app_info";
}
