package app.tracking.tasks;

/**
 * The kinds of view a scan meets: the screen root, a tracked view, an ancestor of a tracked view,
 * and a view the tree leaves out.
 */
public final class ViewType {
    public static final int ROOT = 0;
    public static final int TRACKED = 1;
    public static final int PARENT = 2;
    public static final int IGNORED = 3;
}
