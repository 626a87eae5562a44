// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads), which no registry here serves:
// only the members that the app calls, with no ad network behind them.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    /**
     * Does nothing, unlike the SDK.
     */
    public static void initialize(Context context, String appId)
    {
    }
}
