package com.zenvira.whitenoise.common.media;

import android.net.Uri;

/**
 * A player of one audio source at a time, telling one PlayerListener of its playback.
 */
public interface SimpleMediaPlayer {

    interface PlayerListener {
        void onPlayBuffering(SimpleMediaPlayer player);

        void onPlayStarted(SimpleMediaPlayer player);

        void onPlayStopped(SimpleMediaPlayer player);

        void onPlayEnded(SimpleMediaPlayer player);

        void onPlayException(SimpleMediaPlayer player, Exception error);
    }

    long getCurrentPosition();

    long getDuration();

    int getPlayerState();

    Uri getSourceUri();

    float getSpeed();

    float getVolume();

    boolean isBuffering();

    boolean isInitialized();

    boolean isPaused();

    boolean isPlaying();

    boolean isPrepared();

    void pause();

    boolean play();

    /**
     * loopCount: -1 loops without end, 0 plays once, n > 0 repeats n times.
     */
    boolean prepare(String sourceUri, int loopCount);

    void release();

    void seekTo(long positionMs);

    void setListener(PlayerListener listener);

    void setSpeed(float speed);

    void setVolume(float volume);

    void stop();
}
