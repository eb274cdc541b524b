/*
 * Drives the Colors screen under Robolectric with a 100x100 blue cut-out whose one green pixel
 * sits on the left edge, so a mirror image is easy to detect. The tests cover touch moves, scales
 * and turns; backgrounds from the gallery, the camera, the none button and the tile picker;
 * permission results; saving and sharing; and the home and back dialogs. open() seeds
 * SharedImageState before each activity is built, so the screen has the cut-out when it is set up.
 * Saved files are counted in the Pictures subfolder named by PathConstants.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import unnamed.PathConstants;
import unnamed.SharedImageState;

import static com.BraviRex.GardenPhotoEditor.TestSupport.drag;
import static com.BraviRex.GardenPhotoEditor.TestSupport.latestDialog;
import static com.BraviRex.GardenPhotoEditor.TestSupport.solid;
import static com.BraviRex.GardenPhotoEditor.TestSupport.twoFingers;
import static com.BraviRex.GardenPhotoEditor.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The shadow below replaces MediaStore.Images.Media.getBitmap for every test in the class, so a
 * picked file's real pixels and size reach the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ColorsTest.DecodingMediaStore.class)
public class ColorsTest {
    /** Robolectric's MediaStore hands back a blank bitmap; this one decodes the picked file. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // try-with-resources closes the stream even when decoding throws. Data that is not an
            // image decodes to null.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private Colors activity;

    @Before
    public void open() {
        Bitmap cutOut = solid(100, 100, Color.BLUE);
        cutOut.setPixel(0, 50, Color.GREEN);
        SharedImageState.imageBitmap = cutOut;
        // setup() takes the activity through creation to a resumed, visible state, so its views
        // have sizes before any test touches them.
        activity = Robolectric.buildActivity(Colors.class).setup().get();
    }

    /**
     * Registers a fake handler for the intent with the shadow package manager, so resolving a
     * matching intent finds an activity to start.
     */
    private void handles(String action, String type) {
        Intent intent = new Intent(action);
        if (type != null) {
            intent.setType(type);
        }
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "test.picker";
        info.activityInfo.name = "test.picker.Pick";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private Bitmap effectImage() {
        return ((BitmapDrawable) Colors.effectImage.getDrawable()).getBitmap();
    }

    /**
     * Maps the bitmap centre (50, 50) and a point one pixel to its right through the image matrix.
     * The distance between them gives the scale and their angle gives the rotation.
     */
    private float[] photoCentreAndAxis() {
        Matrix matrix = ((ImageView) activity.findViewById(R.id.iv_backimg)).getImageMatrix();
        float[] points = {50, 50, 51, 50};
        matrix.mapPoints(points);
        return points;
    }

    @Test
    public void photoMovesScalesAndRotatesByTouch() {
        View photo = activity.findViewById(R.id.iv_backimg);
        float[] start = photoCentreAndAxis();
        // A one-finger drag of (40, 60) must move the centre by the same amount, within half a
        // pixel.
        drag(photo, 100, 100, 140, 160);
        float[] moved = photoCentreAndAxis();
        assertEquals(start[0] + 40, moved[0], 0.5);
        assertEquals(start[1] + 60, moved[1], 0.5);

        float x = moved[0], y = moved[1];
        // The fingers spread from 200 to 400 apart, centred on the photo, so the focus stays put.
        // The mapped one-pixel axis must grow past 1.5 and the centre must stay within a pixel.
        twoFingers(photo, new float[] {x - 100, y, x + 100, y}, new float[] {x - 200, y, x + 200, y});
        float[] scaled = photoCentreAndAxis();
        assertTrue(Math.hypot(scaled[2] - scaled[0], scaled[3] - scaled[1]) > 1.5);
        assertEquals(x, scaled[0], 1);

        // The fingers turn from horizontal to vertical about the centre. The axis must end at 90
        // degrees, which points down on screen because y grows downwards.
        twoFingers(photo, new float[] {x - 150, y, x + 150, y}, new float[] {x, y - 150, x, y + 150});
        float[] turned = photoCentreAndAxis();
        assertEquals(90, Math.toDegrees(Math.atan2(turned[3] - turned[1], turned[2] - turned[0])), 3);
    }

    @Test
    public void flipMirrorsThePhoto() {
        ((ViewGroup) activity.findViewById(R.id.topBar)).getChildAt(2).performClick();
        Bitmap flipped = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_backimg)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, flipped.getPixel(99, 50));
        assertEquals(Color.BLUE, flipped.getPixel(0, 50));
    }

    @Test
    public void backgroundFromTheGallery() throws Exception {
        handles(Intent.ACTION_GET_CONTENT, "image/*");
        File file = write(new File(activity.getCacheDir(), "bg.png"), solid(400, 200, Color.YELLOW), Bitmap.CompressFormat.PNG);
        activity.findViewById(R.id.gallery).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The 400x200 picture comes back as 700x350. Together with the camera case (300x600
        // becomes 350x700), this shows the longer side scaled to 700 with the ratio kept.
        assertEquals(700, effectImage().getWidth());
        assertEquals(350, effectImage().getHeight());
        assertEquals(Color.YELLOW, effectImage().getPixel(350, 175));
    }

    @Test
    public void backgroundFromTheCamera() throws Exception {
        handles(MediaStore.ACTION_IMAGE_CAPTURE, null);
        activity.findViewById(R.id.camera).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent capture = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test plays the camera by writing the picture to the output Uri that the capture
        // intent carries. The result intent is null, as a camera gives.
        write(new File(output.getPath()), solid(300, 600, Color.MAGENTA), Bitmap.CompressFormat.PNG);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals(350, effectImage().getWidth());
        assertEquals(700, effectImage().getHeight());
        // A cancelled pick leaves the background as it was.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertEquals(700, effectImage().getHeight());
    }

    @Test
    public void noneClearsTheBackground() {
        activity.findViewById(R.id.none).performClick();
        assertTrue(effectImage().sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.none)));
    }

    @Test
    public void backgroundTileThroughMyActivity() {
        activity.findViewById(R.id.bgsticker3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), intent.getComponent().getClassName());
        // The bgsticker3 button opens MyActivity with session id 3; the default 0 would show if
        // the extra were missing.
        assertEquals(3, intent.getIntExtra("EXTRA_SESSION_ID", 0));

        MyActivity picker = Robolectric.buildActivity(MyActivity.class, intent).setup().get();
        // The first child of the content view holds the tile row. Category 3 has three tiles, and
        // the second decodes to bg3_2.
        ViewGroup tiles = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(3, tiles.getChildCount());
        tiles.getChildAt(1).performClick();
        Bitmap chosen = SharedImageState.effectBitmap;
        assertTrue(chosen.sameAs(BitmapFactory.decodeResource(picker.getResources(), R.drawable.bg3_2)));
        // Picking a tile stores it in SharedImageState.effectBitmap, starts Colors and finishes
        // the picker.
        assertEquals(Colors.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // A fresh Colors takes the pending effect bitmap as its background and clears the field,
        // so it is applied only once.
        Robolectric.buildActivity(Colors.class).setup();
        assertTrue(effectImage().sameAs(chosen));
        assertNull(SharedImageState.effectBitmap);
    }

    private boolean shows(View view, String text) {
        // contentEquals is used because getText returns a CharSequence that may be spanned rather
        // than a String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void permissionResultsRetryCameraAndGallery() {
        handles(MediaStore.ACTION_IMAGE_CAPTURE, null);
        handles(Intent.ACTION_GET_CONTENT, "image/*");
        int[] granted = {PackageManager.PERMISSION_GRANTED}, denied = {PackageManager.PERMISSION_DENIED};
        // Request code 1 is the camera and 2 the gallery, as the granted results below show. A
        // denial starts nothing and shows the snackbar text.
        activity.onRequestPermissionsResult(1, new String[1], denied);
        activity.onRequestPermissionsResult(2, new String[1], denied);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        TestSupport.idle();
        assertTrue(shows(activity.getWindow().getDecorView(), "Required permissions are not granted"));

        activity.onRequestPermissionsResult(1, new String[1], granted);
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        activity.onRequestPermissionsResult(2, new String[1], granted);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
    }

    static File[] savedFiles() {
        // listFiles returns null when the folder does not exist yet, and that case counts as no
        // saved files.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PathConstants.folderName).listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void saveWritesAJpegUnderPictures() {
        activity.findViewById(R.id.imsave).performClick();
        File[] saved = savedFiles();
        assertEquals(1, saved.length);
        // The name is IMG_, eight digits, an underscore, six digits and .jpg.
        assertTrue(saved[0].getName().matches("IMG_\\d{8}_\\d{6}\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved[0].getPath());
        View layout = activity.findViewById(R.id.relsave);
        // The saved image has the size of the relsave layout, so it is a capture of that view
        // rather than of the cut-out alone.
        assertEquals(layout.getWidth(), image.getWidth());
        assertEquals(layout.getHeight(), image.getHeight());
    }

    @Test
    public void shareOpensThirdActivityWithTheComposedImage() {
        activity.findViewById(R.id.imshare).performClick();
        // Share leaves the composed image, sized like relsave, in SharedImageState.bitmap before
        // starting ThirdActivity.
        assertEquals(activity.findViewById(R.id.relsave).getWidth(), SharedImageState.bitmap.getWidth());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThirdActivity.class.getName(), next.getComponent().getClassName());
    }

    private Dialog homeDialog() {
        activity.findViewById(R.id.imhome).performClick();
        Dialog dialog = latestDialog();
        // In this dialog, button saves and leaves, button1 leaves without saving, and button2
        // stays, as the tests below check.
        assertEquals("Do you want to save this Image ?", ((TextView) dialog.findViewById(R.id.textView)).getText().toString());
        return dialog;
    }

    private void assertWentHome() {
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        // Home brings SplashActivity up with the task above it cleared and as a new task; the
        // flags must match exactly, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
    }

    @Test
    public void homeDialogSaveAndLeave() {
        homeDialog().findViewById(R.id.button).performClick();
        assertEquals(1, savedFiles().length);
        assertWentHome();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeDialogLeaveAndStay() {
        homeDialog().findViewById(R.id.button1).performClick();
        assertWentHome();
        assertEquals(0, savedFiles().length);

        Dialog dialog = homeDialog();
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backDialog() {
        activity.onBackPressed();
        Dialog dialog = latestDialog();
        // In the back dialog, button2 keeps the screen open and only sets backFromEditor.
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(SharedImageState.backFromEditor);

        activity.onBackPressed();
        latestDialog().findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, savedFiles().length);
    }

    @Test
    public void backDialogSaveAndLeave() {
        activity.onBackPressed();
        latestDialog().findViewById(R.id.button).performClick();
        assertEquals(1, savedFiles().length);
        assertTrue(activity.isFinishing());
        assertNotNull(activity);
    }
}
