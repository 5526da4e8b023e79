/*
 * Runs the app's front screen: a full-screen background, a bottom row of gallery and game icons, a
 * camera icon that fades in, a credits label, and two icons that open store pages. A picked or
 * captured image is written to input_hd.png in the cache directory before the crop screen starts,
 * so the crop step reads it from there. On first launch a background task empties the files
 * directory, copies bundled assets into it and unpacks installables.zip, storing the unzip result
 * in a preference flag so later launches skip the work. Each onResume rebuilds the two store icons
 * with endless scale pulses, and each onPause cancels them. The measured screen size is kept in
 * StaticVariables for use elsewhere.
 */
package com.demo.appp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Debug;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ar.camera.poke.CropActivity;
import com.emoji.stickers.poke.R;
import com.google.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.hash.sticker.server.CopytoData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.photozoa.gamelibrary.main.GameActivityDiamond;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * View.OnClickListener is implemented for the two store icons, which addAnimatingIcons registers
 * with this activity; the other controls use anonymous listeners.
 */
public class MainActivity extends Activity implements View.OnClickListener
{

    private static final String CAPTURE_IMAGE_FILE_PROVIDER = "com.hash.photoeditor.galaxy.fileprovider";
    /**
     * Pixel size of the display, measured in onCreate and again in onActivityResult and copied
     * into StaticVariables each time.
     */
    public int screenWidth;
    public int screenHeight;
    ImageLoader imageLoader;
    AdView mAdView;

    int textColor = Color.BLACK;
    /**
     * Serves as the loop counter of playAnimations, so it holds totalIcons once the fade-ins have
     * started.
     */
    int animatingNumber = 0;
    /**
     * Assigned on WaitSpinner's worker thread, then used by copyData to write the first-launch
     * flag.
     */
    SharedPreferences CopyToAssets_Pref;
    /**
     * Must equal the length of animatingViews, since playAnimations indexes that array from 0 up
     * to this value.
     */
    int totalIcons = 4;
    /**
     * Preference file and key for the first-launch copy; a missing key reads as true, so a fresh
     * install or a failed unzip makes WaitSpinner copy again.
     */
    String PREF_FILE = "GameActivityWithGamesWithoutOpenCvV2new";
    String FIRST_TIME_LAUNCH = "firstTimeLaunchWithGamesWithoutOpenCvV2new";
    View[] animatingViews;
    TextView credits;
    ImageView moreApps;
    ImageView photosoftIcon;
    ImageView refer;
    ImageView shop;
    int ICON_COLOR = Color.argb(255, 110, 110, 110);


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised with the app id from StaticVariables before its splash is
        // requested, and both happen before the layout is inflated.
        StartAppSDK.init(this, StaticVariables.startAppAppId, true);
        StartAppAd.showSplash(this, savedInstanceState);

        logHeap("==== MAin Act ====");
        setContentView(R.layout.activity_main);


        // IMMERSIVE_STICKY exists only from KitKat on, so older devices keep their status and
        // navigation bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
        mAdView = findViewById(R.id.adViewMA);
        // Requests from the listed test devices are served test ads rather than live ones.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("48D4EB6FF93EC0D96EC03537E5677332")
                .addTestDevice("2E7C6CBA97692B12A8B3C77BBDDCDAB6")
                .addTestDevice("260997C887644C967709FCC83EEFA32C")
                .addTestDevice("1F60016A301CF1E3C8C3E117F0CCA2EF")
                .build();
        mAdView.loadAd(adRequest);

        mainContainer = findViewById(R.id.frontPageContainer);
        mainContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        // Every layout value below comes from this measured size; for example, a 1080 x 1920
        // screen gives an iconSize of 270.
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        StaticVariables.screenHeight = screenHeight;
        StaticVariables.screenWidth = screenWidth;


        // With 1080 x 1920: iconSize = 270, LRMargin = 2160 / 5 = 432, appNameTMargin = (1152 -
        // 540) / 3 = 204, and TMargin = 204 * 2 + 324 = 732.
        iconSize = (int) (screenWidth * 0.25f);
        LRMargin = ((int) (screenWidth * 2.0)) / 5;
        appNameTMargin = (int) (((screenHeight * 3.0 / 5.0) - (screenWidth * 0.5)) / 3.0);
        TMargin = (int) (appNameTMargin * 2.0 + screenWidth * 0.3);

