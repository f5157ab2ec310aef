/*
 * Publishes a tracking JSON to the tracked views whose ids are in the task's key set, but only
 * when it differs from the JSON last stored in the holder. It stores the new JSON before
 * returning, so repeated identical snapshots publish once until a ResetTask clears the stored
 * copy.
 */
package app.tracking.tasks;

import android.text.TextUtils;

import app.tracking.registry.ImpressionTracker;
import app.tracking.session.TrackedView;
import app.tracking.util.JsonUtils;

import java.util.HashSet;

import org.json.JSONObject;

public final class TrackTask extends JsonTask {
    @Override
    public final Object doInBackground(Object[] args) {
        // Nothing to publish when the state has not changed since the last run.
        if (!JsonUtils.isEqual(json, dataSource.getJson())) {
            // The holder is updated before the result is returned, so the next TrackTask compares
            // against this snapshot.
            dataSource.setJson(json);
        } else {
            return null;
        }
        return (json.toString());
    }

    @Override public final void notifyComplete(final String result) {
        // A null result, from an unchanged snapshot, skips publishing but still advances the queue
        // below.
        if (!TextUtils.isEmpty(result)) {
            final ImpressionTracker impressionTracker = ImpressionTracker.getInstance();
            if (impressionTracker != null) {
                for (TrackedView trackedView : impressionTracker.getTrackedViews()) {
                    if (eventKeys.contains(trackedView.getId())) {
                        trackedView.getPublisher().publishTracked(result, time);
                    }
                }
            }
        }

        // Called in every case so the queue moves on whether or not anything was published.
        super.notifyComplete(result);
    }

    @Override
    public final void onPostExecute(Object result) {
        notifyComplete((String) result);
    }

    public TrackTask(JsonHolder jsonHolder, HashSet<String> eventKeys, JSONObject json, double time) {
        super(jsonHolder, eventKeys, json, time);
    }
}
