/*
 * Turns a GeneratorConfig into a generated sound file and a SoundScene. It also plays configs
 * directly, fades playback out, and maps noise colors and beat frequencies to preset labels and
 * display colors. generate marks the shared instance busy, notifies listeners, then posts
 * runGeneration to a Handler on the calling thread's Looper. runGeneration clamps the config,
 * writes the sound through GeneratorNative into a working file, moves it to its final name, and
 * posts the config back so MessageHandler can fire the finished callbacks. The fade methods share
 * fadeTimer with the Timer thread under the instance monitor, while the color methods share the
 * ramp fields that buildColorRamp rewrites before each colorAt.
 */
package com.zenvira.whitenoise.generator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenvira.library.Log;
import com.zenvira.library.Profiler;
import com.zenvira.library.utils.ColorUtils;
import com.zenvira.library.utils.Utils;
import com.zenvira.whitenoise.library.R;
import com.zenvira.whitenoise.library.SoundInfoUtils;
import com.zenvira.whitenoise.library.WhiteNoiseEngine;
import com.zenvira.whitenoise.library.database.model.ScenePlay;
import com.zenvira.whitenoise.library.database.model.SoundInfo;
import com.zenvira.whitenoise.library.database.model.SoundScene;
import com.zenvira.whitenoise.library.database.model.shared.WNSoundsData;
import config.GeneratorConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance per process, created by sharedInstance; all state below belongs to that single
 * object.
 */
public class WhiteNoiseGenerator {
    private static WhiteNoiseGenerator instance = null;
    /**
     * Set by generate and cleared on each of runGeneration's four exit paths; while it is true,
     * further generate calls are dropped rather than queued.
     */
    private boolean busy = false;
    /**
     * Serializes runGeneration bodies, which also keeps the fixed working file name in a folder
     * from being written by two generations at once.
     */
    private final Object lock = new Object();

    /**
     * Timer of the fade in progress, or null; each tick compares itself against this field, so a
     * replaced or stopped fade stops acting.
     */
    private Timer fadeTimer;
    /**
     * Wall-clock start of the current fade in milliseconds; zero when no fade runs.
     */
    private long fadeStartTime;

    // Preset Config
    private final ArrayList<Bundle> presets; // List of preset named configurations (Bundles)
    /**
     * Color ramp rebuilt by buildColorRamp: colors[i] applies from colorStops[i] upward, so both
     * lists must have equal length and ascending stops.
     */
    private final ArrayList<Integer> colors;
    private final ArrayList<Float> colorStops;
    private boolean interpolate;
    /**
     * May hold the same listener more than once, since addListener does not check for duplicates.
     */
    private final ArrayList<GeneratorListener> listeners;

    private final Resources resources;
    private final Context appContext;

    public interface GeneratorListener {
        public void onGenerationStarted(WhiteNoiseGenerator generator, GeneratorConfig config);
        public void onGenerationFinished(WhiteNoiseGenerator generator, GeneratorConfig config);
    }

