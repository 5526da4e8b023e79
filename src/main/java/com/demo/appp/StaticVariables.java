package com.demo.appp;

/**
 * Values shared between the screens: the StartApp app id and the display size, which MainActivity
 * keeps up to date.
 */
public class StaticVariables
{
    // A placeholder, since the app's real StartApp id is not part of this project.
    public static String startAppAppId = "000000000";
    public static int screenWidth;
    public static int screenHeight;
}
