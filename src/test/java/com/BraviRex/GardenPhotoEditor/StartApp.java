/*
 * Builds SplashActivity, measures and lays out its decor view at exactly 1080x1920, draws it into
 * a bitmap of the same size and compresses it as a full-quality PNG. main runs this single test
 * through JUnitCore so the class also works as a plain entry point.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

/**
 * Starts the app: opens the launcher activity under Robolectric and writes a PNG of the screen it
 * shows to target/screen.png (or the path in -Dscreen).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Exact measure specs fix the size whatever display Robolectric emulates, so the view
        // matches the bitmap.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        String path = System.getProperty("screen", "target/screen.png");
        try (FileOutputStream out = new FileOutputStream(path)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote " + path + " showing " + activity.getClass().getSimpleName());
    }

    public static void main(String[] args) {
        // The exit code is 0 only when the test passed, 1 otherwise.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }
}
