package com.torsazo.android.common.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from assets, once per path.
 */
public final class TypefaceUtils {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceUtils() {
    }

    /** The typeface of the asset font file, or null (the default typeface) when it cannot load. */
    public static synchronized Typeface getTypeface(AssetManager assets, String path) {
        if (!CACHE.containsKey(path)) {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(assets, path);
            } catch (RuntimeException e) {
                typeface = null;
            }
            CACHE.put(path, typeface);
        }
        return CACHE.get(path);
    }
}
