package com.zenvira.whitenoise.library;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.zenvira.library.Log;
import com.zenvira.whitenoise.common.media.SimpleAudioSession;
import com.zenvira.whitenoise.library.database.WhiteNoiseDB;
import com.zenvira.whitenoise.library.database.model.SceneGroup;
import com.zenvira.whitenoise.library.database.model.ScenePlay;
import com.zenvira.whitenoise.library.database.model.SoundScene;
import com.zenvira.whitenoise.library.events.Event;
import com.zenvira.whitenoise.library.events.EventScheduler;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

/**
 * Process-wide player. It loops the play item's scene file (<filesDir>/<filename>.wnd, a 16-bit
 * stereo PCM WAV) on its own AudioTrack, fed by a writer thread that scales every sample by
 * volume x fade factor and by the balance's left / right gains.
 */
public class WhiteNoiseEngine implements AudioManager.OnAudioFocusChangeListener {

    public static final String ACTION_INIT_UPDATE = "INIT_UPDATE";
    public static final String ACTION_INIT_COMPLETE = "INIT_COMPLETE";
    public static final String ACTION_REFRESH_VIEWS = "REFRESH_VIEWS";
    public static final String EXTRA_INIT_MESSAGE = "init_message";
    public static final String PLAY_GROUP_ID = "now_playing";

    private static final String LOG_TAG = "WhiteNoiseEngine";
    private static final int CHUNK_FRAMES = 2048;

    /**
     * What the app asks of the engine, set before the engine is created. This engine has no sound
     * library, timer or alarm lists to load, and no per-sound volumes; it plays the scene files
     * the generator writes (nativeAudio). enableBGAudio lets playback go on in the background.
     */
    public static class Config {
        public static boolean initSounds = true;
        public static boolean initTimers = true;
        public static boolean initAlarms = true;
        public static boolean enableBGAudio = false;
        public static boolean enableEngineVolumes = true;
        public static boolean nativeAudio = true;
    }

    private static WhiteNoiseEngine instance;

    private final Context context;
    private final ScenePlay playItem;
    private final EventScheduler scheduler;
    private final SimpleAudioSession session;

    private volatile float volume = 1.0f;
    private volatile float balance = 0.0f;
    private volatile float fadeFactor = 1.0f;
    private volatile AudioTrack track;
    private Thread writer;
    private boolean initialized;
    private Bitmap mediaArt;
    private int mediaArtSize;

    private WhiteNoiseEngine(Context context) {
        this.context = context.getApplicationContext();
        SceneGroup group = new SceneGroup(PLAY_GROUP_ID);
        WhiteNoiseDB.sharedInstance().addGroup(group);
        playItem = new ScenePlay(group, this::refreshViews);
        scheduler = new EventScheduler(this);
        session = SimpleAudioSession.sharedInstance(this.context);
    }

    public static synchronized WhiteNoiseEngine sharedInstance(Context context) {
        if (instance == null) {
            instance = new WhiteNoiseEngine(context);
        }
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Broadcasts INIT_UPDATE (with its init_message), then INIT_COMPLETE.
     */
    public void init() {
        Log.d(LOG_TAG, "Init: sounds=" + Config.initSounds + " timers=" + Config.initTimers + " alarms="
                + Config.initAlarms + " engineVolumes=" + Config.enableEngineVolumes + " native=" + Config.nativeAudio);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(context);
        broadcasts.sendBroadcast(new Intent(ACTION_INIT_UPDATE)
                .putExtra(EXTRA_INIT_MESSAGE, context.getString(R.string.init_warming_up)));
        initialized = true;
        broadcasts.sendBroadcast(new Intent(ACTION_INIT_COMPLETE));
    }

    private void refreshViews() {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_REFRESH_VIEWS));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /** Sets the volume, 0..1. */
    public void setVolume(float volume) {
        this.volume = clamp(volume, 0f, 1f);
    }

    /** The volume as 0..100. */
    public int getVolume() {
        return Math.round(volume * 100);
    }

    public float getNativeVolume() {
        return volume;
    }

    /** Sets the balance, -1 (left only) .. 0 (both) .. 1 (right only). */
    public void setBalance(float balance) {
        this.balance = clamp(balance, -1f, 1f);
    }

    /** Sets the balance as 0..100 (50 = centre). */
    public void setBalance(int balance) {
        setBalance(appAudioValueToNative(balance));
    }

    /** The balance as 0..100. */
    public int getBalance() {
        return Math.round(balance * 50 + 50);
    }

    public float getNativeBalance() {
        return balance;
    }

    /** Maps an app value 0..100 to -1..1. */
    public static float appAudioValueToNative(int value) {
        return (value - 50) / 50f;
    }

    public float getMaxFadeFactor() {
        return fadeFactor;
    }

    public void setFadeFactor(float factor) {
        fadeFactor = clamp(factor, 0f, 1f);
    }

    public ScenePlay getPlayItem() {
        return playItem;
    }

