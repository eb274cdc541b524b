/*
 * Hosts the background-eraser screen. It binds the tool controls, waits for the main layout to be
 * measured, and decodes profile.png from either the directory named by the "cropfile" extra or the
 * private imageDir. It scales that image to fit and inserts an EraserView sized to the screen
 * width and the layout height. Only once that view exists are the tabs and sliders wired to it.
 * Undo, redo and reset refresh the buttons from the editor's history, while Done stores the result
 * in SharedImageState and opens Colors, and Back cancels; both go through an interstitial when one
 * is loaded.
 */
package com.BraviRex.GardenPhotoEditor;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.AdEventListener;
import unnamed.AdRequestHolder;
import unnamed.InterstitialAdHelper;
import unnamed.AdsInitializer;
import unnamed.SharedImageState;
import unnamed.DisplayHelper;
import unnamed.EraserView;

public class FirstActivity extends AppCompatActivity {
    private RelativeLayout headerLayout, mainLayout;
    private TextView titleView, offsetCountText, smoothCountText, autoEraseCountText, eraseSizeCountText, eraseSizeMessageText;
    private SeekBar smoothSeekBar, offsetSeekBar, eraseSizeSeekBar, magicSeekBar;
    private LinearLayout eraseHeaderLayout, bottomLayout, autoEraseLayout, eraseLayout;
    private LinearLayout backLayout, doneLayout;
    private ImageView undoImage, resetImage, redoImage;
    private TabLayout tabLayout;
    /**
     * Pixel sizes known only after layout: mainLayoutHeight comes from the global-layout callback,
     * and viewWidth, viewHeight and scaledWidth come from the posted editor setup. scaledWidth and
     * mainLayoutHeight stay 0 until then.
     */
    int bottomBarHeight, toolbarHeight, scaledWidth = 0, mainLayoutHeight = 0, viewWidth, viewHeight;
    /**
     * Null until the runnable posted by loadBitmapAndCreateEditor creates it. The tab, slider,
     * undo/redo/reset, Done and resetMagicThreshold code all dereference it, so they must run
     * after that.
     */
    EraserView editorView;
    /**
     * Starts as the shared bitmap from the crop screen. It is replaced by the decoded profile.png
     * when that file opens, then replaced again by its scaled copy.
     */
    Bitmap bitmap;
    double density;
    private InterstitialAdHelper interstitialAd;
    private String adUnitId;
    private AdRequestHolder adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.first_activity);

        adRequest = new AdRequestHolder.Builder().build();

        AdsInitializer.initialize(this, "");
        bitmap = SharedImageState.bitmap;

        adUnitId = getString(R.string.interstial);
        interstitialAd = new InterstitialAdHelper(this);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(adRequest);
        loadInterstitial();


        // Views must be bound first, because observeLayout reads mainLayout and
        // setupClickListeners attaches to the buttons found there.
        bindViews();
        observeLayout();
        setupClickListeners();
    }

    public void bindViews() {
        headerLayout = (RelativeLayout) findViewById(R.id.header);
        titleView = (TextView) findViewById(R.id.titleText);
        eraseHeaderLayout = (LinearLayout) findViewById(R.id.lnvEraseHeader);

        offsetCountText = (TextView) findViewById(R.id.txtOffsetCount);
        smoothCountText = (TextView) findViewById(R.id.txtSmoothCount);
        offsetSeekBar = (SeekBar) findViewById(R.id.sb_Offset);

        backLayout = (LinearLayout) findViewById(R.id.imgBack);
        doneLayout = (LinearLayout) findViewById(R.id.imgDone);

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        bottomLayout = (LinearLayout) findViewById(R.id.lnvBottomLayout);

        autoEraseLayout = (LinearLayout) findViewById(R.id.lnvAutoErase);
        autoEraseCountText = (TextView) findViewById(R.id.txtAutoEraseCount);
        magicSeekBar = (SeekBar) findViewById(R.id.sb_AutoErasePortion);

        eraseLayout = (LinearLayout) findViewById(R.id.lnvErase);
        eraseSizeCountText = (TextView) findViewById(R.id.txtEraseSizeCount);
        eraseSizeSeekBar = (SeekBar) findViewById(R.id.sbEraseSize);
        smoothSeekBar = (SeekBar) findViewById(R.id.sb_Smooth);

        undoImage = (ImageView) findViewById(R.id.imgundo);
        redoImage = (ImageView) findViewById(R.id.imgredo);
        resetImage = (ImageView) findViewById(R.id.imgreset);

        tabLayout = (TabLayout) findViewById(R.id.simpleTabLayout);
        eraseSizeMessageText = (TextView) findViewById(R.id.txtEraseSizeMessage);

        // No edit history exists yet, so undo and redo start disabled and dimmed to 0.3 alpha, the
        // same state updateUndoButton and updateRedoButton use for an empty history.
        undoImage.setEnabled(false);
        undoImage.setAlpha(0.3f);
        redoImage.setEnabled(false);
        redoImage.setAlpha(0.3f);
    }

    /**
     * Called from the posted editor setup, because every handler here drives editorView. Tab
     * positions 0 to 3 are Magic, Erase, Repair and Zoom in the order added, and the switch below
     * keys on those positions.
     */
    private void setupTabs() {
        try {
            TabLayout.Tab magicTab = tabLayout.newTab().setText(getResources().getString(R.string.Magic));
            magicTab.setIcon(R.drawable.magic);
            tabLayout.addTab(magicTab);

            TabLayout.Tab eraseTab = tabLayout.newTab().setText(getString(R.string.Erase));
            eraseTab.setIcon(R.drawable.erase);
            tabLayout.addTab(eraseTab);
            // Erase is selected before the tab listener is attached below, so no callback fires.
            // The mode is instead set directly by setMode(0) after the Zoom tab, replacing the
            // MODE_MAGIC set just before setupTabs was called.
            eraseTab.select();

            TabLayout.Tab repairTab = tabLayout.newTab().setText(getString(R.string.Repair));
            repairTab.setIcon(R.drawable.repir);
            tabLayout.addTab(repairTab);

            TabLayout.Tab zoomTab = tabLayout.newTab().setText(getString(R.string.Zoom));
            zoomTab.setIcon(R.drawable.zoom1);
            tabLayout.addTab(zoomTab);
            editorView.setMode(0);


            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    switch (tab.getPosition()) {
                        case 0:
                            editorView.setMode(EraserView.MODE_MAGIC);
                            // The mode is already MODE_MAGIC here, so if the slider moves back to
                            // 0, its change listener runs magicErase at threshold 0 before the
                            // panels switch.
                            resetMagicThreshold();
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText("Select Color You Want Erase");
                            eraseHeaderLayout.setVisibility(View.GONE);
                            autoEraseLayout.setVisibility(View.VISIBLE);
                            eraseLayout.setVisibility(View.GONE);
                            break;
                        case 1:
                            // Mode 0 is what the Erase tab uses; the offset listener below also
                            // treats 0 as erase when deciding whether to apply the circle space.
                            editorView.setMode(0);
                            titleView.setVisibility(View.GONE);
                            eraseHeaderLayout.setVisibility(View.VISIBLE);
                            autoEraseLayout.setVisibility(View.GONE);
                            eraseLayout.setVisibility(View.VISIBLE);
                            eraseSizeMessageText.setText("Eraser Brush Size :");
                            break;
                        case 2:
                            editorView.setMode(EraserView.MODE_REPAIR);
                            titleView.setVisibility(View.GONE);
                            eraseHeaderLayout.setVisibility(View.VISIBLE);
                            autoEraseLayout.setVisibility(View.GONE);
                            eraseLayout.setVisibility(View.VISIBLE);
                            eraseSizeMessageText.setText("Repair Brush Size :");
                            break;
                        case 3:
                            editorView.setMode(EraserView.MODE_ZOOM);
                            titleView.setVisibility(View.VISIBLE);
                            eraseHeaderLayout.setVisibility(View.GONE);
                            autoEraseLayout.setVisibility(View.GONE);
                            eraseLayout.setVisibility(View.VISIBLE);
                            titleView.setVisibility(View.VISIBLE);
                            titleView.setText("Zoom & Move");

                            break;
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            offsetSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows a quarter of the raw value, zero-padded to two digits, so
                    // progress 42 shows "10". The raw progress goes to the editor only in erase
                    // (0) or repair mode; in other modes only the label changes.
                    offsetCountText.setText(String.format("%02d", progress / 4));
                    if (editorView.getMode() == 0 || EraserView.MODE_REPAIR == editorView.getMode()) {
                        editorView.setCircleSpace(progress);
                        Log.e("OFFSET", progress + "");
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            eraseSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows half the raw size (progress 50 shows "25"), while the editor
                    // receives the raw progress in every mode.
                    eraseSizeCountText.setText(String.format("%02d", progress / 2));
                    editorView.setEraseOffset(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            smoothSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Smoothness uses the same halving: progress 5 shows "02" and the editor gets
                    // 5.
                    smoothCountText.setText(String.format("%02d", progress / 2));
                    editorView.setEraseSmooth(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            magicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label shows the raw threshold. Each change sets the new threshold and
                    // immediately re-runs magic erase or magic repair for the current mode, then
                    // redraws; in other modes it only sets the threshold and redraws.
                    autoEraseCountText.setText(String.format("%02d", seekBar.getProgress()));
                    editorView.setMagicThreshold(seekBar.getProgress());
                    if (editorView.getMode() == EraserView.MODE_MAGIC) {
                        editorView.magicErase();
                    } else if (editorView.getMode() == EraserView.MODE_MAGIC_REPAIR) {
                        editorView.magicRepair();
                    }
                    editorView.redrawImage();
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            afterSetup();

            // These setProgress calls fire the listeners attached above only when the value
            // actually changes. The explicit setters that follow make sure the editor gets 50 and
            // 5 even when the layout already had those values.
            eraseSizeSeekBar.setProgress(50);
            smoothSeekBar.setProgress(5);
            editorView.setEraseOffset(eraseSizeSeekBar.getProgress());
            editorView.setEraseSmooth(smoothSeekBar.getProgress());
            // These labels skip the two-digit padding the listeners use, so smoothness progress 5
            // shows "2" here but "02" after any drag.
            eraseSizeCountText.setText(eraseSizeSeekBar.getProgress() / 2 + "");
            Log.e("TAG", "sb_offset:==>" + (offsetSeekBar.getProgress() / 2));
            // The offset slider's progress is not set here, so the editor gets whatever the layout
            // defines, replacing the circle space of 20 set before setupTabs ran.
            editorView.setCircleSpace(offsetSeekBar.getProgress());
            offsetCountText.setText(offsetSeekBar.getProgress() / 4 + "");
            smoothCountText.setText(smoothSeekBar.getProgress() / 2 + "");

            // The secondary and background layers and the thumb are tinted white.
            tintSeekBar(smoothSeekBar, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            tintSeekBar(offsetSeekBar, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            tintSeekBar(eraseSizeSeekBar, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);
            tintSeekBar(magicSeekBar, getResources().getColor(R.color.seekColor), Color.WHITE, Color.WHITE);

        } catch (Exception e) {
            // Any exception above is only printed. The steps after the failing one are skipped,
            // but resetMagicThreshold below still runs and leaves the threshold at 0.
            e.printStackTrace();
        }
        resetMagicThreshold();

    }

    /**
     * Defers image loading until mainLayout has been measured, because the editor's height comes
     * from that measurement.
     */
    private void observeLayout() {
        final ViewTreeObserver vto = mainLayout.getViewTreeObserver();
        if (vto.isAlive()) {
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // removeOnGlobalLayoutListener exists only from API 16, so on older versions
                    // the whole body is skipped and nothing loads. The listener removes itself
                    // first, so loading runs only on the first layout pass.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mainLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mainLayoutHeight = mainLayout
                                .getMeasuredHeight();

                        Log.e("TAG", "relative height view tree:==>" + mainLayoutHeight);
                        Log.e("TAG", "isAlive baaar");

                        // The "cropfile" extra is read as a directory holding profile.png; without
                        // it, the file comes from the app's private imageDir. If the file cannot
                        // be opened, the IOException is printed and bitmap keeps its earlier value
                        // from SharedImageState.
                        if (getIntent().hasExtra("cropfile")) {
                            FileInputStream fis1 = null;

                            try {
                                fis1 = new FileInputStream(new File(getIntent().getStringExtra("cropfile"), "profile.png"));
                                bitmap = BitmapFactory.decodeStream(fis1);
                                fis1.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            Log.e("TAG", "bitmap height:===>" + bitmap.getHeight());
                            Log.e("TAG", "bitmap width:===>" + bitmap.getWidth());
                            loadBitmapAndCreateEditor();

                        } else {
                            FileInputStream fis = null;
                            try {
                                fis = new FileInputStream(new File(new ContextWrapper(getApplicationContext())
                                        .getDir("imageDir", Context.MODE_PRIVATE), "profile.png"));
                                bitmap = BitmapFactory.decodeStream(fis);
                                fis.close();

                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            loadBitmapAndCreateEditor();

                        }
                    }
                }
            });
        }
    }

    public void setupClickListeners() {
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor's result reaches the next screen through static SharedImageState,
                // with both the edited and saved flags set to false.
                SharedImageState.imageBitmap = editorView.getResultBitmap();
                SharedImageState.edited = false;
                SharedImageState.saved = false;

                // A fresh load is requested before the check. If an ad reports loaded, it is shown
                // and opening Colors waits for its close callback; otherwise Colors opens now and
                // this activity finishes. The ad path does not call finish(), so this screen stays
                // beneath Colors.
                loadInterstitial();
                if (interstitialAd.isLoaded()) {
                    showInterstitial();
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

                            startActivity(new Intent(FirstActivity.this, Colors.class));
                            loadInterstitial();
                        }
                    });
                } else {
                    startActivity(new Intent(FirstActivity.this, Colors.class));
                    finish();
                }
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same ad gating as Done: the cancelled result and finish() happen on ad
                // close when an ad was loaded, and immediately otherwise.
                loadInterstitial();
                if (interstitialAd.isLoaded()) {
                    showInterstitial();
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

                            setResult(RESULT_CANCELED);
                            finish();
                            loadInterstitial();
                        }
                    });
                } else {
                    setResult(RESULT_CANCELED);
                    finish();
                }
            }
        });

        undoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickUndo");
                // After each history change both buttons are recomputed from the editor, since an
                // undo can enable redo and a redo can re-enable undo.
                editorView.undo();
                if (editorView.canUndo()) {
                    Log.e("TAG", "if");
                    undoImage.setEnabled(true);
                    undoImage.setAlpha(1.0f);
                } else {
                    Log.e("TAG", "else");
                    undoImage.setEnabled(false);
                    undoImage.setAlpha(0.3f);
                }
                updateUndoButton();
                updateRedoButton();
            }
        });
        redoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                editorView.redo();

                updateUndoButton();
                updateRedoButton();
            }
        });
        resetImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", "onClickRedo");
                // Reset is followed by the same refresh, so the buttons match whatever history the
                // editor keeps after resetting.
                editorView.reset();

                updateUndoButton();
                updateRedoButton();
            }
        });
    }

    /**
     * Applies SRC_ATOP color filters, which recolor each layer while keeping its alpha shape: pri
     * for the progress fill, sc for the secondary layer and the thumb, and bg for the track. It
     * casts the progress drawable to LayerDrawable and expects all three standard layer ids. A
     * missing layer is null, so its setColorFilter call throws, and the catch in setupTabs absorbs
     * that.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    // set color of seekBar
    public void tintSeekBar(SeekBar seekBar, int pri, int sc, int bg) {

        PorterDuff.Mode colorFilter = PorterDuff.Mode.SRC_ATOP;
        LayerDrawable progressDrawable = (LayerDrawable) seekBar
                .getProgressDrawable();
        Drawable fgDrawable = progressDrawable
                .findDrawableByLayerId(android.R.id.progress);
        Drawable scDrawable = progressDrawable
                .findDrawableByLayerId(android.R.id.secondaryProgress);
        Drawable bgDrawable = progressDrawable
                .findDrawableByLayerId(android.R.id.background);
        Drawable thumb = seekBar.getThumb();

        fgDrawable.setColorFilter(pri, colorFilter);
        scDrawable.setColorFilter(sc, colorFilter);
        bgDrawable.setColorFilter(bg, colorFilter);
        thumb.setColorFilter(sc, colorFilter);

        progressDrawable.setDrawableByLayerId(android.R.id.progress,
                fgDrawable);
        progressDrawable.setDrawableByLayerId(android.R.id.secondaryProgress,
                scDrawable);
        progressDrawable.setDrawableByLayerId(android.R.id.background,
                bgDrawable);
    }

    /**
     * Empty hook called from setupTabs after the slider listeners are attached and before their
     * default values are applied.
     */
    public void afterSetup() {

    }

    private void loadBitmapAndCreateEditor() {
        density = getResources().getDisplayMetrics().density;
        // Density-scaled bar heights: 110 dp and 60 dp become 220 and 120 pixels at density 2.0.
        bottomBarHeight = (int) (110 * density);
        toolbarHeight = (int) (60 * density);

        Log.e("TAG", "bottom bar height:==>" + bottomLayout.getLayoutParams().height);

        // The sizing is posted to mainLayout so it runs on the UI thread after the current layout
        // pass, once mainLayoutHeight has been set.
        mainLayout.post(new Runnable() {
            @Override
            public void run() {
                viewWidth = getResources().getDisplayMetrics().widthPixels;
                viewHeight = mainLayoutHeight;
                int wantedHeight = mainLayoutHeight;
                int bmWidth = bitmap.getWidth();
                int bmHeight = bitmap.getHeight();
                // Takes the height the bitmap would have at full screen width, capped by the
                // layout height; the width then follows from that height at the original aspect
                // ratio, rounded up. For a 500x250 bitmap, screen width 1080 and layout height
                // 1500: 250*1080/500 = 540, which is under 1500, so the result is 540 high and
                // ceil(540*500/250) = 1080 wide. For 500x1000, 2160 exceeds 1500, so the result is
                // 1500 high and 750 wide.
                int calculateHeight = bmHeight * DisplayHelper.getScreenWidth()
                        / bmWidth;
                if (calculateHeight <= wantedHeight) {
                    wantedHeight = calculateHeight;
                }
                SharedImageState.bitmapHeight = wantedHeight;
                scaledWidth = (int) Math
                        .ceil((float) SharedImageState.bitmapHeight
                                * bitmap.getWidth()
                                / bitmap.getHeight());
                // Scaled without filtering. The editor gets this bitmap and its size, plus
                // separately the full view size it is laid out at, centered in mainLayout.
                bitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth,
                        SharedImageState.bitmapHeight, false);
                editorView = new EraserView(FirstActivity.this, bitmap, scaledWidth, SharedImageState.bitmapHeight, viewWidth, viewHeight);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        viewWidth,
                        viewHeight);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                editorView.setLayoutParams(params);
                mainLayout.addView(editorView);
                // The initial MODE_MAGIC and circle space of 20 are set before setupTabs, which
                // then switches the mode to 0 and later applies the offset slider's value.
                editorView.setMode(EraserView.MODE_MAGIC);
                editorView.setCircleSpace(20);
                setupTabs();
            }
        });
    }

    public void updateUndoButton() {
        if (editorView.canUndo()) {
            Log.e("TAG", "updateUndoButton if");
            undoImage.setEnabled(true);
            undoImage.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateUndoButton else");
            undoImage.setEnabled(false);
            undoImage.setAlpha(0.3f);
        }
    }

    public void updateRedoButton() {
        if (editorView.canRedo()) {
            Log.e("TAG", "updateRedoButton if");
            redoImage.setEnabled(true);
            redoImage.setAlpha(1.0f);
        } else {
            Log.e("TAG", "updateRedoButton else");
            redoImage.setEnabled(false);
            redoImage.setAlpha(0.3f);
        }
    }

    /**
     * Needs editorView. If the slider was not already 0, setProgress fires its listener, which
     * sets threshold 0 and re-runs magic erase or repair for the current mode; the direct call
     * below sets 0 even when no callback fired.
     */
    public void resetMagicThreshold() {
        magicSeekBar.setProgress(0);
        editorView.setMagicThreshold(0);
    }

    /**
     * Shows the ad only if it is loaded. While a load is in progress it does nothing; otherwise it
     * starts a new load with a fresh request, so a call never waits for the ad.
     */
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (interstitialAd.isLoading() || interstitialAd.isLoaded()) {
        } else {

            adRequest = new AdRequestHolder.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Called before every isLoaded() check and after each ad closes, so each of those points
     * starts another load with a new request.
     */
    private void loadInterstitial() {
        adRequest = new AdRequestHolder.Builder().build();
        interstitialAd.loadAd(adRequest);
        Log.d("appp load", "loading 1");
    }
}
