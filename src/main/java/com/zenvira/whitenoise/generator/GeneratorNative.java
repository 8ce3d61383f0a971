package com.zenvira.whitenoise.generator;

import com.zenvira.library.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

/**
 * Writes the generator's sounds as 16-bit stereo 44.1 kHz PCM WAV files (the engine's .wnd).
 * Every file holds a whole number of periods of its signal, so it loops without a click.
 */
public class GeneratorNative {
    private static final int SAMPLE_RATE = 44100;
    private static final double TONE_LEVEL = 0.5;
    private static final double NOISE_PEAK = 0.8;

    /**
     * Left and right sines; each frequency is rounded so a whole number of cycles fits the
     * length. Returns false for an empty path, a length under one sample, a frequency outside
     * 0..Nyquist, or a write error.
     */
    public static boolean generateTone(String path, double seconds, double leftHz, double rightHz) {
        int frames = (int) Math.round(seconds * SAMPLE_RATE);
        if (path == null || path.length() == 0 || frames < 1
                || !(leftHz > 0 && leftHz < SAMPLE_RATE / 2.0) || !(rightHz > 0 && rightHz < SAMPLE_RATE / 2.0)) {
            Log.e("GeneratorNative", "Invalid tone arguments.");
            return false;
        }
        double left = 2 * Math.PI * Math.max(1, Math.round(leftHz * frames / SAMPLE_RATE)) / frames;
        double right = 2 * Math.PI * Math.max(1, Math.round(rightHz * frames / SAMPLE_RATE)) / frames;
        short[] pcm = new short[frames * 2];
        for (int i = 0; i < frames; i++) {
            pcm[2 * i] = (short) Math.round(Math.sin(left * i) * TONE_LEVEL * Short.MAX_VALUE);
            pcm[2 * i + 1] = (short) Math.round(Math.sin(right * i) * TONE_LEVEL * Short.MAX_VALUE);
        }
        return writeWav(path, pcm);
    }

    /**
     * Stereo noise whose power falls or rises by color dB per octave (-6 brown, 0 white, 6
     * violet), kept between highPass and lowPass Hz. It is shaped in the frequency domain, so it
     * is periodic over the file. A preview is about 3 s long, a full sound about 12 s. Returns
     * false for an empty path, a band holding no frequency, or a write error.
     */
    public static boolean generateNoise(String path, boolean preview, int color, int lowPass, int highPass) {
        int n = preview ? 1 << 17 : 1 << 19;
        if (path == null || path.length() == 0) {
            Log.e("GeneratorNative", "Invalid noise path.");
            return false;
        }
        Random random = new Random();
        double[][] channels = new double[2][];
        double peak = 0;
        for (int c = 0; c < 2; c++) {
            double[] re = new double[n];
            double[] im = new double[n];
            boolean any = false;
            for (int k = 1; k < n / 2; k++) {
                double hz = (double) k * SAMPLE_RATE / n;
                if (hz < highPass || hz > lowPass) {
                    continue;
                }
                // Power slope of color dB per octave: amplitude ~ f^(color / 6.02).
                double amplitude = Math.pow(hz / 1000.0, color / (20 * Math.log10(2)));
                double phase = random.nextDouble() * 2 * Math.PI;
                re[k] = amplitude * Math.cos(phase);
                im[k] = amplitude * Math.sin(phase);
                re[n - k] = re[k];
                im[n - k] = -im[k];
                any = true;
            }
            if (!any) {
                Log.e("GeneratorNative", "Noise band " + highPass + "-" + lowPass + " Hz is empty.");
                return false;
            }
            // Conjugate-symmetric spectrum: the inverse transform is real.
            fft(re, im, true);
            for (double v : re) {
                peak = Math.max(peak, Math.abs(v));
            }
            channels[c] = re;
        }
        short[] pcm = new short[n * 2];
        double scale = NOISE_PEAK * Short.MAX_VALUE / peak;
        for (int i = 0; i < n; i++) {
            pcm[2 * i] = (short) Math.round(channels[0][i] * scale);
            pcm[2 * i + 1] = (short) Math.round(channels[1][i] * scale);
        }
        return writeWav(path, pcm);
    }

    /**
     * In-place radix-2 FFT (length a power of two); inverse without the 1/n factor.
     */
    private static void fft(double[] re, double[] im, boolean inverse) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = 2 * Math.PI / len * (inverse ? 1 : -1);
            double wRe = Math.cos(angle);
            double wIm = Math.sin(angle);
            for (int i = 0; i < n; i += len) {
                double curRe = 1;
                double curIm = 0;
                for (int k = 0; k < len / 2; k++) {
                    int a = i + k;
                    int b = a + len / 2;
                    double tRe = re[b] * curRe - im[b] * curIm;
                    double tIm = re[b] * curIm + im[b] * curRe;
                    re[b] = re[a] - tRe;
                    im[b] = im[a] - tIm;
                    re[a] += tRe;
                    im[a] += tIm;
                    double nextRe = curRe * wRe - curIm * wIm;
                    curIm = curRe * wIm + curIm * wRe;
                    curRe = nextRe;
                }
            }
        }
    }

    /**
     * Writes interleaved stereo samples with a 44-byte RIFF/WAVE header.
     */
    private static boolean writeWav(String path, short[] pcm) {
        int dataBytes = pcm.length * 2;
        byte[] out = new byte[44 + dataBytes];
        putAscii(out, 0, "RIFF");
        putLE(out, 4, 36 + dataBytes, 4);
        putAscii(out, 8, "WAVEfmt ");
        putLE(out, 16, 16, 4);
        putLE(out, 20, 1, 2);
        putLE(out, 22, 2, 2);
        putLE(out, 24, SAMPLE_RATE, 4);
        putLE(out, 28, SAMPLE_RATE * 4, 4);
        putLE(out, 32, 4, 2);
        putLE(out, 34, 16, 2);
        putAscii(out, 36, "data");
        putLE(out, 40, dataBytes, 4);
        for (int i = 0; i < pcm.length; i++) {
            putLE(out, 44 + 2 * i, pcm[i], 2);
        }
        try (OutputStream stream = new BufferedOutputStream(new FileOutputStream(path))) {
            stream.write(out);
            return true;
        } catch (IOException e) {
            Log.e("GeneratorNative", "Failed to write " + path + ": " + e.getMessage());
            return false;
        }
    }

    private static void putAscii(byte[] out, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            out[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void putLE(byte[] out, int offset, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out[offset + i] = (byte) (value >> (8 * i));
        }
    }
}
