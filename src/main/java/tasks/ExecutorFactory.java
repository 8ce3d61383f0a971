package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ExecutorFactory {

    /**
     * One worker thread with the given name; it is a daemon, so it never keeps the process alive.
     */
    public static ExecutorService buildExecutorService(String name) {
        return Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, name);
            thread.setDaemon(true);
            return thread;
        });
    }
}
