/*
 * Tests WhiteNoiseEngine by listening to what it writes to AudioTrack. CAPTURE, added in setUp and
 * removed in tearDown, decodes the first stereo frame of each written chunk into static fields,
 * and assertHeard waits for later chunks before it compares. play writes a file at a constant
 * level, so every output sample is LEVEL times the engine's gain, and volume, balance and fading
 * can be read straight from the samples. tearDown stops the sound so the shared engine is idle
 * again afterwards.
 */
package com.zenvira.whitenoise.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenvira.whitenoise.generator.AppRestart;
import com.zenvira.whitenoise.generator.WhiteNoiseGenerator;
import com.zenvira.whitenoise.library.database.model.SoundInfo;
import com.zenvira.whitenoise.library.database.model.SoundScene;
import com.zenvira.whitenoise.library.events.EngineBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseEngineTest {
    /** Every sample of the test scene, left and right. */
    static final int LEVEL = 20000;

    /** The first left / right samples of the latest chunk written to an AudioTrack, and counts. */
    static volatile int left;
    /**
     * Volatile because the listener stores these while AudioTrack data is written, and the test
     * reads them while it waits.
     */
    static volatile int right;
    static volatile int chunks;
    static volatile int quietestLeft;
    private static final ShadowAudioTrack.OnAudioDataWrittenListener CAPTURE = (track, data, format) -> {
        // Little-endian 16-bit: the low byte is masked to 0–255, the high byte is shifted up, and
        // the short cast restores the sign. Bytes 0–1 are the left sample and bytes 2–3 the right.
        left = (short) ((data[1] << 8) | (data[0] & 0xff));
        right = (short) ((data[3] << 8) | (data[2] & 0xff));
        if (left > 0) { // the chunks written at fade factor 0, just before the stop, are silent
            // Tracks the lowest non-silent left level seen since the test last reset it, which
            // shows whether the fade passed through levels between full and zero.
            quietestLeft = Math.min(quietestLeft, left);
        }
        chunks++;
    };

    private Context context;
    private WhiteNoiseEngine engine;

    /** Writes a constant-level 16-bit stereo WAV as scene "test" and plays it. */
    public static void play(Context context, WhiteNoiseEngine engine) throws Exception {
        // 4410 frames is 0.1 s at 44100 Hz.
        int frames = 4410;
        // A 44-byte header plus 4 bytes per frame, for 2 channels of 16 bits.
        ByteBuffer wav = ByteBuffer.allocate(44 + frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        // Standard WAV header fields: the size after the first 8 bytes, PCM format 1, 2 channels,
        // 44100 Hz, a byte rate of 44100 × 4, a block align of 4, 16 bits per sample, and the data
        // size.
        wav.putInt(0x46464952).putInt(36 + frames * 4).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4).putShort((short) 4)
                .putShort((short) 16).putInt(0x61746164).putInt(frames * 4);
        // Fills both channels of every frame with LEVEL.
        while (wav.hasRemaining()) {
            wav.putShort((short) LEVEL);
        }
        // Written to the files directory as the scene id plus .wnd; with no such file the engine
        // does not play, as the last test shows.
        try (FileOutputStream out = new FileOutputStream(context.getFilesDir() + "/test.wnd")) {
            out.write(wav.array());
        }
        SoundInfo info = new SoundInfo("test");
        // The name becomes the notification title checked in ServiceControllerTest.
        info.name = "Test";
        engine.getPlayItem().set(new SoundScene(info));
        engine.playSound();
    }

    /** Waits for a chunk written after now and checks its left / right samples. */
    private void assertHeard(int expectedLeft, int expectedRight) throws InterruptedException {
        // Waiting for at least two more chunks means the chunk that is read began after the
        // change, not one already being written.
        int after = chunks + 1;
        AppRestart.idleUntil(() -> chunks > after);
        assertEquals(expectedLeft, left, 1);
        assertEquals(expectedRight, right, 1);
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        ShadowAudioTrack.addAudioDataListener(CAPTURE);
        engine = WhiteNoiseEngine.sharedInstance(context);
    }

    @After
    public void tearDown() {
        engine.stopSound();
        ShadowAudioTrack.removeAudioDataListener(CAPTURE);
    }

    @Test
    public void volumeAndBalanceAreHeardOnTheirSides() throws Exception {
        engine.setVolume(0.4f);
        // The int overload uses the 0–100 scale, on which 0 is full left, so the right channel is
        // silent: 20000 × 0.4 = 8000 on the left only.
        engine.setBalance(0);
        play(context, engine);
        assertHeard(LEVEL * 4 / 10, 0);

        // 75 is halfway from the centre at 50 to full right at 100, so the left gain halves to 0.2
        // while the right stays at 0.4.
        engine.setBalance(75);
        assertHeard(LEVEL * 2 / 10, LEVEL * 4 / 10);
        // The float overload takes native balance, on which 0 is centre, so both sides are at 0.4.
        engine.setBalance(0f);
        assertHeard(LEVEL * 4 / 10, LEVEL * 4 / 10);
    }

    @Test
    public void playThenFadeToZeroStopsAndRestoresFullLevel() throws Exception {
        int[] refreshes = new int[1];
        EngineBroadcastReceiver receiver = EngineBroadcastReceiver.newReceiver((c, intent) -> {
            if (WhiteNoiseEngine.ACTION_REFRESH_VIEWS.equals(intent.getAction())) {
                refreshes[0]++;
            }
        });
        receiver.startListening(context);
        engine.setVolume(1f);
        play(context, engine);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isPlaying());
        assertEquals(2, refreshes[0]); // play item set, playing
        assertHeard(LEVEL, LEVEL);

        // Reset before the fade so the minimum reflects only this fade.
        quietestLeft = LEVEL;
        WhiteNoiseGenerator.sharedInstance(context).fadeInOrStop(true);
        // Waits until the sound has stopped and the fade factor is back at 1, so the next playback
        // starts at full level.
        AppRestart.idleUntil(() -> !engine.isPlaying() && engine.getMaxFadeFactor() == 1f);
        assertFalse(engine.isPlaying());
        assertEquals(1f, engine.getMaxFadeFactor(), 0);
        // A level above 0 but below half shows the sound was faded down in steps, not cut off.
        assertTrue(quietestLeft > 0 && quietestLeft < LEVEL / 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The stop adds one more refresh to the two seen at start.
        assertEquals(3, refreshes[0]);
        receiver.stopListening(context);
    }

    @Test
    public void aMissingSceneFileDoesNotPlay() {
        // No file exists for the id "missing", so playSound leaves the engine stopped.
        engine.getPlayItem().set(new SoundScene(new SoundInfo("missing")));
        engine.playSound();
        assertFalse(engine.isPlaying());
    }
}
