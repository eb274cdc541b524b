/*
 * Tests the sticker and text screen, Colors, opened on a 100x100 blue image. A category button
 * opens a dialog with a grid, its first item is clicked, and the sticker appears in the relsave
 * area and is added to the static Colors.stickerViews list. Pixels are read from a fresh render of
 * that area, so positions are area coordinates: centreX and centreY are its middle and size is a
 * third of its width, which the tests take as a new sticker's side. Text stickers go through
 * TextDialog, whose form is filled by position.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.ImageSticker;
import unnamed.SharedImageState;
import unnamed.TextDialog;
import unnamed.TextSticker;

import static com.BraviRex.GardenPhotoEditor.TestSupport.drag;
import static com.BraviRex.GardenPhotoEditor.TestSupport.event;
import static com.BraviRex.GardenPhotoEditor.TestSupport.latestDialog;
import static com.BraviRex.GardenPhotoEditor.TestSupport.near;
import static com.BraviRex.GardenPhotoEditor.TestSupport.render;
import static com.BraviRex.GardenPhotoEditor.TestSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    /**
     * The colours of the first stickers in the first two categories, as the first test asserts.
     */
    private static final int GARDEN = 0xFF43A047, CARNIVAL = 0xFFE91E63;
    private Colors activity;
    private ViewGroup area;
    private float centreX, centreY, size;

    @Before
    public void open() {
        // Set before the activity is built so Colors starts from this image.
        SharedImageState.imageBitmap = solid(100, 100, Color.BLUE);
        activity = Robolectric.buildActivity(Colors.class).setup().get();
        area = activity.findViewById(R.id.relsave);
        centreX = area.getWidth() / 2f;
        centreY = area.getHeight() / 2f;
        size = area.getWidth() / 3f;
    }

    private Dialog addSticker(int category) {
        activity.findViewById(category).performClick();
        Dialog dialog = latestDialog();
        RecyclerView grid = dialog.findViewById(R.id.recyclerview);
        // The dialog's grid is measured and laid out by hand at the area's size, so RecyclerView
        // binds item 0 and a holder exists for it.
        grid.measure(View.MeasureSpec.makeMeasureSpec(area.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(area.getHeight(), View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, area.getWidth(), area.getHeight());
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Rendering lays the new sticker out before a test touches or reads it.
        render(area);
        return dialog;
    }

    private int pixel(float x, float y) {
        return render(area).getPixel((int) x, (int) y);
    }

    private void touch(int action, float x, float y) {
        area.dispatchTouchEvent(event(action, x, y));
    }

    @Test
    public void eachCategoryAddsItsChosenSticker() {
        int[] categories = {R.id.sticker1, R.id.sticker2, R.id.sticker7, R.id.sticker9, R.id.sticker11,
                R.id.sticker14, R.id.sticker15, R.id.sticker16, R.id.sticker17, R.id.sticker19};
        // Matched by index to categories; each new sticker lands centred on top of earlier ones,
        // so the centre shows the latest colour.
        int[] colours = {GARDEN, CARNIVAL, 0xFFFFC107, 0xFF00BCD4, 0xFF8E24AA, 0xFFE53935, 0xFF6D4C41, 0xFF212121, 0xFF1E88E5, 0xFFF06292};
        for (int i = 0; i < categories.length; i++) {
            Dialog dialog = addSticker(categories[i]);
            // Picking a sticker closes its dialog.
            assertFalse(dialog.isShowing());
            assertEquals(i + 1, Colors.stickerViews.size());
            assertEquals(colours[i], pixel(centreX, centreY));
        }
        // Reopens the first category only to check the dialog's title.
        activity.findViewById(R.id.sticker1).performClick();
        assertEquals("Garden Photos", ((TextView) latestDialog().findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void stickersMoveSelectScaleRotateAndDelete() {
        addSticker(R.id.sticker1);
        addSticker(R.id.sticker2);
        ImageSticker green = (ImageSticker) Colors.stickerViews.get(0);
        // A drag from the centre moves the top sticker, CARNIVAL, right by size and uncovers
        // GARDEN below it.
        drag(area, centreX, centreY, centreX + size, centreY);
        assertEquals(GARDEN, pixel(centreX, centreY));
        assertEquals(CARNIVAL, pixel(centreX + size, centreY));

        // Touching the green sticker selects it and brings it to the top.
        touch(MotionEvent.ACTION_DOWN, centreX, centreY);
        touch(MotionEvent.ACTION_UP, centreX, centreY);
        // Selecting GARDEN moves it to the end of the list and to the last child, so it draws on
        // top.
        assertSame(green, Colors.stickerViews.get(1));
        assertSame(green, area.getChildAt(area.getChildCount() - 1));
        // The selected sticker shows its red delete handle at the top-left corner and nothing red
        // at the top-right.
        assertEquals(Color.RED, pixel(centreX - size / 2, centreY - size / 2));
        assertNotEquals(Color.RED, pixel(centreX + size / 2, centreY - size / 2));

        // The corner handle doubles it.
        assertEquals(CARNIVAL, pixel(centreX + size * 0.7f, centreY));
        // Dragging the bottom-right handle from half a size out to a full size out doubles the
        // sticker, which then covers that point.
        drag(area, centreX + size / 2, centreY + size / 2, centreX + size, centreY + size);
        assertEquals(GARDEN, pixel(centreX + size * 0.7f, centreY));

        // Turned a quarter clockwise, the delete handle stands at the top-right corner.
        drag(area, centreX + size, centreY + size, centreX - size, centreY + size);
        // The handle moves from offset (size, size) to (-size, size), a quarter turn clockwise at
        // the same distance, so the scale holds and the top-left handle at (-size, -size) turns to
        // (size, -size).
        assertEquals(Color.RED, pixel(centreX + size, centreY - size));
        // Touching the delete handle removes GARDEN from the list and from the area.
        touch(MotionEvent.ACTION_DOWN, centreX + size, centreY - size);
        assertEquals(1, Colors.stickerViews.size());
        assertEquals(-1, area.indexOfChild(green));
    }

    @Test
    public void touchesBesideTheStickersReachThePhoto() {
        addSticker(R.id.sticker1);
        ImageView photo = activity.findViewById(R.id.iv_backimg);
        float[] before = new float[9], after = new float[9];
        photo.getImageMatrix().getValues(before);
        assertEquals(Color.RED, pixel(centreX - size / 2, centreY - size / 2));
        // A drag at (5, 5), away from the sticker, reaches the photo and moves its matrix; value 2
        // is the x translation, so it grows by 20.
        drag(area, 5, 5, 25, 5);
        photo.getImageMatrix().getValues(after);
        assertEquals(before[2] + 20, after[2], 0.5);
        // The photo's touch takes the sticker out of edit mode.
        assertNotEquals(Color.RED, pixel(centreX - size / 2, centreY - size / 2));
    }

    private ViewGroup textDialog() {
        Dialog dialog = latestDialog();
        assertTrue(dialog instanceof TextDialog);
        // The dialog's form is the first child of its content view.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private void typeText(String text, int hue, int font) {
        ViewGroup form = textDialog();
        ((EditText) form.getChildAt(0)).setText(text);
        ((SeekBar) form.getChildAt(1)).setProgress(hue);
        ((RadioGroup) form.getChildAt(2)).check(font);
        // Form children by position: 0 text field, 1 hue bar, 2 font group, 3 confirm button; font
        // is the id passed to check.
        form.getChildAt(3).performClick();
    }

    /**
     * Scans every pixel, for text whose exact position is not known.
     */
    private boolean showsColour(int colour) {
        Bitmap shown = render(area);
        for (int x = 0; x < shown.getWidth(); x++) {
            for (int y = 0; y < shown.getHeight(); y++) {
                if (shown.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void textStickerWithTypedTextColourAndFont() {
        activity.findViewById(R.id.text).performClick();
        // Hue 120 gives pure green, and font 3 maps to SERIF.
        typeText("Hello", 120, 3);
        assertEquals("Hello", TextDialog.getInputText());
        assertEquals(Color.GREEN, TextDialog.getTextColor());
        assertEquals(120, TextDialog.getColorValue(), 0);
        assertSame(Typeface.SERIF, TextDialog.getTypeface());
        assertTrue(Colors.stickerViews.get(0) instanceof TextSticker);
        assertTrue(showsColour(Color.GREEN));
    }

    @Test
    public void emptyTextBecomesWelcome() {
        activity.findViewById(R.id.text).performClick();
        typeText("", 0, 1);
        Bitmap shown = render(area);
        TextSticker sticker = (TextSticker) Colors.stickerViews.get(0);
        // Setting the same sticker to Welcome draws the same picture as the empty input, while
        // Other draws a different one.
        sticker.setText("Welcome");
        assertTrue(shown.sameAs(render(area)));
        sticker.setText("Other");
        assertFalse(shown.sameAs(render(area)));
    }

    @Test
    public void editHandleChangesTheText() {
        activity.findViewById(R.id.text).performClick();
        typeText("Hi", 0, 1);
        // A text sticker is size wide and size / 3 high, so its top-right handle sits half a size
        // right and size / 6 up from centre.
        render(area);
        // The text sticker is three times as wide as high, and its edit handle is at its top-right.
        touch(MotionEvent.ACTION_DOWN, centreX + size / 2, centreY - size / 6);
        // The touch reopened the text dialog; typing Bye replaces the sticker's text.
        typeText("Bye", 0, 1);
        Bitmap shown = render(area);
        ((TextSticker) Colors.stickerViews.get(0)).setText("Bye");
        // Redrawing after setting Bye by hand matches, so the edit changed the existing sticker.
        assertTrue(shown.sameAs(render(area)));
    }

    @Test
    public void savedJpegShowsStickersWithoutTheirFrames() {
        addSticker(R.id.sticker1);
        assertEquals(Color.RED, pixel(centreX - size / 2, centreY - size / 2));
        activity.findViewById(R.id.imsave).performClick();
        File[] saved = ColorsTest.savedFiles();
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        // JPEG is lossy, so the centre is compared to GARDEN within 24 per channel, and the frame
        // corner must be more than 60 away from red, showing handles are not saved.
        assertTrue(near(GARDEN, image.getPixel((int) centreX, (int) centreY), 24));
        assertFalse(near(Color.RED, image.getPixel((int) (centreX - size / 2), (int) (centreY - size / 2)), 60));
    }
}
