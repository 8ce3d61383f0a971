/*
 * Carries the settings for one generator run: type, tone, beat, noise colour and filter cutoffs,
 * plus output location, artwork, and the preview and autoplay flags. It also holds slots that the
 * generator fills in: result, scene and scene id. Only the type is fixed at construction; every
 * other field starts at a default, false or null until set. Nothing is checked here, so values are
 * stored exactly as given.
 */
package config;

import android.graphics.ColorFilter;

import com.zenvira.whitenoise.library.database.model.SoundScene;
import com.zenvira.whitenoise.library.database.model.shared.WNSoundsData;

/**
 * What WhiteNoiseGenerator makes: type 0 noise, 1 binaural beat, 2 tone. The carrier frequency
 * of types 1 and 2 is the tone. The generator clamps the values and writes the result and scene.
 */
public class GeneratorConfig {
    /**
     * Fixed for the life of the config; getTypeName maps it to a label.
     */
    private final int type;
    /**
     * Defaults: tone 200, beat 2, noise colour 0.0, low-pass cutoff 22000 and high-pass cutoff 20.
     */
    private int tone = 200;
    private int beat = 2;
    private float noiseColor = 0.0f;
    private int lowPass = 22000;
    private int highPass = 20;
    /**
     * Output location and artwork, all null until set; nothing here derives a filename from the
     * folder or type.
     */
    private String folder;
    private String filename;
    private String imageName;
    private ColorFilter colorFilter;
    private WNSoundsData soundsData;
    /**
     * Run flags, all false by default.
     */
    private boolean preview;
    private boolean autoPlay;
    private boolean playing;
    /**
     * Outputs written back by the generator. Until then they read as null and 0.
     */
    private String sceneId;
    private SoundScene scene;
    private int result;

    public GeneratorConfig(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * The type as stored in the scene's data ("generatorType").
     */
    public String getTypeName() {
        // Any type outside 0 to 2 falls through to "unknown" instead of failing.
        switch (type) {
            case 0:
                return "noise";
            case 1:
                return "binaural";
            case 2:
                return "tone";
        }
        return "unknown";
    }

    /**
     * The noise colour as set, before the generator truncates it to whole dB per octave.
     */
    public float getRawColor() {
        // Reads the same field as getNoiseColor; neither getter truncates.
        return noiseColor;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public int getBeat() {
        return beat;
    }

    public void setBeat(int beat) {
        this.beat = beat;
    }

    public float getNoiseColor() {
        return noiseColor;
    }

    public void setNoiseColor(float noiseColor) {
        this.noiseColor = noiseColor;
    }

    public int getLowPass() {
        return lowPass;
    }

    public void setLowPass(int lowPass) {
        this.lowPass = lowPass;
    }

    public int getHighPass() {
        return highPass;
    }

    public void setHighPass(int highPass) {
        this.highPass = highPass;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public ColorFilter getColorFilter() {
        return colorFilter;
    }

    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
    }

    public WNSoundsData getSoundsData() {
        return soundsData;
    }

    public void setSoundsData(WNSoundsData soundsData) {
        this.soundsData = soundsData;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public SoundScene getScene() {
        return scene;
    }

    public void setScene(SoundScene scene) {
        this.scene = scene;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
