package com.zenvira.library.logging;

import android.content.Context;

import com.zenvira.library.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Appends each logged line, with time and priority, to app.log in the app's files dir.
 */
public class FileLogger implements Log.Logger {
    private static final String PRIORITY_LETTERS = "??VDIWEA";

    private final File file;

    public FileLogger(Context context) {
        file = new File(context.getFilesDir(), "app.log");
    }

    @Override
    public synchronized void log(int priority, String tag, String msg) {
        String line = String.format(Locale.US, "%tF %<tT.%<tL %c/%s: %s%n",
                System.currentTimeMillis(), PRIORITY_LETTERS.charAt(priority), tag, msg);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            writer.write(line);
        } catch (IOException e) {
            // A lost log line must not break the caller; android.util.Log already has it.
        }
    }
}
