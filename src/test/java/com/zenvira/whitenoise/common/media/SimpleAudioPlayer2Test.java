/*
 * Drives SimpleAudioPlayer2 through a full life cycle on a generated tone file: prepare, play,
 * pause, seek, speed and volume limits, stop, play to the end, and release. ExoPlayer needs a
 * decoder for raw audio, so a pass-through codec is registered first. The listener records each
 * callback as a word in events, and expect waits for a given word by running the looper, fails on
 * any "error" entry, then clears the list so each step waits for a new event.
 */
package com.zenvira.whitenoise.common.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.MediaFormat;

import com.google.android.exoplayer2.Player;
import com.zenvira.whitenoise.generator.GeneratorNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class SimpleAudioPlayer2Test {
    /**
     * Filled by the listener, cleared by expect after each awaited event.
     */
    private final List<String> events = new ArrayList<>();

    /** ExoPlayer plays PCM through a MediaCodec "audio/raw" decoder: a pass-through one here. */
    private static void addRawDecoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_AUDIO_RAW);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.raw.decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build());
        ShadowMediaCodec.addDecoder("test.raw.decoder", new ShadowMediaCodec.CodecConfig(100_000, 100_000, (in, out) -> out.put(in)));
    }

    /** Advances the main looper (and the fake clock the player's threads wait on) until done. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Up to 3000 rounds of 10 ms looper time with 1 ms of real sleep for the player's threads,
        // about 30 s of fake time; the assertion fails if the condition is still false.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(1);
        }
        assertTrue(done.getAsBoolean());
    }

    private void expect(String event) throws InterruptedException {
        runUntil(() -> events.contains(event));
        // Any error reported since the last expect fails the test with the recorded events as
        // message.
        assertFalse(events.toString(), events.toString().contains("error"));
        events.clear();
    }

    @Test
    public void preparesPlaysPausesSeeksStopsAndReleases() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        addRawDecoder();
        File file = new File(context.getFilesDir(), "tone.wnd");
        // A 2.0-second tone file is generated, matching the duration of about 2000 ms checked
        // below.
        assertTrue(GeneratorNative.generateTone(file.getPath(), 2.0, 200, 200));

        SimpleAudioPlayer2 player = SimpleAudioPlayer2.newPlayer(context, "test");
        player.setListener(new SimpleMediaPlayer.PlayerListener() {
            public void onPlayBuffering(SimpleMediaPlayer p) { events.add("buffering"); }
            public void onPlayStarted(SimpleMediaPlayer p) { events.add("started"); }
            public void onPlayStopped(SimpleMediaPlayer p) { events.add("stopped"); }
            public void onPlayEnded(SimpleMediaPlayer p) { events.add("ended"); }
            public void onPlayException(SimpleMediaPlayer p, Exception e) { events.add("error " + e); }
        });
        // Play before prepare returns false.
        assertFalse(player.play());

        assertTrue(player.prepare(file.getPath(), 0));
        // A prepared player reports "stopped", ready but not playing.
        expect("stopped");
        assertEquals(2000, player.getDuration(), 50);
        assertTrue(player.play());
        player.pause();
        assertTrue(player.isPaused());
        // Held while paused, applied by the next play().
        player.seekTo(1500);
        player.play();
        expect("started");
        // Playback starts at the held position, so the reported position is at least 1500 ms.
        assertTrue(player.getCurrentPosition() >= 1500);

        player.setSpeed(3f);
        // Speed is clamped into 0.5 to 2 and volume into 0 to 1, as the four settings below show.
        assertEquals(2f, player.getSpeed(), 0);
        player.setSpeed(0.1f);
        assertEquals(0.5f, player.getSpeed(), 0);
        player.setVolume(1.5f);
        assertEquals(1f, player.getVolume(), 0);
        player.setVolume(-1f);
        assertEquals(0f, player.getVolume(), 0);

        player.stop();
        assertFalse(player.isPlaying());
        // Stop leaves the player idle.
        assertEquals(Player.STATE_IDLE, player.getPlayerState());
        // Paused or stopped while still buffering after play(), it does not start.
        player.play();
        player.pause();
        // Pausing during the buffering that play started ends in "stopped" rather than "started".
        expect("stopped");
        assertTrue(player.isPaused());
        player.stop();
        player.play();
        player.stop();
        // Stop right after play also leaves the player idle.
        assertEquals(Player.STATE_IDLE, player.getPlayerState());
        // play() prepares the stopped source again; played to its end, it tells "ended", and
        // plays again from the start.
        player.play();
        expect("started");
        // Seeking 100 ms before the end of the 2000 ms tone lets it play out and report "ended".
        player.seekTo(1900);
        expect("ended");
        // Play after the end starts again.
        player.play();
        expect("started");
        player.seekTo(1900);
        expect("ended");

        player.release();
        assertFalse(player.isInitialized());
        assertFalse(player.play());
        // After release the player is not initialized, play fails and the state reads -1, while
        // the speed still returns its last clamped value 0.5.
        assertEquals(-1, player.getPlayerState());
        assertEquals(0.5f, player.getSpeed(), 0);
    }
}
