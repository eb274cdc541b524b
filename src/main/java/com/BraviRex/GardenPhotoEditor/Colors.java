/*
 * Runs the photo editing screen: a photo from SharedImageState fills a background ImageView that
 * gestures move, scale, rotate and fade, and an overlay ImageView shows an effect image picked
 * from the camera, the gallery or a blank drawable. Image stickers from category dialogs and text
 * stickers edited in TextDialog are added as full-size children of the background's parent and
 * tracked in the static stickerViews list. The saveLayout view's drawing cache becomes a JPEG in
 * the public Pictures folder, or a bitmap handed on for sharing. Most actions first request an
 * interstitial and, when one is loaded, show it and run the action from an ad callback.
 */
package com.BraviRex.GardenPhotoEditor;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AdEventListener;
import unnamed.AdRequestHolder;
import unnamed.AdsInitializer;
import unnamed.AlphaDetector;
import unnamed.EffectsLoader;
import unnamed.ImageSticker;
import unnamed.InterstitialAdHelper;
import unnamed.ListenerHolder;
import unnamed.MoveDetector;
import unnamed.PathConstants;
import unnamed.PermissionHelper;
import unnamed.ResourceHelper;
import unnamed.RotateDetector;
import unnamed.SharedImageState;
import unnamed.StickerAdapter;
import unnamed.TextDialog;
import unnamed.TextSticker;

/**
 * Both listener interfaces are implemented with empty bodies: onClick does nothing and onTouch
 * returns false. Real clicks go through anonymous listeners set in onCreate and through public
 * methods taking one View, such as onCamera, onGallery, bgs_onclick, btm_onclick, btmbg_onclick,
 * BackPressed and onClickFaceFlip, which is the signature the platform's XML onClick attribute
 * needs. Within this class only onRequestPermissionsResult calls any of them, and it re-runs
 * onCamera or onGallery.
 */
public class Colors extends Activity implements View.OnClickListener, View.OnTouchListener {
    private View inflatedView = null;

    /**
     * The activity itself, used as a Context; saveImage passes it to
     * MediaScannerConnection.scanFile.
     */
    final Context context = this;
    /**
     * Holds the absolute path of the last JPEG that saveImage wrote; it stays empty until a save
     * succeeds.
     */
    private String savedPath = "";
    /**
     * Set just before the camera or gallery picker starts. Both pickers use request code 1, so
     * onActivityResult reads this flag to tell them apart, and only non-gallery results may be
     * rotated.
     */
    private boolean fromGallery = false;
    /**
     * Static overlay view bound in onCreate; setEffectImage, the none button and onActivityResult
     * replace what it shows.
     */
    public static ImageView effectImage = null;
    /**
     * Latest overlay bitmap: either the decoded none drawable or a picked photo after rotation, an
     * ARGB_8888 copy and scaling to 700 pixels on its longer side.
     */
    private Bitmap effectBitmap = null;
    /**
     * Each category array holds the drawable ids for one sticker dialog. showStickerDialog builds
     * a StickerAdapter from the array, and the id at a tapped position goes to addSticker. This
     * array has 5 entries and gardenStickers has 30.
     */
    int[] carnivalStickers = new int[] {
            R.drawable.item_01b, R.drawable.item_02b, R.drawable.item_03b, R.drawable.item_04b,
            R.drawable.item_05b
    };
    int[] gardenStickers = new int[] {
            R.drawable.ani1, R.drawable.ani2, R.drawable.ani3, R.drawable.ani4, R.drawable.ani5,
            R.drawable.ani6, R.drawable.ani7, R.drawable.ani8, R.drawable.ani9, R.drawable.ani10,
            R.drawable.ani11, R.drawable.ani12, R.drawable.ani13, R.drawable.ani14, R.drawable.ani155,
            R.drawable.ani16, R.drawable.ani17, R.drawable.ani18, R.drawable.ani19, R.drawable.ani20,
            R.drawable.ani21, R.drawable.ani22, R.drawable.ani23, R.drawable.ani24, R.drawable.ani25,
            R.drawable.ani26, R.drawable.ani27, R.drawable.ani28, R.drawable.ani29, R.drawable.ani30
    };
    private Bitmap currentBitmap;
    private Animation pulseAnimation;
    private RelativeLayout relSaveLayout1;
    private ImageView noneButton, galleryButton, cameraButton;
    /**
     * 0 when no bottom panel is open, 1 when the sticker category strip or the background panel is
     * open. moreButton and bgs_onclick read it with the panels' visibility to decide between
     * switching panels and closing them; the home button and BackPressed set it back to 0.
     */
    private int menuState = 0;
    /**
     * Crown has 10 ids, glass 6, girl 30, women hat 5, love 10, beard 5, men hair 5 and men hat 5;
     * the trailing commas in some initializers add no element.
     */
    int[] crownStickers = new int[]{R.drawable.item_g1, R.drawable.item_g2, R.drawable.item_g3, R.drawable.item_g4, R.drawable.item_g5, R.drawable.item_g6, R.drawable.item_g7, R.drawable.item_g8, R.drawable.item_g9, R.drawable.item_g10};
    int[] glassStickers = new int[]{R.drawable.item_i1, R.drawable.item_i2, R.drawable.item_i3, R.drawable.item_i4, R.drawable.item_i5, R.drawable.item_i6};
    int[] girlStickers = new int[]{R.drawable.gl1, R.drawable.gl2, R.drawable.gl3, R.drawable.girl4, R.drawable.girl5, R.drawable.gl6, R.drawable.girl7, R.drawable.girl8, R.drawable.girl9, R.drawable.gl10, R.drawable.gl11, R.drawable.gl12, R.drawable.gl13, R.drawable.gl14, R.drawable.gl15, R.drawable.gl16, R.drawable.gl17, R.drawable.gl18, R.drawable.gl19, R.drawable.gl20, R.drawable.gl21, R.drawable.gl22, R.drawable.gl23, R.drawable.gl24, R.drawable.gl25, R.drawable.gl26, R.drawable.gl27, R.drawable.gl28, R.drawable.gl29, R.drawable.gl30,};
    int[] womenHatStickers = new int[]{R.drawable.item_k1, R.drawable.item_k2, R.drawable.item_k3, R.drawable.item_k4, R.drawable.item_k05};
    int[] loveStickers = new int[]{R.drawable.item_n1, R.drawable.item_n2, R.drawable.item_n3, R.drawable.item_n4, R.drawable.item_n5, R.drawable.item_n6, R.drawable.item_n7, R.drawable.item_n8, R.drawable.item_n9, R.drawable.item_n10};
    int[] beardStickers = new int[]{R.drawable.item_o1, R.drawable.item_o2, R.drawable.item_o3, R.drawable.item_o4, R.drawable.item_o5};
    int[] menHairStickers = new int[]{R.drawable.item_p1, R.drawable.item_p2, R.drawable.item_p3, R.drawable.item_p4, R.drawable.item_p5,};
    int[] menHatStickers = new int[]{R.drawable.item_q1, R.drawable.item_q2, R.drawable.item_q3, R.drawable.item_q4, R.drawable.item_q5};
    private ImageView shareButton;
    private LayoutInflater inflater;
    /**
     * horizontalMenu is the sticker category strip that btm_onclick scrolls; scrollView1 is hidden
     * each time a panel opens or closes.
     */
    HorizontalScrollView horizontalMenu, scrollView1;
    HorizontalScrollView bgScrollView;
    private ActionBar.LayoutParams lp;
    AlertDialog.Builder alert;
    LinearLayout bgLayout, layoutMenu, bottomMenu;
    private ViewGroup contentLayout;
    /**
     * The stickerN views are read for their left edge and width, which btm_onclick uses to center
     * the tapped icon in horizontalMenu.
     */
    private ImageView sticker1Image, sticker2Image, sticker7Image, sticker9Image, sticker11Image, sticker14Image, sticker15Image, sticker16Image, sticker17Image, sticker19Image, imSave, moreButton, textButton, bgButton;
    private RelativeLayout relsave2;

