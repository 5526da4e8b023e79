/*
 * Robolectric tests that drive MainActivity through its launch, ads, first-launch data install,
 * photo picking, game, credits and more-apps links. Each test starts with launch(), which sets up
 * the activity, waits for the serial AsyncTask queue and steps the main looper until both
 * more-apps icons have drawables. Frames are paused before each test, so animations advance only
 * when a test idles the looper for a duration. Intents the activity starts are read back one by
 * one from the shadow's queue, and results are fed back with receiveResult to reach the activity's
 * result handling.
 */
package com.demo.appp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ar.camera.poke.CropActivity;
import com.emoji.stickers.poke.R;
import com.photozoa.gamelibrary.main.GameActivityDiamond;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest
{
    /**
     * The preferences file and key of the first-launch flag, which firstLaunchInstallsDataOnce
     * expects to read false after one launch.
     */
    static final String PREF_FILE = "GameActivityWithGamesWithoutOpenCvV2new";
    static final String FIRST_TIME_LAUNCH = "firstTimeLaunchWithGamesWithoutOpenCvV2new";

    @Before
    public void holdFrames()
    {
        // The more-apps icons pulse forever, so frames run only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
    }

    /** Launches the screen and lets the first-launch task and the image loader finish. */
    static ActivityController<MainActivity> launch() throws Exception
    {
        // setup() runs create, start, resume and makes the window visible, so the first-launch
        // work has already been queued when it returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The serial executor runs tasks in order, so this one ends after WaitSpinner's work.
        FutureTask<Void> after = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(after);
        // The 20-second cap turns a task that never ends into a TimeoutException instead of a test
        // that hangs.
        after.get(20, TimeUnit.SECONDS);
        ImageView[] icons = {controller.get().findViewById(R.id.image1), controller.get().findViewById(R.id.image2)};
        // At most 500 rounds of a 10 ms sleep, about five seconds of real time; if an icon is
        // still empty after that the method returns anyway and the drawable checks fail.
        for (int i = 0; i < 500 && (icons[0].getDrawable() == null || icons[1].getDrawable() == null); i++)
        {
            // The sleep gives the loader's background thread real time, since idleFor only moves
            // the looper's virtual clock.
            Thread.sleep(10);
            // A frame lets the layout pass lift its barrier, so the loader's results get through.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The controller is returned, not the activity, so tests can drive pause and resume.
        return controller;
    }

    /**
     * Sends a lone ACTION_UP at (1, 1) with no DOWN first; the tests using it expect an intent
     * from this event alone.
     */
    static void touchUp(View view)
    {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static Intent nextStarted(Activity activity)
    {
        // Each call removes the oldest recorded intent, so a test reads started screens in order,
        // and gets null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The gallery picker intent; also expected when a photo result carries no usable data and the
     * picker is reopened.
     */
    static void assertPicker(Intent intent)
    {
        assertEquals(Intent.ACTION_GET_CONTENT, intent.getAction());
        assertEquals("image/*", intent.getType());
    }

    @Test
    public void launchShowsTheMainScreen() throws Exception
    {
        MainActivity activity = launch().get();

        assertNotNull(((ImageView) activity.findViewById(R.id.mainIv)).getDrawable());
        // All four main-screen controls must be direct children of mainContainer, not nested in
        // another layout.
        for (View icon : new View[]{activity.galleryPicker, activity.game, activity.credits, activity.camera})
        {
            assertSame(activity.mainContainer, icon.getParent());
        }
        assertEquals("Sticker Credits", activity.credits.getText().toString());
        assertEquals("Poke Guess", ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        assertEquals("Poke Frames", ((TextView) activity.findViewById(R.id.text2)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.image1)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.image2)).getDrawable());
        // Covers one horizontal pulse on the first icon and one vertical pulse on the second.
        assertTrue(activity.scaleUpX[0].isStarted() && activity.scaleUpY[1].isStarted());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, StaticVariables.screenWidth);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, StaticVariables.screenHeight);
    }

    @Test
    public void adsLoadAndFollowTheScreen() throws Exception
    {
        // The counter is read first so the check is a rise of exactly one, whatever earlier tests
        // left in it.
        int splashCalls = StartAppAd.splashCalls;
        ActivityController<MainActivity> controller = launch();

        assertEquals(StaticVariables.startAppAppId, StartAppSDK.appId);
        assertEquals(splashCalls + 1, StartAppAd.splashCalls);
        // The banner's request must carry four test device ids.
        assertEquals(4, controller.get().mAdView.loadedRequest.testDevices.size());
        controller.pause();
        assertTrue(controller.get().mAdView.paused);
        controller.resume();
        assertFalse(controller.get().mAdView.paused);
    }

    @Test
    public void firstLaunchInstallsDataOnce() throws Exception
    {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // A file placed in filesDir before launch must be gone afterwards, so the install clears
        // the directory before unpacking.
        File stale = new File(context.getFilesDir(), "stale.txt");
        assertTrue(stale.createNewFile());

        launch();

        File files = context.getFilesDir();
        assertFalse(stale.exists());
        assertTrue(new File(files, "installables.zip").isFile());
        assertTrue(new File(files, "stickers").isDirectory());
        // The copied sticker must be its full 1648 bytes, which shows the asset was written
        // completely.
        assertEquals(1648, new File(files, "stickers/sticker_1.png").length());
        assertFalse(context.getSharedPreferences(PREF_FILE, 0).getBoolean(FIRST_TIME_LAUNCH, true));

        // With the flag now false, deleting the zip and launching again must not bring it back, so
        // the install runs once.
        assertTrue(new File(files, "installables.zip").delete());
        launch();
        assertFalse(new File(files, "installables.zip").exists());
    }

    @Test
    public void galleryPhotoGoesToCrop() throws Exception
    {
        MainActivity activity = launch().get();
        File cached = new File(activity.getCacheDir(), "input_hd.png");
        // 5000 bytes is more than the 1648-byte sticker, so the later byte-for-byte match shows
        // the cached file was overwritten from the start and truncated.
        Files.write(cached.toPath(), new byte[5000]);
        File picked = new File(activity.getFilesDir(), "stickers/sticker_1.png");

        touchUp(activity.galleryPicker);
        Intent picker = nextStarted(activity);
        assertPicker(picker);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(cached.toPath()));
        assertEquals(CropActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A RESULT_OK without data must show the error toast and open the picker again.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Sorry! Unable to open file"));
        assertPicker(nextStarted(activity));
    }

    @Test
    public void cameraPhotoGoesToCrop() throws Exception
    {
        MainActivity activity = launch().get();
        assertSame(activity.mainContainer, activity.camera.getParent());
        assertTrue(activity.camera.isEnabled());

        touchUp(activity.camera);
        Intent capture = nextStarted(activity);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // A 40 by 30 red bitmap: width 40 shows it was saved unscaled, and the pixel at (20, 15)
        // is its centre.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        File cached = new File(activity.getCacheDir(), "input_hd.png");
        Bitmap saved = BitmapFactory.decodeFile(cached.getPath());
        assertEquals(40, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(20, 15));
        // The activity must keep the URI of the cached file it wrote.
        assertEquals(Uri.fromFile(cached), activity.cameraImageUri);
        assertEquals(CropActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        // A result intent without a "data" extra falls back to the gallery picker.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertPicker(nextStarted(activity));
    }

    @Test
    public void gameOpensFromIconAndBack() throws Exception
    {
        MainActivity activity = launch().get();

        // performClick, not touchUp: the game control answers a click.
        activity.game.performClick();
        Intent game = nextStarted(activity);
        assertEquals(GameActivityDiamond.class.getName(), game.getComponent().getClassName());
        assertEquals("levels", game.getStringExtra("modeType"));

        // Back opens the game in levels mode again and finishes the main screen.
        activity.onBackPressed();
        assertEquals("levels", nextStarted(activity).getStringExtra("modeType"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void creditsOpenFlaticon() throws Exception
    {
        MainActivity activity = launch().get();

        activity.credits.performClick();
        Intent credits = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, credits.getAction());
        assertEquals("http://flaticon.com/", credits.getDataString());
    }

    /**
     * Each icon opens its own store page; pausing stops the pulses, and resuming rebuilds the
     * icons from urls.
     */
    @Test
    public void moreAppsOpenTheirStoreLinks() throws Exception
    {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();

        activity.findViewById(R.id.image1).performClick();
        // The first slot links to the first app, the second slot to the second.
        assertEquals("https://play.google.com/store/apps/details?id=com.sid.game.poke.guess", nextStarted(activity).getDataString());
        activity.findViewById(R.id.image2).performClick();
        Intent second = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, second.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.sid.poke.frames.free", second.getDataString());

        // Paused, the icons stop pulsing; resumed, they pulse again.
        controller.pause();
        // One second of virtual time after pause, so any pulse that kept running would still show
        // as running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (Animator pulse : new Animator[]{activity.scaleUpX[0], activity.scaleDownX[0], activity.scaleUpY[1], activity.scaleDownY[1]})
        {
            assertFalse(pulse.isRunning());
        }

        // An entry naming this app is skipped, and the next one takes its slot.
        activity.urls[0] = activity.getPackageName();
        // Resume must rebuild the icon slots from urls, since the entry changed while paused.
        controller.resume();
        assertTrue(activity.scaleUpX[0].isStarted());
        // With the first entry skipped, the second app's title moves into the first slot.
        assertEquals("Poke Frames", ((TextView) activity.findViewById(R.id.text1)).getText().toString());
        activity.findViewById(R.id.image1).performClick();
        // The first slot now opens the link the second slot opened before.
        assertEquals(second.getDataString(), nextStarted(activity).getDataString());
    }
}
