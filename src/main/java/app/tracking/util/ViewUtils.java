package app.tracking.util;

import android.view.View;

public final class ViewUtils {

    /**
     * A view is trackable while it is shown on screen and not fully transparent.
     */
    public static boolean isTrackable(View view) {
        return view.isShown() && view.getAlpha() > 0f;
    }
}
