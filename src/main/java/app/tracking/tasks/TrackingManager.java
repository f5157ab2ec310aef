/*
 * Collects view tracking data on the main thread and hands it to a TaskScheduler as send, track or
 * reset tasks. scheduleFlush starts a cycle that runs processViews at once and then every 200 ms
 * through pollTask, while pendingHandler records that polling is on; cancelPoll, pause and
 * dispatch end it. processViews builds a JSON tree by walking views through ViewInfoBuilder, which
 * calls back onViewVisited for each child, and that callback recurses through recordView. All of
 * this runs on the single static instance.
 */
package app.tracking.tasks;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.tracking.TimeUtils;
import app.tracking.processor.ViewInfoBuilder;
import app.tracking.util.JsonUtils;
import app.tracking.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class TrackingManager implements ViewInfoBuilder.ViewAnalyzerListener {

    /**
     * Created eagerly; every static runnable works on this one instance.
     */
    public static TrackingManager instance = new TrackingManager();
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null means no polling is active, and scheduleFlush checks it to avoid starting a second
     * cycle.
     */
    public static Handler pendingHandler = null;
    public TaskScheduler scheduler;
    public List<Object> pendingViews = new ArrayList<>();
    public TrackingManager() {
        impressionState = new com.startapp.android.publish.adsCommon.n.a_2();
        viewSettings = new com.startapp.android.publish.adsCommon.k.a_2();
        scheduler = new TaskScheduler(new TaskQueue());
    }
    public com.startapp.android.publish.adsCommon.n.a_2 impressionState;
    public com.startapp.android.publish.adsCommon.k.a_2 viewSettings;


    public static final Runnable flushTask = new Runnable() {
        public final void run() {
            TrackingManager.processViews(TrackingManager.getInstance());
        }
    };
    // Re-posts itself every 200 ms until cancelPoll() clears the handler.
    public static final Runnable pollTask = new Runnable() {
        public final void run() {
            if (TrackingManager.getPendingHandler() != null) {
                TrackingManager.getPendingHandler().post(TrackingManager.getFlushTask());
                TrackingManager.getPendingHandler().postDelayed(TrackingManager.getPollTask(), 200L);
            }
        }
    };

    /**
     * Runs a flush right away and another one on each 200 ms tick, so over one second there are
     * about six flushes.
     */
    public final void scheduleFlush() {
        if (pendingHandler == null) {
            pendingHandler = new Handler(Looper.getMainLooper());
            pendingHandler.post(flushTask);
            pendingHandler.postDelayed(pollTask, 200L);
        }
    }

    public final void dispatch() {
        // Stops polling before clearing, and the reset is posted so it is enqueued from the main
        // thread.
        cancelPoll();
        this.pendingViews.clear();
        mainHandler.post(new Runnable() {
            public final void run() {
                TrackingManager.getScheduler(TrackingManager.this).scheduleReset();
            }
        });
    }

    public static void processViews(final TrackingManager manager) {

        // The counters are reset on each pass; viewCount is then raised once for each view that
        // gets its own node.
        manager.viewCount = 0;
        manager.startTime = TimeUtils.now();
        manager.impressionState.c();
        double timeNow = TimeUtils.now();
        ViewInfoBuilder builder = manager.viewSettings.b();

        // The send is enqueued before the track or reset below, and the queue runs them in that
        // order.
        if (manager.impressionState.b().size() > 0) {
            JSONObject result = builder.buildJson(null);
            manager.scheduler.scheduleSend(result, manager.impressionState.b(), timeNow);
        }

        if (manager.impressionState.a().size() > 0) {
            JSONObject result = builder.buildJson(null);
            View rootView = null;
            // Passing ViewType.ROOT makes recordView start the walk as the root, which calls
            // onViewVisited for each child.
            manager.recordView(rootView, builder, result, ViewType.ROOT);

            JsonUtils.completeTree(result);
            manager.scheduler.scheduleTrack(result, manager.impressionState.a(), timeNow);
        } else {
            // With no keys to track, a reset clears the stored JSON, so the next track publishes
            // even if the tree is the same.
            manager.scheduler.scheduleReset();
        }

        manager.impressionState.d();
        TimeUtils.now();

        if (manager.pendingViews.size() > 0) {
            for (Object o : manager.pendingViews) {
            }
        }
    }


    @Override
    public final void onViewVisited(View rootView, ViewInfoBuilder builder, JSONObject output) {
        // Views that are not trackable or are marked IGNORED are skipped with their whole subtree
        // and are not counted.
        if (!ViewUtils.isTrackable(rootView)) {
            return;
        }
        int type = impressionState.c(rootView);
        if (type == ViewType.IGNORED) {
            return;
        }

        JSONObject json = builder.buildJson(rootView);
        // The child's node is attached to the parent's output before it is filled in, so later
        // changes to it still show in the tree.
        JsonUtils.addChild(output, json);
        boolean recorded = false;
        String contextId = impressionState.a(rootView);
        // A view with a context id gets that id and is not walked any further.
        if (contextId != null) {
            recorded = true;
            JsonUtils.setContextId(json, contextId);
            impressionState.e();
        }

        if (!recorded) {
            ArrayList<String> eventKeysList = impressionState.b(rootView);
            if (eventKeysList != null) {
                JsonUtils.setEventKeys(json, eventKeysList);
            }
            // Recurses through the builder, which calls back into this method for each of this
            // view's children.
            recordView(rootView, builder, json, type);
        }
        viewCount++;
    }

    public static TrackingManager getInstance() {
        return instance;
    }

    public static Handler getPendingHandler() {
        return pendingHandler;
    }

    public static Runnable getFlushTask() {
        return flushTask;
    }

    public static Runnable getPollTask() {
        return pollTask;
    }

    /**
     * Only pollTask is removed, so a flushTask that was already posted still runs once.
     */
    public static void cancelPoll() {
        Handler handler = pendingHandler;
        if (handler != null) {
            handler.removeCallbacks(pollTask);
            pendingHandler = null;
        }
    }


    public int viewCount;
    public double startTime;
    public final void recordView(View rootView, ViewInfoBuilder builder, JSONObject output, int type) {
        builder.visitChildren(rootView, output, this, type == ViewType.ROOT);
    }

    public final void pause() {
        cancelPoll();
    }

    public static TaskScheduler getScheduler(final TrackingManager manager) {
        return manager.scheduler;
    }


}
