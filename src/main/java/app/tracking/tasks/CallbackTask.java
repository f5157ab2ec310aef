/*
 * Serves as the base for tracking tasks that run as AsyncTasks on an executor a caller supplies,
 * each reading or writing shared JSON state through a JsonHolder. When a task finishes,
 * onPostExecute passes its String result to notifyComplete, which by default only tells the
 * listener, letting TaskQueue start the next task.
 */
package app.tracking.tasks;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public abstract class CallbackTask extends AsyncTask {
    public interface JsonHolder {
        JSONObject getJson();

        void setJson(JSONObject json);
    }

    public interface TaskListener {
        void onFinished();
    }

    /**
     * TaskQueue sets itself here when a task is enqueued; it may stay null, and then completion
     * tells no one.
     */
    public TaskListener listener;
    public final JsonHolder dataSource;

    public CallbackTask(JsonHolder dataSource) {
        this.dataSource = dataSource;
    }

    public final void setListener(TaskListener listener) {
        this.listener = listener;
    }

    /**
     * The base ignores the result; subclasses publish it and then call this to signal the
     * listener.
     */
    public void notifyComplete(final String result) {
        if (listener != null) {
            listener.onFinished();
        }
    }

    @SuppressWarnings("unchecked")
    public final void runOn(ThreadPoolExecutor executorService) {
        executeOnExecutor(executorService);
    }

    @Override
    public void onPostExecute(Object result) {
        // Runs on the main thread and casts the result to String, so doInBackground must return a
        // String or null.
        notifyComplete((String) result);
    }
}
