/*
 * The launcher activity. It fills the window with the app's name on a coloured background and
 * posts a delayed task on the main looper. After two seconds that task opens PhotoActivity and
 * finishes the splash.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

/**
 * The launcher: shows the app's name for two seconds, then leads on to PhotoActivity.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since window features are fixed once content is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView title = new TextView(this);
        title.setText(R.string.app_name);
        title.setTextSize(32);
        title.setTextColor(Color.WHITE);
        title.setBackgroundColor(getResources().getColor(R.color.seekColor));
        title.setGravity(Gravity.CENTER);
        setContentView(title);
        // The delay is counted from the end of onCreate. The task still runs even if the user
        // leaves the splash earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, PhotoActivity.class));
                // Finishing removes the splash from the back stack, so Back from PhotoActivity
                // does not show it again.
                finish();
            }
        }, 2000);
    }
}