    /**
     * Starts looping the play item's scene from the top, replacing what plays. Does nothing
     * without a scene, a readable file or audio focus.
     */
    public synchronized void playSound() {
        SoundScene scene = playItem.scene();
        if (scene == null) {
            return;
        }
        stopTrack();
        File file = new File(context.getFilesDir(), scene.getSoundInfo().filename + ".wnd");
        Pcm pcm;
        try {
            pcm = readWav(file);
        } catch (IOException e) {
            Log.e(LOG_TAG, "Cannot play " + file + ": " + e.getMessage());
            refreshViews();
            return;
        }
        if (!session.requestFocus(this)) {
            Log.w(LOG_TAG, "Audio focus denied.");
            refreshViews();
            return;
        }
        int bufferSize = Math.max(CHUNK_FRAMES * 4, AudioTrack.getMinBufferSize(pcm.sampleRate,
                AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioTrack newTrack = new AudioTrack(AudioManager.STREAM_MUSIC, pcm.sampleRate, AudioFormat.CHANNEL_OUT_STEREO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        newTrack.play();
        track = newTrack;
        writer = new Thread(() -> writeLoop(newTrack, pcm.samples), "WhiteNoiseEngine");
        writer.start();
        Log.d(LOG_TAG, "Playing " + file.getName());
        refreshViews();
    }

    public synchronized void stopSound() {
        boolean wasPlaying = track != null;
        stopTrack();
        session.abandonFocus();
        if (wasPlaying) {
            refreshViews();
        }
    }

    public boolean isPlaying() {
        return track != null;
    }

    /**
     * Transient focus loss (a call, a notification sound) stops the track and leaves the session
     * interrupted, so focus gain resumes; a lasting loss stops the sound.
     */
    @Override
    public synchronized void onAudioFocusChange(int focusChange) {
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (session.isPlaybackInterrupted()) {
                playSound();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            stopSound();
        } else if (track != null) {
            stopTrack();
            refreshViews();
        }
    }

    private void stopTrack() {
        AudioTrack oldTrack = track;
        if (oldTrack == null) {
            return;
        }
        track = null;
        oldTrack.pause();
        oldTrack.flush();
        try {
            writer.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        oldTrack.release();
        writer = null;
    }

    /**
     * Writes the samples round and round while t is the engine's track. Gains are read per chunk,
     * so volume, balance and fade changes are heard within one chunk.
     */
    private void writeLoop(AudioTrack t, short[] samples) {
        byte[] out = new byte[CHUNK_FRAMES * 4];
        int pos = 0;
        while (track == t) {
            float gain = volume * fadeFactor;
            float b = balance;
            float left = b > 0 ? gain * (1 - b) : gain;
            float right = b < 0 ? gain * (1 + b) : gain;
            for (int i = 0; i < out.length; i += 4) {
                int l = (int) (samples[pos] * left);
                int r = (int) (samples[pos + 1] * right);
                out[i] = (byte) l;
                out[i + 1] = (byte) (l >> 8);
                out[i + 2] = (byte) r;
                out[i + 3] = (byte) (r >> 8);
                pos += 2;
                if (pos >= samples.length) {
                    pos = 0;
                }
            }
            if (t.write(out, 0, out.length) < 0) {
                break;
            }
        }
    }

    private static final class Pcm {
        int sampleRate;
        short[] samples;
    }

    /**
     * Reads a 16-bit stereo PCM WAV: its sample rate and interleaved left / right samples.
     */
    private static Pcm readWav(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = new DataInputStream(new FileInputStream(file));
        try {
            in.readFully(bytes);
        } finally {
            in.close();
        }
        ByteBuffer buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        if (bytes.length < 12 || buf.getInt(0) != 0x46464952 || buf.getInt(8) != 0x45564157) { // "RIFF", "WAVE"
            throw new IOException("Not a WAV file.");
        }
        Pcm pcm = new Pcm();
        int pos = 12;
        while (pos + 8 <= bytes.length) {
            int id = buf.getInt(pos);
            int size = buf.getInt(pos + 4);
            if (size < 0) {
                break;
            }
            if (id == 0x20746d66) { // "fmt "
                if (buf.getShort(pos + 8) != 1 || buf.getShort(pos + 10) != 2 || buf.getShort(pos + 22) != 16) {
                    throw new IOException("Not 16-bit stereo PCM.");
                }
                pcm.sampleRate = buf.getInt(pos + 12);
            } else if (id == 0x61746164 && pcm.sampleRate > 0) { // "data"
                int frames = Math.min(size, bytes.length - pos - 8) / 4;
                if (frames == 0) {
                    break;
                }
                pcm.samples = new short[frames * 2];
                buf.position(pos + 8);
                buf.asShortBuffer().get(pcm.samples);
                return pcm;
            }
            pos += 8 + size + (size & 1);
        }
        throw new IOException("No samples.");
    }

    public boolean isBGAudioAllowed() {
        return Config.enableBGAudio && AppSettings.sharedInstance(context).getBooleanForKey("background_audio", true);
    }

    public EventScheduler getEventScheduler() {
        return scheduler;
    }

    public void scheduleEvent(Event event) {
        scheduler.addEvent(event);
    }

    public void removeAllEvents() {
        scheduler.removeAllEvents();
    }

    public boolean hasScheduledTimerEvents() {
        return !getScheduledTimerEvents().isEmpty();
    }

    public List<Event> getScheduledTimerEvents() {
        return scheduler.getTimerEvents();
    }

    public void setMediaArtBitmap(Bitmap bitmap) {
        mediaArt = bitmap;
    }

    public void setMediaArtSize(int size) {
        mediaArtSize = size;
    }

    /**
     * The media art, scaled once to the media art size when one is set; null when none is set.
     */
    public Bitmap getMediaArt() {
        if (mediaArt != null && mediaArtSize > 0 && mediaArt.getWidth() != mediaArtSize) {
            mediaArt = Bitmap.createScaledBitmap(mediaArt, mediaArtSize, mediaArtSize, true);
        }
        return mediaArt;
    }
}
