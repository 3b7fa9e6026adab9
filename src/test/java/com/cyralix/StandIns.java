/*
 * Base for Robolectric tests with native graphics. Before every test it starts the local file
 * server once per JVM, points the app's static remote address fields at it, registers
 * MediaStoreProvider under "media" and clears queued main-looper messages. Tests then use waitFor
 * to pump the looper during background work, and draw to render a laid-out view.
 */
package com.cyralix;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.cyralix.Activity.GiftActivity;
import com.cyralix.Utils.imagessticker.FramePhoto;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedMessageQueue;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.util.function.BooleanSupplier;

import standin.CatalogServer;
import standin.MediaStoreProvider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the app's start and every test share: the stand-ins of stubs/ running, the app pointed at
 * them, and real graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class StandIns {

    /**
     * Base URL that prepare puts before the paths it assigns to GiftActivity.appLink and
     * FramePhoto.first_Frame.
     */
    public static final String STAND_IN = "http://127.0.0.1:" + CatalogServer.PORT;

    /**
     * Starts the catalog and storage stand-in once, points the app's remote addresses at it,
     * registers the media store stand-in and keeps the ad SDK from binding to Play services.
     * A bind that the ad SDK's threads of an earlier test made before that has queued a connection
     * with no service on the main looper, so what is queued there is dropped.
     */
    @Before
    public void prepare() throws IOException {
        try {
            // A second start in the same JVM finds the fixed port taken and throws BindException,
            // which is ignored.
            CatalogServer.start(new File("stubs/www"), CatalogServer.PORT);
        } catch (BindException alreadyRunning) {
            // Started by an earlier test of this JVM.
        }
        GiftActivity.appLink = STAND_IN + "/appLink.php";
        FramePhoto.first_Frame = STAND_IN + "/frames/frame";
        // Registered anew in every @Before, so each test starts with an empty list of inserted
        // paths.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).reset();
    }

    /**
     * Runs the main looper until the condition holds, while background threads (Volley, Glide,
     * AsyncTask) finish their work; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms bound the wait at about ten seconds; a condition already true
        // returns without idling.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Rechecked after the loop so a timeout fails here.
        assertTrue(condition.getAsBoolean());
    }

    public static Bitmap draw(View view) {
        // Uses the view's current size, so the view must already be laid out; createBitmap throws
        // on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
