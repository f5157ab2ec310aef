/*
 * Turns tracking requests into TrackTask, SendTask or ResetTask objects on one TaskQueue, so they
 * run in the order they were requested. It also serves as their JsonHolder, keeping the last
 * tracked JSON that TrackTask compares against and ResetTask clears.
 */
package app.tracking.tasks;

import java.util.HashSet;

import org.json.JSONObject;

public final class TaskScheduler implements CallbackTask.JsonHolder {

    public final TaskQueue queue;

    public TaskScheduler(TaskQueue queue) {
        this.queue = queue;
    }

    /**
     * Read and written by the tasks on the executor thread; null means nothing has been tracked
     * since the last reset.
     */
    public JSONObject json;
    @Override
    public final JSONObject getJson() {
        return json;
    }

    @Override
    public final void setJson(JSONObject json) {
        this.json = json;
    }

    public final void scheduleTrack(final JSONObject json, final HashSet<String> keys, final double time) {
        queue.enqueue(new TrackTask(this, keys, json, time));
    }

    public final void scheduleReset() {
        queue.enqueue(new ResetTask(this));
    }

    /**
     * Unlike scheduleTrack, the send does not touch the stored JSON.
     */
    public final void scheduleSend(final JSONObject json, final HashSet<String> keys, final double time) {
        queue.enqueue(new SendTask(this, keys, json, time));
    }
}
