/*
 * Clears the stored JSON on the executor thread and returns null, so the next TrackTask's
 * comparison sees a change and publishes.
 */
package app.tracking.tasks;

public final class ResetTask extends CallbackTask {
    @Override public final Object doInBackground(Object[] args) {
        dataSource.setJson(null);
        return null;
    }

    public ResetTask(JsonHolder dataSource) {
        super(dataSource);
    }
}
