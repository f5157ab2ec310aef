/*
 * Holds CallbackTasks in a FIFO deque, with one running at a time, and each finished task starts
 * the next through onFinished. The field current marks whether a task is in flight: enqueue starts
 * work only when it is null, and runNext sets it back to null once the deque is empty.
 */
package app.tracking.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

// Runs the queued tasks one after another on a single worker thread.
public final class TaskQueue implements CallbackTask.TaskListener{

    public final ArrayDeque<CallbackTask> queue = new ArrayDeque<>();
    /**
     * Null means idle; while it is non-null, enqueued tasks wait until onFinished runs.
     */
    public CallbackTask current = null;
    public final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<>();
    /**
     * Core and maximum pool size are both 1, so tasks started through runOn never overlap.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            1, 1, 1, TimeUnit.SECONDS, workQueue);

    /**
     * Called from a task's onPostExecute on the main thread; it clears current before starting the
     * next task.
     */
    @Override public final void onFinished() {
        current = null;
        runNext();
    }

    public final void enqueue(CallbackTask task) {
        // The listener is set before queueing, so every task it runs reports back here.
        task.setListener(this);
        queue.add(task);
        // When a task is already running, the new one waits in the deque and is picked up by
        // onFinished.
        if (current == null) {
            runNext();
        }
    }

    public final void runNext() {
        // poll returns null on an empty deque, which leaves the queue idle until the next enqueue.
        current = queue.poll();

        if (current != null) {
            current.runOn(executor);
        }
    }
}
