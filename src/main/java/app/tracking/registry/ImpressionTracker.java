package app.tracking.registry;

import app.tracking.session.TrackedView;

import java.util.ArrayList;

/**
 * The registry of tracked views. It is read on the main thread by the scans and the tasks'
 * completion.
 */
public final class ImpressionTracker {
    public static final ImpressionTracker instance = new ImpressionTracker();
    public final ArrayList<TrackedView> trackedViews = new ArrayList<>();

    public static ImpressionTracker getInstance() {
        return instance;
    }

    public ArrayList<TrackedView> getTrackedViews() {
        return trackedViews;
    }
}
