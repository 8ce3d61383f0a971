package com.zenvira.whitenoise.library;

import android.app.Activity;
import android.content.Intent;

import com.zenvira.whitenoise.library.database.model.SoundScene;

public class WhiteNoiseShare {

    /**
     * Opens a chooser to send the app's share text, naming the scene when it has a name.
     * newTask starts the chooser in a task of its own.
     */
    public static void performShareMessage(Activity activity, SoundScene scene, boolean newTask) {
        String name = scene != null ? scene.getName() : null;
        String text = name != null && name.length() > 0
                ? activity.getString(R.string.share_scene_message, name)
                : activity.getString(R.string.share_message);

        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.share_subject));
        send.putExtra(Intent.EXTRA_TEXT, text);

        Intent chooser = Intent.createChooser(send, activity.getString(R.string.share_title));
        if (newTask) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(chooser);
    }
}
