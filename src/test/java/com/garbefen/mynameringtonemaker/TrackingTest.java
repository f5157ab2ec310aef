/*
 * These tests check the tracking flow and the JsonUtils helpers. The first runs
 * TrackingExample.run with a publisher that collects each tracked tree as a JSONObject and each
 * sent payload as a string, then checks how many were published and where the view was. The other
 * two call JsonUtils.isEqual and completeTree on literal trees.
 */
package com.garbefen.mynameringtonemaker;

import app.tracking.session.TrackedView;
import app.tracking.util.JsonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackingTest {

    @Test
    public void treesArePublishedOnChangeAndTheRootToHiddenViewsUntilPaused() throws Exception {
        List<JSONObject> tracked = new ArrayList<>();
        List<String> sent = new ArrayList<>();
        TrackingExample.run(new TrackedView.Publisher() {
            @Override
            public void publishTracked(String json, double time) {
                try {
                    tracked.add(new JSONObject(json));
                } catch (Exception e) {
                    // publishTracked declares no checked exception, so a JSON parse failure is
                    // rethrown as an AssertionError to fail the test.
                    throw new AssertionError(e);
                }
            }

            @Override
            public void publishSent(String json, double time) {
                sent.add(json);
            }
        });
        // Two trees are expected: the first scan and the 40 px move, with none for the two scans
        // where nothing changed.
        assertEquals(2, tracked.size());
        JSONObject before = leaf(tracked.get(0)), after = leaf(tracked.get(1));
        assertEquals("create-button", before.getString("id"));
        assertTrue(before.getInt("width") > 0 && before.getInt("height") > 0);
        assertEquals(before.getInt("x") + 40, after.getInt("x"));
        // The exact string is compared, so key order and the absence of childViews matter: exactly
        // one root with zero position and size is sent.
        assertEquals(Collections.singletonList("{\"x\":0,\"y\":0,\"width\":0,\"height\":0}"), sent);
    }

    public static JSONObject leaf(JSONObject tree) {
        // Follows the first child at each level until a node has no childViews; with one tracked
        // view this reaches it, e.g. {"childViews":[{"childViews":[{"id":"create-button"}]}]}
        // yields {"id":"create-button"}.
        while (tree.has("childViews")) {
            tree = tree.optJSONArray("childViews").optJSONObject(0);
        }
        return tree;
    }

    @Test
    public void isEqualComparesTreesByContentAndIsNullSafe() throws Exception {
        JSONObject tree = new JSONObject("{\"x\":1,\"childViews\":[{\"y\":2,\"ids\":[\"a\"]}]}");
        assertTrue(JsonUtils.isEqual(null, null));
        assertFalse(JsonUtils.isEqual(tree, null));
        assertFalse(JsonUtils.isEqual(null, tree));
        // Same content in a different key order is equal; the following cases differ by a value,
        // an array length and a missing key.
        assertTrue(JsonUtils.isEqual(tree, new JSONObject("{\"childViews\":[{\"ids\":[\"a\"],\"y\":2}],\"x\":1}")));
        assertFalse(JsonUtils.isEqual(tree, new JSONObject("{\"x\":1,\"childViews\":[{\"y\":3,\"ids\":[\"a\"]}]}")));
        assertFalse(JsonUtils.isEqual(tree, new JSONObject("{\"x\":1,\"childViews\":[{\"y\":2,\"ids\":[\"a\",\"b\"]}]}")));
        assertFalse(JsonUtils.isEqual(tree, new JSONObject("{\"x\":1}")));
    }

    @Test
    public void completeTreeSizesOnlyARootWithoutASize() throws Exception {
        JSONObject root = new JSONObject("{\"x\":0,\"y\":0,\"width\":0,\"height\":0,\"childViews\":"
                + "[{\"x\":10,\"y\":20,\"width\":30,\"height\":40},{\"x\":50,\"y\":0,\"width\":5,\"height\":5}]}");
        // The zero-sized root takes the extent of its children: width is max(10+30, 50+5) = 55 and
        // height is max(20+40, 0+5) = 60.
        JsonUtils.completeTree(root);
        assertEquals(55, root.getInt("width"));
        assertEquals(60, root.getInt("height"));
        root.put("width", 300);
        JsonUtils.completeTree(root);
        // A root that already has a non-zero width keeps it on a second call.
        assertEquals(300, root.getInt("width"));
    }
}
