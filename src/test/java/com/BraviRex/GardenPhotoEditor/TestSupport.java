/*
 * Static helpers shared by the screen tests. They make solid bitmaps and write them to files,
 * render a view offscreen, build single- and multi-pointer MotionEvents on a shared clock, replay
 * one-finger drags and two-finger pinches, drain the main looper, and compare colours within a
 * tolerance.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Images, touches and screenshots for the tests. */
public final class TestSupport {
    /**
     * Shared clock for every event; each event adds 20 ms so event times rise across a gesture.
     */
    private static long time = 1000;

    static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    static File write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws IOException {
        // Creates missing parent folders; the bitmap is written at quality 100.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** Lays the view out at its current size and draws it. */
    static Bitmap render(View view) {
        // Measures and lays out at the view's current size; a view with zero width or height makes
        // createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A touch event with one pointer per x, y pair. */
    public static MotionEvent event(int action, float... xy) {
        // Coordinates come in x, y pairs; an odd trailing value is ignored.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        time += 20;
        // Down time 0, no meta or button state, precision 1, device, edge flags, source and flags
        // all 0.
        return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** One finger from (x0, y0) to (x1, y1) in five steps. */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, x0, y0));
        for (int i = 1; i <= 5; i++) {
            // Step i sits i/5 of the way; e.g. 0 to 100 moves through 20, 40, 60, 80 and 100
            // before UP at the end point.
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5));
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, x1, y1));
    }

    /** Two fingers from the positions in from (x0, y0, x1, y1) to those in to, in ten steps. */
    static void twoFingers(View view, float[] from, float[] to) {
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, from[0], from[1]));
        // The pointer index 1 is shifted into the action's index bits, so the second finger goes
        // down with both pointers at their start positions.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from));
        float[] at = from.clone();
        for (int step = 1; step <= 10; step++) {
            for (int i = 0; i < 4; i++) {
                // Linear steps; step 10 reaches the target positions exactly.
                at[i] = from[i] + (to[i] - from[i]) * step / 10;
            }
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, at));
        }
        // Lifts the second pointer first, then ends with a one-pointer UP for the first.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to));
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, to[0], to[1]));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        // Idles first so a dialog shown by queued work exists before it is fetched.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The pixels' colours lie within the tolerance on each channel (JPEG is lossy). */
    static boolean near(int a, int b, int tolerance) {
        // Compares red, green and blue only and ignores alpha; e.g. 0xFF43A047 and 0xFF3A9850
        // differ by 9, 8 and 9, which is within 24.
        return Math.abs(((a >> 16) & 0xff) - ((b >> 16) & 0xff)) <= tolerance
                && Math.abs(((a >> 8) & 0xff) - ((b >> 8) & 0xff)) <= tolerance
                && Math.abs((a & 0xff) - (b & 0xff)) <= tolerance;
    }
}
