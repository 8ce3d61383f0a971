package com.zenvira.whitenoise.common.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoSize;
import com.zenvira.library.Log;

import java.util.List;

/**
 * Plays one audio source at a time through ExoPlayer and reports playback events to a single
 * PlayerListener. After release() the player is never rebuilt, so the instance cannot be reused.
 */
public class SimpleAudioPlayer2 implements SimpleMediaPlayer, Player.Listener {
    public static final String TAG = "SimpleAudioPlayer";
    private final Context mContext;
    private String mUserAgent = "";
    private SimpleMediaPlayer.PlayerListener mListener;
    private MediaSource mAudioSource;
    private boolean mStateEnded = false;
    private boolean mPaused = false;
    private boolean mReleased = false;
    private long mPendingSeek = -1;
    private Uri mSourceUri;
    private float mVolume = 1.0f;
    private float mSpeed = 1.0f;
    protected ExoPlayer mPlayer;

    protected SimpleAudioPlayer2(Context context, String userAgent) {
        this.mContext = context.getApplicationContext();
        this.mUserAgent = userAgent;
        this.mPlayer = buildExoPlayer();
        // Runs after mPlayer is assigned so that isInitialized() is true and the default volume
        // and speed reach the player, not just the cached fields.
        setVolume(mVolume);
        setSpeed(mSpeed);
        mReleased = false;
    }

