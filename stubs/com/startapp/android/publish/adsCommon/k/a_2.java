// Stand-in for the StartApp ad SDK's view settings (the SDK is not served): it hands out the root
// ViewInfoBuilder that the tracking scans use.
package com.startapp.android.publish.adsCommon.k;

import app.tracking.processor.ViewInfoBuilder;

public final class a_2 {
    public final ViewInfoBuilder builder = new ViewInfoBuilder();

    public ViewInfoBuilder b() {
        return builder;
    }
}
