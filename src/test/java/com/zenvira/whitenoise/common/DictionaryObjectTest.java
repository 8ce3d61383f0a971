/*
 * Checks DictionaryObject's typed getters on a PresetMap: numbers convert between types, and a
 * missing key, a null map or a value of the wrong type gives the default.
 */
package com.zenvira.whitenoise.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import plist.PresetMap;

public class DictionaryObjectTest {

    @Test
    public void missingKeysAndNullMapFallBackAndNumbersConvert() {
        PresetMap map = new PresetMap();
        map.put("beat", 7.9);
        map.put("volume", 1);
        map.put("name", 3);

        // The double 7.9 is truncated to 7, not rounded.
        assertEquals(7, DictionaryObject.getIntForKey(map, "beat", 2));
        assertEquals(1f, DictionaryObject.getFloatForKey(map, "volume", 0.5f), 0f);
        assertEquals(200, DictionaryObject.getIntForKey(map, "frequency", 200));
        // The value under "name" is a number, so the string getter returns the default.
        assertEquals("x", DictionaryObject.getStringForKey(map, "name", "x"));
        assertEquals(true, DictionaryObject.getBoolForKey(null, "autoName", true));
    }
}
