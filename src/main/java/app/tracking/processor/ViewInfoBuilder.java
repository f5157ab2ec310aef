package app.tracking.processor;

import android.view.View;
import android.view.ViewGroup;

import app.tracking.registry.ImpressionTracker;
import app.tracking.session.TrackedView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describes views as JSON nodes of their position and size on screen, and walks the view tree.
 */
public class ViewInfoBuilder {
    public interface ViewAnalyzerListener {
        void onViewVisited(View view, ViewInfoBuilder builder, JSONObject output);
    }

    /**
     * For null, the screen root at the origin with no size yet; for a view, its place on screen.
     */
    public JSONObject buildJson(View view) {
        int[] location = new int[2];
        int width = 0, height = 0;
        if (view != null) {
            view.getLocationOnScreen(location);
            width = view.getWidth();
            height = view.getHeight();
        }
        try {
            return new JSONObject().put("x", location[0]).put("y", location[1])
                    .put("width", width).put("height", height);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Hands each child of the view to the listener; for the root, the window root of each tracked
     * view, once each.
     */
    public void visitChildren(View view, JSONObject output, ViewAnalyzerListener listener, boolean root) {
        if (root) {
            ArrayList<View> roots = new ArrayList<>();
            for (TrackedView trackedView : ImpressionTracker.getInstance().getTrackedViews()) {
                View rootView = trackedView.getView().getRootView();
                if (!roots.contains(rootView)) {
                    roots.add(rootView);
                    listener.onViewVisited(rootView, this, output);
                }
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                listener.onViewVisited(group.getChildAt(i), this, output);
            }
        }
    }
}
