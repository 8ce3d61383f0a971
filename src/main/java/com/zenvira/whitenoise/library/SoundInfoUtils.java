package com.zenvira.whitenoise.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.media.ThumbnailUtils;

import com.zenvira.library.Log;
import com.zenvira.library.utils.ImageUtils;
import com.zenvira.whitenoise.library.database.model.SceneGroup;
import com.zenvira.whitenoise.library.database.model.SoundInfo;
import com.zenvira.whitenoise.library.database.model.SoundScene;
import com.zenvira.whitenoise.library.helpers.CircleTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

/**
 * Sound infos and their pictures. A picture named "name" is the file name + ".png" in the files
 * dir; a scene's picture is the one named after its sound file, else the app's base image.
 */
public class SoundInfoUtils {

    public static SoundInfo createNewSoundInfo(Context context, String prefix) {
        // The filename defaults to the id.
        return new SoundInfo(prefix + "_" + UUID.randomUUID());
    }

    /**
     * Recolours the picture named filename (or the base image when there is none) with the filter
     * and saves it as the picture named imageName. Returns it, or null when it cannot be saved.
     */
    public static Bitmap generateImageFromImage(Context context, String filename, String imageName, ColorFilter colorFilter) {
        Bitmap base = loadImage(context, filename);
        Bitmap image = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(colorFilter);
        new Canvas(image).drawBitmap(base, 0, 0, paint);
        try (FileOutputStream out = new FileOutputStream(imageFile(context, imageName))) {
            if (image.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return image;
            }
        } catch (IOException e) {
            Log.e("SoundInfoUtils", "Failed to save image " + imageName + ": " + e.getMessage());
        }
        return null;
    }

    public static Bitmap getPictureForScene(Context context, SoundScene scene) {
        return loadImage(context, filename(scene));
    }

    public static Bitmap getPictureForSceneWithSize(Context context, SoundScene scene, int width, int height) {
        return scaled(loadImage(context, filename(scene)), width, height);
    }

    public static Bitmap getPictureForSceneForViewSize(Context context, SoundScene scene, int viewWidth, int viewHeight) {
        return getPictureForSceneWithSize(context, scene, viewWidth, viewHeight);
    }

    /**
     * The desired size when given, else the view's size, else the picture's own.
     */
    public static Bitmap getPictureForScene(Context context, SoundScene scene, ImageUtils.Size desiredSize, ImageUtils.Size viewSize) {
        ImageUtils.Size size = desiredSize.width > 0 && desiredSize.height > 0 ? desiredSize : viewSize;
        return getPictureForSceneWithSize(context, scene, size.width, size.height);
    }

    /**
     * A group's pictures are its first scene's (the base image when it has none).
     */
    public static Bitmap getPictureForGroup(Context context, SceneGroup group, ImageUtils.Size desiredSize, ImageUtils.Size viewSize) {
        return getPictureForScene(context, firstScene(group), desiredSize, viewSize);
    }

    public static Bitmap getThumbnailForScene(Context context, SoundScene scene) {
        return getThumbnailForScene(context, scene, 0, false);
    }

    /**
     * The centred square of the picture at size x size (its own short side when size is 0),
     * drawn as a circle when rounded.
     */
    public static Bitmap getThumbnailForScene(Context context, SoundScene scene, int size, boolean rounded) {
        Bitmap image = loadImage(context, filename(scene));
        if (size <= 0) {
            size = Math.min(image.getWidth(), image.getHeight());
        }
        Bitmap square = ThumbnailUtils.extractThumbnail(image, size, size);
        return rounded ? new CircleTransformation().transform(square) : square;
    }

    public static Bitmap getThumbnailForGroup(Context context, SceneGroup group, int size, boolean rounded) {
        return getThumbnailForScene(context, firstScene(group), size, rounded);
    }

    private static SoundScene firstScene(SceneGroup group) {
        List<SoundScene> scenes = group.getScenes();
        return scenes.isEmpty() ? null : scenes.get(0);
    }

    private static String filename(SoundScene scene) {
        return scene == null ? null : scene.getSoundInfo().filename;
    }

    private static File imageFile(Context context, String name) {
        return new File(context.getFilesDir(), name + ".png");
    }

    /**
     * The picture named name when it exists and decodes, else the base image.
     */
    private static Bitmap loadImage(Context context, String name) {
        if (name != null) {
            File file = imageFile(context, name);
            Bitmap image = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (image != null) {
                return image;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.scene_base, options);
    }

    private static Bitmap scaled(Bitmap image, int width, int height) {
        if (width > 0 && height > 0) {
            return Bitmap.createScaledBitmap(image, width, height, true);
        }
        return image;
    }
}
