/*
 * Shows the image whose URI string arrives in the "crop" extra in a CropImageView. The crop action
 * takes the cropped bitmap, scales it to 500 pixels wide, stores it in SharedImageState.bitmap and
 * starts FirstActivity. When an interstitial reports loaded, that hand-off waits for the ad's
 * close callback; otherwise it happens at once. The ad helper gets a fresh load request at
 * creation and before each crop, and the window runs fullscreen without a title.
 */
package com.BraviRex.GardenPhotoEditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageView;

import unnamed.AdEventListener;
import unnamed.AdRequestHolder;
import unnamed.InterstitialAdHelper;
import unnamed.AdsInitializer;
import unnamed.SharedImageState;

public class Cropimage extends Activity {


    private CropImageView cropView;
    private Uri imageUri;
    /**
     * Not assigned anywhere in this class, so scaleBitmap compares against its default of 0f.
     */
    private float maxAspectRatio;
    private InterstitialAdHelper interstitialAd;
    Intent nextIntent;
    String adUnitId;
    private AdRequestHolder adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adRequest = new AdRequestHolder.Builder().build();

        AdsInitializer.initialize(this, "");
        setContentView(R.layout.imgcrop_activity);

        adUnitId = getString(R.string.interstial);
        interstitialAd = new InterstitialAdHelper(this);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(adRequest);
        loadInterstitial();
        cropView = (CropImageView) findViewById(R.id.CropImageView);
        // The caller must put the image URI as a string in the "crop" extra; setImageUriAsync
        // loads it in the background.
        Uri uri = Uri
                .parse(getIntent().getStringExtra("crop"));
        cropView.setImageUriAsync(uri);
    }

    /**
     * Starts a fresh ad load, then branches on isLoaded(). If an ad is loaded, it is shown and the
     * crop hand-off moves into its close callback; otherwise the crop is taken and FirstActivity
     * starts right away. Neither path finishes this activity.
     */
    public void onCropImageClick(View view) {

        loadInterstitial();
        if (interstitialAd.isLoaded()) {
            showInterstitial();
            // The listener is attached after show() has been called, and only onAdClosed does any
            // work; the other callbacks just log.
            interstitialAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    Log.i("Ads", "onAdFailedToLoad");
                }

                @Override
                public void onAdOpened() {
                    Log.i("Ads", "onAdOpened");
                }

                @Override
                public void onAdLeftApplication() {
                    Log.i("Ads", "onAdLeftApplication");
                }

                @Override
                public void onAdClosed() {
                    Log.i("Ads", "onAdClosed");

                    // getCroppedImage may give null, which skips scaling and is stored as null;
                    // FirstActivity reads SharedImageState.bitmap in its onCreate.
                    Bitmap cropped = cropView.getCroppedImage();
                    if (cropped != null)
                        cropped = scaleBitmap(cropped, 500);
                    SharedImageState.bitmap = cropped;
                    nextIntent = new Intent(Cropimage.this
                            .getApplicationContext(), FirstActivity.class);
                    startActivity(nextIntent);
                    loadInterstitial();
                }
            });
        } else {
            Bitmap cropped = cropView.getCroppedImage();
            if (cropped != null)
                cropped = scaleBitmap(cropped, 500);
            SharedImageState.bitmap = cropped;
            nextIntent = new Intent(Cropimage.this
                    .getApplicationContext(), FirstActivity.class);
            startActivity(nextIntent);
        }
    }

    /**
     * Keeps the aspect ratio and fixes one side at wantedWidth: the width when the ratio exceeds
     * maxAspectRatio, otherwise the height. With maxAspectRatio at 0, any positive ratio takes the
     * width branch, so 1000x500 becomes 500x250 and 400x800 becomes 500x1000.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth) {

        float aspectRatio = ((float) bitmap.getWidth()) / bitmap.getHeight();
        int newWidth;
        int newHeight;
        if (aspectRatio > maxAspectRatio) {
            newWidth = wantedWidth;
            newHeight = (int) (newWidth / aspectRatio);
        } else {
            newHeight = wantedWidth;
            newWidth = (int) (newHeight * aspectRatio);
        }

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Reloads only when imageUri is non-null and the first entry in the result was granted; an
        // empty result array or a denial shows the toast instead.
        if (imageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cropView.setImageUriAsync(imageUri);
        } else {
            Toast.makeText(this, "Required permissions are not granted", Toast.LENGTH_LONG).show();
        }
    }

    public void showInterstitial() {
        // Show the ad if it's ready, otherwise reload it unless one is already loading.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
        } else {
            adRequest = new AdRequestHolder.Builder().build();

            interstitialAd.loadAd(adRequest);
        }
    }

    private void loadInterstitial() {
        // Load the ad with a fresh request.

        adRequest = new AdRequestHolder.Builder().build();
        interstitialAd.loadAd(adRequest);
        Log.d("appp load", "loading 1");
    }
}
