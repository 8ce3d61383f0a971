/*
 * Tests WhiteNoiseGenerator and GeneratorNative by writing beat, tone and noise files into the
 * files directory and measuring their samples. samples strips the 44-byte header, frequency counts
 * zero crossings on one channel, and brightness compares sample-to-sample change with signal
 * energy. Generation finishes only when the main looper runs, so generate idles it before results
 * are read. Singletons are reset before each test, so each test gets a new generator.
 */
package com.zenvira.whitenoise.generator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zenvira.library.utils.ColorUtils;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.database.model.shared.WNSoundsData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import config.GeneratorConfig;

@RunWith(RobolectricTestRunner.class)
public class WhiteNoiseGeneratorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private WhiteNoiseGenerator generator;

    @Before
    public void freshSingletons() throws Exception {
        AppRestart.resetSingletons();
        generator = WhiteNoiseGenerator.sharedInstance(context);
    }

    /** Interleaved 16-bit samples of a .wnd file. */
    private static short[] samples(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // Assumes a fixed 44-byte header followed by 16-bit little-endian samples; an odd trailing
        // byte is dropped by the integer division.
        short[] pcm = new short[(bytes.length - 44) / 2];
        ByteBuffer.wrap(bytes, 44, bytes.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
        return pcm;
    }

    /** Upward zero crossings per second of one channel. */
    private static double frequency(short[] pcm, int channel) {
        int crossings = 0;
        // Stepping by 2 stays on one channel of the interleaved stereo data, and each sample is
        // compared with the previous one of the same channel.
        for (int i = channel + 2; i < pcm.length; i += 2) {
            if (pcm[i - 2] < 0 && pcm[i] >= 0) {
                crossings++;
            }
        }
        // pcm.length / 2 frames divided by 44100 gives seconds. For example, 390 crossings in a 2
        // s file give 195 Hz.
        return crossings / (pcm.length / 2 / 44100.0);
    }

    /** Energy of the first difference over the energy: grows with the high-frequency share. */
    private static double brightness(short[] pcm) {
        double diff = 0;
        double all = 0;
        // Uses only the even, left-channel samples. Slow signals change little between samples, so
        // the ratio is small; noise with more high-frequency content scores higher.
        for (int i = 2; i < pcm.length; i += 2) {
            diff += Math.pow(pcm[i] - pcm[i - 2], 2);
            all += Math.pow(pcm[i], 2);
        }
        return diff / all;
    }

    /**
     * Returns the config so a call can be followed directly by getResult or a getter.
     */
    private GeneratorConfig generate(GeneratorConfig config) {
        generator.generate(config);
        shadowOf(Looper.getMainLooper()).idle();
        return config;
    }

    @Test
    public void beatIsWrittenAsTwoTonesAndPlaysThroughTheEngine() throws Exception {
        List<String> calls = new ArrayList<>();
        WhiteNoiseGenerator.GeneratorListener listener = new WhiteNoiseGenerator.GeneratorListener() {
            public void onGenerationStarted(WhiteNoiseGenerator g, GeneratorConfig c) {
                calls.add("started " + c.getResult());
            }

            public void onGenerationFinished(WhiteNoiseGenerator g, GeneratorConfig c) {
                calls.add("finished " + c.getResult());
            }
        };
        generator.addListener(listener);
        try {
            GeneratorConfig config = new GeneratorConfig(1);
            config.setBeat(10);
            config.setTone(200);
            config.setFolder(context.getFilesDir().getPath());
            config.setFilename("beat");
            config.setImageName("beat");
            config.setSoundsData(new WNSoundsData("none"));
            // onGenerationStarted fires inside generate with result 0; onGenerationFinished only
            // fires once the main looper is idled.
            generator.generate(config);
            assertEquals(List.of("started 0"), calls);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("started 0", "finished 0"), calls);

            short[] pcm = samples(new File(context.getFilesDir(), "beat.wnd"));
            // 2 seconds × 44100 frames × 2 channels.
            assertEquals(2 * 44100 * 2, pcm.length);
            // Beat 10 on tone 200 puts the left channel at 200 − 10/2 = 195 Hz and the right at
            // 200 + 10/2 = 205 Hz.
            assertEquals(195, frequency(pcm, 0), 1);
            assertEquals(205, frequency(pcm, 1), 1);
            // Whole cycles: the last sample leads smoothly into the first.
            assertTrue(Math.abs(pcm[pcm.length - 2] - pcm[0]) < 1000);
            // The scene built for the result takes the config's filename, and an image is written
            // under its imageName.
            assertEquals("beat", config.getScene().getSoundInfo().filename);
            assertTrue(new File(context.getFilesDir(), "beat.png").exists());

            generator.playConfig(config);
            WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(context);
            assertEquals("beat", engine.getPlayItem().scene().getSoundInfo().filename);
            assertTrue(engine.isPlaying());
            engine.stopSound();

            // A config without a folder fails with result -1, and listeners are still told it
            // finished.
            GeneratorConfig noFolder = new GeneratorConfig(1);
            generate(noFolder);
            assertEquals(-1, noFolder.getResult());
            assertEquals("finished -1", calls.get(calls.size() - 1));
        } finally {
            // The generator is shared, so the listener must be removed even if an assertion fails.
            generator.removeListener(listener);
        }
    }

    @Test
    public void toneAndNoiseAreClampedAndWritten() throws Exception {
        String folder = context.getFilesDir().getPath();
        GeneratorConfig tone = new GeneratorConfig(2);
        // Type 2 writes a tone, and a tone below 20 is raised to 20 in the config before writing.
        tone.setTone(5);
        tone.setFolder(folder);
        tone.setFilename("tone");
        assertEquals(0, generate(tone).getResult());
        assertEquals(20, tone.getTone());
        assertEquals(20, frequency(samples(new File(folder, "tone.wnd")), 1), 1);

        GeneratorConfig noise = new GeneratorConfig(0);
        // Each noise setting is clamped into its range: colour -9 becomes -6, low pass 30000
        // becomes 22000, and high pass 5 becomes 20.
        noise.setNoiseColor(-9);
        noise.setLowPass(30000);
        noise.setHighPass(5);
        noise.setPreview(true);
        noise.setFolder(folder);
        noise.setFilename("noise");
        assertEquals(0, generate(noise).getResult());
        assertEquals(-6, noise.getNoiseColor(), 0);
        assertEquals(22000, noise.getLowPass());
        assertEquals(20, noise.getHighPass());
        // A preview writes 2 << 17 = 262144 samples, that is 131072 stereo frames.
        assertEquals(2 << 17, samples(new File(folder, "noise.wnd")).length);
    }

    @Test
    public void noiseSlopeFollowsColourAndBadArgumentsFail() throws Exception {
        double[] brightness = new double[3];
        for (int i = 0; i < 3; i++) {
            String path = new File(context.getFilesDir(), "n" + i).getPath();
            // Colours -6, 0 and 6 are each written in turn, and brightness must rise with each
            // step.
            assertTrue(GeneratorNative.generateNoise(path, true, -6 + 6 * i, 22000, 20));
            brightness[i] = brightness(samples(new File(path)));
        }
        assertTrue(brightness[0] < brightness[1] && brightness[1] < brightness[2]);

        // A 1000-1100 Hz band crosses zero about 1050 times a second.
        String band = new File(context.getFilesDir(), "band").getPath();
        // Low pass 1100 and high pass 1000 leave only the 1000–1100 Hz band, hence the expected
        // crossing rate and its 60 Hz tolerance.
        assertTrue(GeneratorNative.generateNoise(band, true, 0, 1100, 1000));
        assertEquals(1050, frequency(samples(new File(band)), 0), 60);

        String missingDir = new File(context.getFilesDir(), "none/x.wnd").getPath();
        // Writing into a directory that does not exist fails, as does an out-of-range last
        // argument.
        assertFalse(GeneratorNative.generateTone(missingDir, 1, 200, 200));
        assertFalse(GeneratorNative.generateTone(band, 1, 200, 30000));
        // A high pass of 2000 above a low pass of 1000 leaves no band, and the call fails.
        assertFalse(GeneratorNative.generateNoise(band, true, 0, 1000, 2000));
    }

    @Test
    public void beatBandsAndColourRamps() {
        // Starts of six beat bands. Each band runs to one below the next band's start, and the
        // last band ends at 50, so preset 2 covers 8 to 10.
        int[] firsts = {1, 4, 8, 11, 14, 30};
        for (int i = 0; i < firsts.length; i++) {
            assertEquals(generator.getPreset(i), generator.findPresetForFrequency(firsts[i]));
            assertEquals(generator.getPreset(i), generator.findPresetForFrequency(i == 5 ? 50 : firsts[i + 1] - 1));
        }
        // Beats outside 1–50 match no band: 0 and 51 return null, and 60 has an empty description.
        assertNull(generator.findPresetForFrequency(0));
        assertNull(generator.findPresetForFrequency(51));
        assertEquals("Alpha", generator.getBeatTitle(12));
        assertEquals("", generator.getBeatDescription(60));

        int brown = ColorUtils.getBrownSoundColor();
        int pink = ColorUtils.getPinkSoundColor();
        int[] a = ColorUtils.getColorValues(brown);
        int[] b = ColorUtils.getColorValues(pink);
        // Colour -4.5 lies halfway between brown and pink, so each RGB channel is the integer
        // average of theirs; -10 is below the range and gives plain brown.
        assertEquals(ColorUtils.getColor((a[0] + b[0]) / 2, (a[1] + b[1]) / 2, (a[2] + b[2]) / 2),
                generator.getNoiseColor(0, -4.5f));
        assertEquals(brown, generator.getNoiseColor(0, -10));
        assertEquals(ColorUtils.getVioletSoundColor(), generator.getUiColor(0, 6));
        // The two colour getters can differ: type 1 at 40 gives violet binaural as the noise
        // colour but pink as the UI colour.
        assertEquals(ColorUtils.getVioletBinauralColor(), generator.getNoiseColor(1, 40));
        assertEquals(pink, generator.getUiColor(1, 40));
        assertEquals(ColorUtils.getRedSoundColor(), generator.getNoiseColor(2, 0));
    }
}
