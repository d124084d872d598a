// Stand-in for the ads SDK, which no registry here serves: nothing is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /** The stand-in needs no setup; the app id is not checked. */
    public static void initialize(Context context, String applicationCode) {
    }
}
