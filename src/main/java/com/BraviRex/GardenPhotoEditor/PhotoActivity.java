/*
 * A screen with two buttons that each get a photo, by one of two paths. Gallery asks any app that
 * handles image content for a picture. Camera first makes sure the camera permission is granted,
 * requesting it if needed, then asks a capture app to write into a fixed cache file. Both paths
 * end in onActivityResult. When the result is RESULT_OK, Cropimage opens with the photo's URI
 * string.
 */
package com.BraviRex.GardenPhotoEditor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;

import unnamed.PermissionHelper;

/**
 * The user picks a photo from the gallery or takes one with the camera; Cropimage then opens with
 * that photo's URI string in the "crop" extra.
 */
public class PhotoActivity extends Activity {
    /**
     * CAMERA serves as the request code both for the permission request and for the capture
     * activity, and the two callbacks are told apart by which method receives them.
     */
    private static final int GALLERY = 1, CAMERA = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(button("Gallery", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY);
            }
        }));
        layout.addView(button("Camera", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the permission, the capture waits for onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(PhotoActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PhotoActivity.this, new String[]{Manifest.permission.CAMERA}, CAMERA);
                } else {
                    openCamera();
                }
            }
        }));
        setContentView(layout);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void openCamera() {
        // The capture app writes the full image to the file named in EXTRA_OUTPUT, so the result
        // intent is not used for the camera path.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile())), CAMERA);
    }

    /** Every capture goes to the same file in the external cache. */
    private File cameraFile() {
        // A new capture overwrites the previous one.
        return new File(getExternalCacheDir(), "camera.jpg");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If the user refuses, nothing happens until Camera is pressed again.
        if (requestCode == CAMERA && PermissionHelper.hasPermissions(this, grantResults)) {
            openCamera();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture opens nothing.
        if (resultCode == RESULT_OK) {
            // Every request code other than GALLERY is read as a camera result, whose photo sits
            // in the cache file rather than in data.
            Uri uri = requestCode == GALLERY ? data.getData() : Uri.fromFile(cameraFile());
            startActivity(new Intent(this, Cropimage.class).putExtra("crop", uri.toString()));
        }
    }
}