    private ImageView homeButton, imStickerBGs;
    /**
     * Background choice 1 to 4 set by btmbg_onclick and sent to MyActivity as the EXTRA_SESSION_ID
     * extra.
     */
    private int bgId;
    /**
     * Title of the sticker dialog about to open. Ad callbacks read the field when they fire, not
     * when the tap happened, so they use whatever category was set last.
     */
    private String stickerCategory;
    private StickerAdapter stickerAdapter;
    RecyclerView recyclerView;
    /**
     * The text sticker currently in edit mode. selectText, selectSticker and both onEdit callbacks
     * clear the other kind's edit state, so one sticker of either kind shows as in edit at a time.
     */
    private TextSticker selectedText;
    private InterstitialAdHelper interstitialAd;
    private ImageView currentImageView;
    private TextDialog textDialog;


    public static Typeface typeface;

    /**
     * onBackPressed finishes directly only when this is true; every assignment in this class sets
     * it to false, so the save dialog appears unless other code sets it.
     */
    boolean canExit = false;
    private RelativeLayout drawLayout;

    /**
     * Size of the background drawable captured once in onCreate; the touch listener scales and
     * halves these values to find the rotation pivot and the offset that centers the image.
     */
    private int imageIntrinsicHeight;
    private int imageIntrinsicWidth;
    /**
     * Gesture state for the background image. The detector listeners change scale, centerX,
     * centerY and rotation, and the background touch listener turns them into imageMatrix after
     * each event; centerX and centerY are the point where the image's center is drawn.
     */
    private float scale = 1;
    private float centerX = 0;
    private float centerY = 0;
    /**
     * The four detectors are fed from the background image's touch listener; each has one listener
     * inner class that updates a field.
     */
    private MoveDetector moveDetector;
    private RotateDetector rotateDetector;
    private float rotation = 0;
    private ScaleGestureDetector scaleDetector;
    private ResourceHelper resourceHelper;
    Intent intent;
    /**
     * Bitmap taken from saveLayout's drawing cache during the most recent save attempt.
     */
    private Bitmap drawingCache;
    private AlphaDetector alphaDetector;
    ListenerHolder.Listener firstListener = new ListenerHolder.Listener() {
    };

    ListenerHolder.Listener secondListener = new ListenerHolder.Listener() {
    };

    /**
     * Transform for the background image, rebuilt from reset on each touch so it reflects the
     * current state rather than compounding deltas.
     */
    private Matrix imageMatrix = new Matrix();
    private String adUnitId;
    AdRequestHolder adRequest;
    private EffectsLoader effectHelper;
    /**
     * Rotation applied when copying a picked photo in onActivityResult; a fresh identity matrix is
     * made for each result.
     */
    private Matrix photoMatrix;
    /**
     * imageWidth and imageHeight are the pixel size of the last decoded pick, before any rotation.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Kept between 0 and 255 by AlphaListener; starts fully opaque at 255.
     */
    private int alpha = 255;
    /**
     * screenWidth and screenHeight are static display sizes in pixels from DisplayMetrics,
     * refreshed in onCreate and on each successful activity result, where they decide whether
     * rotation applies.
     */
    static int screenWidth;
    /**
     * Height of the system status bar in pixels, or 0 when the platform dimen is not found.
     */
    int statusBarHeight;
    private int scrollRight;
    static int screenHeight;
    private int scrollLeft;
    /**
     * Last horizontal scroll position requested by btm_onclick for the category strip.
     */
    int scrollTarget;
    /**
     * 50dp converted to pixels for the current density; at density 2.0 this is 100 pixels.
     */
    int topMargin;
    /**
     * Static list of sticker views in the order they were added. onTop moves a sticker to the end,
     * delete callbacks remove it, and onCreate replaces the whole list with a new one.
     */
    public static ArrayList<View> stickerViews;
    public static int pendingIndex = -1;
    private ImageSticker selectedSticker;
    /**
     * The view captured for save and share; what it contains on screen is what reaches the JPEG or
     * the shared bitmap.
     */
    private RelativeLayout saveLayout;
    private ImageView backgroundImage;
    public static int selectedIndex = -1;

    /**
     * Gives each thread its own Integer. The first get on a thread calls initialValue, which
     * returns initialCount's 0, and a set on one thread is not seen by another.
     */
    public final static ThreadLocal<Integer> threadLocalCounter =
            new ThreadLocal<Integer>() {
                @Override
                protected Integer initialValue() {
                    return initialCount();
                }

                protected Integer initialCount() {
                    return 0;
                }
            };

