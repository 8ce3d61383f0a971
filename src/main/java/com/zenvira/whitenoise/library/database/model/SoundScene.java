/*
 * Wraps one SoundInfo and reads its id and name from it, so changes to that info's public fields
 * show through here.
 */
package com.zenvira.whitenoise.library.database.model;

public class SoundScene {
    private final SoundInfo info;

    public SoundScene(SoundInfo info) {
        this.info = info;
    }

    public String getId() {
        return info.id;
    }

    public String getName() {
        return info.name;
    }

    public SoundInfo getSoundInfo() {
        return info;
    }
}
