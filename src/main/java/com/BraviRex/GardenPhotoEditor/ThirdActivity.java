/*
 * Shows the photo held in SharedImageState full screen, builds a strip of effect thumbnails under
 * it, and lets the user save it, share it, set it as wallpaper or leave the screen. Picking an
 * effect builds a new FilterChain (the effect, then brightness, then saturation), runs it through
 * ImageEditPipeline on currentBitmap and shows the result in backImageView. Save, share and
 * wallpaper all take a snapshot of captureLayout through its drawing cache, so they output the
 * composed on-screen view rather than the source bitmap. Several buttons first try an interstitial
 * and do their real work in that ad's close callback, or at once when no ad is loaded.
 */
package com.BraviRex.GardenPhotoEditor;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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

import unnamed.PathConstants;
import unnamed.ClickListenerFactory;
import unnamed.AdEventListener;
import unnamed.AdRequestHolder;
import unnamed.InterstitialAdHelper;
import unnamed.AdsInitializer;
import unnamed.ImageEditPipeline;
import unnamed.BrightnessFilter;
import unnamed.SaturationFilter;
import unnamed.FilterChain;
import unnamed.SharedImageState;
import unnamed.EffectsLoader;
import unnamed.ThumbnailFactory;
import unnamed.ListenerHolder;

public class ThirdActivity extends Activity implements OnClickListener, OnTouchListener {
	private ImageView backImageView;
	private ImageView saveButton;
	private ImageView wallpaperButton;
	private ImageView colorButton;
	private ImageView shareButton;
	private ImageView homeButton;
	private Bitmap savedBitmap;
	private String savedPath = "";
	/**
	 * Pixel size of the default display, filled in onCreate; static so it can be read without an
	 * instance of this activity.
	 */
	static int screenWidth;
	static int screenHeight;
	private RelativeLayout drawLayout, captureLayout;
	public static ArrayList<View> viewList;


	/**
	 * thumbLayoutParams is set to full width and 100 px high in onCreate; bottomLayout is the row
	 * that receives the plain thumbnail first and then one per effect.
	 */
	private ActionBar.LayoutParams thumbLayoutParams;LinearLayout bottomLayout;
	private ImageView effectsButton;
	private ImageView folderButton;
	private HorizontalScrollView effectsScroll;
	private EffectsLoader effectsLoader;
	/**
	 * Index passed to effectsLoader.load in applyFilters; -1 means no effect, and then only the
	 * brightness and saturation filters run.
	 */
	private int effectIndex;
	/**
	 * Source for every applyFilters run, taken from SharedImageState.bitmap in onCreate, so
	 * effects never stack: each selection starts again from this same bitmap.
	 */
	private Bitmap currentBitmap;
	/**
	 * 50 dp in pixels; for example, a display density of 2.0 gives 100.
	 */
	int thumbSizePx;
	int statusBarHeight;
    private ImageView effectImageView;
	/**
	 * Both start at -1, and this class does not change them.
	 */
	public static int selectedPosition = -1,lastSelectedPosition = -1;
	/**
	 * Built in onCreate to shrink to 90% around the view's centre over 150 ms and back, repeated
	 * three times in reverse mode.
	 */
	private Animation pulseAnimation;
	LinearLayout menuLayout;
	private InterstitialAdHelper interstitialAd;
    private AdRequestHolder adRequest;

	private WallpaperManager wallpaperManager;
	private Bitmap wallpaperBitmap;
	private LayoutInflater inflater;
	AlertDialog.Builder dialogBuilder;
	final Context activityContext = this;
	/**
	 * When true, back closes the activity at once without the save dialog; the exit paths reset it
	 * to false.
	 */
	boolean exitAdPending = false;

	/**
	 * Both callbacks only log their events under different tags.
	 */
	ListenerHolder.Callback adCallback = new ListenerHolder.Callback() {

		@Override
		public void onAdLoaded() {
			Log.d("ADD", "onAdLoaded");
		}

		@Override
		public void onAdLoadError(int errorCode) {
			Log.d("ADD", "onAdLoadError" + errorCode);
		}

		@Override
		public void onAdOpened() {
			Log.d("ADD", "onAdOpened");
		}

		@Override
		public void onAdClosed() {
			Log.d("ADD", "onAdClosed");
		}
	};
	private String adUnitId;

