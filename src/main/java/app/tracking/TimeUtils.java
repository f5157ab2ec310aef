package app.tracking;

public final class TimeUtils {

    /**
     * The current wall-clock time in milliseconds.
     */
    public static double now() {
        return System.currentTimeMillis();
    }
}
