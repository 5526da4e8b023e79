package com.demo.appp;

/**
 * Values shared between the screens: the StartApp app id and the display size, which MainActivity
 * keeps up to date.
 */
public class StaticVariables
{
    // The first commit does not carry the app's StartApp id; this one only identifies it to the stand-in.
    public static String startAppAppId = "000000000";
    public static int screenWidth;
    public static int screenHeight;
}
