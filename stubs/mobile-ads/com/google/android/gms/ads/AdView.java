// Stand-in for the Mobile Ads SDK (com.google.android.gms.ads): a banner that loads when its ad unit id
// has AdMob's form and then shows a plain solid placeholder of its size; it reports on the main looper
// until it is destroyed.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
    private AdSize MyAdSize = AdSize.SMART_BANNER;
    private String AdUnitId;
    private AdListener MyAdListener;

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        MyAdSize = adSize;
    }

    public AdSize getAdSize()
    {
        return MyAdSize;
    }

    public void setAdUnitId(String adUnitId)
    {
        AdUnitId = adUnitId;
    }

    public String getAdUnitId()
    {
        return AdUnitId;
    }

    public void setAdListener(AdListener adListener)
    {
        MyAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest)
    {
        // Unlike the SDK, nothing is fetched: the next main-looper turn reports success or failure
        // from the id's form.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                boolean loaded = AdRequest.isAdUnitId(AdUnitId);
                if (loaded)
                {
                    setBackgroundColor(Color.rgb(255, 193, 7));
                }
                AdRequest.reportLoad(MyAdListener, loaded);
            }
        });
    }

    public void destroy()
    {
        MyAdListener = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        float density = getResources().getDisplayMetrics().density;
        int width = (MyAdSize.Width < 0) ? MeasureSpec.getSize(widthMeasureSpec) : (int) (MyAdSize.Width * density);
        setMeasuredDimension(width, (int) (MyAdSize.Height * density));
    }
}
