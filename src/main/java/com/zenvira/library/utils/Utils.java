package com.zenvira.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.zenvira.library.Log;
import com.zenvira.library.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class Utils {
    private static final String TAG = "Utils";
    /** Package of the free White Noise app that the Download menu item links to. */
    private static final String WHITE_NOISE_FREE_PACKAGE = "com.zenvira.whitenoise";

    private Utils() {
    }

    /** Opens the URL with ACTION_VIEW; logs when nothing can handle it. */
    public static void openURL(Context context, String url) {
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendFeedback(Context context) {
        sendMail(context, context.getString(R.string.feedback_subject));
    }

    public static void sendProblemReport(Context context) {
        sendMail(context, context.getString(R.string.problem_subject));
    }

    /** The store page of this app. */
    public static String getAppUpgradeUrl(Context context) {
        return storeUrl(context.getPackageName());
    }

    /** The store page of the free White Noise app. */
    public static String getWhiteNoiseFreeAppUrl() {
        return storeUrl(WHITE_NOISE_FREE_PACKAGE);
    }

    public static boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * Moves a file, replacing the target; copies and deletes when a rename is not possible.
     * Returns true when the file is at its new path.
     */
    public static boolean fileMove(String from, String to) {
        File source = new File(from);
        File target = new File(to);
        if (source.renameTo(target)) {
            return true;
        }
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            Log.e(TAG, "Failed to move " + from + " to " + to + ": " + e.getMessage());
            return false;
        }
        source.delete();
        return true;
    }

    /** The absolute path of the named file in the app's files dir. */
    public static String getDataDirWithFile(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    /** Whether the user restricted the app's background work (Android 9 and later). */
    public static boolean isBackgroundRestricted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isBackgroundRestricted();
    }

    /** Density-independent pixels to pixels. */
    public static float getPixelsForDensity(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static boolean isScreenWidthAtLeast(Context context, int dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= dp;
    }

    /** "{key=value, ...}" of the bundle's entries, "null" for no bundle. */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            if (builder.length() > 1) {
                builder.append(", ");
            }
            builder.append(key).append('=').append(bundle.get(key));
        }
        return builder.append('}').toString();
    }

    /** The id of the app's resource of that name and type, 0 when there is none. */
    public static int getResourceIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static Bitmap getAppIcon(Context context) {
        Drawable icon = context.getPackageManager().getApplicationIcon(context.getApplicationInfo());
        if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
            return ((BitmapDrawable) icon).getBitmap();
        }
        int width = Math.max(1, icon.getIntrinsicWidth());
        int height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A copy of the drawable whose state (e.g. colour filter) is not shared with the original. */
    public static Drawable mutableCopy(Drawable drawable) {
        Drawable.ConstantState state = drawable.getConstantState();
        return (state != null ? state.newDrawable() : drawable).mutate();
    }

    /** Closes the handle, ignoring null and close errors. */
    public static void tryCloseHandle(Closeable handle) {
        if (handle != null) {
            try {
                handle.close();
            } catch (IOException e) {
                Log.w(TAG, "Failed to close handle: " + e.getMessage());
            }
        }
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static String storeUrl(String packageName) {
        if (isAmazon()) {
            return "amzn://apps/android?p=" + packageName;
        }
        return "https://play.google.com/store/apps/details?id=" + packageName;
    }

    /** A mail to the feedback address with the given subject. */
    private static void sendMail(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "No activity for " + intent + ": " + e.getMessage());
        }
    }
}
