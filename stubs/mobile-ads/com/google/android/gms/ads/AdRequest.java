// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): an ad request carries nothing here.
package com.google.android.gms.ads;

public class AdRequest
{
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    static boolean isAdUnitId(String adUnitId)
    {
        return (adUnitId != null) && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
