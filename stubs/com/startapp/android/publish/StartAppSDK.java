// Stand-in for the StartApp SDK (ad services are not rebuilt): it only keeps the app id it was given.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK
{
    public static String appId;

    public static void init(Context context, String applicationId, boolean returnAds)
    {
        appId = applicationId;
    }
}
