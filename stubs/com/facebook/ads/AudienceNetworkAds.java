// Stand-in for Audience Network's AudienceNetworkAds: ads are served locally, nothing to set up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
