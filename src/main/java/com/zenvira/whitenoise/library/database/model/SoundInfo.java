/*
 * Holds a sound's id, file name and labels, plus a free-form key/value map. The file name starts
 * equal to the id and can be reassigned through the public field.
 */
package com.zenvira.whitenoise.library.database.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A sound's identity and labels. The sound plays from <filesDir>/<filename>.wnd.
 */
public class SoundInfo {
    public String id;
    public String filename;
    public String name;
    public String description;

    /**
     * getData returns null for a key that was never set.
     */
    private final Map<String, Object> data = new HashMap<String, Object>();

    public SoundInfo(String id) {
        this.id = id;
        this.filename = id;
    }

    public void setData(String key, Object value) {
        data.put(key, value);
    }

    public Object getData(String key) {
        return data.get(key);
    }
}
