package com.zenvira.whitenoise.common;

import plist.PresetMap;

/**
 * Typed reads from a property list dict: a null map, a missing key or a value of another type
 * gives the default; numbers are read whatever their stored type.
 */
public final class DictionaryObject {

    private DictionaryObject() {
    }

    public static String getStringForKey(PresetMap map, String key, String defValue) {
        Object value = map != null ? map.get(key) : null;
        return value instanceof String ? (String) value : defValue;
    }

    public static boolean getBoolForKey(PresetMap map, String key, boolean defValue) {
        Object value = map != null ? map.get(key) : null;
        return value instanceof Boolean ? (Boolean) value : defValue;
    }

    public static float getFloatForKey(PresetMap map, String key, float defValue) {
        Object value = map != null ? map.get(key) : null;
        return value instanceof Number ? ((Number) value).floatValue() : defValue;
    }

    public static int getIntForKey(PresetMap map, String key, int defValue) {
        Object value = map != null ? map.get(key) : null;
        return value instanceof Number ? ((Number) value).intValue() : defValue;
    }
}
