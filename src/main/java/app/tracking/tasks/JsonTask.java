/*
 * Adds to CallbackTask the JSON a task carries, the ids of the tracked views it concerns and the
 * time attached to what it publishes.
 */
package app.tracking.tasks;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class JsonTask extends CallbackTask {
    public final JSONObject json;
    public final HashSet<String> eventKeys;
    public final double time;

    public JsonTask(JsonHolder dataSource, HashSet<String> eventKeys, JSONObject json, double time) {
        super(dataSource);
        // The keys are copied, so later changes to the caller's set do not change which views get
        // published to.
        this.eventKeys = new HashSet(eventKeys);
        this.json = json;
        this.time = time;
    }
}