	ListenerHolder.Callback altAdCallback = new ListenerHolder.Callback() {

		@Override
		public void onAdLoaded() {
			Log.d("Addalt", "onAdLoaded");
		}

		@Override
		public void onAdLoadError(int errorCode) {
			Log.d("Addalt", "onAdLoadError");
		}

		@Override
		public void onAdOpened() {
			Log.d("Addalt", "onAdOpened");
		}

		@Override
		public void onAdClosed() {
			Log.d("Addalt", "onAdClosed");
		}
	};
	/**
	 * Passed to the brightness and saturation filters on every applyFilters run; nothing in this
	 * class changes them, so only the chosen effect varies between previews.
	 */
	private float brightness = 0, saturation = 1;

    /**
     * Shared by both wallpaper paths; the try and catch each assign it, so it is set before show
     * is called.
     */
    private Toast toast = null;

	@Override
	@SuppressLint("WrongConstant")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		// Android requires window features to be requested before setContentView, which comes
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Starts the first interstitial load; loadAd below then sends another fresh request on the
		// same helper.
		adRequest = new AdRequestHolder.Builder().build();
		adUnitId = getString(R.string.interstial);
		interstitialAd = new InterstitialAdHelper(this);
		interstitialAd.setAdUnitId(adUnitId);
		interstitialAd.loadAd(adRequest);

		loadAd();
		
