// Stand-in for the ad SDK's AdSize (ad services are not rebuilt): only the smart banner's height.
package com.google.ads;

import android.content.Context;

public class AdSize
{
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp)
    {
        this.heightDp = heightDp;
    }

    public int getHeightInPixels(Context context)
    {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
