package com.zenvira.whitenoise.library.audio.cast;

import android.app.Presentation;
import android.view.Display;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.cast.CastRemoteDisplayLocalService;
import com.squareup.picasso.Picasso;
import com.zenvira.library.Log;
import com.zenvira.whitenoise.library.R;
import com.zenvira.whitenoise.library.database.model.SoundScene;

/**
 * Remote display service: shows the playing scene's name and picture on the Cast device.
 */
public class CastRemoteService extends CastRemoteDisplayLocalService {
    private Presentation presentation;
    private SoundScene scene;

    /**
     * Shows the scene unless it is the one already shown; a new scene object counts as a change.
     */
    public void updateSceneIfNeeded(SoundScene scene) {
        if (scene == this.scene) {
            return;
        }
        this.scene = scene;
        showScene();
    }

    @Override
    public void onCreatePresentation(Display display) {
        presentation = new Presentation(this, display);
        presentation.setContentView(R.layout.cast_presentation);
        presentation.show();
        showScene();
    }

    @Override
    public void onDismissPresentation() {
        if (presentation != null) {
            presentation.dismiss();
            presentation = null;
        }
    }

    /**
     * Waits for both the presentation and a scene; the picture comes from the app's
     * whitenoise://image/ handler through Picasso.
     */
    private void showScene() {
        if (presentation == null || scene == null) {
            return;
        }
        Log.d("CastRemoteService", "Showing scene on remote display: " + scene.getId());
        TextView name = presentation.findViewById(R.id.castSceneName);
        name.setText(scene.getName());
        ImageView image = presentation.findViewById(R.id.castSceneImage);
        Picasso.get().load("whitenoise://image/" + scene.getId()).into(image);
    }
}
