package app.tracking.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Builds and compares the view trees: each node holds x, y, width and height, its children under
 * "childViews", and the ids of the tracked views it concerns.
 */
public final class JsonUtils {

    public static void addChild(JSONObject parent, JSONObject child) {
        JSONArray children = parent.optJSONArray("childViews");
        if (children == null) {
            children = new JSONArray();
            put(parent, "childViews", children);
        }
        children.put(child);
    }

    public static void setContextId(JSONObject json, String id) {
        put(json, "id", id);
    }

    public static void setEventKeys(JSONObject json, List<String> keys) {
        put(json, "ids", new JSONArray(keys));
    }

    /**
     * Two trees are equal when they hold the same keys with equal values, in any key order; two
     * nulls are equal and a null never equals a tree.
     */
    public static boolean isEqual(Object a, Object b) {
        if (a instanceof JSONObject && b instanceof JSONObject) {
            JSONObject x = (JSONObject) a, y = (JSONObject) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (Iterator<String> keys = x.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (!isEqual(x.opt(key), y.opt(key))) {
                    return false;
                }
            }
            return true;
        }
        if (a instanceof JSONArray && b instanceof JSONArray) {
            JSONArray x = (JSONArray) a, y = (JSONArray) b;
            if (x.length() != y.length()) {
                return false;
            }
            for (int i = 0; i < x.length(); i++) {
                if (!isEqual(x.opt(i), y.opt(i))) {
                    return false;
                }
            }
            return true;
        }
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A root without a size takes the size its direct children span from its origin.
     */
    public static void completeTree(JSONObject root) {
        JSONArray children = root.optJSONArray("childViews");
        if (children == null || root.optInt("width") > 0 || root.optInt("height") > 0) {
            return;
        }
        int width = 0, height = 0;
        for (int i = 0; i < children.length(); i++) {
            JSONObject child = children.optJSONObject(i);
            width = Math.max(width, child.optInt("x") + child.optInt("width"));
            height = Math.max(height, child.optInt("y") + child.optInt("height"));
        }
        put(root, "width", width);
        put(root, "height", height);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
