package com.zenvira.library;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's log: every line goes to android.util.Log and to each added {@link Logger}.
 */
public final class Log {

    /** Receives every logged line; priority is android.util.Log.DEBUG, INFO, WARN or ERROR. */
    public interface Logger {
        void log(int priority, String tag, String msg);
    }

    private static final List<Logger> loggers = new CopyOnWriteArrayList<>();

    private Log() {
    }

    public static void addLogger(Logger logger) {
        loggers.add(logger);
    }

    public static void d(String tag, String msg) {
        log(android.util.Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        log(android.util.Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(android.util.Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(android.util.Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        android.util.Log.println(priority, tag, msg);
        for (Logger logger : loggers) {
            logger.log(priority, tag, msg);
        }
    }
}
