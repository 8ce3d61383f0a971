package com.zenvira.whitenoise.library.database.model;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A named list of scenes. The list is safe to read from image loading threads while the main
 * thread changes it.
 */
public class SceneGroup {
    private final String id;
    private final String name;
    private final List<SoundScene> scenes = new CopyOnWriteArrayList<SoundScene>();

    public SceneGroup(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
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
