// Stand-in for the game screen of another library (not rebuilt): it only shows the mode it was started in.
package com.photozoa.gamelibrary.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GameActivityDiamond extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        TextView mode = new TextView(this);
        mode.setText("Game mode: " + getIntent().getStringExtra("modeType"));
        setContentView(mode);
    }
}
