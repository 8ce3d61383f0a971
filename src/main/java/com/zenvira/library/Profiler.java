package com.zenvira.library;

import java.util.Locale;

/**
 * Measures one named stretch of work: start(name), then stop() logs the elapsed time.
 */
public class Profiler {
    private String name;
    private long startNanos;

    public void start(String name) {
        this.name = name;
        startNanos = System.nanoTime();
    }

    public void stop() {
        double millis = (System.nanoTime() - startNanos) / 1e6;
        Log.d("Profiler", String.format(Locale.US, "%s took %.1f ms", name, millis));
    }
}
