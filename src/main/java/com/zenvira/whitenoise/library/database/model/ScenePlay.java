package com.zenvira.whitenoise.library.database.model;

/**
 * The engine's play item: the scene to play and the group it is played from. onChange runs
 * whenever the scene is set.
 */
public class ScenePlay {
    private final SceneGroup group;
    private final Runnable onChange;
    private volatile SoundScene scene;

    public ScenePlay(SceneGroup group, Runnable onChange) {
        this.group = group;
        this.onChange = onChange;
    }

    public SceneGroup group() {
        return group;
    }

    public void set(SoundScene scene) {
        this.scene = scene;
        onChange.run();
    }

    public SoundScene scene() {
        return scene;
    }
}
