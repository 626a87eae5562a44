// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): a request carries nothing; a load
// succeeds when the ad unit id has AdMob's form, else fails as an invalid request.
package com.google.android.gms.ads;

public class AdRequest
{
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    static boolean isAdUnitId(String adUnitId)
    {
        // Unlike the SDK, there is no network request: the id's form alone decides.
        return (adUnitId != null) && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    static void reportLoad(AdListener adListener, boolean loaded)
    {
        if (adListener == null)
        {
            return;
        }
        if (loaded)
        {
            adListener.onAdLoaded();
        }
        else
        {
            adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        }
    }

    public static class Builder
    {
        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
