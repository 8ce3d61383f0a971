package com.zenvira.whitenoise.library.database.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of scenes. The list is safe to read from image loading threads while the main
 * thread changes it.
 */
public class SceneGroup {
    private final String id;
    private final List<SoundScene> scenes = new CopyOnWriteArrayList<SoundScene>();

    public SceneGroup(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void add(SoundScene scene) {
        scenes.add(scene);
    }

    public void removeAll() {
        scenes.clear();
    }

    public List<SoundScene> getScenes() {
        return scenes;
    }

    public SoundScene getScene(String id) {
        for (SoundScene scene : scenes) {
            if (scene.getId().equals(id)) {
                return scene;
            }
        }
        return null;
    }
}
