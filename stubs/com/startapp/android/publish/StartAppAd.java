// Stand-in for the StartApp splash ad (ad services are not rebuilt): it shows nothing and counts the calls.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

public class StartAppAd
{
    public static int splashCalls;

    public static void showSplash(Activity activity, Bundle savedInstanceState)
    {
        splashCalls++;
    }
}