    /**
     * Window settings come before setContentView because requestWindowFeature throws once content
     * has been set. The method then starts ad loading, reads the screen size, places the shared
     * photo, creates the detectors, sets the click listeners and finally clears
     * SharedImageState.effectBitmap.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A request is built and loaded here, and loadInterstitial at once builds and loads
        // another; the unit id comes from the interstial string resource.
        adRequest = new AdRequestHolder.Builder().build();
        AdsInitializer.initialize(this, "");
        adUnitId = getString(R.string.interstial);
        interstitialAd = new InterstitialAdHelper(this);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.loadAd(adRequest);
        loadInterstitial();

        statusBarHeight = getStatusBarHeight();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // These static sizes are read later by onActivityResult's rotation check and are refreshed
        // there.
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Log.d("mSetwidth" + screenWidth, "mSetwidth " + screenWidth);

        Display display = getWindowManager().getDefaultDisplay();
        // The image center starts at width/2.3 and height/2; on a 1080x1920 display that is about
        // (469.6, 960), left of the horizontal middle.
        this.centerX = display.getWidth() / 2.3f;
        this.centerY = display.getHeight() / 2.0f;

        setContentView(R.layout.start);
        topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        effectHelper = new EffectsLoader(getApplicationContext());
        resourceHelper = new ResourceHelper(getResources());

        // The overlay view is bound before setEffectImage runs, since that method writes into it.
        effectImage = (ImageView) findViewById(R.id.iv_effectimg);
        // An effect bitmap left in SharedImageState by another screen is shown here; the last line
        // of onCreate sets it to null, so it is used by one onCreate only.
        if (SharedImageState.effectBitmap != null) {
            setEffectImage(SharedImageState.effectBitmap);
        }
        // Needs SharedImageState.imageBitmap to be non-null, as later lines do too. With integer
        // division, a 1080x1920 screen and a 900x1200 bitmap give a translation of 540-300=240 and
        // 960-400=560.
        imageMatrixInit.postTranslate(screenWidth / 2 - SharedImageState.imageBitmap.getWidth() / 3, screenHeight / 2 - SharedImageState.imageBitmap.getHeight() / 3);
        bottomMenu = (LinearLayout) findViewById(R.id.linBottom1);
        alert = new AlertDialog.Builder(this);
        saveLayout = (RelativeLayout) findViewById(R.id.relsave);
        relsave2 = (RelativeLayout) findViewById(R.id.relsave2);
        relsave2.setVisibility(View.INVISIBLE);
        backgroundImage = (ImageView) findViewById(R.id.iv_backimg);
        // Stickers are added to this parent of the background image, and the delete callbacks
        // remove them through backgroundImage.getParent(), which is the same view.
        contentLayout = (ViewGroup) backgroundImage.getParent();
        imSave = (ImageView) findViewById(R.id.imsave);
        noneButton = (ImageView) findViewById(R.id.none);
        galleryButton = (ImageView) findViewById(R.id.gallery);
        cameraButton = (ImageView) findViewById(R.id.camera);
        shareButton = (ImageView) findViewById(R.id.imshare);
        homeButton = (ImageView) findViewById(R.id.imhome);
        textButton = (ImageView) findViewById(R.id.text);
        relSaveLayout1 = (RelativeLayout) findViewById(R.id.relsave1);
        // Replacing the static list on each onCreate means sticker views from an earlier instance
        // of this activity are no longer tracked.
        stickerViews = new ArrayList<View>();
        drawLayout = (RelativeLayout) this.findViewById(R.id.relDraw);
        // The shared photo goes into the background view before its drawable is read for the
        // intrinsic size.
        backgroundImage.setImageBitmap(SharedImageState.imageBitmap);
        currentBitmap = SharedImageState.imageBitmap;
        currentImageView = backgroundImage;
        currentImageView.setRotationY(0);
        // The intrinsic size comes from the drawable set above. That bitmap must be set first, or
        // the size would be that of whatever the layout held.
        Drawable drawable = backgroundImage.getDrawable();
        imageIntrinsicHeight = drawable.getIntrinsicHeight();
        imageIntrinsicWidth = drawable.getIntrinsicWidth();
        // Initial placement: with scale 1 and a 900x1200 drawable the half sizes are 450 and 600,
        // so the translate puts the top-left at (centerX-450, centerY-600) and the image's center
        // on (centerX, centerY).
        float tmpTranslateX = (this.imageIntrinsicWidth * this.scale) / 2;
        float tmpTranslateY = (this.imageIntrinsicHeight * this.scale) / 2;
        imageMatrix.postScale(this.scale, this.scale);
        imageMatrix.postTranslate(this.centerX - tmpTranslateX, this.centerY - tmpTranslateY);
        backgroundImage.setImageMatrix(this.imageMatrix);
        // All four detectors receive every touch on the background image; their listeners only
        // change fields, and the touch listener reads those fields after feeding them.
        this.scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ScaleListener());
        this.rotateDetector = new RotateDetector(getApplicationContext(), new RotateListener());
        this.moveDetector = new MoveDetector(getApplicationContext(), new MoveListener());
        this.alphaDetector = new AlphaDetector(getApplicationContext(), new AlphaListener());
        textDialog = new TextDialog(this);

        // Runs when text is confirmed in TextDialog. Emptiness is tested on TextDialog's static
        // input text, while the text applied is the content argument; empty input gives Welcome.
        // Color, font and color value come from TextDialog's static getters. With a loaded ad
        // these updates wait for onAdClosed, so the sticker keeps its old text while the ad is up.
        textDialog.setListener(new TextDialog.Listener() {
            @Override
            public void onTextSet(final View textSticker, final String content) {
                final String str = TextDialog.getInputText();
                loadInterstitial();
                // loadInterstitial has just issued a new request; isLoaded then decides between
                // showing an ad and deferring the work, or doing the work at once. The same
                // pattern repeats across this class.
                if (interstitialAd.isLoaded()) {
                    showAdIfReady();
                    interstitialAd.setAdListener(new AdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.i("Ads", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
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

                            if (str.equals("")) {
                                ((TextSticker) textSticker).setText("Welcome");
                            } else {
                                ((TextSticker) textSticker).setText(content);
                            }
                            ((TextSticker) textSticker).setTextColor(TextDialog.getTextColor());
                            ((TextSticker) textSticker).setTextFont(TextDialog.getTypeface());
                            ((TextSticker) textSticker).setColorValue(TextDialog.getColorValue());
                            // Each ad close starts a new request so an ad may be ready for the
                            // next action.
                            Colors.this.loadInterstitial();
                        }
                    });
                } else {
                    if (str.equals("")) {
                        ((TextSticker) textSticker).setText("Welcome");
                    } else {
                        ((TextSticker) textSticker).setText(content);
                    }
                    ((TextSticker) textSticker).setTextColor(TextDialog.getTextColor());
                    ((TextSticker) textSticker).setTextFont(TextDialog.getTypeface());
                    ((TextSticker) textSticker).setColorValue(TextDialog.getColorValue());

                }


            }

        });

        // Any touch on the photo first takes both sticker kinds out of edit mode. The matrix is
        // then rebuilt: scale, rotate about the scaled image's center, then move that center to
        // (centerX, centerY). For a 400x300 drawable at scale 2 the pivot is (400, 300) and the
        // translation is (centerX-400, centerY-300).
        this.backgroundImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (selectedText != null) {
                    selectedText.setInEdit(false);
                }
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                scaleDetector.onTouchEvent(event);
                rotateDetector.onTouchEvent(event);
                moveDetector.onTouchEvent(event);
                alphaDetector.onTouchEvent(event);
                float tmpTranslateX = (imageIntrinsicWidth * scale) / 2;
                float tmpTranslateY = (imageIntrinsicHeight * scale) / 2;
                // Without the reset each event would stack another scale, rotation and translation
                // on top of the previous ones.
                imageMatrix.reset();
                imageMatrix.postScale(scale, scale);
                // Matrix.postRotate takes degrees, so rotation is used as a degree value here.
                imageMatrix.postRotate(rotation, tmpTranslateX, tmpTranslateY);
                imageMatrix.postTranslate(centerX - tmpTranslateX, centerY - tmpTranslateY);
                backgroundImage.setImageMatrix(imageMatrix);
                // Returning true on ACTION_DOWN keeps this view receiving the rest of the gesture,
                // which the multi-touch detectors need.
                return true;
            }
        });

        sticker1Image = (ImageView) findViewById(R.id.sticker1);
        sticker2Image = (ImageView) findViewById(R.id.sticker2);
        sticker7Image = (ImageView) findViewById(R.id.sticker7);
        sticker9Image = (ImageView) findViewById(R.id.sticker9);
        sticker11Image = (ImageView) findViewById(R.id.sticker11);
        sticker14Image = (ImageView) findViewById(R.id.sticker14);
        sticker15Image = (ImageView) findViewById(R.id.sticker15);
        sticker16Image = (ImageView) findViewById(R.id.sticker16);
        sticker17Image = (ImageView) findViewById(R.id.sticker17);
        sticker19Image = (ImageView) findViewById(R.id.sticker19);
        scrollView1 = (HorizontalScrollView) findViewById(R.id.scrollView1);
        scrollView1.setVisibility(View.INVISIBLE);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/AdventPro-ExtraLight.ttf");
        horizontalMenu = (HorizontalScrollView) findViewById(R.id.horizontalMenu);
        bgScrollView = (HorizontalScrollView) findViewById(R.id.bghorizontalMenu);
        bgLayout = (LinearLayout) findViewById(R.id.bglayout);
        layoutMenu = (LinearLayout) findViewById(R.id.layout_menu);
        inflater = LayoutInflater.from(getBaseContext());
        lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 100);
        inflatedView = inflater.inflate(R.layout.start, null);
        moreButton = (ImageView) findViewById(R.id.immore);
        horizontalMenu.setVisibility(View.INVISIBLE);
        relSaveLayout1.setVisibility(View.INVISIBLE);
        bgButton = (ImageView) findViewById(R.id.imbgs);
        imStickerBGs = (ImageView) findViewById(R.id.bgstickers);
        bgLayout.setVisibility(View.INVISIBLE);
        scrollLeft = scrollView1.getLeft();
        scrollRight = scrollView1.getRight();
        // Shrinks to 90% around the view's center over 150 ms; with 3 repeats in reverse mode it
        // runs four passes, shrink, grow, shrink, grow, for 600 ms and ends at full size.
        pulseAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(150);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(3);
        pulseAnimation.setRepeatMode(Animation.REVERSE);

        // Save Image
        imSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Edit mode is turned off for both sticker kinds before either path reaches
                // saveImage.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                if (selectedText != null) {
                    selectedText.setInEdit(false);
                }

                // With a loaded ad the save waits for onAdClosed; without one it runs at once. The
                // return value is not checked here because saveImage reports a write result by
                // toast itself.
                loadInterstitial();
                if (interstitialAd.isLoaded()) {
                    showAdIfReady();
                    interstitialAd.setAdListener(new AdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.i("Ads", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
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
                            saveImage();
                            Colors.this.loadInterstitial();
                        }
                    });
                } else {
                    saveImage();
                }
            }
        });

        // Home button OnClick
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets every panel and both button highlights, matching BackPressed, before
                // asking about saving.
                bgButton.setBackgroundResource(0);
                moreButton.setBackgroundResource(0);
                horizontalMenu.setVisibility(View.INVISIBLE);
                bgLayout.setVisibility(View.INVISIBLE);
                relSaveLayout1.setVisibility(View.INVISIBLE);
                scrollView1.setVisibility(View.INVISIBLE);
                bgScrollView.setVisibility(View.INVISIBLE);
                relsave2.setVisibility(View.INVISIBLE);
                menuState = 0;

                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                if (selectedText != null) {
                    selectedText.setInEdit(false);
                }

                final Dialog dialog = new Dialog(Colors.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.textView);
                tvTitle.setText("Do you want to save this Image ?");
                tvTitle.setGravity(Gravity.CENTER);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The dialog can also be dismissed by the back key, which leaves the editor as it
                // was.
                dialog.setCancelable(true);

                // Here button saves, then returns to SplashActivity; a failed save keeps the dialog
                // open. button1 returns there without saving, after an ad if one is loaded, and
                // does not finish this activity. button2 only closes the dialog.
                Button btnExit = (Button) dialog.findViewById(R.id.button1);
                Button btnStay = (Button) dialog.findViewById(R.id.button2);
                Button btnSave = (Button) dialog.findViewById(R.id.button);

                btnSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A null path means the save failed, so the dialog stays open and no
                        // navigation happens.
                        if (saveImage() == null) return;
                        dialog.cancel();

                        Intent mainIntent = new Intent(getApplicationContext(), SplashActivity.class);
                        // CLEAR_TOP with NEW_TASK brings an existing SplashActivity to the front
                        // and removes the activities above it in its task.
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(mainIntent);
                        finish();

                    }
                });

                btnExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        canExit = false;

                        dialog.cancel();
                        loadInterstitial();
                        if (interstitialAd.isLoaded()) {
                            showAdIfReady();
                            interstitialAd.setAdListener(new AdEventListener() {
                                @Override
                                public void onAdLoaded() {
                                    Log.i("Ads", "onAdLoaded");
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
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
                                    Intent mainIntent = new Intent(getApplicationContext(), SplashActivity.class);
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(mainIntent);
                                    Colors.this.loadInterstitial();
                                }
                            });
                        } else {
                            Intent mainIntent = new Intent(getApplicationContext(), SplashActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mainIntent);
                        }
                    }
                });

                btnStay.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });

        textButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTextSticker();
            }
        });

        // Effect Stickers OnClick
        imStickerBGs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // relsave2's visibility serves as the toggle state; the effect panel and its
                // scroll view are shown or hidden together.
                if (relsave2.getVisibility() == View.INVISIBLE) {
                    relsave2.setVisibility(View.VISIBLE);
                    bgScrollView.setVisibility(View.VISIBLE);
                } else {
                    relsave2.setVisibility(View.INVISIBLE);
                    bgScrollView.setVisibility(View.INVISIBLE);
                }
            }
        });

        noneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relsave2.setVisibility(View.INVISIBLE);
                // Choosing none closes the effect panel and shows the none drawable both as image
                // and as background; the decoded bitmap also replaces effectBitmap.
                effectBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.none);
                effectImage.setImageBitmap(effectBitmap);
                effectImage.setBackgroundResource(R.drawable.none);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                if (selectedText != null) {
                    selectedText.setInEdit(false);
                }
                // SharedImageState.bitmap is set from the cache before the cache is turned off and
                // before the ad decision, so it holds the screen as it was at the tap even if
                // ThirdActivity starts after an ad.
                saveLayout.setDrawingCacheEnabled(true);
                SharedImageState.bitmap = Bitmap.createBitmap(saveLayout.getDrawingCache());
                saveLayout.setDrawingCacheEnabled(false);
                loadInterstitial();
                if (interstitialAd.isLoaded()) {
                    showAdIfReady();
                    interstitialAd.setAdListener(new AdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.i("Ads", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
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
                            Intent myIntent = new Intent(getApplicationContext(), ThirdActivity.class);
                            startActivity(myIntent);
                            Colors.this.loadInterstitial();
                        }
                    });
                } else {
                    Intent myIntent = new Intent(getApplicationContext(), ThirdActivity.class);
                    startActivity(myIntent);
                }
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                if (selectedText != null) {
                    selectedText.setInEdit(false);
                }
                moreButton.setBackgroundResource(R.drawable.stickersbg);
                bgButton.setBackgroundResource(0);

                // && binds tighter than ||. From the background panel (state 1, bgLayout visible)
                // a tap switches to the sticker strip; from nothing open (state 0, strip hidden)
                // it opens the strip; with the strip open (state 1, bgLayout hidden) it closes
                // everything.
                if (menuState == 1 && bgLayout.getVisibility() == View.VISIBLE || menuState == 0 && horizontalMenu.getVisibility() == View.INVISIBLE) {
                    relSaveLayout1.setVisibility(View.VISIBLE);
                    horizontalMenu.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.INVISIBLE);
                    relsave2.setVisibility(View.INVISIBLE);
                    scrollView1.setVisibility(View.INVISIBLE);
                    menuState = 1;
                } else {
                    relSaveLayout1.setVisibility(View.INVISIBLE);
                    horizontalMenu.setVisibility(View.INVISIBLE);
                    moreButton.setBackgroundResource(0);
                    bgLayout.setVisibility(View.INVISIBLE);
                    relsave2.setVisibility(View.INVISIBLE);
                    scrollView1.setVisibility(View.INVISIBLE);
                    menuState = 0;
                }
            }
        });
        // Clears the shared effect so it is not shown again on a later onCreate.
        SharedImageState.effectBitmap = null;
    }

    @Override
    public void onClick(View v) {
    }

    // Pick an image with the camera
    public void onCamera(View view) {
        relsave2.setVisibility(View.INVISIBLE);
        loadInterstitial();
        if (interstitialAd.isLoaded()) {
            showAdIfReady();
            interstitialAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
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
                    fromGallery = false;
                    startActivityForResult(createCameraIntent(), 1);
                    Colors.this.loadInterstitial();
                }
            });
        } else {
            fromGallery = false;
            startActivityForResult(createCameraIntent(), 1);
        }
    }

    // Pick an image from the gallery
    public void onGallery(View view) {
        relsave2.setVisibility(View.INVISIBLE);
        loadInterstitial();
        if (interstitialAd.isLoaded()) {
            showAdIfReady();
            interstitialAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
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
                    fromGallery = true;
                    startActivityForResult(createGalleryIntent(), 1);
                    Colors.this.loadInterstitial();
                }
            });
        } else {
            fromGallery = true;
            startActivityForResult(createGalleryIntent(), 1);
        }
    }

    //Create Camera Intent
    public Intent createCameraIntent() {
        Uri uri = getCameraImageUri();
        List<Intent> cameraIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        List<ResolveInfo> cameraList = packageManager.queryIntentActivities(captureIntent, 0);

        for (ResolveInfo resolveInfo : cameraList) {
            Intent intent = new Intent(captureIntent);
            // setComponent pins each copy to one handler, so the chooser lists each camera app by
            // itself.
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setPackage(resolveInfo.activityInfo.packageName);
            // When the external cache is unavailable no output extra is set, and getResultUri
            // still maps the result to a null cache URI.
            if (uri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }
            cameraIntents.add(intent);
        }

        // The main target is the DocumentsActivity entry if present, else the last handler. For
        // handlers [A, B, C] without it, C is the target and A, B are extras. With no handler,
        // get(-1) throws IndexOutOfBoundsException.
        Intent tmpIntent = cameraIntents.get(cameraIntents.size() - 1);
        for (Intent i : cameraIntents) {
            if (i.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                tmpIntent = i;
                break;
            }
        }
        // Removing the main target keeps it from appearing twice in the chooser.
        cameraIntents.remove(tmpIntent);

        Intent chooser = Intent.createChooser(tmpIntent, "Select source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));

        return chooser;
    }


    // Output file for camera captures
    private Uri getCameraImageUri() {
        Uri uri = null;
        File cacheDir = getExternalCacheDir();
        if (cacheDir != null) {
            uri = Uri.fromFile(new File(cacheDir.getPath(), " img.jpg"));
        }
        return uri;
    }

    public Uri getResultUri(Intent data) {
        // isCamera starts true and turns false only when data carries a URI and its action is not
        // ACTION_IMAGE_CAPTURE. A null intent or one without data maps to the cache file; a
        // gallery pick with a content URI maps to that URI.
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCameraImageUri() : data.getData();
    }

    // Create Gallery Intent
    public Intent createGalleryIntent() {
        getCameraImageUri();
        List<Intent> galleryIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        List<ResolveInfo> listGallery = packageManager.queryIntentActivities(intent, 0);

        for (ResolveInfo resolveInfo : listGallery) {
            Intent galleryIntent = new Intent(intent);
            galleryIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            galleryIntent.setPackage(resolveInfo.activityInfo.packageName);
            galleryIntents.add(galleryIntent);
        }
        Intent tmpIntent = galleryIntents.get(galleryIntents.size() - 1);
        for (Intent i : galleryIntents) {
            if (i.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
                tmpIntent = i;
                break;
            }
        }
        galleryIntents.remove(tmpIntent);
        Intent chooser = Intent.createChooser(tmpIntent, "Select source");
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, galleryIntents.toArray(new Parcelable[galleryIntents.size()]));

        return chooser;
    }

    /**
     * Request 1 re-runs onCamera only when PermissionHelper.hasPermissions accepts the grant
     * results; request 2 re-runs onGallery only when hasPermissionsOrNotify accepts them, given
     * the decor view. Any other request code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (PermissionHelper.hasPermissions(this, grantResults)) {
                onCamera(this.cameraButton);
            }
            return;
        } else {
            if (requestCode == 2) {
                if (!PermissionHelper.hasPermissionsOrNotify(this, this.getWindow().getDecorView(), grantResults)) return;
                this.onGallery(this.galleryButton);
            }
            return;
        }
    }

    /**
     * Only RESULT_OK is handled, and the request code is not checked. The picked image is decoded,
     * rotated if the rules below allow, turned into a mutable ARGB_8888 copy, scaled so its longer
     * side is 700 pixels and shown in the overlay.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = getResultUri(data);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            Bitmap tmpBitmap;
            // getImageOrientation returns 1 unless it can read the file's bounds and height
            // exceeds width, in which case it returns 2.
            int orientation = getImageOrientation(uri);
            photoMatrix = new Matrix();
            try {
                tmpBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imageWidth = tmpBitmap.getWidth();
                imageHeight = tmpBitmap.getHeight();
                // Rotation applies only on screens of at least 720x1280, only for non-gallery
                // picks, and only when orientation is 1. A 4000x3000 capture on a 1080x1920 screen
                // is rotated 90 degrees to 3000x4000, then scaled to 525x700.
                if (screenWidth >= 720 && screenHeight >= 1280) {
                    if (fromGallery) {
                        photoMatrix.postRotate(0);
                    } else {
                        if (orientation==1) {
                            photoMatrix.postRotate(90);
                        } else {
                            photoMatrix.postRotate(0);
                        }
                    }
                }
                effectBitmap = Bitmap.createBitmap(tmpBitmap, 0, 0, imageWidth, imageHeight, photoMatrix, false);
                // copy with true makes the bitmap mutable in ARGB_8888 before scaleBitmap receives
                // it.
                effectBitmap = effectBitmap.copy(Bitmap.Config.ARGB_8888, true);
                effectBitmap = scaleBitmap(effectBitmap, 700);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // On IOException effectBitmap keeps its previous value, and that value is set on the
            // overlay again.
            effectImage.setImageBitmap(effectBitmap);
        }
    }

    /**
     * Decodes bounds only, so no pixels are loaded. It treats the URI's path as a file path; any
     * exception is swallowed and leaves the result at 1.
     */
    private int getImageOrientation(Uri imagePath) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int result = 1;

