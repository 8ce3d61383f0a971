/*
 * Helpers around Play Services Tasks: a bounded blocking wait on a Task, a latch wait that
 * survives interrupts, running a Task-producing Callable on an executor, and racing two Tasks. The
 * async helpers hand back the task of a TaskCompletionSource that their continuations fill in.
 */
package tasks;

import android.os.Looper;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class TaskUtils {
    /**
     * Latch countdowns run on this executor instead of the Tasks default main-thread one, so
     * awaitTask can block the main thread without deadlocking.
     */
    private static final ExecutorService executor = ExecutorFactory.buildExecutorService("awaitEvenIfOnMainThread task continuation executor");

    /**
     * After the wait, the task's state decides the outcome: success returns the result,
     * cancellation throws CancellationException, failure wraps the task's exception in
     * IllegalStateException, and a task still running throws TimeoutException.
     */
    public static <ResultT> ResultT awaitTask(Task<ResultT> task) throws InterruptedException, TimeoutException {
        CountDownLatch latch = new CountDownLatch(1);
        task.continueWith(executor, t -> countDownLatch(latch, t));
        if (Looper.getMainLooper() == Looper.myLooper()) {
            latch.await(3L, TimeUnit.SECONDS);
        } else {
            latch.await(4L, TimeUnit.SECONDS);
        }

        if (task.isSuccessful()) {
            return task.getResult();
        } else if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        } else if (task.isComplete()) {
            throw new IllegalStateException(task.getException());
        } else {
            throw new TimeoutException();
        }
    }

    /**
     * An interrupt is remembered and the wait resumes with only the time left before the original
     * deadline. For example, a 5 s wait interrupted after 2 s resumes for about 3 s. Returns true
     * if the latch reached zero, false on timeout.
     */
    public static boolean awaitLatch(CountDownLatch latch, long timeout, TimeUnit unit) {
        boolean interrupted = false;

        try {
            long timeoutNanos = unit.toNanos(timeout);
            long deadline = System.nanoTime() + timeoutNanos;

            while(true) {
                try {
                    return latch.await(timeoutNanos, TimeUnit.NANOSECONDS);
                } catch (InterruptedException e) {
                    interrupted = true;
                    timeoutNanos = deadline - System.nanoTime();
                }
            }
        } finally {
            // Restores the interrupt flag that the retry loop swallowed.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }

        }
    }

    /**
     * The callable runs on the executor and returns a Task, whose outcome copyResult copies into
     * the returned task on that same executor. A callable that throws fails the returned task with
     * that exception.
     */
    public static <T> Task<T> submit(Executor executor, Callable<Task<T>> callable) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<>();
        executor.execute(() -> runCallable(callable, executor, tcs));
        return tcs.getTask();
    }

    private static Object countDownLatch(CountDownLatch latch, Task<?> task) {
        latch.countDown();
        return null;
    }

    private static <T> Object copyResult(TaskCompletionSource<T> tcs, Task<T> t) {
        if (t.isSuccessful()) {
            tcs.setResult(t.getResult());
        } else if (t.getException() != null) {
            tcs.setException(t.getException());
        }
        return null;
    }
    private static <T> void runCallable(Callable<Task<T>> callable, Executor executor, TaskCompletionSource<T> tcs) {
        try {
            Task<T> t = callable.call();
            t.continueWith(executor, (Task<T> task) -> copyResult(tcs, task));
        } catch (Exception e) {
            tcs.setException(e);
        }
    }

    private static <T> Void propagateResult(TaskCompletionSource<T> tcs, Task<T> t) {
        if (t.isSuccessful()) {
            tcs.trySetResult(t.getResult());
        } else if (t.getException() != null) {
            tcs.trySetException(t.getException());
        }

        return null;
    }

    private static <T> Void propagateResultWithExecutor(TaskCompletionSource<T> tcs, Task<T> t) {
        if (t.isSuccessful()) {
            tcs.trySetResult(t.getResult());
        } else if (t.getException() != null) {
            tcs.trySetException(t.getException());
        }

        return null;
    }

    /**
     * Both continuations feed one source through trySet, so the first task to finish decides the
     * result and the later one is ignored. They run on the Tasks default main-thread executor.
     */
    public static <T> Task<T> firstCompleted(Task<T> a, Task<T> b) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<>();
        Continuation<T, Void> copy = t -> propagateResult(tcs, t);
        a.continueWith(copy);
        b.continueWith(copy);
        return tcs.getTask();
    }

    /**
     * Same race as firstCompleted, but both continuations run on the given executor.
     */
    public static <T> Task<T> firstCompletedOn(Executor executor, Task<T> a, Task<T> b) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<>();
        Continuation<T, Void> copy = t -> propagateResultWithExecutor(tcs, t);
        a.continueWith(executor, copy);
        b.continueWith(executor, copy);
        return tcs.getTask();
    }
}
