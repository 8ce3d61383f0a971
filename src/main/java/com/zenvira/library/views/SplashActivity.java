package com.zenvira.library.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvira.library.Log;
import com.zenvira.library.R;
import com.zenvira.whitenoise.generator.MainActivity;

/**
 * Shows the app icon and a progress text until the app is ready, then opens the main activity
 * and finishes. Ready and started may come in either order.
 */
public class SplashActivity extends AppCompatActivity {
    private boolean appReady = false;
    private boolean started = false;
    private TextView progressText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressText = findViewById(R.id.progressText);
    }

    @Override
    protected void onStart() {
        super.onStart();
        started = true;
        openMainIfReady();
    }

    @Override
    protected void onStop() {
        started = false;
        super.onStop();
    }

    public boolean isAppReady() {
        return appReady;
    }

    public void setAppReady(boolean ready) {
        appReady = ready;
        openMainIfReady();
    }

    public void setProgressText(String text) {
        progressText.setText(text);
    }

    private void openMainIfReady() {
        // isFinishing keeps a late second "ready" from opening the main activity twice.
        if (appReady && started && !isFinishing()) {
            Log.d("SplashActivity", "App ready, opening the main activity.");
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
