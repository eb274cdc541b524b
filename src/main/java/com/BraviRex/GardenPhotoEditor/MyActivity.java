/*
 * An activity that lists the three backgrounds of one numbered set as tappable tiles in a vertical
 * scroll list. It gets the set number from the launching intent. A tap decodes that background
 * into the shared static field and reopens Colors, which picks the bitmap up from there. The
 * picker then closes itself.
 */
package com.BraviRex.GardenPhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import unnamed.SharedImageState;

/**
 * Shows the backgrounds of the set numbered 1 to 4 in "EXTRA_SESSION_ID". The one the user picks
 * goes to Colors through SharedImageState.effectBitmap, and Colors opens again to show it.
 */
public class MyActivity extends Activity {
    /**
     * Row n - 1 holds set n, so the extra's value is turned into a row index by subtracting one.
     */
    private static final int[][] BACKGROUNDS = {
            {R.drawable.bg1_1, R.drawable.bg1_2, R.drawable.bg1_3},
            {R.drawable.bg2_1, R.drawable.bg2_2, R.drawable.bg2_3},
            {R.drawable.bg3_1, R.drawable.bg3_2, R.drawable.bg3_3},
            {R.drawable.bg4_1, R.drawable.bg4_2, R.drawable.bg4_3}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // With no extra the default 1 picks row 0; a value of 3 gives row 2, the bg3 tiles. A
        // value outside 1 to 4 gives an index outside the array and throws.
        for (final int background : BACKGROUNDS[getIntent().getIntExtra("EXTRA_SESSION_ID", 1) - 1]) {
            ImageView tile = new ImageView(this);
            tile.setImageResource(background);
            tile.setAdjustViewBounds(true);
            tile.setPadding(16, 16, 16, 16);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decoding waits until the tap, so only the chosen background becomes a
                    // bitmap.
                    SharedImageState.effectBitmap = BitmapFactory.decodeResource(getResources(), background);
                    // With CLEAR_TOP, activities stacked above an existing Colors are closed, and
                    // Colors is started again so it reads the new bitmap.
                    startActivity(new Intent(MyActivity.this, Colors.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    // Closing the picker keeps Back from returning to it after a choice.
                    finish();
                }
            });
            list.addView(tile);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
