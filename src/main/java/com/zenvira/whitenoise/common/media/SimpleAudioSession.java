package com.zenvira.whitenoise.common.media;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the app's audio focus while a player plays. Focus changes go to that player first; the
 * session then remembers whether playback is interrupted (focus lost for a while, e.g. a call).
 */
public class SimpleAudioSession implements AudioManager.OnAudioFocusChangeListener {
    private static SimpleAudioSession instance;

    private final AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener player;
    private volatile boolean interrupted;

    private SimpleAudioSession(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized SimpleAudioSession sharedInstance(Context context) {
        if (instance == null) {
            instance = new SimpleAudioSession(context);
        }
        return instance;
    }

    /**
     * Returns true when focus is granted; the player then gets the focus changes.
     */
    public boolean requestFocus(AudioManager.OnAudioFocusChangeListener player) {
        this.player = player;
        interrupted = false;
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        player = null;
        interrupted = false;
        audioManager.abandonAudioFocus(this);
    }

    public boolean isPlaybackInterrupted() {
        return interrupted;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        AudioManager.OnAudioFocusChangeListener listener = player;
        if (listener != null) {
            listener.onAudioFocusChange(focusChange);
        }
        interrupted = player != null && (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
    }
}
