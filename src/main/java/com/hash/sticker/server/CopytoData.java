package com.hash.sticker.server;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the app's assets, with everything under it, into a directory on the device.
 */
public class CopytoData
{
    Context context;

    public CopytoData(Context context)
    {
        this.context = context;
    }

    /**
     * An entry that lists children is a folder and is copied recursively; any other entry is a
     * file. Returns false as soon as one entry fails to copy.
     */
    public boolean copyAssetFolder(AssetManager assetManager, String fromAssetPath, String toPath)
    {
        try
        {
            new File(toPath).mkdirs();
            for (String name : assetManager.list(fromAssetPath))
            {
                String from = fromAssetPath + "/" + name;
                String to = toPath + "/" + name;
                if (assetManager.list(from).length > 0)
                {
                    if (!copyAssetFolder(assetManager, from, to))
                    {
                        return false;
                    }
                } else
                {
                    copyAsset(assetManager, from, to);
                }
            }
            return true;
        } catch (IOException e)
        {
            Log.e("CopytoData", "copy of " + fromAssetPath + " failed", e);
            return false;
        }
    }

    void copyAsset(AssetManager assetManager, String fromAssetPath, String toPath) throws IOException
    {
        try (InputStream in = assetManager.open(fromAssetPath);
             OutputStream out = new FileOutputStream(toPath))
        {
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
        }
    }
}