		AdsInitializer.initialize(this, "");
		
		
		// Stays 0 when the platform has no status bar height resource.
		statusBarHeight = getStatusBarHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics); 
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		Log.d("mSetwidth"+screenWidth,"mSetwidth "+screenWidth);
		
		
		setContentView(R.layout.third_activity);

		// Converts 50 dp with the current display metrics.
		this.thumbSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, this.getResources().getDisplayMetrics());
		this.effectsLoader = new EffectsLoader(this.getApplicationContext());

		effectImageView =(ImageView)findViewById(R.id.iv_effectimg);


		bottomLayout = (LinearLayout) findViewById(R.id.linBottom1);

		dialogBuilder = new AlertDialog.Builder(this);
		captureLayout = (RelativeLayout)findViewById(R.id.relsave);
		

		backImageView = (ImageView)findViewById(R.id.iv_backimg);
		saveButton = (ImageView)findViewById(R.id.imsave);
		wallpaperButton=(ImageView)findViewById(R.id.imsetwall);
		colorButton=(ImageView)findViewById(R.id.color);
		shareButton = (ImageView)findViewById(R.id.imshare);
		homeButton = (ImageView)findViewById(R.id.imhome);
		viewList = new ArrayList<View>();
	    drawLayout = (RelativeLayout)findViewById(R.id.relDraw);
	    menuLayout = (LinearLayout) findViewById(R.id.menu_layout);


		inflater = LayoutInflater.from(getBaseContext());
		thumbLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, 100);
		effectsButton = (ImageView)findViewById(R.id.imeffects);
		folderButton = (ImageView)findViewById(R.id.imfolder);
		effectsScroll = (HorizontalScrollView)findViewById(R.id.horizontalScrollview1);
		effectsButton.setBackgroundResource(R.drawable.stickersbg);
		// Scales from full size to 0.9 on both axes, with the pivot at half the view's width and
		// height.
		this.pulseAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		this.pulseAnimation.setDuration(150);
		this.pulseAnimation.setInterpolator(new LinearInterpolator());
		this.pulseAnimation.setRepeatCount(3);
		this.pulseAnimation.setRepeatMode(Animation.REVERSE);
		backImageView.setImageBitmap(SharedImageState.bitmap);

		currentBitmap = SharedImageState.bitmap;
		effectsScroll.setVisibility(View.VISIBLE);
		// Thumbnails are made from a copy scaled to fit 150 px; for example, a 1200x800 source
		// gives 150x100 thumbnails.
		this.addEffectThumbnails(scaleBitmap(currentBitmap, 150, false));

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveImage();
			}

		});
		// Opens a three-choice dialog: save and then go to SplashActivity, exit through an
		// optional ad to SplashActivity, or stay on this screen.
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(ThirdActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.exit);
				TextView view=(TextView) dialog.findViewById(R.id.textView);
				view.setText("Do you want to save this Image ?");
				view.setGravity(Gravity.CENTER);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

				dialog.setCancelable(true);
				Button btnExit=(Button)dialog.findViewById(R.id.button1);
				Button btnStay=(Button)dialog.findViewById(R.id.button2);
				Button btnSave = (Button)dialog.findViewById(R.id.button);
				btnSave.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The image is saved before the dialog closes. SplashActivity then opens
						// on a cleared top of the stack. A failed save keeps the dialog open.
						if (saveImage() == null) return;
						dialog.cancel();
						Intent intent = new Intent( getApplicationContext(), SplashActivity.class );
						// CLEAR_TOP with NEW_TASK, used with the application context, brings
						// SplashActivity forward and removes the activities above it.
						intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity( intent );
						finish();
					}

				});
				btnExit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Clears the flag so a later back press shows the dialog again.
						exitAdPending = false;
						dialog.cancel();
						loadAd();
						// With an ad ready, navigation waits for the ad to close; otherwise
						// SplashActivity opens at once.
						if (interstitialAd.isLoaded()) {
							showInterstitial();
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
								    
								    Intent intent = new Intent( getApplicationContext(), SplashActivity.class );
								    intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
								    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								    startActivity( intent );
								    loadAd();
								}
							});
						}else{
							Intent intent = new Intent( getApplicationContext(), SplashActivity.class );
							intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity( intent );
						}
					}
				});  
				btnStay.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel(); 
					}
				});  
				dialog.show(); 
			}
		});
		
		// Leads back to PhotoActivity, after an ad if one is loaded; on Android 6.0 and later it
		// first needs both camera and storage permission.
		folderButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAd();
				if (interstitialAd.isLoaded()) {
					showInterstitial();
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
							
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								// The request is made when CAMERA or READ_EXTERNAL_STORAGE is
								// missing. Only when both are granted does the photo screen open
								// directly.
								if (((ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))) {
									// Asks for both permissions under request code 112 instead of
									// opening PhotoActivity, so this tap does not navigate.
									ActivityCompat.requestPermissions(ThirdActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 112);
								} else {
									// Opens PhotoActivity with CLEAR_TOP and an EXIT extra of
									// true.
									startActivity(new Intent(ThirdActivity.this, PhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
								}
							} else {
								startActivity(new Intent(ThirdActivity.this, PhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
							}
							loadAd();
						}
					});
				}else{
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						if (((ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED))) {
							ActivityCompat.requestPermissions(ThirdActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 112);
						} else {
							startActivity(new Intent(ThirdActivity.this, PhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
						}
					} else {
						startActivity(new Intent(ThirdActivity.this, PhotoActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("EXIT", true));
					}
				}
			}
		});
		// Sets the captureLayout snapshot as the device wallpaper, after an interstitial if one is
		// loaded.
		wallpaperButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAd();
				if (interstitialAd.isLoaded()) {
					showInterstitial();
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
							
							// This callback runs when the ad closes, after the click handler has
							// already switched the cache off, so it enables the cache again before
							// reading it.
							if (wallpaperBitmap != null) {
								wallpaperBitmap = null;
							}
							captureLayout.setDrawingCacheEnabled(true);
							wallpaperBitmap = captureLayout.getDrawingCache();

							if (wallpaperManager != null) {
								wallpaperManager = null;
							}
							wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
							// Steps of 1 in both directions give the wallpaper a single page with
							// no scrolling offsets.
							wallpaperManager.setWallpaperOffsetSteps(1, 1);

							// Asks the system for a wallpaper exactly the size of the snapshot.
							wallpaperManager.suggestDesiredDimensions(wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight());

							// "Setwall Done" appears only when the wallpaper was set.
							try {
								wallpaperManager.setBitmap(wallpaperBitmap);
								toast = Toast.makeText(getApplicationContext(), "Setwall Done", Toast.LENGTH_SHORT);
							} catch (IOException e) {
								toast = Toast.makeText(getApplicationContext(), "Setwall Failed", Toast.LENGTH_SHORT);
							}
							toast.show();
							loadAd();
						}
					});
				}else{
					if (wallpaperBitmap != null) {
						wallpaperBitmap = null;
					}
					captureLayout.setDrawingCacheEnabled(true);
					wallpaperBitmap = captureLayout.getDrawingCache();

					if (wallpaperManager != null) {
						wallpaperManager = null;
					}
					wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
					wallpaperManager.setWallpaperOffsetSteps(1, 1);

					wallpaperManager.suggestDesiredDimensions(wallpaperBitmap.getWidth(), wallpaperBitmap.getHeight());

					try {
						wallpaperManager.setBitmap(wallpaperBitmap);
						toast = Toast.makeText(getApplicationContext(), "Setwall Done", Toast.LENGTH_SHORT);
					} catch (IOException e) {
						toast = Toast.makeText(getApplicationContext(), "Setwall Failed", Toast.LENGTH_SHORT);
					}
					toast.show();
				}
				// Runs right after the click, before any ad has closed.
				captureLayout.setDrawingCacheEnabled(false);

			}
		});
		shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The drawing cache must be on for getDrawingCache to return a snapshot of the
				// layout.
				captureLayout.setDrawingCacheEnabled(true);

				Bitmap bitmap = captureLayout.getDrawingCache();

				// Every share writes to the same fixed file and overwrites the previous one. If
				// writing fails, the exception is printed and no chooser opens.
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/image.jpg");

				try {
					file.createNewFile();
					FileOutputStream ostream = new FileOutputStream(file);
					try {
						// A false return from compress is turned into an IOException, so it
						// follows the same failure path as a write error.
						if (!bitmap.compress(CompressFormat.JPEG, 100, ostream)) throw new IOException("JPEG not written");
					} finally {
						ostream.close();
					}

				}

				catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Share failed", Toast.LENGTH_SHORT).show();
					// The cache is switched off here as well, because the return skips the line
					// that does it after the chooser.
					captureLayout.setDrawingCacheEnabled(false);
					return;
				}


				// The share carries the app's store page as text and the saved file as a file URI
				// stream.
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName());
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				startActivity(Intent.createChooser(intent, "Share via"));

				captureLayout.setDrawingCacheEnabled(false);
			} });
		// Brings the effect strip back and writes the shown preview into SharedImageState.bitmap.
		effectsButton.setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {

				effectsButton.setBackgroundResource(R.drawable.stickersbg);
				effectsScroll.setVisibility(View.VISIBLE);
				captureBackground();
			}
		});

		// Cleared once setup is done, while SharedImageState.bitmap stays the image being edited.
		SharedImageState.pendingBitmap = null;

	}
	/**
	 * Renders backImageView into its drawing cache and copies it with createBitmap. The copy is
	 * needed because the cache bitmap belongs to the view and is dropped when caching is switched
	 * off at the end. The copy becomes SharedImageState.bitmap and is shown again. currentBitmap
	 * is not updated, so later effect picks still start from the bitmap loaded in onCreate.
	 */
	public void captureBackground() {

		backImageView.setDrawingCacheEnabled(true);
		backImageView.buildDrawingCache();
		SharedImageState.bitmap = backImageView.getDrawingCache();
		SharedImageState.bitmap = Bitmap.createBitmap(SharedImageState.bitmap, 0, 0, SharedImageState.bitmap.getWidth(), SharedImageState.bitmap.getHeight());
		backImageView.setImageBitmap(SharedImageState.bitmap);
		backImageView.setDrawingCacheEnabled(false);
	}
	/**
	 * Writes the captureLayout snapshot as a JPEG at quality 100 to
	 * Pictures/PathConstants.folderName, named IMG_ plus a date-time stamp to the second. It
	 * returns the absolute path, or null when the folder can't be made or the write fails; the
	 * exit dialogs stay open on null. Two saves within the same second get the same name, and the
	 * second overwrites the first.
	 */
	@SuppressLint("WrongConstant")
	public String saveImage() {



		captureLayout.setDrawingCacheEnabled(true);

		File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PathConstants.folderName);
		// mkdirs runs only when the folder is missing; if it fails, the method falls through to
		// return null.
		if (! file.exists() && ! file.mkdirs()){
			Log.d("MyCameraApp", "failed to create directory");

		}else{
			File mediaFile = new File(file.getPath() + File.separator + "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date() ) + ".jpg");


			Log.e("PATH", mediaFile.getAbsolutePath() );


			captureLayout.setDrawingCacheEnabled(true);
			savedBitmap = captureLayout.getDrawingCache();

			FileOutputStream out;
			try {

				out = new FileOutputStream(mediaFile);
				boolean written = savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				// Caching can be switched off right after compress, since the bitmap is not read
				// again.
				captureLayout.setDrawingCacheEnabled(false);

				out.flush();
				out.close();
				// Checked after the stream is closed, so a compress that reports failure still
				// shows "Save failed" and returns null.
				if (!written) throw new IOException("JPEG not written");
				Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();

			} catch (IOException e) {
				Log.e("GREC", e.getMessage(), e);
				Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
				return null;
			}

			// Updated only after a successful write.
			savedPath = mediaFile.getAbsolutePath();


			// The media scan registers the new file so gallery apps can list it; the callback only
			// logs the path and the URI.
			MediaScannerConnection.scanFile(activityContext, new String[] { mediaFile.getAbsolutePath() }, null, new MediaScannerConnection.OnScanCompletedListener() {
				public void onScanCompleted(String path, Uri uri) {
					Log.i("ExternalStorage", "Scanned " + path + ":");
					Log.i("ExternalStorage", "-> uri=" + uri);
				}
			});
			return mediaFile.getAbsolutePath();


		}




		return null;
	}

	/**
	 * Scales so that the longer side becomes maxSide while the aspect ratio is kept, and scales up
	 * as well as down. For example, 1200x800 with 150 gives min(0.125, 0.1875) = 0.125, so
	 * 150x100; 100x50 gives 1.5, so 150x75. filter is passed to createScaledBitmap to pick
	 * bilinear filtering.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, float maxSide, boolean filter) {
		float scale = Math.min(maxSide / bitmap.getWidth(), maxSide / bitmap.getHeight());

		int width = Math.round(bitmap.getWidth() * scale);
		int height = Math.round(bitmap.getHeight() * scale);

		if (width > height) {	
			width = Math.round(bitmap.getWidth() * scale);
			height = Math.round(bitmap.getHeight() * scale);
		}

		return Bitmap.createScaledBitmap(bitmap, width, height, filter);
	}
	/**
	 * Adds the plain thumbnail first, with a null effect and the listener for index -1, which
	 * matches the no-effect case in applyFilters. That thumbnail goes straight into bottomLayout
	 * without the background that addThumbnailView sets. The loop then adds effects 0 to 25, so
	 * effectsLoader must accept each of those indices.
	 */
	private void addEffectThumbnails(Bitmap bitmap) {	
		final ThumbnailFactory factory = new ThumbnailFactory(this.getApplicationContext());

		ImageView normalThumb = factory.create(bitmap, null, this.makeThumbClickListener(-1));
		normalThumb.setMaxWidth(50);
		bottomLayout .addView(normalThumb);	

		normalThumb.setScaleType(ImageView.ScaleType.CENTER);
		normalThumb.setPadding(5, 5, 5, 5);

		// one thumbnail per effect of the effects loader
		for (int i = 0; i < 26; ++i) {
			addThumbnail(factory, bitmap, i);
		}

	}
	/**
	 * Builds a new chain on every call, in a fixed order: the selected effect if any, then
	 * brightness, then saturation. It runs from currentBitmap, and the result replaces the image
	 * shown in backImageView.
	 */
	void applyFilters() {	
		FilterChain filters = new FilterChain();
		
		if (this.effectIndex != -1) {		
			filters.add(this.effectsLoader.load(this.effectIndex));
		}

		filters.add(new BrightnessFilter(this.brightness));	
		filters.add(new SaturationFilter(this.saturation));

		ImageEditPipeline pipeline = new ImageEditPipeline(this);	
		pipeline.setSource(currentBitmap);
		pipeline.setFilterChain(filters);
		pipeline.apply();	

		this.showPreview(pipeline.getResult());
	}
	/**
	 * Each thumbnail loads its own effect from effectsLoader and gets the shared thumbnail
	 * background through addThumbnailView.
	 */
	public void addThumbnail(ThumbnailFactory factory, Bitmap bitmap, int index) {
		ImageView thumb = factory.create(bitmap, this.effectsLoader.load(index), this.makeThumbClickListener(index));

		thumb.setMaxWidth(50);
		
		thumb.setPadding(5, 5, 5, 5);				
		this.addThumbnailView(thumb);
	}
	/**
	 * The listener is built by ClickListenerFactory from this activity and the thumbnail's index.
	 */
	private View.OnClickListener makeThumbClickListener(final int index) {
		return ClickListenerFactory.create(this, index);
	}

	/**
	 * Stores the chosen index and re-runs the whole filter chain at once.
	 */
	public void selectEffect(int index, View view) {	
		effectIndex = index;
		applyFilters();


	}

    void showPreview(Bitmap bitmap) {
		backImageView.setImageBitmap(bitmap);
	}


	public void addThumbnailView(ImageView view) {
		view.setBackgroundResource(R.drawable.edit1bacground);
		bottomLayout .addView(view);
	}
	/**
	 * Reads the platform's status_bar_height dimension; an identifier of 0 means it wasn't found,
	 * and the method then returns 0.
	 */
	private int getStatusBarHeight() { 
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		} 
		return result;
	}
	@Override
	public void onBackPressed() {
		// Both flags are set before the dialog appears, so they stay set even if the user chooses
		// to stay.
		SharedImageState.backRequested = true;
		SharedImageState.exitRequested = true;
		if (exitAdPending) {
			finish();
		} else {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.exit);
			TextView view=(TextView) dialog.findViewById(R.id.textView);
			view.setText("Do you want to save this Image ?");
			view.setGravity(Gravity.CENTER);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialog.setCancelable(true);
			Button btnExit=(Button)dialog.findViewById(R.id.button1);
			Button btnStay=(Button)dialog.findViewById(R.id.button2);
			Button btnSave = (Button)dialog.findViewById(R.id.button);
			btnSave.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A failed save returns before the dialog closes, so the user stays on this
					// screen.
					if (saveImage() == null) return;
					dialog.cancel();
					finish();

				}
			});
			btnExit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					loadAd();
					// With an ad loaded, the activity finishes only when the ad closes; otherwise
					// it finishes at once.
					if (interstitialAd.isLoaded()) {
						showInterstitial();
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
								exitAdPending = false;
								dialog.cancel();
						    	finish();
						    	loadAd();
							}
						});
					}else{
						exitAdPending = false;
						dialog.cancel();
						finish();
					}
				}
			});
			btnStay.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			dialog.show();
		}
	}
	/**
	 * The empty handlers meet the OnClickListener and OnTouchListener interfaces; returning false
	 * from onTouch leaves the event for other handlers.
	 */
	@Override
	public void onClick(View v) {
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
    /**
     * Takes a View so it can be bound as a click handler from a layout file; it runs the same flow
     * as the system back key.
     */
    public void BackPressed(View view) {
        onBackPressed();
    }
	/**
	 * Shows the ad when it is ready; otherwise it starts a new load only if none is running and
	 * none has finished.
	 */
	public void showInterstitial() {
		if(interstitialAd != null && interstitialAd.isLoaded()) {
			this.interstitialAd.show();
		} else if(!interstitialAd.isLoading() && !interstitialAd.isLoaded()){
			adRequest = new AdRequestHolder.Builder().build(); 
			interstitialAd.loadAd(adRequest);
		}
	}	
	/**
	 * Builds a fresh request on every call and starts loading it on the shared interstitial
	 * helper.
	 */
	private void loadAd() {
		adRequest = new AdRequestHolder.Builder().build();
		interstitialAd.loadAd(adRequest);
		Log.d("appp load", "loading "+1);
	}
}
