package ca;

import java.io.File;

import okhttp3.Cache;

/**
 * Stand-in for okhttp3.Cache under the shrunk build's name, holding the real cache. The build
 * inlined the maximum size; 50 MB is used.
 */
public final class c_2 {

    public static final long MAX_SIZE = 50L * 1024L * 1024L;

    public final Cache cache;

    public c_2(File directory) {
        this.cache = new Cache(directory, MAX_SIZE);
    }
}
