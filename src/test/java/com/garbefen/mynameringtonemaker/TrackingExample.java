package com.garbefen.mynameringtonemaker;

import android.app.Activity;
import android.view.View;

import app.tracking.registry.ImpressionTracker;
import app.tracking.session.TrackedView;
import app.tracking.tasks.TaskQueue;
import app.tracking.tasks.TrackingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garbefen.mynameringtonemaker.StartApp.idleFor;
import static com.garbefen.mynameringtonemaker.StartApp.launch;
import static com.garbefen.mynameringtonemaker.StartApp.waitFor;

/**
 * Does the ad SDK's part for app.tracking: a view of the open home screen is tracked while the
 * tracker scans it, moves, is hidden, and the tracker is paused and dispatched. Each published tree
 * is printed. Run: mvn -q test -Dtest=TrackingExample
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingExample {

    /**
     * Runs the steps with the given publisher; each step is printed before it is run.
     */
    public static void run(TrackedView.Publisher publisher) throws Exception {
        Activity home = launch();
        View button = home.findViewById(R.id.btn_create);
        ImpressionTracker.getInstance().getTrackedViews().clear();
        ImpressionTracker.getInstance().getTrackedViews().add(new TrackedView("create-button", button, publisher));
        TrackingManager tracker = TrackingManager.getInstance();

        step("scheduleFlush: the first scan, then one every 200 ms");
        tracker.scheduleFlush();
        idleFor(0);
        waitFor(() -> TrackingManager.getScheduler(tracker).queue.current == null);
        step("nothing changes for two scans");
        scans(2);
        step("the view moves 40 px to the right");
        button.setTranslationX(40);
        scans(1);
        step("the view is hidden");
        button.setVisibility(View.INVISIBLE);
        scans(1);
        step("pause, then dispatch");
        tracker.pause();
        tracker.dispatch();
        scans(2);
    }

    public static void step(String step) {
        System.out.println("-- " + step);
    }

    /**
     * Lets the given number of 200 ms scans run, each until the queue's worker has done its tasks.
     */
    public static void scans(int count) throws Exception {
        TaskQueue queue = TrackingManager.getScheduler(TrackingManager.getInstance()).queue;
        for (int i = 0; i < count; i++) {
            idleFor(200);
            waitFor(() -> queue.current == null);
        }
    }

    @Test
    public void example() throws Exception {
        run(new TrackedView.Publisher() {
            @Override
            public void publishTracked(String json, double time) {
                System.out.println("tracked: " + json);
            }

            @Override
            public void publishSent(String json, double time) {
                System.out.println("sent: " + json);
            }
        });
    }
}