        background = findViewById(R.id.mainIv);
        background.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        // inScaled false decodes the drawable at its stored pixel size instead of scaling it to
        // the screen density, and inMutable lets the bitmap be changed after decoding. CENTER_CROP
        // then fills the screen, and the yellow background shows through any transparent pixels.
        options.inScaled = false;
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.front_bg, options);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setBackgroundColor(Color.argb(255, 254, 216, 35));
        background.setImageBitmap(bmp);
        background.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mainContainer.setLayerType(View.LAYER_TYPE_SOFTWARE, null);


        // Runs the first-launch asset copy on a worker thread while the UI keeps building; nothing
        // in onCreate waits for it to finish.
        WaitSpinner w = new WaitSpinner();
        w.execute();


        // The banner height is added to the bottom margins so the gallery and game icons sit above
        // the ad. A smart banner's height depends on the screen.
        int bannerHeight = AdSize.SMART_BANNER.getHeightInPixels(getApplicationContext());

        galleryPicker = new ImageView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        // A left margin of iconSize / 2 and a right margin of 2.5 * iconSize put this icon at the
        // left of the bottom row. With iconSize 270 it spans x 135 to 405, and the game icon's
        // mirrored margins place it at 675 to 945.
        lp.setMargins(iconSize / 2, 0, iconSize/2+ iconSize * 2, screenHeight / 10 + bannerHeight);
        galleryPicker.setLayoutParams(lp);
        galleryPicker.setImageResource(R.drawable.gallery_front);
        galleryPicker.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View arg0, MotionEvent event)
            {
                // Returning true claims the gesture on ACTION_DOWN, which is needed for ACTION_UP
                // to arrive, so the picker opens on release and the empty branch only keeps the
                // touch.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {

                } else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);


                    photoPickerIntent.setType("image/*");
                    // The chosen image comes back in onActivityResult under SELECT_PHOTO.
                    startActivityForResult(photoPickerIntent, SELECT_PHOTO);

                }
                return true;
            }
        });
        game = new ImageView(this);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp1.setMargins(iconSize/2 + iconSize * 2, 0, iconSize/2, screenHeight / 10+ bannerHeight);
        game.setLayoutParams(lp1);
        game.setImageResource(R.drawable.game_front);
        // Tapping the game icon does the same as the back button, except that this activity is not
        // finished.
        game.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                callGameNormally();

            }
        });

        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        // With 1080 x 1920 the camera icon sits at x 432, y 960 - 216 = 744; fourthIcon shares
        // that x and sits below it at y 1176.
        lp2.setMargins((int) (screenWidth * 0.4), (int) ((screenHeight * 0.5) - (screenWidth / 5)), 0, 0);
        camera = new ImageView(this);
        camera.setLayoutParams(lp2);
        camera.setImageResource(R.drawable.camera_front);
        camera.setColorFilter(Color.WHITE);
        camera.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The icon is tinted black while pressed and turns white again on release, which
                // is when the capture intent starts.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    camera.setColorFilter(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    camera.setColorFilter(Color.WHITE);
                    // No output URI is given, so the camera app returns only a small preview
                    // bitmap in the "data" extra, and onActivityResult saves that bitmap.
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

                    startActivityForResult(cameraIntent, CAMERA_REQUEST);
                }

                return true;
            }
        });


        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp3.setMargins((int) (screenWidth * 0.15), (int) ((screenHeight / 2) - (0.05)), 0, 0);
        thirdIcon = new ImageView(this);
        thirdIcon.setColorFilter(Color.WHITE);
        thirdIcon.setLayoutParams(lp3);
        thirdIcon.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {
                    thirdIcon.setColorFilter(Color.BLACK);
                } else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Releasing the icon clears the tint entirely instead of restoring white.
                    thirdIcon.setColorFilter(null);
                }

                return true;
            }
        });

        // The credits label sits in the top-right corner, inset by a thirtieth of each screen
        // dimension: 64 px from the top and 36 px from the right on 1080 x 1920.
        credits = new TextView(getApplicationContext());
        credits.setText("Sticker Credits");
        credits.setTextSize(16);
        credits.setTextColor(Color.argb(255, 33, 150, 247));

        RelativeLayout.LayoutParams creditsLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        creditsLP.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        creditsLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        creditsLP.topMargin = screenHeight / 30;
        creditsLP.rightMargin = screenWidth / 30;
        credits.setLayoutParams(creditsLP);
        credits.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Opens the credits site in whatever app handles a web VIEW intent.
                String url = "http://flaticon.com/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });


        RelativeLayout.LayoutParams lp5 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        lp5.setMargins((int) (screenWidth * 0.4), (int) ((screenHeight * 0.5) + (screenWidth / 5)), 0, 0);
        fourthIcon = new ImageView(this);
        fourthIcon.setColorFilter(Color.WHITE);
        fourthIcon.setLayoutParams(lp5);


        // playAnimations walks this array in slot order, but it starts all four fades in the same
        // pass, so they run together.
        animatingViews = new View[totalIcons];
        animatingViews[0] = galleryPicker;
        animatingViews[1] = thirdIcon;
        animatingViews[2] = camera;
        animatingViews[3] = fourthIcon;


        // These three icons start invisible and disabled, and playAnimations fades them in and
        // enables them. galleryPicker is not hidden, so its fade to alpha 1 changes nothing
        // visible.
        camera.setAlpha(0.0f);
        thirdIcon.setAlpha(0.0f);
        fourthIcon.setAlpha(0.0f);

        camera.setClickable(false);
        camera.setEnabled(false);
        thirdIcon.setClickable(false);
        thirdIcon.setEnabled(false);
        fourthIcon.setClickable(false);
        fourthIcon.setEnabled(false);


        mainContainer.addView(galleryPicker);
        mainContainer.addView(game);
        mainContainer.addView(credits);
        mainContainer.addView(camera);
        playAnimations(animatingViews);


        // The image loader singleton must be initialised before onResume calls addAnimatingIcons,
        // which displays images through it; onCreate always runs first. The disk cache is capped
        // at 30 MB (31,457,280 bytes), and the display options keep loaded icons on disk.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .diskCacheSize(30 * 1024 * 1024)
                .build();
        ImageLoader.getInstance().init(config);
        imageLoader = ImageLoader.getInstance();
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true)
                .build();


        // With 1080 x 1920 this is 864 x 149 px, placed at x 108 and y (960 - 149.04) * 0.6 = 486.
        RelativeLayout.LayoutParams appNameLP = new RelativeLayout.LayoutParams((int) (screenWidth * 0.8), (int) (screenWidth * 0.138));
        appNameLP.setMargins((int) (screenWidth * 0.1), (int) (((screenHeight / 2 - screenWidth * 0.138)) * 0.6), 0, 0);
        ImageView appName = new ImageView(this);
        appName.setLayoutParams(appNameLP);
    }

    @Override
    protected void onPause()
    {
        // The immersive flags are applied again on pause as well as on resume.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            View view = window.getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        // The banner is paused along with the activity and resumed in onResume.
        if (mAdView != null)
        {
            mAdView.pause();
        }

        // The pulses end here and onResume starts fresh ones. Their listeners go first, since a
        // cancelled animator still calls onAnimationEnd, which would start its partner.
        for (ObjectAnimator[] pulses : new ObjectAnimator[][]{scaleUpX, scaleDownX, scaleUpY, scaleDownY})
        {
            for (int i = 0; i < pulses.length; i++)
            {
                if (pulses[i] != null)
                {
                    pulses[i].removeAllListeners();
                    pulses[i].cancel();
                }
            }
        }

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The display size is read again so that StaticVariables holds current values after a
        // rotation. The icon sizes computed in onCreate are not recomputed.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        StaticVariables.screenWidth = displayMetrics.widthPixels;
        StaticVariables.screenHeight = displayMetrics.heightPixels;


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            Window window = getWindow();
            View view = window.getDecorView();
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        }

        if (mAdView != null)
        {
            mAdView.resume();
        }
        // Rebuilds the two store icons and their pulse animators on each resume; onPause has
        // already cancelled the previous set.
        addAnimatingIcons();

    }

    /**
     * Fades each view to full opacity over 1100 ms on an ease-in-out curve. Each view is enabled
     * as soon as its fade starts, so it accepts taps while still faint.
     */
    void playAnimations(final View[] view)
    {
        for (animatingNumber = 0; animatingNumber < totalIcons; animatingNumber++)
        {

            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view[animatingNumber], "alpha", 1f);
            anim1.setDuration(1100);

            anim1.setInterpolator(new AccelerateDecelerateInterpolator());
            anim1.start();
            view[animatingNumber].setClickable(true);
            view[animatingNumber].setEnabled(true);
        }


    }

    /**
     * Request codes that onActivityResult switches on. A failure in either case reopens the
     * gallery picker with SELECT_PHOTO.
     */
    private final int SELECT_PHOTO = 1;
    private final int CAMERA_REQUEST = 1888;
    ImageView galleryPicker, game, camera, thirdIcon, fourthIcon;
    RelativeLayout mainContainer;
    ImageView background;
    int iconSize;
    int LRMargin;
    int LRMargin2;
    int TMargin;
    int appNameTMargin;
    DisplayImageOptions displayOptions;

    /**
     * Set by saveCameraBitmap to the URI of the saved file; here it is only logged.
     */
    Uri cameraImageUri;

    DisplayMetrics displayMetrics;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent imageReturnedIntent)
    {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        Log.i("OnActivityResult in MSA", "OnActivityResult in MSA *****");

        // The screen size is measured again and copied into StaticVariables before any result is
        // handled.
        displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        StaticVariables.screenWidth = screenWidth;
        StaticVariables.screenHeight = screenHeight;

        switch (requestCode)
        {
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK)
                {
                    try
                    {
                        // An exception thrown here, before the inner try, lands in the outer
                        // catch, which shows a toast and reopens the picker.
                        Uri imageUri = imageReturnedIntent.getData();

                        getApplicationContext().getContentResolver().getType(imageUri);

                        try
                        {
                            // The cast requires the provider's stream to be a FileInputStream; any
                            // other stream type throws ClassCastException, which the inner catch
                            // turns into a toast.
                            FileInputStream inputFile = (FileInputStream) getApplicationContext().getContentResolver().openInputStream(imageUri);

                            // Every picked image overwrites the same cache file, so only the
                            // latest selection is kept.
                            File newFile = new File(getApplicationContext().getCacheDir() + "/input_hd.png");
                            if (newFile.exists())
                            {
                                newFile.delete();
                                newFile.createNewFile();
                            }

                            FileOutputStream outputFile = new FileOutputStream(newFile);
                            copyFile(inputFile, outputFile);


                        } catch (Exception e)
                        {
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Sorry! Unable to open file", Toast.LENGTH_LONG).show();
                            // break leaves the switch, so the crop screen does not start after a
                            // failed copy.
                            break;
                        }
                        // Reached only after the copy has returned, so the crop screen finds the
                        // new file already in place.
                        Intent i1 = new Intent(getApplicationContext(), CropActivity.class);
                        startActivity(i1);

                    } catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "Sorry! Unable to open file\n  REDIRECTING...", Toast.LENGTH_LONG).show();
                        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);

                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                        e.printStackTrace();
                    }


                }

                break;

            case CAMERA_REQUEST:
                if (resultCode == RESULT_OK)
                {
                    Bitmap cameraImage = null;
                    try
                    {

                        // If the result carries no intent, no extras or no bitmap, the exception
                        // falls to the catch, which opens the gallery picker instead of the crop
                        // screen.
                        cameraImage = (Bitmap) imageReturnedIntent.getExtras().get("data");
                        saveCameraBitmap(cameraImage);

                        Log.i("Camera se result aaya", "****Camera se result aaya  " + cameraImageUri);
                        Intent i2 = new Intent(getApplicationContext(), CropActivity.class);
                        startActivity(i2);
                    } catch (Exception e)
                    {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);

                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                        e.printStackTrace();
                    }
                }
                break;


        }

    }

    /**
     * The camera's bitmap becomes input_hd.png in the cache directory, the file CropActivity opens.
     */
    void saveCameraBitmap(Bitmap cameraImage) throws IOException
    {
        File newFile = new File(getApplicationContext().getCacheDir() + "/input_hd.png");
        try (FileOutputStream outputFile = new FileOutputStream(newFile))
        {
            // The quality argument has no effect for PNG, which is lossless. The stream is closed
            // before the URI is recorded below.
            cameraImage.compress(Bitmap.CompressFormat.PNG, 100, outputFile);
        }
        cameraImageUri = Uri.fromFile(newFile);
    }

    /**
     * Copies the whole source through its channel, writing from destination position 0, and logs
     * the byte count transferred next to the source size. The finally block closes whichever
     * channels were obtained, even when the transfer throws.
     */
    public void copyFile(FileInputStream sourceFile, FileOutputStream destFile) throws IOException
    {
        FileChannel source = null;
        FileChannel destination = null;

        try
        {
            source = sourceFile.getChannel();
            destination = destFile.getChannel();
            long val = destination.transferFrom(source, 0, source.size());
            Log.i("copy file file utils", "**** copy file file utils ----  " + val + "  " + source.size());
        } finally
        {
            if (source != null)
            {
                source.close();
            }
            if (destination != null)
            {
                destination.close();
            }
        }
    }

    /**
     * Deletes depth first, removing children before their directory, because File.delete removes
     * only empty directories.
     */
    void deleteRecursive(File fileOrDirectory)
    {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        // The files directory itself is kept, only its contents are removed
        if (!fileOrDirectory.getAbsolutePath().equals(getApplicationContext().getFilesDir().getAbsolutePath()))
        {
            if (!fileOrDirectory.getPath().equals(getApplicationContext().getFilesDir().getAbsolutePath()))
            {
                fileOrDirectory.delete();
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        // The game screen is started first, and the default back handling then finishes this
        // activity, so pressing back leaves the front screen for the game.
        callGameNormally();
        super.onBackPressed();
    }


    void callGameNormally()
    {
        // The game screen receives modeType "levels". Both the game icon and the back press lead
        // here.
        Intent i = new Intent(MainActivity.this, GameActivityDiamond.class);
        i.putExtra("modeType", "levels");
        startActivity(i);
    }


    LinearLayout LL1;
    /**
     * Slots for the two store icons and their labels, looked up from the layout on every
     * addAnimatingIcons call.
     */
    ImageView[] imageView = new ImageView[2];
    TextView[] textView = new TextView[2];
    LinearLayout.LayoutParams imageParam1;
    LinearLayout.LayoutParams imageParam2;
    /**
     * text, urls and iconUrls are parallel arrays, all indexed by the same entry number j in
     * addAnimatingIcons.
     */
    int[] text = {R.string.icon_1, R.string.icon_2};

    /**
     * A package name from urls is appended to this prefix to build a store page address.
     */
    String PlayStoreAppend = "https://play.google.com/store/apps/details?id=";
    String[] urls = {"com.sid.game.poke.guess", "com.sid.poke.frames.free"};
    String[] iconUrls = {"assets://icon_1.png", "assets://icon_2.png"};

    /**
     * One animator per store-icon slot and axis. animationFXN fills these arrays and onPause
     * cancels their contents.
     */
    ObjectAnimator[] scaleUpX;
    ObjectAnimator[] scaleDownX;
    ObjectAnimator[] scaleUpY;
    ObjectAnimator[] scaleDownY;
    float scaleFactor = 1.2f;

    /**
     * Store addresses by slot, filled by addAnimatingIcons and read by onClick. A slot that was
     * never filled stays null, and tapping its icon does nothing.
     */
    String[] onClick = new String[4];

    void addAnimatingIcons()
    {
        // With 1080 x 1920: LL_iconSize = 154; TBMargin = 192, because LL_iconSizeRational is 0
        // and cancels the second term; LRMargin = 5400 / 28 = 192.
        int LL_iconSize = (int) (StaticVariables.screenWidth / 7.0);
        float LL_iconSizeRational = 0;
        int TBMargin = (int) ((StaticVariables.screenHeight * 0.10) - (StaticVariables.screenWidth * LL_iconSizeRational) / 2.0);
        int LRMargin = (int) ((StaticVariables.screenWidth * 5.0) / 28);

        imageView[0] = findViewById(R.id.image1);
        imageView[1] = findViewById(R.id.image2);
        textView[0] = findViewById(R.id.text1);
        textView[1] = findViewById(R.id.text2);

        // One LayoutParams object is shared by both image views; bottomMargin is half of TBMargin,
        // 96 in the example.
        imageParam1 = new LinearLayout.LayoutParams(LL_iconSize, LL_iconSize);
        imageParam1.topMargin = TBMargin;
        imageParam1.leftMargin = LRMargin;
        imageParam1.rightMargin = LRMargin;
        imageParam1.bottomMargin = TBMargin / 2;

        int j=0;

        // New arrays are made on each call, so the animators that onPause cancelled are dropped
        // rather than reused.
        scaleUpX = new ObjectAnimator[2];
        scaleDownX = new ObjectAnimator[2];
        scaleUpY = new ObjectAnimator[2];
        scaleDownY = new ObjectAnimator[2];

        // i picks the on-screen slot in imageView, textView and onClick, while j picks the entry
        // in urls, text and iconUrls. The two stay equal unless an entry names this app's own
        // package, in which case j moves one step ahead of i and the last slot stays as it was.
        for (int i = 0; i < iconUrls.length && j < urls.length; i++)
        {

            // Skip the entry that points to this app itself
            if(getApplicationContext().getPackageName().equals(urls[j])) j++;
            // Reached when the skipped own-package entry was the last one, leaving no entry for
            // this slot.
            if (j == urls.length) break;

            textView[i].setText(getResources().getString(text[j]));
            textView[i].setTextColor(textColor);

            imageView[i].setLayoutParams(imageParam1);

            imageLoader.displayImage(iconUrls[j], imageView[i], displayOptions);


            imageView[i].setOnClickListener(this);

            // The slot index i, not the entry index j, picks the animator slots, so the index
            // stays within the two-element arrays.
            animationFXN(imageView[i], scaleFactor, i);

            onClick[i] = PlayStoreAppend + urls[j];
            j++;
        }
    }

    @Override
    public void onClick(View v)
    {
        // The two store icons are told apart by their view tags. A null address means that slot
        // was never filled, and the tap is ignored.
        if (v.getTag().equals("image1"))
        {
            if (onClick[0] != null)
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(onClick[0]));
                startActivity(browserIntent);
            }
        }
        if (v.getTag().equals("image2"))
        {
            if (onClick[1] != null)
            {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(onClick[1]));
                startActivity(browserIntent);
            }
        }

    }

    void animationFXN(final ImageView image, float scaleFactor, final int i)
    {
        // Scale up and down in an endless loop, each animator starting the other when it ends.
        // The listeners read the four arrays by slot when they fire, not when they are created.
        // The down animators therefore only have to exist before the first up animation ends, not
        // before its listener is attached.
        scaleUpX[i] = ObjectAnimator.ofFloat(image, "scaleX", scaleFactor);
        // Each direction takes 500 ms between scale 1 and scaleFactor, which is 1.2 by default, so
        // a 154 px icon grows to about 185 px.
        scaleUpX[i].setDuration(500);
        scaleUpX[i].addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                scaleDownX[i].start();
            }
        });
        scaleUpY[i] = ObjectAnimator.ofFloat(image, "scaleY", scaleFactor);
        scaleUpY[i].setDuration(500);
        scaleUpY[i].addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                scaleDownY[i].start();
            }
        });
        scaleDownX[i] = ObjectAnimator.ofFloat(image, "scaleX", 1f);
        scaleDownX[i].setDuration(500);
        scaleDownX[i].addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                scaleUpX[i].start();
            }
        });
        scaleDownY[i] = ObjectAnimator.ofFloat(image, "scaleY", 1f);
        scaleDownY[i].setDuration(500);
        scaleDownY[i].addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
                scaleUpY[i].start();
            }
        });

        // Only the up animators are started here. Each end listener starts its partner, so one
        // full pulse takes 500 + 500 = 1000 ms and repeats until onPause cancels it. Each onResume
        // stores fresh animators in the same slots.
        scaleUpX[i].start();
        scaleUpY[i].start();


    }


    /**
     * doInBackground runs on a worker thread and always returns null. No progress or post-execute
     * step is defined, so nothing on the UI thread waits for the copy.
     */
    class WaitSpinner extends AsyncTask<String, String, String>
    {

        public WaitSpinner()
        {
        }

        @Override
        protected String doInBackground(String... urls)
        {
            CopyToAssets_Pref = getSharedPreferences(PREF_FILE, MODE_PRIVATE);

            // The flag defaults to true, so the copy runs on first launch and again after any
            // launch whose unzip failed.
            if (CopyToAssets_Pref.getBoolean(FIRST_TIME_LAUNCH, true))
            {
                copyData();


                Log.i("--- Copy Data ---- ","--- Copy Data ---- ");
            }else{

                Log.i("--- NOt Copying Data Not---- ","--- NOt Copying Data NOt ---- ");

            }
            // Logs every entry in the files directory, whether or not a copy ran this time.
            File f = new File(getApplicationContext().getFilesDir().getAbsolutePath());
            File[] files = f.listFiles();
            for (File file : files)
            {
                Log.i("------", file.getAbsolutePath());
            }


            return null;
        }

        public void copyData()
        {
            // Empties the files directory first, so a retry after a failed unzip starts from an
            // empty directory.
            deleteRecursive(new File(getApplicationContext().getFilesDir().getAbsolutePath()));
            CopytoData copydata = new CopytoData(getApplicationContext());
            // The asset folder "root" is copied into the files directory before unzipping, and
            // unpackZip then reads installables.zip from that same directory.
            copydata.copyAssetFolder(getApplicationContext().getAssets(), "root", getApplicationContext().getFilesDir().getAbsolutePath());

            boolean copyFlag = unpackZip(getApplicationContext().getFilesDir() + "/", "installables.zip");

            // The flag follows the unzip result alone: success ends future copies, and failure
            // keeps them pending. apply writes the preference asynchronously.
            if (copyFlag)
            {
                SharedPreferences.Editor edit = CopyToAssets_Pref.edit();
                edit.putBoolean(FIRST_TIME_LAUNCH, false);
                edit.apply();
            } else
            {
                SharedPreferences.Editor edit = CopyToAssets_Pref.edit();
                edit.putBoolean(FIRST_TIME_LAUNCH, true);
                edit.apply();
            }
        }


        /**
         * Extracts each entry under path, creating directories for directory entries and streaming
         * file entries through a 1 KB buffer. Any IOException stops extraction and returns false,
         * and files already written stay in place.
         */
        private boolean unpackZip(String path, String zipname)
        {
            try (InputStream is = new FileInputStream(path + zipname);
                 ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is)))
            {
                String filename;
                ZipEntry ze;
                byte[] buffer = new byte[1024];
                int count;

                while ((ze = zis.getNextEntry()) != null)
                {
                    filename = ze.getName();

                    // Need to create directories if not exists, or
                    // it will generate an Exception...
                    if (ze.isDirectory())
                    {
                        File fmd = new File(path + filename);
                        fmd.mkdirs();
                        continue;
                    }

                    try (FileOutputStream fout = new FileOutputStream(path + filename))
                    {
                        // read returns bytes of the current entry only, then -1 at its end; for
                        // example, a 2500-byte entry is written as 1024, 1024 and 452 bytes.
                        while ((count = zis.read(buffer)) != -1)
                        {
                            fout.write(buffer, 0, count);
                        }
                    }
                    zis.closeEntry();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }

            return true;
        }


    }


    public static void logHeap(String Tag)
    {
        // The native figures divide exact byte counts by 1048576, the number of bytes in a
        // megabyte, so 3670016 bytes prints as 3.50.
        Double allocated = new Double(Debug.getNativeHeapAllocatedSize()) / 1048576.0;
        Double available = new Double(Debug.getNativeHeapSize()) / 1048576.0;
        Double free = new Double(Debug.getNativeHeapFreeSize()) / 1048576.0;
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setMinimumFractionDigits(2);

        Log.d(Tag, "debug. =================================");
        Log.d(Tag, "debug.heap native: allocated " + df.format(allocated) + "MB of " + df.format(available) + "MB (" + df.format(free) + "MB free)");
        // The Runtime figures are divided as longs before conversion, so they show whole megabytes
        // with .00; for example, 25165824 bytes prints as 24.00.
        Log.d(Tag, "debug.memory: allocated: " + df.format(new Double(Runtime.getRuntime().totalMemory() / 1048576)) + "MB of " + df.format(new Double(Runtime.getRuntime().maxMemory() / 1048576)) + "MB (" + df.format(new Double(Runtime.getRuntime().freeMemory() / 1048576)) + "MB free)");
    }
}
