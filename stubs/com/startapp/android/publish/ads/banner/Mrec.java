// Stand-in for the StartApp ad SDK's Mrec banner (the SDK is not served): a plain empty view that
// loads and shows no ad.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class Mrec extends FrameLayout {
    public Mrec(Context context) {
        super(context);
    }
}
