// Stand-in for the ad SDK's banner AdView (ad services are not rebuilt): a plain view that keeps
// the request it was asked to load and whether it is paused, and fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    public AdRequest loadedRequest;
    public boolean paused;

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadAd(AdRequest request)
    {
        loadedRequest = request;
    }

    public void pause()
    {
        paused = true;
    }

    public void resume()
    {
        paused = false;
    }
}
