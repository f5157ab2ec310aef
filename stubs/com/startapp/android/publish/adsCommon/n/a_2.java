// Stand-in for the StartApp ad SDK's per-scan view state (the SDK is not served): which tracked
// views are shown or hidden, and what each view of the tree is to the tracking scan.
package com.startapp.android.publish.adsCommon.n;

import android.view.View;
import android.view.ViewParent;

import app.tracking.registry.ImpressionTracker;
import app.tracking.session.TrackedView;
import app.tracking.tasks.ViewType;
import app.tracking.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class a_2 {
    public final HashMap<View, String> shownViews = new HashMap<>();
    public final HashSet<String> shownIds = new HashSet<>();
    public final HashSet<String> hiddenIds = new HashSet<>();

    /**
     * Takes the tracked views from the registry and splits them into shown and hidden.
     */
    public void c() {
        for (TrackedView trackedView : ImpressionTracker.getInstance().getTrackedViews()) {
            if (ViewUtils.isTrackable(trackedView.getView())) {
                shownViews.put(trackedView.getView(), trackedView.getId());
                shownIds.add(trackedView.getId());
            } else {
                hiddenIds.add(trackedView.getId());
            }
        }
    }

    public HashSet<String> a() {
        return shownIds;
    }

    public HashSet<String> b() {
        return hiddenIds;
    }

    /**
     * A shown tracked view, or an ancestor of one, is kept; any other view is left out.
     */
    public int c(View view) {
        if (shownViews.containsKey(view)) {
            return ViewType.TRACKED;
        }
        return b(view) != null ? ViewType.PARENT : ViewType.IGNORED;
    }

    /**
     * The id of the view when it is a shown tracked view, else null.
     */
    public String a(View view) {
        return shownViews.get(view);
    }

    /**
     * The ids of the shown tracked views below the view, or null when there are none.
     */
    public ArrayList<String> b(View view) {
        ArrayList<String> ids = new ArrayList<>();
        for (View tracked : shownViews.keySet()) {
            for (ViewParent parent = tracked.getParent(); parent != null; parent = parent.getParent()) {
                if (parent == view) {
                    ids.add(shownViews.get(tracked));
                    break;
                }
            }
        }
        return ids.isEmpty() ? null : ids;
    }

    /**
     * Told that the scan recorded a shown tracked view; nothing here depends on it.
     */
    public void e() {
    }

    public void d() {
        shownViews.clear();
        shownIds.clear();
        hiddenIds.clear();
    }
}
