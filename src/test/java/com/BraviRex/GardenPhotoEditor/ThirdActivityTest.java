/*
 * Tests the effects and sharing screen, ThirdActivity, opened with a 200x100 bitmap in
 * SharedImageState.bitmap. A row of effect thumbnails under linBottom1 changes the preview, and
 * the buttons save a JPEG, set the wallpaper, share, return to PhotoActivity or go home, with
 * dialogs to confirm leaving. Outcomes are read through Robolectric shadows: started intents,
 * requested permissions, the wallpaper bitmap, the latest toast, and the files
 * ColorsTest.savedFiles reports.
 */
package com.BraviRex.GardenPhotoEditor;

import android.Manifest;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import unnamed.PathConstants;
import unnamed.SharedImageState;

import static com.BraviRex.GardenPhotoEditor.TestSupport.latestDialog;
import static com.BraviRex.GardenPhotoEditor.TestSupport.solid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdActivityTest {
    /**
     * Three distinct channels, so greyscale and inversion are each visible in one pixel.
     */
    private static final int PHOTO = Color.rgb(200, 60, 40);
    private ThirdActivity activity;

    @Before
    public void open() {
        SharedImageState.bitmap = solid(200, 100, PHOTO);
        activity = Robolectric.buildActivity(ThirdActivity.class).setup().get();
    }

    private ViewGroup thumbnails() {
        return activity.findViewById(R.id.linBottom1);
    }

    private int previewPixel() {
        // Reads the centre of the bitmap the preview shows, not of the screen.
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_backimg)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void showsTheComposedImageAndAThumbnailPerEffect() {
        assertEquals(PHOTO, previewPixel());
        assertEquals(27, thumbnails().getChildCount());
    }

    @Test
    public void tappedEffectIsAppliedAndNoneBringsTheImageBack() {
        // Thumbnail 1 turns the preview grey, with equal channels.
        thumbnails().getChildAt(1).performClick();
        int grey = previewPixel();
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        // A second effect replaces the first instead of stacking on it.
        thumbnails().getChildAt(3).performClick();
        // Thumbnail 3 inverts the original 200, 60, 40 to 55, 195, 215; inverting the grey would
        // not give this, so effects do not stack.
        assertEquals(Color.rgb(255 - 200, 255 - 60, 255 - 40), previewPixel());
        thumbnails().getChildAt(0).performClick();
        assertEquals(PHOTO, previewPixel());
    }

    @Test
    public void effectsButtonBakesThePreview() {
        thumbnails().getChildAt(1).performClick();
        // The effects button writes the preview, at the preview's size, into
        // SharedImageState.bitmap, and the preview then shows that bitmap.
        activity.findViewById(R.id.imeffects).performClick();
        ImageView preview = activity.findViewById(R.id.iv_backimg);
        assertEquals(preview.getWidth(), SharedImageState.bitmap.getWidth());
        int baked = SharedImageState.bitmap.getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
        // Red equals blue in the stored pixel, so the grey effect was kept.
        assertEquals(Color.red(baked), Color.blue(baked));
        assertEquals(SharedImageState.bitmap, ((BitmapDrawable) preview.getDrawable()).getBitmap());
    }

    @Test
    public void saveWritesAJpegUnderPictures() {
        activity.findViewById(R.id.imsave).performClick();
        File[] saved = ColorsTest.savedFiles();
        assertEquals(1, saved.length);
        // The saved width equals the relsave area, not the 200-pixel source, so the screen area is
        // what gets saved.
        assertEquals(activity.findViewById(R.id.relsave).getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void setsTheWallpaper() {
        activity.findViewById(R.id.imsetwall).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // The wallpaper takes the height of the relsave area, and a toast confirms it.
        assertEquals(activity.findViewById(R.id.relsave).getHeight(), wallpaper.getHeight());
        assertEquals("Setwall Done", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOpensAChooserWithTheImageFile() {
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        activity.findViewById(R.id.imshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a SEND intent whose stream Uri names image.jpg, an image as wide as
        // the area.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("image.jpg", file.getName());
        assertEquals(activity.findViewById(R.id.relsave).getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void folderAsksForPermissionsWhenBothAreMissing() {
        activity.findViewById(R.id.imfolder).performClick();
        // Request code 112 asks for storage read then camera; the only intent started has no
        // component, so PhotoActivity is not opened.
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void folderAsksAgainWhileOnePermissionIsMissing() {
        // With only the camera granted the screen still asks and stays put.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.imfolder).performClick();
        assertEquals(112, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivity().getComponent());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void folderOpensPhotoActivityWithBothPermissions() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.imfolder).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        // With both granted PhotoActivity opens with EXIT set to true.
        assertTrue(next.getBooleanExtra("EXIT", false));
    }

    private Dialog homeDialog() {
        activity.findViewById(R.id.imhome).performClick();
        return latestDialog();
    }

    @Test
    public void homeDialogSaveAndLeave() {
        // The dialog's button saves one file, starts SplashActivity with CLEAR_TOP and NEW_TASK,
        // and finishes.
        homeDialog().findViewById(R.id.button).performClick();
        assertEquals(1, ColorsTest.savedFiles().length);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedSaveKeepsTheScreen() throws Exception {
        // A file where the Pictures folder should be: the image can't be opened for writing.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PathConstants.folderName);
        folder.getParentFile().mkdirs();
        // A plain file where the folder should be makes saving fail, so the toast shows and the
        // screen neither navigates nor finishes.
        folder.createNewFile();
        homeDialog().findViewById(R.id.button).performClick();
        assertEquals("Save failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void homeDialogLeaveAndStay() {
        // button1 leaves without saving; button2 only closes the dialog, and no file is written in
        // either case.
        homeDialog().findViewById(R.id.button1).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Dialog dialog = homeDialog();
        dialog.findViewById(R.id.button2).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, ColorsTest.savedFiles().length);
    }

    @Test
    public void backDialog() {
        ((ViewGroup) activity.findViewById(R.id.topBar)).getChildAt(0).performClick();
        // The top bar's first child is the back button; button2 keeps the screen open yet sets
        // exitRequested, and after a system back, button saves and finishes.
        latestDialog().findViewById(R.id.button2).performClick();
        assertFalse(activity.isFinishing());
        assertTrue(SharedImageState.exitRequested);
        activity.onBackPressed();
        latestDialog().findViewById(R.id.button).performClick();
        assertEquals(1, ColorsTest.savedFiles().length);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backDialogLeave() {
        // From the back dialog, button1 finishes without saving.
        activity.onBackPressed();
        latestDialog().findViewById(R.id.button1).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(0, ColorsTest.savedFiles().length);
    }
}
