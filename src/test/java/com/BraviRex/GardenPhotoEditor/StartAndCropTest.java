/*
 * Tests follow the app's entry path. The splash screen starts PhotoActivity after a delay, and
 * PhotoActivity's first two buttons fetch a picture from the gallery or the camera and open
 * Cropimage with it. Cropimage's crop button scales the chosen region into SharedImageState.bitmap
 * and starts FirstActivity. Results from outside activities are faked with
 * ShadowActivity.receiveResult, and each next screen is built from the exact intent the previous
 * one started.
 */
package com.BraviRex.GardenPhotoEditor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

import unnamed.SharedImageState;

import static com.BraviRex.GardenPhotoEditor.TestSupport.drag;
import static com.BraviRex.GardenPhotoEditor.TestSupport.solid;
import static com.BraviRex.GardenPhotoEditor.TestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StartAndCropTest {

    @Test
    public void launchLeadsToPhotoActivity() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing starts until the main looper advances; idling it two seconds runs the delayed
        // launch.
        assertNull(shadowOf(splash).peekNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(PhotoActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Buttons are looked up by position inside the first child of the content view; index 0 is the
     * gallery and 1 the camera.
     */
    private View photoButton(Activity photo, int index) {
        ViewGroup content = photo.findViewById(android.R.id.content);
        return ((ViewGroup) content.getChildAt(0)).getChildAt(index);
    }

    /** Opens Cropimage with the intent PhotoActivity started and checks that it shows the image. */
    private Cropimage openCrop(ShadowActivity photo, Bitmap expected) {
        // Consumes the next started intent, so call it once for each activity the photo screen
        // starts.
        Intent crop = photo.getNextStartedActivity();
        assertEquals(Cropimage.class.getName(), crop.getComponent().getClassName());
        Cropimage activity = Robolectric.buildActivity(Cropimage.class, crop).setup().get();
        ImageView view = activity.findViewById(R.id.CropImageView);
        // sameAs compares every pixel, which works here because PNG round trips are lossless.
        assertTrue(((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(expected));
        return activity;
    }

    @Test
    public void galleryPickOpensCropimageWithThePhoto() throws Exception {
        Bitmap photo = solid(40, 30, Color.RED);
        File file = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png"), photo, Bitmap.CompressFormat.PNG);
        Activity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        photoButton(activity, 0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Peeking leaves the entry in place so receiveResult can answer the same intent.
        Intent pick = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picked file comes back as the result's data Uri, as a gallery pick would return it.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        openCrop(shadow, photo);
    }

    @Test
    public void cameraShotOpensCropimageWithThePhoto() throws Exception {
        Activity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // Without the camera permission it is asked for first.
        photoButton(activity, 1).performClick();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Consuming this entry, request code 2, leaves the capture intent as the next one peeked
        // below.
        assertEquals(2, shadow.getNextStartedActivityForResult().requestCode);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A grant result of 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(2, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        Intent capture = shadow.peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap photo = solid(40, 30, Color.BLUE);
        // The test writes the photo to the EXTRA_OUTPUT path as the camera would, then returns OK
        // with no data.
        write(new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), photo, Bitmap.CompressFormat.PNG);
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        openCrop(shadow, photo);
    }

    @Test
    public void cropOfADraggedRectangleOpensTheEraserWithIt() throws Exception {
        Bitmap photo = solid(400, 300, Color.GREEN);
        File file = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png"), photo, Bitmap.CompressFormat.PNG);
        Cropimage activity = Robolectric.buildActivity(Cropimage.class,
                new Intent().putExtra("crop", Uri.fromFile(file).toString())).setup().get();
        CropImageView view = activity.findViewById(R.id.CropImageView);
        // Drag from image pixel (100, 50) to (300, 150): a 200x100 rectangle.
        float[] corners = {100, 50, 300, 150};
        // Maps the corners through the view's image matrix and its padding to get the touch points
        // in view coordinates.
        Matrix matrix = new Matrix(view.getImageMatrix());
        matrix.postTranslate(view.getPaddingLeft(), view.getPaddingTop());
        matrix.mapPoints(corners);
        drag(view, corners[0], corners[1], corners[2], corners[3]);
        ((ViewGroup) view.getParent()).getChildAt(1).performClick();
        // The button is the crop view's parent's second child; the 200x100 region comes out 500
        // wide and 250 high, within 2 for rounding, keeping its 2:1 shape.
        assertEquals(500, SharedImageState.bitmap.getWidth());
        assertEquals(250, SharedImageState.bitmap.getHeight(), 2);
        assertEquals(FirstActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cropWithoutADragTakesTheWholeImage() throws Exception {
        File file = write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "whole.png"), solid(300, 600, Color.GREEN), Bitmap.CompressFormat.PNG);
        Cropimage activity = Robolectric.buildActivity(Cropimage.class,
                new Intent().putExtra("crop", Uri.fromFile(file).toString())).setup().get();
        // With no drag the whole 300x600 image is taken and scaled to width 500, so height becomes
        // 1000.
        activity.onCropImageClick((View) activity.findViewById(R.id.CropImageView));
        assertEquals(500, SharedImageState.bitmap.getWidth());
        assertEquals(1000, SharedImageState.bitmap.getHeight());
    }
}
