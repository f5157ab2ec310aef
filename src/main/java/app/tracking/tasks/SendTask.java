/*
 * Sends the given JSON to every tracked view whose id is in the task's key set, using the time
 * taken when the JSON was built, and then lets the queue continue. Unlike TrackTask, it neither
 * compares against nor stores the shared JSON.
 */
package app.tracking.tasks;

import app.tracking.registry.ImpressionTracker;
import app.tracking.session.TrackedView;

import java.util.HashSet;

import org.json.JSONObject;

public final class SendTask extends JsonTask {
    @Override public final Object doInBackground(Object[] args) {
        // Serializing on the executor thread keeps that work off the main thread, where the result
        // is then delivered.
        return json.toString();
    }

    @Override public final void notifyComplete(final String result) {
        final ImpressionTracker impressionTracker = ImpressionTracker.getInstance();
        // With no tracker instance there is nothing to publish to, and the queue is still advanced
        // below.
        if (impressionTracker != null) {
            for (TrackedView trackedView : impressionTracker.getTrackedViews()) {
                if (eventKeys.contains(trackedView.getId())) {
                    trackedView.getPublisher().publishSent(result, time);
                }
            }
        }
        // Called last, so the next queued task starts only after every matching view has been
        // published to.
        super.notifyComplete(result);
    }

    @Override
    public final void onPostExecute(Object result) {
        notifyComplete((String) result);
    }

    public SendTask(JsonHolder jsonHolder, HashSet<String> eventKeys, JSONObject json, double time) {
        super(jsonHolder, eventKeys, json, time);
    }
}