    /**
     * Keeps the application context for engine lookups but reads strings from the given context's
     * resources; presets are built here so beat titles and ramps work right after construction.
     */
    private WhiteNoiseGenerator(final Context context) {
        appContext = context.getApplicationContext();
        resources = context.getResources();
        listeners = new ArrayList<>();
        presets = new ArrayList<>();
        colors = new ArrayList<>();
        colorStops = new ArrayList<>();
        interpolate = false;

        initPresets();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance; the context passed on
     * later calls is ignored.
     */
    public static synchronized WhiteNoiseGenerator sharedInstance(final Context context) {
        if (instance == null) {
            instance = new WhiteNoiseGenerator(context);
        }

        return instance;
    }

    /**
     * Linearly lowers the engine fade factor from its current maximum to zero over duration
     * seconds, ticking every 16 ms on a Timer thread, then stops the sound. stopFade runs first so
     * that only one fade timer exists. Example with start factor 1.0 and duration 0.2: after 100
     * ms the factor is 1.0 - 0.1/0.2 = 0.5, and at 200 ms it reaches 0 and playback stops.
     */
    private synchronized void startFade(float duration) {
        stopFade();

        final WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(appContext);
        final float startFactor = engine.getMaxFadeFactor();
        final float endFactor = 0.0f;

        final Timer timer = new Timer();
        fadeTimer = timer;
        fadeStartTime = System.currentTimeMillis();
        fadeTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (WhiteNoiseGenerator.this) {
                    // A tick of a fade that was stopped or replaced meanwhile does nothing.
                    if (fadeTimer != timer) {
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    long timeSinceStart = currentTime - fadeStartTime;

                    float fadeDuration = timeSinceStart / 1000.0f;
                    // Elapsed seconds divided by duration is the fraction already faded; the
                    // result is clamped to 0 below and 1 above, so a start factor above 1 cannot
                    // overshoot.
                    float newFactor = startFactor - (fadeDuration/duration);
                    if (newFactor < endFactor) {
                        newFactor = endFactor;
                    } else if (newFactor > 1.0f) {
                        newFactor = 1.0f;
                    }
                    engine.setFadeFactor(newFactor);
                    // stopFade resets the factor to 1.0 after stopSound, so the next playback
                    // starts at full volume; calling it here while holding the same monitor works
                    // because Java monitors are reentrant.
                    if (newFactor <= 0.0f) {
                        engine.stopSound();
                        stopFade();
                    }
                }
            }
        }, 0, 16);

    }

    /**
     * Cancels any running fade and restores the engine fade factor to 1.0; it is used both to end
     * a finished fade and to clear one before starting playback or a new fade.
     */
    private synchronized void stopFade() {
        if (fadeTimer != null) {
            fadeTimer.cancel();
            fadeTimer = null;
        }
        fadeStartTime = 0;
        WhiteNoiseEngine.sharedInstance(appContext).setFadeFactor(1.0f);
    }

    /**
     * Does nothing when the engine is not playing; otherwise it either fades out over 0.2 seconds
     * or stops at once.
     */
    public void fadeInOrStop(boolean fade) {
        if (isPlaying()) {
            if (fade) {
                startFade(0.2f);
            } else {
                WhiteNoiseEngine.sharedInstance(appContext).stopSound();
            }
        }
    }

    public void addListener(GeneratorListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Null configs are ignored silently. The Handler is built without a Looper argument, so it
     * binds to the calling thread's Looper and needs one. runGeneration and then
     * onGenerationFinished both run on that thread after this method returns, while
     * onGenerationStarted runs before it returns.
     */
    public void generate(GeneratorConfig config) {
        if (config != null) {
            // A second request while one is pending gets no callbacks at all.
            if (busy) {
                Log.d("WhiteNoiseGenerator", "Ignoring generate request, already busy.");
                return;
            }
            busy = true;
            notifyStart(config);

            final Handler handler = new Handler(new MessageHandler());
            handler.post(() -> {
                runGeneration(config, handler);
            });
        }
    }

    /**
     * Clamps the config in place per type. Type 0 limits noise color to -6..6 and both filter
     * frequencies to 20..22000. Type 1 limits tone to 20..1500 and beat to 1..50. Type 2 limits
     * tone to 20..22000. Other types pass unchanged and later fail in runGeneration. Example: type
     * 1 with beat 0 becomes beat 1.
     */
    private void clampConfig(GeneratorConfig config) {
        if (config == null) {
            return;
        }

        // Clamp values in the configuration based on type
        if (config.getType() == 0) {

            // Clamp noise color
            if (config.getNoiseColor() > 6.0f) {
                config.setNoiseColor(6.0f);
            } else if (config.getNoiseColor() < -6.0f) {
                config.setNoiseColor(-6.0f);
            }

            // Clamp low pass
            if (config.getLowPass() > 22000) {
                config.setLowPass(22000);
            } else if (config.getLowPass() < 20) {
                config.setLowPass(20);
            }

            // Clamp high pass
            if (config.getHighPass() > 22000) {
                config.setHighPass(22000);
            } else if (config.getHighPass() < 20) {
                config.setHighPass(20);
            }

        } else if (config.getType() == 1) {

            if (config.getTone() > 1500) {
                config.setTone(1500);
            } else if (config.getTone() < 20) {
                config.setTone(20);
            }

            if (config.getBeat() > 50) {
                config.setBeat(50);
            } else if (config.getBeat() < 1) {
                config.setBeat(1);
            }

        } else if (config.getType() == 2) {

            if (config.getTone() > 22000) {
                config.setTone(22000);
            } else if (config.getTone() < 20) {
                config.setTone(20);
            }

        }

    }

    /**
     * The index loop calls listeners in insertion order; null entries are skipped, though
     * addListener never stores one.
     */
    private void notifyStart(GeneratorConfig config) {
        for (int i = 0; i < listeners.size(); i++) {
            GeneratorListener listener = listeners.get(i);
            if (listener != null) {
                listener.onGenerationStarted(this, config);
            }
        }
    }

    private void notifyComplete(GeneratorConfig config) {
        for (int i = 0; i < listeners.size(); i++) {
            GeneratorListener listener = listeners.get(i);
            if (listener != null) {
                listener.onGenerationFinished(this, config);
            }
        }
    }

    /**
     * Runs on the Looper of the thread that called generate and turns each result message back
     * into onGenerationFinished for the config it carries.
     */
    private class MessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {
            GeneratorConfig config = (GeneratorConfig) msg.obj;
            notifyComplete(config);

            return true;
        }
    }

    /**
     * Posts rather than calls directly, so listeners receive the finished callback on a later
     * Looper pass; a null handler or config means no callback is sent.
     */
    private void sendResult(Handler handler, GeneratorConfig config) {
        if (handler == null || config == null) {
            return;
        }

        Message msg = handler.obtainMessage();
        msg.obj = config;
        handler.sendMessage(msg);
    }

    /**
     * Fills the SoundInfo name, description and data keys according to the config's type. A
     * non-empty config filename replaces the one createNewSoundInfo assigned, and that filename is
     * what runGeneration uses for the final file. Unknown types get only the base info.
     */
    private SoundInfo createSoundInfo(GeneratorConfig config) {
        if (config == null) {
            return null;
        }

        SoundInfo info = SoundInfoUtils.createNewSoundInfo(appContext, "generator");
        String filename = config.getFilename();
        if (filename != null && filename.length() > 0) {
            info.filename = filename;
            info.setData("filename", filename);
        }

        // Create and assign data to the SoundScene config
        if (config.getType() == 0) {
            float gain = config.getNoiseColor();
            int upperLimit = config.getLowPass();
            int lowerLimit = config.getHighPass();

            final String noiseName = ColorUtils.getNoiseColorString(resources, gain);
            final String title = String.format(resources.getString(R.string.generator_noise_title_format), noiseName);
            // The low pass value is printed first: lowPass 8000 and highPass 200 give the noise
            // name followed by 8000-200 Hz.
            final String description = noiseName + " " + upperLimit + "-" + lowerLimit + " Hz";

            info.name = title;
            info.description = description;
            info.setData("label", title);
            info.setData("description", description);
            info.setData("generatorType", config.getTypeName());
            info.setData("generatorRawColor", config.getRawColor());
            info.setData("generatorColor", noiseName);
            info.setData("generatorLowPass", upperLimit);
            info.setData("generatorHighPass", lowerLimit);

        } else if (config.getType() == 1) {
            int tone = config.getTone();
            int beat = config.getBeat();

            // After clampConfig the beat lies in 1..50, which the six presets cover without gaps;
            // a beat outside that range yields an empty title part and an empty description.
            final String beatName = getBeatTitle(beat);
            final String description = getBeatDescription(beat);
            final String title = String.format(resources.getString(R.string.generator_title_beat_format), beatName);

            info.name = title;
            info.description = description;
            info.setData("label", title);
            info.setData("description", description);
            info.setData("generatorType", config.getTypeName());
            info.setData("generatorTone", tone);
            info.setData("generatorBeat", beat);

        } else if (config.getType() == 2) {
            int tone = config.getTone();

            final String title = String.format(resources.getString(R.string.generator_title_tone_format), tone);
            final String description = String.format(resources.getString(R.string.generator_tone_tip), tone);

            info.name = title;
            info.description = description;
            info.setData("label", title);
            info.setData("description", description);
            info.setData("generatorType", config.getTypeName());
            info.setData("generatorTone", tone);
        }
        return info;
    }

    /**
     * Returns true only when SoundInfoUtils produced an image from the sounds data file, tinted
     * with the config's color filter, under the config's image name; a null config or missing
     * sounds data returns false without trying.
     */
    private boolean generateImage(GeneratorConfig config) {
        if (config == null) {
            return false;
        }

        WNSoundsData soundInfo = config.getSoundsData();
        if (soundInfo == null) {
            return false;
        }

        final String imageName = config.getImageName();
        final ColorFilter colorFilter = config.getColorFilter();
        return SoundInfoUtils.generateImageFromImage(appContext, soundInfo.filename, imageName, colorFilter) != null;
    }

    /**
     * Each outcome sets the result to 0 for success or -1 for failure, clears busy and sends one
     * result message, so listeners get exactly one finished callback per accepted generate.
     */
    private void runGeneration(GeneratorConfig config, Handler handler) {

        synchronized (lock) {
            clampConfig(config);

            String folder = config.getFolder();
            if (folder == null || folder.length() == 0) {
                Log.e("WhiteNoiseGenerator", "Invalid file path provided in GeneratorConfig.");
                busy = false;
                config.setResult(-1);
                sendResult(handler, config);
                return;
            }
            // Appends the separator so folder and name join into a path, for example sounds
            // becomes sounds/.
            if (folder.charAt(folder.length()-1) != File.separatorChar) {
                folder += File.separatorChar;
            }

            final SoundInfo info = createSoundInfo(config);
            String filename = config.getFilename();
            if (filename != null && filename.length() > 0) {
                info.setData("filename", filename);
            }

            // The final name comes from info.filename plus the .wnd extension.
            final String soundFile = folder + info.filename + ".wnd";
            // The sound is written here first and moved to soundFile only after generation
            // succeeds, so a half-written file never sits at the final path.
            final String workingFile = folder + ".generator_working.wnd";

            Profiler profiler = new Profiler();
            profiler.start("Generate Sound");

            boolean generated = false;
            if (config.getType() == 0) {
                float gain = config.getNoiseColor();
                int upperLimit = config.getLowPass();
                int lowerLimit = config.getHighPass();
                // The noise color is truncated to an int, so -2.5 is passed as -2; the low pass
                // goes in before the high pass.
                generated = GeneratorNative.generateNoise(workingFile, config.isPreview(), (int) gain, upperLimit, lowerLimit);

            } else if (config.getType() == 2) {
                int tone = config.getTone();
                // A plain tone passes the same frequency for both frequency arguments.
                generated = GeneratorNative.generateTone(workingFile, 2.0, tone, tone);

            } else if (config.getType() == 1) {
                int tone = config.getTone();
                int beat = config.getBeat();
                // Splitting the beat around the tone gives two frequencies whose difference equals
                // the beat: tone 200 with beat 10 yields 195 and 205.
                float half = beat * 0.5f;
                generated = GeneratorNative.generateTone(workingFile, 2.0, tone-half, tone+half);

            } else {
                generated = false;
                Log.e("WhiteNoiseGenerator", "Unknown type in WhiteNoiseGenerator Config: " + config.getType());
            }

            profiler.stop();

            if (!generated) {
                busy = false;
                config.setResult(-1);
                sendResult(handler, config);
                return;
            }

            Log.d("WhiteNoiseGenerator", "Successfully generated sound.");

            // Move the working file to its final path
            boolean moved = Utils.fileMove(workingFile, soundFile);
            // A failed move fails the whole generation, even though the sound itself was written.
            if (!moved) {
                Log.e("WhiteNoiseGenerator", "Failed to move completed file to final path.");
                busy = false;
                config.setResult(-1);
                sendResult(handler, config);
                return;
            }

            // Generate Scene and Image
            config.setResult(0);
            config.setScene(new SoundScene(info));

            if (!config.isPreview()) {
                String imageName = config.getImageName();
                if (imageName != null && imageName.length() > 0) {
                    profiler.start("Generate Image");
                    boolean imageGenerated = generateImage(config);
                    Log.d("WhiteNoiseGenerator", "Sound Image generation result: " + imageGenerated);
                    profiler.stop();
                } else {
                    Log.e("WhiteNoiseGenerator", "Config requests an image to be generated, but no valid image name was provided.");
                }
            }
            busy = false;
            sendResult(handler, config);
        }
    }

    /**
     * Plays a config directly, without generating a file or clamping. It clears any fade so the
     * volume returns to 1.0, then makes the new scene the only member of the engine's play group
     * and the current item before starting playback. A null config does nothing.
     */
    public void playConfig(final GeneratorConfig config) {
        stopFade();

        final SoundInfo info = createSoundInfo(config);
        if (info != null) {
            final SoundScene scene = new SoundScene(info);

            WhiteNoiseEngine engine = WhiteNoiseEngine.sharedInstance(appContext);
            ScenePlay playScene = engine.getPlayItem();
            playScene.group().removeAll();
            playScene.group().add(scene);
            playScene.set(scene);

            engine.playSound();
        }
    }

    /**
     * Removes one occurrence and reports whether it was present; a null listener returns false.
     */
    public boolean removeListener(GeneratorListener listener) {
        if (listener != null) {
            return listeners.remove(listener);
        }
        return false;
    }

    /**
     * Builds six beat bands with ascending, non-overlapping inclusive ranges that cover 1..50.
     * Each Bundle carries a glyph, a localized title and tip, a color and a uicolor chosen by
     * buildColorRamp's forUI flag, and its frequency bounds. buildColorRamp relies on this
     * ascending order for its stops, and findPresetForFrequency returns the first match.
     */
    private void initPresets() {

        // Delta
        Bundle delta = new Bundle();
        delta.putString("char", "\u258C");
        delta.putString("title", resources.getString(R.string.generator_beat_delta_short_title));
        delta.putString("description", resources.getString(R.string.generator_beat_delta_tip));
        delta.putInt("color", ColorUtils.getRedBinauralColor());
        delta.putInt("uicolor", ColorUtils.getRedSoundColor());
        delta.putInt("minfrequency", 1);
        delta.putInt("maxfrequency", 3);
        presets.add(delta);

        // Theta
        Bundle theta = new Bundle();
        theta.putString("char", "\u258C");
        theta.putString("title", resources.getString(R.string.generator_beat_theta_short_title));
        theta.putString("description", resources.getString(R.string.generator_beat_theta_tip));
        theta.putInt("color", ColorUtils.getOrangeBinauralColor());
        theta.putInt("uicolor", ColorUtils.getOrangeSoundColor());
        theta.putInt("minfrequency", 4);
        theta.putInt("maxfrequency", 7);
        presets.add(theta);

        // Mu
        Bundle mu = new Bundle();
        mu.putString("char", "\u258C");
        mu.putString("title", resources.getString(R.string.generator_beat_mu_short_title));
        mu.putString("description", resources.getString(R.string.generator_beat_mu_tip));
        mu.putInt("color", ColorUtils.getYellowBinauralColor());
        mu.putInt("uicolor", ColorUtils.getYellowSoundColor());
        mu.putInt("minfrequency", 8);
        mu.putInt("maxfrequency", 10);
        presets.add(mu);

        // Alpha
        Bundle alpha = new Bundle();
        alpha.putString("char", "\u258C");
        alpha.putString("title", resources.getString(R.string.generator_beat_alpha_short_title));
        alpha.putString("description", resources.getString(R.string.generator_beat_alpha_tip));
        alpha.putInt("color", ColorUtils.getGreenBinauralColor());
        alpha.putInt("uicolor", ColorUtils.getGreenSoundColor());
        alpha.putInt("minfrequency", 11);
        alpha.putInt("maxfrequency", 13);
        presets.add(alpha);

        // Beta
        Bundle beta = new Bundle();
        beta.putString("char", "\u258C");
        beta.putString("title", resources.getString(R.string.generator_beat_beta_short_title));
        beta.putString("description", resources.getString(R.string.generator_beat_beta_tip));
        beta.putInt("color", ColorUtils.getBlueBinauralColor());
        beta.putInt("uicolor", ColorUtils.getBlueSoundColor());
        beta.putInt("minfrequency", 14);
        beta.putInt("maxfrequency", 29);
        presets.add(beta);

        // Gamma
        Bundle gamma = new Bundle();
        gamma.putString("char", "\u258C");
        gamma.putString("title", resources.getString(R.string.generator_beat_gamma_short_title));
        gamma.putString("description", resources.getString(R.string.generator_beat_gamma_tip));
        gamma.putInt("color", ColorUtils.getVioletBinauralColor());
        gamma.putInt("uicolor", ColorUtils.getPinkSoundColor());
        gamma.putInt("minfrequency", 30);
        gamma.putInt("maxfrequency", 50);
        presets.add(gamma);
    }

    /**
     * Out-of-range indexes return null instead of throwing.
     */
    public Bundle getPreset(int index) {
        if (index >= 0 && index < presets.size()) {
            return presets.get(index);
        }
        return null;
    }

    public int getPresetCount() {
        return presets.size();
    }

    /**
     * Both bounds are inclusive: 13 matches alpha (11..13) and 14 matches beta, while 0 or 51
     * match nothing and return null.
     */
    public Bundle findPresetForFrequency(int frequency) {
        for (int i = 0; i < presets.size(); i++) {
            Bundle preset = presets.get(i);
            int maxOrbitalBeat = preset.getInt("maxfrequency");
            int minOrbitalBeat = preset.getInt("minfrequency");
            if (frequency <= maxOrbitalBeat && frequency >= minOrbitalBeat) {
                return preset;
            }
        }
        return null;
    }

    /**
     * Returns an empty string when no preset covers the frequency; getBeatTitle below follows the
     * same rule.
     */
    public String getBeatDescription(int beatFrequency) {
        Bundle preset = findPresetForFrequency(beatFrequency);
        if (preset != null) {
            return preset.getString("description");
        }
        return "";
    }

    public String getBeatTitle(int beatFrequency) {
        Bundle preset = findPresetForFrequency(beatFrequency);
        if (preset != null) {
            return preset.getString("title");
        }
        return "";
    }

    /**
     * Rewrites the shared ramp. Type 2 uses stops from 0.0 to 0.8, type 1 uses each preset's
     * minimum frequency as a stop, and every other type uses noise colors at -6..6. forUI only
     * matters for type 1, where it picks uicolor over color. The interpolate flag is stored for
     * colorAt.
     */
    private void buildColorRamp(int type, boolean forUI, boolean interpolate) {
        colors.clear();
        colorStops.clear();
        this.interpolate = interpolate;

        if (type == 2) {
            colors.add(ColorUtils.getRedSoundColor());
            colorStops.add(0.0f);
            colors.add(ColorUtils.getOrangeSoundColor());
            colorStops.add(0.15f);
            colors.add(ColorUtils.getYellowSoundColor());
            colorStops.add(0.3f);
            colors.add(ColorUtils.getGreenSoundColor());
            colorStops.add(0.45f);
            colors.add(ColorUtils.getBlueSoundColor());
            colorStops.add(0.6f);
            colors.add(ColorUtils.getVioletSoundColor());
            colorStops.add(0.8f);

        } else if (type == 1) {

            for (int i = 0; i < presets.size(); i++) {
                final Bundle preset = presets.get(i);
                final float frequencyBase = preset.getInt("minfrequency");
                int color = preset.getInt( forUI ? "uicolor" : "color");
                colors.add(color);
                colorStops.add(frequencyBase);
            }

        } else {
            colors.add(ColorUtils.getBrownSoundColor());
            colorStops.add(-6.0f);
            colors.add(ColorUtils.getPinkSoundColor());
            colorStops.add(-3.0f);
            colors.add(ColorUtils.getWhiteSoundColor());
            colorStops.add(0.0f);
            colors.add(ColorUtils.getBlueSoundColor());
            colorStops.add(3.0f);
            colors.add(ColorUtils.getVioletSoundColor());
            colorStops.add(6.0f);
        }

        if (colorStops.size() != colors.size()) {
            // Big problem, colors and ranges need to be identical arrays.
            throw new IllegalArgumentException(String.format(Locale.US, "Number of color values (%d) does not match number of color ranges (%d).", colors.size(), colorStops.size()));
        }
    }

    /**
     * With interpolation, values at or beyond either end return the end color. Otherwise the last
     * stop below the value and the next stop bracket it, and each channel is blended linearly.
     * Example on the noise ramp: -1.5 lies between -3 and 0, giving weight 0.5, halfway between
     * pink and white.
     */
    private int colorAt(float value) {
        if (interpolate) {
            if (value <= colorStops.get(0)) {
                return colors.get(0);
            }
            if (value >= colorStops.get(colorStops.size()-1)) {
                return colors.get(colors.size()-1);
            }

            int min_index = 0;
            int max_index = 0;

            // The loop stops at the first stop not below the value; because both end cases already
            // returned, min_index + 1 is always a valid index.
            for (int i = 0; i < colorStops.size(); i++) {
                float val = colorStops.get(i);
                if (val >= value) {
                    break;
                } else {
                    min_index = i;
                }
            }
            max_index = min_index + 1;

            float start = colorStops.get(min_index);
            float end = colorStops.get(max_index);
            float interpValue = (value - start) / (end - start);

            int colorA = colors.get(min_index);
            int colorB = colors.get(max_index);
            int[] colorEntryA = ColorUtils.getColorValues(colorA);
            int[] colorEntryB = ColorUtils.getColorValues(colorB);

            // Casting truncates toward zero, so fractional blended channel values are rounded
            // down.
            int r = (int)((colorEntryA[0] * (1.0f-interpValue)) + (colorEntryB[0] * interpValue));
            int g = (int)((colorEntryA[1] * (1.0f-interpValue)) + (colorEntryB[1] * interpValue));
            int b = (int)((colorEntryA[2] * (1.0f-interpValue)) + (colorEntryB[2] * interpValue));

            return ColorUtils.getColor(r,g,b);
        }

        // Find the direct color stop in the list
        for (int i = colorStops.size()-1; i >= 0; i--) {
            float val = colorStops.get(i);
            if (val <= value) {
                return colors.get(i);
            }
        }

        //Default to first
        return colors.get(0);
    }

    /**
     * Rebuilds the ramp on every call with interpolation on, so results are smooth blends; for
     * beat presets it uses color rather than uicolor.
     */
    public int getNoiseColor(int type, float value) {
        buildColorRamp(type, false, true);
        return colorAt(value);
    }

    /**
     * Same as getNoiseColor but uses the uicolor of each beat preset; the other ramps are
     * unaffected by forUI.
     */
    public int getUiColor(int type, float value) {
        buildColorRamp(type, true, true);
        return colorAt(value);
    }

    /**
     * Reports the shared engine's playback state, not whether a generation is running, which busy
     * tracks instead.
     */
    public boolean isPlaying() {
        return WhiteNoiseEngine.sharedInstance(appContext).isPlaying();
    }

}
