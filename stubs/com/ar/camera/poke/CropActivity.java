// Stand-in for the crop screen of another library (not rebuilt): it only shows cacheDir/input_hd.png.
package com.ar.camera.poke;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

public class CropActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setImageBitmap(BitmapFactory.decodeFile(getCacheDir() + "/input_hd.png"));
        setContentView(image);
    }
}