    private ExoPlayer buildExoPlayer() {
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(mContext);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(mContext);

        ExoPlayer player = new ExoPlayer.Builder(mContext)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadControl)
                .setRenderersFactory(renderersFactory)
                .build();
        // This instance receives every player callback, and onPlaybackStateChanged turns state
        // changes into PlayerListener events.
        player.addListener(this);
        return player;
    }

    public static SimpleAudioPlayer2 newPlayer(Context context, String userAgent) {
        return new SimpleAudioPlayer2(context, userAgent);
    }

    private MediaSource prepareMediaSource(final String path, final int loopCount) {
        MediaSource audioSource = null;
        try {
            if (path == null || path.length() == 0) {
                Log.e(TAG, "Failed to prepare invalid path.");
                return null;
            }

            DataSource.Factory dataSourceFactory;
            // Combines the application's name and version with the caller's string to form the
            // HTTP User-Agent.
            String userAgent = Util.getUserAgent(mContext, mUserAgent);

            DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory()
                    .setUserAgent(userAgent)
                    .setConnectTimeoutMs(8000)
                    .setReadTimeoutMs(8000);

            mSourceUri = Uri.parse(path);
            // DefaultDataSource serves local file, asset and content URIs itself and uses the HTTP
            // factory only for network URIs, with 8000 ms connect and read timeouts.
            dataSourceFactory = new DefaultDataSource.Factory(mContext, http);

            MediaItem mediaItem = new MediaItem.Builder()
                    .setUri(mSourceUri)
                    .build();

            audioSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

            // loopCount above zero repeats the source that many times, and a negative value loops
            // it without end. Zero leaves the source unwrapped, so it plays once.
            if (loopCount > 0) {
                audioSource = new LoopingMediaSource(audioSource, loopCount);
            } else if (loopCount < 0) {
                audioSource = new LoopingMediaSource(audioSource);
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to prepare audio source: " + e.getMessage());
            return null;
        }

        return audioSource;
    }

    private boolean tryPrepare() {
        if (mAudioSource != null && mPlayer != null) {
            // Sets the source again on every call, replacing whatever the player held before.
            mPlayer.setMediaSource(mAudioSource);
            mPlayer.prepare();
            return true;
        }
        return false;
    }

    /**
     * Get the media playback position in milliseconds measured from the start of the current media item.
     *
     * @return The media playback position in milliseconds, or 0 if the player is not initialized
     */
    @Override
    public synchronized long getCurrentPosition() {
        if (!isInitialized()) {
            return 0;
        }
        return mPlayer.getCurrentPosition();
    }

    /**
     * Returns the last duration of the media measured in milliseconds of the current item
     *
     * @return last duration of the media or 0 if the player is not initialized
     */
    @Override
    public synchronized long getDuration() {
        if (!isInitialized()) {
            return 0;
        }

        // ExoPlayer reports C.TIME_UNSET until the duration of the source is known.
        return mPlayer.getDuration();
    }

    /**
     * The exoplayer internal state
     *
     * @return the internal media state or -1 if the player is not initialized
     */
    @Override
    public int getPlayerState() {
        // -1 is outside ExoPlayer's playback state constants, so callers can tell an unusable
        // player apart from IDLE.
        if (!isInitialized()) {
            return -1;
        }

        return mPlayer.getPlaybackState();
    }

    /**
     * Returns the current audio data source which is about to be or is being played by the player
     *
     * @return the current audio data source URI
     */
    @Override
    public synchronized Uri getSourceUri() {
        return mSourceUri;
    }

    /**
     * Returns the current playback speed
     *
     * @return The current playback speed
     */
    @Override
    public synchronized float getSpeed() {
        if (!isInitialized()) {
            // Before initialization or after release, the last value passed to setSpeed is
            // returned.
            return mSpeed;
        }

        return mPlayer.getPlaybackParameters().speed;
    }

    /**
     * Get the current volume level
     *
     * @return the current volume level
     */
    @Override
    public synchronized float getVolume() {
        if (!isInitialized()) {
            // Before initialization or after release, the last value passed to setVolume is
            // returned.
            return mVolume;
        }
        return mPlayer.getVolume();
    }

    /**
     * Returns true if prepared data source is loading or buffering data
     *
     * @return True if loading/buffering data, false if not
     */
    @Override
    public synchronized boolean isBuffering() {
        if (!isInitialized()) {
            return false;
        }

        return mPlayer.getPlaybackState() == Player.STATE_BUFFERING;
    }

    /**
     * True if the ExoPlayer has been initialized and has not been released yet
     *
     * @return True if initialized
     */
    @Override
    public synchronized boolean isInitialized() {
        return mPlayer != null && !mReleased;
    }

    /**
     * True if the media is currently paused
     *
     * @return True if currently paused
     */
    @Override
    public synchronized boolean isPaused() {
        // True only after pause() stopped real playback. play() and stop() clear the flag.
        return !isPlaying() && mPaused;
    }

    /**
     * True if the ExoPlayer is currently playing audio back to the end user
     *
     * @return True if the player is playing back audio
     */
    @Override
    public synchronized boolean isPlaying() {
        if (!isInitialized()) {
            return false;
        }

        return mPlayer.isPlaying();
    }

    /**
     * Has a data source been prepared yet
     *
     * @return True if a data source has been prepared
     */
    @Override
    public synchronized boolean isPrepared() {
        return isInitialized() && mAudioSource != null;
    }

    @Override
    public void onAudioAttributesChanged(AudioAttributes audioAttributes) {
        Player.Listener.super.onAudioAttributesChanged(audioAttributes);
    }

    @Override
    public void onAudioSessionIdChanged(int audioSessionId) {
        Player.Listener.super.onAudioSessionIdChanged(audioSessionId);
    }

    @Override
    public void onAvailableCommandsChanged(Player.Commands availableCommands) {
        Player.Listener.super.onAvailableCommandsChanged(availableCommands);
    }

    @Override
    public void onCues(CueGroup cueGroup) {
        Player.Listener.super.onCues(cueGroup);
    }

    @Override
    public void onCues(List<Cue> cues) {
        Player.Listener.super.onCues(cues);
    }

    @Override
    public void onDeviceInfoChanged(DeviceInfo deviceInfo) {
        Player.Listener.super.onDeviceInfoChanged(deviceInfo);
    }

    @Override
    public void onDeviceVolumeChanged(int volume, boolean muted) {
        Player.Listener.super.onDeviceVolumeChanged(volume, muted);
    }

    @Override
    public void onEvents(Player player, Player.Events events) {
        Player.Listener.super.onEvents(player, events);
    }

    @Override
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Player.Listener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        Player.Listener.super.onLoadingChanged(isLoading);
    }

    @Override
    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
        Player.Listener.super.onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs);
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.Listener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onMediaMetadataChanged(mediaMetadata);
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Player.Listener.super.onMetadata(metadata);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Log.d(TAG, "Play when ready changed: " + playWhenReady + " (reason " + reason + ")");
    }

    /**
     * Called once the exoplayer state has changed
     *
     * @param state The ExoPlayer playback state
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Log.d(TAG, "Player state changed: " + stringForPlayerState(state)+ " (" + state + ") ");
        if (state == Player.STATE_IDLE) {
            mStateEnded = false;
        } else if (state == Player.STATE_BUFFERING) {
            if (mListener != null) {
                mListener.onPlayBuffering(this);
            }
        } else if (state == Player.STATE_READY) {
            if (mListener != null) {
                // READY is reported as started or stopped depending on playWhenReady. stop()
                // clears playWhenReady, so reaching READY after a plain prepare() reports stopped.
                if (mPlayer.getPlayWhenReady()) {
                    mListener.onPlayStarted(this);
                } else {
                    mListener.onPlayStopped(this);
                }
            }
        } else if (state == Player.STATE_ENDED) {
            // onPlayEnded fires at most once per ending. The flag is reset when the player reports
            // IDLE, which stop() below brings, so a repeated ENDED report does not notify twice.
            if (!mStateEnded) {
                mStateEnded = true;
                stop();
                if (mListener != null) {
                    mListener.onPlayEnded(this);
                }
            }
        }
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.Listener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e(TAG, "Play error: " + error.getMessage());
        if (mListener != null) {
            // Errors are forwarded without changing any local state. The player is left IDLE, and
            // the next play() re-prepares it.
            mListener.onPlayException(this, error);
        }
    }

    @Override
    public void onPlayerErrorChanged(PlaybackException error) {
        Player.Listener.super.onPlayerErrorChanged(error);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.Listener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public void onPlaylistMetadataChanged(MediaMetadata mediaMetadata) {
        Player.Listener.super.onPlaylistMetadataChanged(mediaMetadata);
    }

    @Override
    public void onPositionDiscontinuity(int reason) {
        Player.Listener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player.Listener.super.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }

    @Override
    public void onRenderedFirstFrame() {
        Player.Listener.super.onRenderedFirstFrame();
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
        Player.Listener.super.onSeekBackIncrementChanged(seekBackIncrementMs);
    }

    @Override
    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
        Player.Listener.super.onSeekForwardIncrementChanged(seekForwardIncrementMs);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
        Player.Listener.super.onSkipSilenceEnabledChanged(skipSilenceEnabled);
    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {
        Player.Listener.super.onSurfaceSizeChanged(width, height);
    }

    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        Player.Listener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
        Player.Listener.super.onTrackSelectionParametersChanged(parameters);
    }

    @Override
    public void onTracksChanged(Tracks tracks) {
        Player.Listener.super.onTracksChanged(tracks);
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        Player.Listener.super.onVideoSizeChanged(videoSize);
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public void onVolumeChanged(float volume) {
        Player.Listener.super.onVolumeChanged(volume);
    }

    /**
     * Pauses playback of the media
     */
    @Override
    public synchronized void pause() {
        if (!isInitialized()) {
            return;
        }

        // mPaused is set whenever playback was asked for, so pausing while still buffering after
        // play() keeps it from starting.
        if (mPlayer.getPlayWhenReady()) {
            mPaused = true;
            mPlayer.pause();
        }
    }

    /**
     * Start playback of the media
     *
     * @return True if playback started
     */
    @Override
    public synchronized boolean play() {
        if (!isInitialized()) {
            Log.e(TAG, "Failed to start playback. ExoPlayer is not initialized or has been released.");
            return false;
        } else if (!isPrepared()) {
            Log.e(TAG, "Failed to start playback. ExoPlayer has not prepared a data source.");
            return false;
        }

        // stop() and a playback error both leave the player IDLE, so the media source is set and
        // prepared again before play() is called. Without this, play() would not resume after
        // stop().
        if (mPlayer.getPlaybackState() == Player.STATE_IDLE) {
            Log.i(TAG, "Playback state is idle, attempting to re-prepare media source.");

            tryPrepare();
        }

        mPaused = false;
        mPlayer.play();
        // A seek requested while not playing is applied here, after play(). -1 means no seek is
        // pending, and the value is cleared once used.
        if (mPendingSeek >= 0) {
            mPlayer.seekTo(mPendingSeek);
            mPendingSeek = -1;
        }
        return isPlaying();
    }

    /**
     * Prepares the player to play the media item at its default start position
     * with support for looping
     *
     * @param sourceUri Path to media
     * @param loopCount count to loop on. use -1 to loop infinitely, 0 is loop count of 0
     * @return True if the media source has been prepared
     */
    @Override
    public synchronized boolean prepare(final String sourceUri, final int loopCount) {
        if (!isInitialized()) {
            Log.e(TAG, "Failed to prepare AudioPlayer. ExoPlayer is not initialized or has been released.");
            return false;
        }

        // Prepare the player with the source.
        mAudioSource = prepareMediaSource(sourceUri, loopCount);
        if (tryPrepare()) {
            Log.d(TAG, "AudioPlayer prepared a data source for Uri: " + sourceUri);
        } else {
            Log.e(TAG, "AudioPlayer failed to create a data source for Uri: " + sourceUri);
            return false;
        }

        return true;
    }


    /**
     * Helper method to easily and safely release the exoplayer resources
     */
    @Override
    public void release() {
        // The order is stop, then drop the source, then release the player. Each step checks its
        // own state, so calling release() again is harmless.
        stop();
        releaseDataSource();
        releasePlayer();
    }

    /**
     * Releases the prepared data source if one exists
     */
    public synchronized void releaseDataSource() {
        if (mAudioSource != null) {
            stop();
            mAudioSource.releaseSource(null);
            mSourceUri = null;
            mAudioSource = null;
        }
    }

    /**
     * Releases the player resources completely
     */
    public synchronized void releasePlayer() {
        if (isInitialized()) {
            stop();
            mPlayer.release();
            // From now on isInitialized() is false. Getters return their fallback values and
            // playback calls return without effect.
            mReleased = true;
        }
    }

    /**
     * Seeks to a position specified in milliseconds.
     *
     * @param positionMs the target seek position
     */
    @Override
    public synchronized void seekTo(long positionMs) {
        if (!isInitialized()) {
            return;
        }

        // Seeks land directly only while audio is playing. Otherwise only the latest position is
        // kept and applied by the next play(), so an earlier pending seek is overwritten.
        if (mPlayer.isPlaying()) {
            mPlayer.seekTo(positionMs);
        } else {
            mPendingSeek = positionMs;
        }
    }

    /**
     * Set the audio attributes for the underlying ExoPlayer instance
     */
    @TargetApi(21)
    public void setAudioAttributes(AudioAttributes attributes) {
        if (mPlayer != null) {
            // Passing false means the player does not request or react to audio focus, so the
            // caller handles focus.
            mPlayer.setAudioAttributes(attributes, false);
        }
    }

    /**
     * Sets the event listener to send playback events to
     *
     * @param listener The listener to notify in response to playback changes
     */
    @Override
    public synchronized void setListener(SimpleMediaPlayer.PlayerListener listener) {
        this.mListener = listener;
    }
    /**
     * Set the playback speed, playback is clamped between 0.5f and 2.0f
     *
     * @param speed The playback speed to set
     */
    @Override
    public synchronized void setSpeed(float speed) {
        // Speed is clamped to 0.5 through 2.0; for example 3.0 becomes 2.0 and 0.25 becomes 0.5.
        // The clamped value is cached even when the player is released.
        if (speed < 0.5) {
            speed = 0.5f;
        } else if (speed > 2.0f) {
            speed = 2.0f;
        }

        mSpeed = speed;

        if (isInitialized()) {
            // Pitch stays at 1.0, so changing the speed does not shift the pitch.
            PlaybackParameters params = new PlaybackParameters(speed, 1.0f);
            mPlayer.setPlaybackParameters(params);
        }
    }

    /**
     * Set the audio volume level, the level is clamped between 0.0 and 1.0f
     *
     * @param volume The audio volume level to set between 0.0 and 1.0f
     */
    @Override
    public synchronized void setVolume(float volume) {
        // Volume is clamped to 0.0 through 1.0; for example 1.5 becomes 1.0 and -0.2 becomes 0.0.
        if (volume > 1.0f) {
            volume = 1.0f;
        } else if (volume < 0.0f) {
            volume = 0.0f;
        }

        mVolume = volume;

        if (isInitialized()) {
            mPlayer.setVolume(volume);
        }
    }

    /**
     * Stops playback of the media
     */
    @Override
    public synchronized void stop() {
        if (!isInitialized()) {
            return;
        }

        // Acts on any player that is not idle: buffering, ready, playing, paused or ended. It is
        // left idle, so the next play() prepares the source again.
        if (mPlayer.getPlaybackState() != Player.STATE_IDLE) {

            mPaused = false;
            mPlayer.stop();
            // Clearing playWhenReady keeps a later prepare() from starting playback on its own;
            // only play() sets it again.
            mPlayer.setPlayWhenReady(false);
        }
    }

    /**
     * Maps only the four playback states; any other value is logged as UNKNOWN.
     */
    private String stringForPlayerState(int state) {
        switch (state) {
            case Player.STATE_IDLE:
                return "IDLE";
            case Player.STATE_BUFFERING:
                return "BUFFERING";
            case Player.STATE_READY:
                return "READY";
            case Player.STATE_ENDED:
                return "ENDED";
        }

        return "UNKNOWN";
    }
}
