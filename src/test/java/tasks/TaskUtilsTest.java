/*
 * Checks the task helpers. awaitTask returns a result, or throws for a failed, cancelled or
 * never-finished task. awaitLatch keeps waiting through an interrupt and restores the flag. submit
 * mirrors the task the callable returns, or its exception. firstCompleted takes whichever task
 * finishes first.
 */
package tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskUtilsTest {

    @Test
    public void awaitTaskReturnsResultOrThrowsForFailureCancelAndPending() throws Exception {
        assertEquals("done", TaskUtils.awaitTask(Tasks.forResult("done")));

        IOException failure = new IOException("boom");
        try {
            // The task's exception comes back as the cause of an IllegalStateException.
            TaskUtils.awaitTask(Tasks.forException(failure));
            fail();
        } catch (IllegalStateException e) {
            assertSame(failure, e.getCause());
        }
        try {
            TaskUtils.awaitTask(Tasks.forCanceled());
            fail();
        } catch (CancellationException expected) {
        }
        try {
            // This task never completes, so awaitTask must give up with a TimeoutException instead
            // of blocking.
            TaskUtils.awaitTask(new TaskCompletionSource<String>().getTask());
            fail();
        } catch (TimeoutException expected) {
        }
    }

    @Test
    public void awaitLatchKeepsWaitingThroughInterruptAndRestoresFlag() {
        CountDownLatch latch = new CountDownLatch(1);
        new Thread(() -> {
            try {
                // Counts the latch down about 200 ms later, well within the 5 s limit.
                Thread.sleep(200);
            } catch (InterruptedException ignored) {
            }
            latch.countDown();
        }).start();
        // The flag is set before awaitLatch starts waiting, so the first wait is interrupted at
        // once.
        Thread.currentThread().interrupt();

        assertTrue(TaskUtils.awaitLatch(latch, 5, TimeUnit.SECONDS));
        // Thread.interrupted both checks and clears the flag, so it does not leak into later
        // tests.
        assertTrue(Thread.interrupted());
    }

    @Test
    public void submitMirrorsTheCallablesTask() {
        // Runnable::run runs the callable on this thread, so the task is already complete and
        // getResult does not wait.
        assertEquals("x", TaskUtils.submit(Runnable::run, () -> Tasks.forResult("x")).getResult());

        IOException failure = new IOException("boom");
        assertSame(failure, TaskUtils.submit(Runnable::run, () -> Tasks.<String>forException(failure)).getException());
        // An exception thrown by the callable itself fails the returned task the same way.
        assertSame(failure, TaskUtils.<String>submit(Runnable::run, () -> {
            throw failure;
        }).getException());
    }

    @Test
    public void firstCompletedTakesTheFirstResult() {
        TaskCompletionSource<String> a = new TaskCompletionSource<>();
        TaskCompletionSource<String> b = new TaskCompletionSource<>();
        Task<String> first = TaskUtils.firstCompleted(a.getTask(), b.getTask());

        b.setResult("b");
        // Completion listeners run on the main looper, so it is idled before the next completion.
        shadowOf(Looper.getMainLooper()).idle();
        a.setResult("a");
        shadowOf(Looper.getMainLooper()).idle();
        // b finished first, so a's later result is ignored.
        assertEquals("b", first.getResult());
    }
}
