/*
 * Crops a bitmap to its centred square and paints that square through a circle, leaving the
 * corners transparent, as a Picasso transformation. The Drawable overload copies the drawable's
 * bitmap and passes the copy to the Bitmap overload, which recycles whatever it is given.
 */
package com.zenvira.whitenoise.library.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Transformation;
import com.zenvira.library.Log;

public class CircleTransformation implements Transformation {

    public static final String TAG = "CircleTransformation";

    /**
     * Transforms a drawable to a circular image.
     * @param drawable the drawable to transform.
     * @return the circular transformed bitmap or null.
     */
    public Bitmap transform(Drawable drawable) {
        if(drawable == null || !(drawable instanceof BitmapDrawable)) {
            Log.e(TAG, "CircleTransformation error: Drawable must be a BitmapDrawable.");
            return null;
        }

        BitmapDrawable bd = (BitmapDrawable)drawable;
        Bitmap source = bd.getBitmap();
        if(source == null) {
            return null;
        }
        // The copy is passed on because the overload below recycles its input; this keeps the
        // drawable's own bitmap usable.
        return transform(source.copy(Bitmap.Config.ARGB_8888, false));
    }

    @Override
    public Bitmap transform(Bitmap source) {
        if(source == null) {
            return null;
        }

        if(source.isRecycled()) {
            Log.e(TAG, "CircleTransformation error: Bitmap source has been recycled!");
            return null;
        }

        // For a 400x300 source, size is 300, x is 50 and y is 0, so the middle 300x300 region is
        // kept.
        final int size = Math.min(source.getWidth(), source.getHeight());

        final int x = (source.getWidth() - size) / 2;
        final int y = (source.getHeight() - size) / 2;

        final Bitmap squared = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(squared);
        final Paint paint = new Paint();
        final Shader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // source isn't square, move viewport inside to calculated position
            Matrix matrix = new Matrix();
            // Shifting the shader by -x, -y maps the origin of squared onto the source's (x, y)
            // corner, so the circle samples the centred square.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        // The source is recycled because a new bitmap is returned, so the caller must not use it
        // afterwards.
        source.recycle();
        return squared;
    }

    @Override
    public String key() {
        // Picasso caches results by this key; since the key is constant, every instance counts as
        // the same transformation.
        return "CropCircleTransformation()";
    }
}
