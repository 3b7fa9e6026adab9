/*
 * Takes SelectImageActivity through its full lifecycle and idles the main looper so posted work
 * runs. It then renders the window's decor view, sized by that layout, to a PNG at
 * target/start.png relative to the working directory. The inherited prepare runs first as a
 * @Before.
 */
package com.cyralix;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.cyralix.Activity.SelectImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: launches SelectImageActivity as the system would, with the stand-ins of stubs/
 * running, and writes a screenshot to target/start.png. Run it with `mvn -B test -Dtest=AppStart`.
 */
public class AppStart extends StandIns {

    @Test
    public void start() throws IOException {
        Activity activity = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        File screenshot = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(screenshot)) {
            // PNG is lossless, so the quality of 100 has no effect.
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot of the start screen: " + screenshot.getAbsolutePath());
    }
}
