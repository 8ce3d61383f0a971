package com.zenvira.whitenoise.library.database;

import com.zenvira.whitenoise.library.database.model.SceneGroup;
import com.zenvira.whitenoise.library.database.model.SoundScene;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's groups and their scenes, looked up by id (also from image loading threads).
 */
public class WhiteNoiseDB {
    private static final WhiteNoiseDB instance = new WhiteNoiseDB();

    private final Map<String, SceneGroup> groups = new LinkedHashMap<String, SceneGroup>();

    public static WhiteNoiseDB sharedInstance() {
        return instance;
    }

    /**
     * A group added with the id of a known group replaces it.
     */
    public synchronized void addGroup(SceneGroup group) {
        groups.put(group.getId(), group);
    }

    public synchronized SceneGroup getGroup(String id) {
        return groups.get(id);
    }

    public synchronized SoundScene getScene(String id) {
        for (SceneGroup group : groups.values()) {
            SoundScene scene = group.getScene(id);
            if (scene != null) {
                return scene;
            }
        }
        return null;
    }
}