        try {
            File imageFile = new File(imagePath.getPath());

            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

            if (options.outHeight > options.outWidth) {
                result = 2;
            }
        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * Wrapping in a BitmapDrawable with the resources applies the display's density to the bitmap.
     */
    private void setEffectImage(Bitmap bitmap) {
        effectImage.setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    /**
     * The longer side becomes maxSize and the other keeps the aspect ratio, truncated. A 1200x800
     * source with maxSize 700 has ratio 1.5 and becomes 700x466; an 800x1200 source becomes
     * 466x700; a square source becomes 700x700 through the else branch.
     */
    public Bitmap scaleBitmap(Bitmap srcBitmap, int maxSize) {
        int width, height;
        float originalRatio;
        float originalWidth = srcBitmap.getWidth();
        float originalHeight = srcBitmap.getHeight();
        originalRatio = originalWidth / originalHeight;
        if (originalRatio > 1) {
            width = maxSize;
            height = (int) (maxSize / originalRatio);
        } else {
            width = (int) (maxSize * originalRatio);
            height = maxSize;
        }
        return Bitmap.createScaledBitmap(srcBitmap, width, height, true);
    }

    // Background OnClick
    @SuppressLint("WrongConstant")
    public void bgs_onclick(View v) {
        textButton.setBackgroundResource(0);
        imStickerBGs.setBackgroundResource(0);
        bgButton.setBackgroundResource(R.drawable.stickersbg);
        moreButton.setBackgroundResource(0);
        if (menuState == 0 && bgLayout.getVisibility() == View.INVISIBLE || menuState == 1 && horizontalMenu.getVisibility() == View.VISIBLE) {
            relSaveLayout1.setVisibility(View.VISIBLE);
            horizontalMenu.setVisibility(View.INVISIBLE);
            bgLayout.setVisibility(View.VISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            menuState = 1;
        } else {
            relSaveLayout1.setVisibility(View.INVISIBLE);
            horizontalMenu.setVisibility(View.INVISIBLE);
            bgLayout.setVisibility(View.INVISIBLE);
            relsave2.setVisibility(View.INVISIBLE);
            bgButton.setBackgroundResource(0);
            scrollView1.setVisibility(View.INVISIBLE);
            menuState = 0;
        }
    }

    // Sticker Dialog
    private Dialog stickerDialog;

    /**
     * Builds a full-screen, transparent, titleless dialog showing the given drawable ids in a
     * three-column grid with the given title. The dialog's back control cancels it, after an ad
     * when one is loaded. Taps on items go to addSticker through setStickerClickListener.
     */
    private void showStickerDialog(int[] stickers, String title) {
        stickerDialog = new Dialog(this, R.style.dialog_style);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.recycle);
        stickerDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        stickerDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        stickerDialog.setCancelable(true);
        // The back key still cancels the dialog, while touches outside it do not.
        stickerDialog.setCanceledOnTouchOutside(false);
        stickerDialog.show();

        TextView txtTitle = (TextView) stickerDialog.findViewById(R.id.txtTitle);
        txtTitle.setText(title);

        LinearLayout imgBack = (LinearLayout) stickerDialog.findViewById(R.id.imgBack);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadInterstitial();
                if (interstitialAd.isLoaded()) {
                    showAdIfReady();
                    interstitialAd.setAdListener(new AdEventListener() {
                        @Override
                        public void onAdLoaded() {
                            Log.i("Ads", "onAdLoaded");
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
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
                            stickerDialog.cancel();
                            Colors.this.loadInterstitial();
                        }
                    });
                } else {
                    stickerDialog.cancel();
                }
            }
        });
        recyclerView = (RecyclerView) stickerDialog.findViewById(R.id.recyclerview);
        // A new adapter is made for each dialog, so setStickerClickListener must run after this
        // assignment to attach to it.
        stickerAdapter = new StickerAdapter(stickers);
        recyclerView.setLayoutManager(new GridLayoutManager(Colors.this, 3));
        recyclerView.setAdapter(stickerAdapter);
        setStickerClickListener();
        stickerDialog.show();
    }

    // Sticker OnClick
    @SuppressLint("WrongConstant")
    public void btm_onclick(View v) {
        if (v.getId() == R.id.sticker1) {
            stickerCategory = "Garden Photos";
            // Scroll target centers the tapped icon: with its left edge at 600, a 1080-pixel strip
            // and a 120-pixel icon, 600 - 540 + 60 = 120.
            scrollTarget = sticker1Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker1Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            scrollView1.setVisibility(View.INVISIBLE);
            bgLayout.setVisibility(View.INVISIBLE);
            showStickerDialog(gardenStickers, stickerCategory);
        }
        if (v.getId() == R.id.sticker2) {
            stickerCategory = "Carnival Photos";
            scrollTarget = sticker2Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker2Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            showStickerDialog(carnivalStickers, stickerCategory);
        }
        if (v.getId() == R.id.sticker7) {
            stickerCategory = "Crown Photos";
            scrollTarget = sticker7Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker7Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Ads", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        // The dialog is created while the ad is being shown, so it is already open
                        // when the ad closes.
                        showStickerDialog(crownStickers, stickerCategory);
                        Log.i("Ads", "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                showStickerDialog(crownStickers, stickerCategory);
            }

        }
        if (v.getId() == R.id.sticker9) {
            stickerCategory = "Glass Photos";
            scrollTarget = sticker9Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker9Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            showStickerDialog(glassStickers, stickerCategory);
        }

        if (v.getId() == R.id.sticker11) {
            stickerCategory = "Women Hat Photos";
            scrollTarget = sticker11Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker11Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            showStickerDialog(womenHatStickers, stickerCategory);
        }
        if (v.getId() == R.id.sticker14) {
            stickerCategory = "Love Photos";
            scrollTarget = sticker14Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker14Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            showStickerDialog(loveStickers, stickerCategory);
        }
        if (v.getId() == R.id.sticker15) {
            stickerCategory = "Beard Photos";
            scrollTarget = sticker15Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker15Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Ads", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        showStickerDialog(beardStickers, stickerCategory);
                        Log.i("Ads", "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                showStickerDialog(beardStickers, stickerCategory);
            }
        }
        if (v.getId() == R.id.sticker16) {
            stickerCategory = "Men Hair Photos";
            scrollTarget = sticker16Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker16Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            showStickerDialog(menHairStickers, stickerCategory);
        }
        if (v.getId() == R.id.sticker17) {
            stickerCategory = "Men Hat Photos";
            scrollTarget = sticker17Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker17Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Ads", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        showStickerDialog(menHatStickers, stickerCategory);
                        Log.i("Ads", "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                showStickerDialog(menHatStickers, stickerCategory);
            }
        }
        if (v.getId() == R.id.sticker19) {
            stickerCategory = "Girl Photos";
            scrollTarget = sticker19Image.getLeft() - (horizontalMenu.getWidth() / 2) + sticker19Image.getWidth() / 2;
            horizontalMenu.smoothScrollTo(scrollTarget, 0);
            bgLayout.setVisibility(View.INVISIBLE);
            scrollView1.setVisibility(View.INVISIBLE);
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.i("Ads", "onAdFailedToLoad");
                    }

                    @Override
                    public void onAdOpened() {
                        showStickerDialog(girlStickers, stickerCategory);
                        Log.i("Ads", "onAdOpened");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.i("Ads", "onAdLeftApplication");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                showStickerDialog(girlStickers, stickerCategory);
            }
        }
    }

    // Background Stickers OnClick
    public void btmbg_onclick(View v) {
        if (v.getId() == R.id.bgsticker1) {
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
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
                        bgId = 1;
                        Intent intent = new Intent(getApplicationContext(), MyActivity.class);
                        intent.putExtra("EXTRA_SESSION_ID", bgId);
                        startActivity(intent);
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                bgId = 1;
                Intent intent = new Intent(getApplicationContext(), MyActivity.class);
                intent.putExtra("EXTRA_SESSION_ID", bgId);
                startActivity(intent);
            }


        }
        if (v.getId() == R.id.bgsticker2) {
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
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
                        bgId = 2;
                        Intent intent = new Intent(getApplicationContext(), MyActivity.class);
                        intent.putExtra("EXTRA_SESSION_ID", bgId);

                        startActivity(intent);
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                bgId = 2;
                // Without an ad, choices 2 to 4 keep the intent in the intent field, while choice
                // 1 and the ad paths use a local variable.
                intent = new Intent(getApplicationContext(), MyActivity.class);
                intent.putExtra("EXTRA_SESSION_ID", bgId);
                startActivity(intent);
            }
        }

        if (v.getId() == R.id.bgsticker3) {
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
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
                        bgId = 3;
                        Intent intent = new Intent(getApplicationContext(), MyActivity.class);
                        intent.putExtra("EXTRA_SESSION_ID", bgId);
                        startActivity(intent);
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                bgId = 3;
                intent = new Intent(getApplicationContext(), MyActivity.class);
                intent.putExtra("EXTRA_SESSION_ID", bgId);
                startActivity(intent);
            }


        }
        if (v.getId() == R.id.bgsticker4) {
            loadInterstitial();
            if (interstitialAd.isLoaded()) {
                showAdIfReady();
                interstitialAd.setAdListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.i("Ads", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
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
                        bgId = 4;
                        Intent intent = new Intent(getApplicationContext(), MyActivity.class);
                        intent.putExtra("EXTRA_SESSION_ID", bgId);
                        startActivity(intent);
                        Log.i("Ads", "onAdClosed");
                        Colors.this.loadInterstitial();
                    }
                });
            } else {
                bgId = 4;
                intent = new Intent(getApplicationContext(), MyActivity.class);
                intent.putExtra("EXTRA_SESSION_ID", bgId);
                startActivity(intent);
            }


        }
    }

    // OnBackPressed
    public void BackPressed(View view) {
        bgButton.setBackgroundResource(0);
        moreButton.setBackgroundResource(0);
        horizontalMenu.setVisibility(View.INVISIBLE);
        bgLayout.setVisibility(View.INVISIBLE);
        relSaveLayout1.setVisibility(View.INVISIBLE);
        scrollView1.setVisibility(View.INVISIBLE);
        bgScrollView.setVisibility(View.INVISIBLE);
        relsave2.setVisibility(View.INVISIBLE);
        menuState = 0;
        onBackPressed();
    }

    // Add an image sticker
    private void addSticker(final int id) {
        // The value received here is the drawable chosen in setStickerClickListener.
        final ImageSticker sticker = new ImageSticker(this);
        BitmapFactory.decodeResource(getResources(), id);

        loadInterstitial();
        // The ad shows only when one is loaded and the resource id value, not the grid position,
        // is divisible by 4; then the image is set on onAdClosed, after the sticker is already in
        // the layout. Otherwise the image is set at once.
        if (!interstitialAd.isLoaded()) {
            sticker.setImageResource(id);
        } else if (id % 4 == 0) {
            showAdIfReady();
            interstitialAd.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    Log.i("Ads", "onAdLoaded");
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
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
                    sticker.setImageResource(id);
                    Colors.this.loadInterstitial();
                }
            });
        } else {
            sticker.setImageResource(id);
        }


        sticker.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDelete() {
                // The sticker leaves both the tracking list and the background's parent layout.
                stickerViews.remove(sticker);
                ((ViewGroup) backgroundImage.getParent()).removeView(sticker);
            }

            @Override
            public void onEdit(ImageSticker sticker) {
                if (selectedText != null) {
                    selectedText.setInEdit(false);
                }
                // Relies on selectedSticker being non-null, which holds once any sticker has been
                // added through selectSticker, since nothing here resets it to null.
                selectedSticker.setInEdit(false);
                selectedSticker = sticker;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(ImageSticker sticker) {
                int index = stickerViews.indexOf(sticker);
                if (index == stickerViews.size() - 1) {
                    return;
                }
                // The removed sticker is appended. For [a, b, c] and index 0 the result is
                // [b, c, a]. A sticker already last is left alone.
                stickerViews.add(stickerViews.remove(index));
            }
        });


        // Full-size layout params let the sticker draw anywhere over the background; it is added
        // after the background, so it appears above it.
        contentLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        // Selection comes after the add so the new sticker is the one in edit mode.
        selectSticker(sticker);

        // Needs stickerDialog from showStickerDialog; the dialog closes after each pick.
        stickerDialog.cancel();
    }

    /**
     * Clears edit mode on the previous image sticker and on any text sticker before marking the
     * new one, keeping one sticker in edit at a time.
     */
    private void selectSticker(ImageSticker sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        if (selectedText != null) {
            selectedText.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }


    /////////////////////////   Sticker OnClick Listener /////////////////////////
    private void setStickerClickListener() {
        stickerAdapter.setOnItemClickListener(new StickerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The drawable at the clicked position is what reaches addSticker.
                addSticker(stickerAdapter.getItem(position));
            }
        });
    }

    /**
     * Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it is
     * absent, giving a height of 0.
     */
    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    // OnBackPressed Dialog
    @Override
    public void onBackPressed() {
        // Both shared flags are set before the dialog appears, so they are set even if the user
        // then chooses to stay.
        SharedImageState.backFromEditor = true;
        SharedImageState.editorClosed = true;
        if (canExit) {
            finish();
        } else {
            final Dialog dialog = new Dialog(Colors.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.textView);
            tvTitle.setText("Do you want to save this Image ?");
            tvTitle.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            Button btnExit = (Button) dialog.findViewById(R.id.button1);
            Button btnStay = (Button) dialog.findViewById(R.id.button2);
            Button btnSave = (Button) dialog.findViewById(R.id.button);

            // This button saves and then finishes. A failed save keeps the dialog open.
            btnSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (saveImage() == null) return;
                    dialog.cancel();
                    finish();
                }
            });

            btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without saving, the editor finishes after an ad closes or at once when none
                    // is loaded.
                    loadInterstitial();
                    if (interstitialAd.isLoaded()) {
                        showAdIfReady();
                        interstitialAd.setAdListener(new AdEventListener() {
                            @Override
                            public void onAdLoaded() {
                                Log.i("Ads", "onAdLoaded");
                            }

                            @Override
                            public void onAdFailedToLoad(int errorCode) {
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
                                canExit = false;
                                dialog.cancel();
                                finish();
                                Colors.this.loadInterstitial();
                            }
                        });
                    } else {
                        canExit = false;
                        dialog.cancel();
                        finish();
                    }
                }
            });

            btnStay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Staying only closes the dialog and leaves the editor unchanged.
                    dialog.cancel();
                }
            });
            dialog.show();
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * Mirrors the background bitmap left to right with a -1 x scale; in an 800-pixel-wide image a
     * pixel at x 0 ends at x 799, and flipping twice restores the original. The drawable must be a
     * BitmapDrawable or the cast throws. Width and height are unchanged, so the intrinsic sizes
     * used by the touch matrix stay valid.
     */
    public void onClickFaceFlip(View v) {
        Matrix matrix = new Matrix();

        matrix.postScale(-1, 1);
        BitmapDrawable drawable = (BitmapDrawable) backgroundImage.getDrawable();
        Bitmap source = drawable.getBitmap();
        Bitmap b = Bitmap.createBitmap(source, 0, 0, source.getWidth(),
                source.getHeight(), matrix, true);

        backgroundImage.setImageBitmap(b);

    }

    /**
     * Creates a black text sticker with a placeholder image, wires its callbacks, opens TextDialog
     * bound to it, then tracks it, adds it over the background and selects it. Dialog.show does
     * not block, so the sticker is in the layout while the dialog is open.
     */
    private void addTextSticker() {
        scrollView1.setVisibility(View.INVISIBLE);

        final TextSticker textSticker = new TextSticker(this, Color.BLACK, 0l);
        textSticker.setImageResource(R.drawable.tr);
        textSticker.setOperationListener(new TextSticker.OperationListener() {
            @Override
            public void onDelete() {
                stickerViews.remove(textSticker);
                ((ViewGroup) backgroundImage.getParent()).removeView(textSticker);
            }

            @Override
            public void onEdit(TextSticker sticker) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                // Relies on selectedText being non-null, which holds once selectText has run for
                // any text sticker.
                selectedText.setInEdit(false);
                selectedText = sticker;
                selectedText.setInEdit(true);
            }

            @Override
            public void onTextEdit(TextSticker sticker) {
                // Reopens TextDialog bound to this sticker, so its confirm callback in onCreate
                // updates this sticker.
                textDialog.setTextSticker(sticker);
                textDialog.show();
            }

            @Override
            public void onTop(TextSticker sticker) {
                int index = stickerViews.indexOf(sticker);
                if (index == stickerViews.size() - 1) {
                    return;
                }
                // Same reordering as the image sticker's onTop: the sticker moves to the end of
                // stickerViews, and one already last is left alone.
                stickerViews.add(stickerViews.remove(index));
            }
        });

        textDialog.setTextSticker(textSticker);
        textDialog.show();


        stickerViews.add(textSticker);
        contentLayout.addView(textSticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        selectText(textSticker);
    }

    /**
     * Clears edit mode on any image sticker and on the previous text sticker before marking the
     * new one.
     */
    private void selectText(TextSticker sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        if (selectedText != null) {
            selectedText.setInEdit(false);
        }
        selectedText = sticker;
        selectedText.setInEdit(true);
    }

    // Save Image
    public String saveImage() {

        if (selectedText != null) {
            selectedText.setInEdit(false);
        }

        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        String filename = null;
        saveLayout.setDrawingCacheEnabled(true);
        File pictureFileDir = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_PICTURES), PathConstants.folderName);

        // exists is checked first so that mkdirs runs only when the folder is missing.
        if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
            Log.d("MyCameraApp", "failed to create directory");
        } else {
            // The name has second resolution, as IMG_yyyyMMdd_HHmmss.jpg; two saves within the
            // same second reuse one name and the second overwrites the first.
            String date = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            File pictureFile = new File(pictureFileDir.getPath() + File.separator + "IMG_" + date + ".jpg");
            Log.e("PATH", pictureFile.getAbsolutePath());
            saveLayout.setDrawingCacheEnabled(true);
            drawingCache = saveLayout.getDrawingCache();

            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // This writes a JPEG at quality 100 from the layout's drawing cache. If opening or
                // writing fails, the error is logged and shown, and null is returned.
                boolean written = drawingCache.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                saveLayout.setDrawingCacheEnabled(false);
                fos.flush();
                fos.close();
                // compress returning false means no JPEG was written, so it takes the same failure
                // path as an I/O error.
                if (!written) throw new IOException("JPEG not written");
                Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                Log.e("GREC", e.getMessage(), e);
                Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                return null;
            }
            savedPath = pictureFile.getAbsolutePath();

            //scan media storage
            MediaScannerConnection.scanFile(context, new String[]{pictureFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });

            filename = pictureFile.getAbsolutePath();
        }
        return filename;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the ad when one is loaded; otherwise, if none is loading either, it starts a new load.
     * Callers check isLoaded first, so they normally reach the show branch.
     */
    public void showAdIfReady() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            adRequest = new AdRequestHolder.Builder().build();
            interstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Builds a new request on every call; actions call this before checking isLoaded, and ad close
     * callbacks call it to prepare the next ad.
     */
    private void loadInterstitial() {
        adRequest = new AdRequestHolder.Builder().build();
        interstitialAd.loadAd(adRequest);
        Log.d("appp load", "loading 1");
    }


    /**
     * Scale changes by multiplication and is clamped to 0.1 to 10. From 8, a factor of 1.5 gives
     * 12, clamped to 10; from 0.2, a factor of 0.4 gives 0.08, clamped to 0.1.
     */
    class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private ScaleListener() {
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            scale *= detector.getScaleFactor();
            scale = Math.max(0.1F, Math.min(scale, 10.0f));
            return true;
        }

    }

    /**
     * Adds the detector's delta and clamps to 0 to 255. From 250, a delta of 20 gives 270, clamped
     * to 255; from 10, a delta of -30 gives -20, clamped to 0.
     */
    class AlphaListener extends AlphaDetector.Listener {
        private AlphaListener() {
        }

        @Override
        public boolean onAlphaChange(AlphaDetector detector) {
            alpha = (int) (alpha + detector.getAlphaDelta());
            if (alpha > 255) {
                alpha = 255;
            } else if (alpha < 0) {
                alpha = 0;
            }
            return true;
        }
    }

    /**
     * The detector's delta is subtracted, so from 30 a delta of 5 leaves 25. There is no clamp, so
     * the value can grow past 360 in either direction.
     */
    class RotateListener extends RotateDetector.Listener {
        private RotateListener() {
        }

        @Override
        public boolean onRotate(RotateDetector detector) {
            rotation -= detector.getRotationDelta();
            return true;
        }
    }

    /**
     * Adds the focus movement to the image center. With the center at (470, 960) and a move of
     * (15, -20), the next matrix puts it at (485, 940).
     */
    class MoveListener extends MoveDetector.Listener {
        private MoveListener() {
        }

        @Override
        public boolean onMove(MoveDetector detector) {
            PointF focusDetectorDelta = detector.getFocusDelta();
            centerX += focusDetectorDelta.x;
            centerY += focusDetectorDelta.y;
            return true;
        }
    }

    /**
     * Field initializers run during construction, before onCreate, so onCreate can translate this
     * matrix even though it is declared last.
     */
    private Matrix imageMatrixInit = new Matrix();


}
