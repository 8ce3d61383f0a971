/*
 * Holds only a sound set's file name, as a public mutable field.
 */
package com.zenvira.whitenoise.library.database.model.shared;

public class WNSoundsData {
    public String filename;

    public WNSoundsData(String filename) {
        this.filename = filename;
    }
}
