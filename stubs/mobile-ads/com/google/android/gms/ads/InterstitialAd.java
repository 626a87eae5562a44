// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): a full-screen ad that loads when its ad
// unit id has AdMob's form; show() reports it opened, then closed 3 s later, as a user who closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
    private final Handler MyHandler = new Handler(Looper.getMainLooper());
    private String AdUnitId;
    private AdListener MyAdListener;
    private boolean BolLoaded = false;

    public InterstitialAd(Context context)
    {
    }

    public void setAdUnitId(String adUnitId)
    {
        AdUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        MyAdListener = adListener;
    }

    public boolean isLoaded()
    {
        return BolLoaded;
    }

    public void loadAd(AdRequest adRequest)
    {
        MyHandler.post(new Runnable()
        {
            public void run()
            {
                BolLoaded = AdRequest.isAdUnitId(AdUnitId);
                AdRequest.reportLoad(MyAdListener, BolLoaded);
            }
        });
    }

    public void show()
    {
        if (!BolLoaded)
        {
            return;
        }
        BolLoaded = false;
        MyHandler.post(new Runnable()
        {
            public void run()
            {
                if (MyAdListener != null)
                {
                    MyAdListener.onAdOpened();
                }
            }
        });
        // Closes itself after 3 s, whereas in the SDK it stays open until the user closes it.
        MyHandler.postDelayed(new Runnable()
        {
            public void run()
            {
                if (MyAdListener != null)
                {
                    MyAdListener.onAdClosed();
                }
            }
        }, 3000);
    }
}
