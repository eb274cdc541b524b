/*
 * Robolectric tests drive the eraser screen, FirstActivity and its EraserView, with synthetic
 * touches, tab picks, seek bar changes and button clicks. They then read pixels back from the
 * view's result bitmap, or from a rendered snapshot when the view itself has moved. Each test
 * starts with open, which must put the source bitmap in the static SharedImageState.bitmap before
 * the activity is built. Test points are given in image pixels and turned into view coordinates by
 * at, which assumes the image is still centred and unzoomed. Undo and redo history is checked only
 * through the enabled state of the two buttons.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import unnamed.EraserView;
import unnamed.SharedImageState;

import static com.BraviRex.GardenPhotoEditor.TestSupport.drag;
import static com.BraviRex.GardenPhotoEditor.TestSupport.event;
import static com.BraviRex.GardenPhotoEditor.TestSupport.idle;
import static com.BraviRex.GardenPhotoEditor.TestSupport.render;
import static com.BraviRex.GardenPhotoEditor.TestSupport.solid;
import static com.BraviRex.GardenPhotoEditor.TestSupport.twoFingers;
import static com.BraviRex.GardenPhotoEditor.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * DARK_RED differs from RED by 25 in the red channel alone, so a magic-erase threshold can
     * split the test image into its two halves.
     */
    private static final int RED = Color.RED, DARK_RED = Color.rgb(230, 0, 0);
    private FirstActivity activity;
    private EraserView editor;

    /**
     * Every test calls this first; it replaces the activity and editor fields, so it runs once per
     * test.
     */
    private void open(Bitmap bitmap) {
        // Set before the activity is built so the image is already in place when setup() creates
        // the activity.
        SharedImageState.bitmap = bitmap;
        activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // Runs the work still queued on the main looper, so the editor and the sizes read below
        // are settled first.
        idle();
        editor = activity.editorView;
        // Gives the editor bounds equal to the activity's view size, so touches dispatched in view
        // coordinates land inside it.
        editor.layout(0, 0, activity.viewWidth, activity.viewHeight);
    }

    /** The view point over image pixel (x, y) while the image sits centred. */
    private float[] at(float x, float y) {
        // Horizontal centring uses the scaled width and vertical centring the stored bitmap
        // height; e.g. a view 480 wide with an image scaled to 400 puts image x 10 at view x 40 +
        // 10 = 50.
        return new float[] {(activity.viewWidth - activity.scaledWidth) / 2f + x, (activity.viewHeight - SharedImageState.bitmapHeight) / 2f + y};
    }

    /**
     * Arguments are image pixels; both ends go through at, then through the five-step drag from
     * TestSupport.
     */
    private void stroke(float fromX, float fromY, float toX, float toY) {
        float[] from = at(fromX, fromY), to = at(toX, toY);
        drag(editor, from[0], from[1], to[0], to[1]);
    }

    /**
     * Reads the result bitmap in image coordinates, so pan or zoom of the view does not change
     * what it returns.
     */
    private int pixel(int x, int y) {
        return editor.getResultBitmap().getPixel(x, y);
    }

    /**
     * In these tests tab 0 sets MODE_MAGIC, tab 2 repairs erased pixels and tab 3 pans and zooms
     * the image.
     */
    private void tab(int position) {
        ((TabLayout) activity.findViewById(R.id.simpleTabLayout)).getTabAt(position).select();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Both flags are always checked together, so a stray change to either button shows up.
     */
    private void assertButtons(boolean undo, boolean redo) {
        assertEquals(undo, activity.findViewById(R.id.imgundo).isEnabled());
        assertEquals(redo, activity.findViewById(R.id.imgredo).isEnabled());
    }

    @Test
    public void opensWithTheCroppedImageFittedToTheLayout() {
        open(solid(100, 50, RED));
        Bitmap shown = editor.getResultBitmap();
        // The image keeps its 2:1 shape and fits the view width unless the main layout is shorter;
        // e.g. a view 480 wide gives 50 * 480 / 100 = 240 rows, capped by mainLayoutHeight.
        assertEquals(Math.min(activity.mainLayoutHeight, 50 * activity.viewWidth / 100), shown.getHeight());
        // Width twice the height within one pixel, to allow for rounding when scaling.
        assertEquals(shown.getHeight() * 2, shown.getWidth(), 1);
        assertEquals(RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
        assertEquals(0, editor.getMode());
    }

    @Test
    public void opensFromProfilePngWhenItIsThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 60x60 blue PNG written to the app's imageDir takes precedence over the red shared
        // bitmap, and its square shape carries through to the result.
        write(new File(context.getDir("imageDir", Context.MODE_PRIVATE), "profile.png"), solid(60, 60, Color.BLUE), Bitmap.CompressFormat.PNG);
        open(solid(100, 50, RED));
        assertEquals(Color.BLUE, pixel(5, 5));
        assertEquals(editor.getResultBitmap().getWidth(), editor.getResultBitmap().getHeight());
    }

    @Test
    public void eraseThenRepairPartOfTheStroke() {
        open(solid(100, 100, RED));
        int size = SharedImageState.bitmapHeight;
        // A horizontal stroke across the middle from 20% to 80% of the width.
        stroke(size * 0.2f, size / 2f, size * 0.8f, size / 2f);
        assertEquals(0, Color.alpha(pixel(size / 2, size / 2)));
        assertEquals(0, Color.alpha(pixel(size * 3 / 10, size / 2)));
        // Two rows from the top edge, well outside the brush, so the stroke has a limited radius.
        assertEquals(RED, pixel(size / 2, 2));
        assertButtons(true, false);

        // Switching to repair and stroking from 25% to 35% restores the pixel at 30% but leaves
        // the one at 70% erased.
        tab(2);
        stroke(size * 0.25f, size / 2f, size * 0.35f, size / 2f);
        assertEquals(RED, pixel(size * 3 / 10, size / 2));
        assertEquals(0, Color.alpha(pixel(size * 7 / 10, size / 2)));
    }

    @Test
    public void brushIsDrawnTheOffsetAboveTheFinger() {
        open(solid(100, 100, RED));
        int size = SharedImageState.bitmapHeight;
        ((SeekBar) activity.findViewById(R.id.sb_Offset)).setProgress(size / 3);
        // With the offset at a third of the image height the brush lands that far above the
        // finger; e.g. size 300, a finger at y 240 clears y 140 while y 240 stays red.
        float[] finger = at(size / 2f, size * 0.8f);
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, finger[0], finger[1]));
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_UP, finger[0], finger[1]));
        assertEquals(RED, pixel(size / 2, size * 4 / 5));
        assertEquals(0, Color.alpha(pixel(size / 2, size * 8 / 10 - size / 3)));
    }

    @Test
    public void magicEraseFollowsTheThreshold() {
        Bitmap photo = solid(100, 100, RED);
        photo.eraseColor(RED);
        // The right half becomes DARK_RED, the left half stays RED.
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                photo.setPixel(x, y, DARK_RED);
            }
        }
        open(photo);
        int size = SharedImageState.bitmapHeight;
        tab(0);
        assertEquals(EraserView.MODE_MAGIC, editor.getMode());
        // A tap in the middle of the left half; the default threshold clears red but leaves the
        // dark half.
        float[] tap = at(size / 4f, size / 2f);
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, tap[0], tap[1]));
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_UP, tap[0], tap[1]));
        assertEquals(0, Color.alpha(pixel(size / 4, size / 2)));
        assertEquals(DARK_RED, pixel(size * 3 / 4, size / 2));

        SeekBar threshold = activity.findViewById(R.id.sb_AutoErasePortion);
        // Raising the bar to 30 also clears the dark half and lowering it to 10 brings it back, so
        // moving the bar reapplies the last tap without a new touch.
        threshold.setProgress(30);
        assertEquals(0, Color.alpha(pixel(size * 3 / 4, size / 2)));
        threshold.setProgress(10);
        assertEquals(DARK_RED, pixel(size * 3 / 4, size / 2));
        assertEquals(0, Color.alpha(pixel(size / 4, size / 2)));

        // One history step for the tap, whatever the threshold did after it.
        click(R.id.imgundo);
        // The undo reverts the tap itself, not only the threshold changes that followed it.
        assertEquals(RED, pixel(size / 4, size / 2));
        assertButtons(false, true);
    }

    @Test
    public void magicRepairBringsBackTheTappedColour() {
        open(solid(100, 100, RED));
        int size = SharedImageState.bitmapHeight;
        stroke(size * 0.2f, size / 2f, size * 0.8f, size / 2f);
        // Sets the mode directly instead of through a tab.
        editor.setMode(EraserView.MODE_MAGIC_REPAIR);
        float[] tap = at(size / 2f, size / 2f);
        editor.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, tap[0], tap[1]));
        // Repair happens on ACTION_DOWN alone; no UP is sent.
        assertEquals(RED, pixel(size / 2, size / 2));
    }

    @Test
    public void zoomAndMove() {
        open(solid(100, 50, RED));
        tab(3);
        int width = activity.viewWidth, height = activity.viewHeight, imageHeight = SharedImageState.bitmapHeight;
        // Tab 3 pans the image; before the drag the 100x50 image spans the view width, so x 10 is
        // red.
        assertEquals(RED, render(editor).getPixel(10, height / 2));
        // Moves the image 40 right and 30 down, so x 10 falls left of its edge while x 50 is still
        // covered.
        drag(editor, 100, height / 2f, 140, height / 2f + 30);
        assertEquals(0, Color.alpha(render(editor).getPixel(10, height / 2)));
        assertEquals(RED, render(editor).getPixel(50, height / 2));

        float centre = height / 2f + 30;
        // A row 10 pixels above the moved image's top edge, empty before the pinch.
        int above = (int) (centre - imageHeight / 2f - 10);
        assertEquals(0, Color.alpha(render(editor).getPixel(width / 2, above)));
        // The fingers spread from 200 to 400 pixels apart about the image centre, so the enlarged
        // image now covers that row.
        twoFingers(editor, new float[] {width / 2f - 100, centre, width / 2f + 100, centre},
                new float[] {width / 2f - 200, centre, width / 2f + 200, centre});
        assertEquals(RED, render(editor).getPixel(width / 2, above));
        // Zooming edits nothing.
        assertButtons(false, false);
    }

    @Test
    public void undoRedoAndResetFollowedByTheButtons() {
        open(solid(100, 100, RED));
        int size = SharedImageState.bitmapHeight;
        stroke(size * 0.2f, size / 2f, size * 0.8f, size / 2f);
        // Undo restores the centre and enables only redo; redo reverses both.
        click(R.id.imgundo);
        assertEquals(RED, pixel(size / 2, size / 2));
        assertButtons(false, true);
        click(R.id.imgredo);
        assertEquals(0, Color.alpha(pixel(size / 2, size / 2)));
        assertButtons(true, false);

        // A new stroke after an undo drops the step that was undone.
        click(R.id.imgundo);
        // This vertical stroke at x 50% stops at 30% of the height and never reaches the centre,
        // so the centre stays red.
        stroke(size * 0.5f, size * 0.1f, size * 0.5f, size * 0.3f);
        assertButtons(true, false);
        assertEquals(RED, pixel(size / 2, size / 2));

        stroke(size * 0.2f, size * 0.9f, size * 0.8f, size * 0.9f);
        // Reset brings back the opened image scaled to size by size and clears both history
        // directions.
        click(R.id.imgreset);
        assertTrue(editor.getResultBitmap().sameAs(Bitmap.createScaledBitmap(solid(100, 100, RED), size, size, false)));
        assertButtons(false, false);
    }

    @Test
    public void doneHandsTheResultToColors() {
        open(solid(100, 100, RED));
        int size = SharedImageState.bitmapHeight;
        stroke(size * 0.2f, size / 2f, size * 0.8f, size / 2f);
        // Done copies the result into SharedImageState.imageBitmap, starts Colors and finishes the
        // eraser.
        click(R.id.imgDone);
        assertEquals(0, Color.alpha(SharedImageState.imageBitmap.getPixel(size / 2, size / 2)));
        assertEquals(Colors.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFinishesCancelled() {
        open(solid(100, 100, RED));
        // Back finishes with RESULT_CANCELED and starts no other screen.
        click(R.id.imgBack);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
