/*
 * Runs the start screen, whose buttons open the camera, the photo, video and gradient editors, the
 * store and a store listing. Photo and video go through a storage permission check and a system
 * picker. For photos there is also an optional crop and a background load that fills the shared
 * bitmaps in AppState before ImageActivity starts. Activities started for a result use request
 * codes (1 image pick, 2 camera, 3 image view, 4 gradient, 5 video pick, 6 video view, 69 crop),
 * which onActivityResult dispatches on. onCreate registers the billing feature and starts ad setup
 * on a thread, and onResume shows a first-run welcome dialog.
 */
package com.draralix.CameraApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Toast;

import logging.Log2;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.yalantis.ucrop.UCropActivity;
import com.draralix.CameraLib.store.AdManager;
import com.draralix.CameraLib.store.StoreActivity;
import com.draralix.CameraLib.store.billing.BillingDataSource;
import com.draralix.android.mirror.R;
import com.draralix.flavors.CameraActivity;
import com.draralix.flavors.ImageActivity;
import com.draralix.flavors.VideoActivity;
import com.draralix.gradienteditor.GradientEditActivity;

import analytics.Analytics;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.Iterator;

import setup.AppInitializer;

import effects.EffectTabsController;

import palette.ActivityUtils;
import palette.AppState;
import palette.BaseActivity;
import palette.ImageLoader;
import palette.Palettes;
import palette.SharedState;

import app.billing.ConnectivityUnlockCallback;
import app.billing.Feature;
import app.billing.FeatureManager;

import ads2.AdCallback;
import ads2.AdapterProvider;
import ads2.AdsBootstrap;
import ads2.AdsSettingsManager;
import ads2.FallbackInitStatus;
import ads2.Flags;
import ads2.InitializationListener;

import services.ServiceRegistry;

import wrapper.WrappedObject;

public class MainMenu extends BaseActivity {  
    public static final int initialState =  0;
    /** Dialog with the welcome text that the user has to agree to on first start. */
    public AlertDialog welcomeDialog = null;

    /**
     * Loads the chosen image off the main thread into AppState. thumbnail holds the mirrored full
     * image, photoBitmap a copy scaled to AppState.maxSize, and previewBitmap a mutable copy of
     * photoBitmap. onPostExecute then opens ImageActivity, whose intent carries no image, only the
     * fileFromCamera flag.
     */
    public class ImageLoadTask extends AsyncTask<Uri, Void, Integer> {                        

        @Override
        public void onPreExecute() {
          // The waiting overlay covers the menu for the whole load, and invalidate asks for a
          // redraw right away.
          findViewById(R.id.waitingLayout).setVisibility(View.VISIBLE);
          findViewById(R.id.waitingLayout).invalidate();
          // onRestoreInstanceState shows the waiting layout while it is true, so onPostExecute must
          // clear it.
          AppState.imageLoading = true;
        }
         

        @Override
        public Integer doInBackground(Uri... params) {
          try {
			  // Only params[0] is used. If load returns null, the getWidth call below throws a
			  // NullPointerException, which the catch handles like any other load failure.
			  AppState.thumbnail = new ImageLoader(params[0],getContentResolver()).load();          
	    	  Analytics.logValue("Image Width", AppState.thumbnail.getWidth());
	    	  Analytics.logValue("Image Height", AppState.thumbnail.getHeight());
	    	  
	    	  // A pre-scale of -1 on x mirrors the image left to right, so a 400x300 image stays
	    	  // 400x300 but its column 0 becomes column 399. Filtering is off because a pure flip
	    	  // needs no resampling.
	    	  Matrix matrix = new Matrix();
	    	  matrix.preScale(-1.0f, 1.0f);
	    	  int w = AppState.thumbnail.getWidth();
	    	  int h = AppState.thumbnail.getHeight();
	    	  AppState.thumbnail = Bitmap.createBitmap(AppState.thumbnail, 0, 0, w, h, matrix, false);

	    	  final int maxSize = AppState.maxSize;
	    	  
	    	  // maxSize is passed as both bounds. previewBitmap is a separate mutable copy, so
	    	  // changes to it leave photoBitmap untouched.
	    	  AppState.photoBitmap = ActivityUtils.scaleBitmap(AppState.thumbnail, maxSize, maxSize);
	    	  AppState.previewBitmap = AppState.photoBitmap.copy(AppState.photoBitmap.getConfig(), true);

          } 
          catch(Exception e) {
        	  // Recycling and nulling thumbnail is the signal that onPostExecute checks to show
        	  // the error toast. photoBitmap and previewBitmap are left as they are.
        	  if (AppState.thumbnail != null) {
        		  if (AppState.thumbnail.isRecycled() == false) {
        			  AppState.thumbnail.recycle();
        		  }
        		  AppState.thumbnail = null;
        	  }

    		  // Logging errors are swallowed so a failing analytics call cannot end the background
    		  // work with an exception.
    		  try {
            	  Analytics.log("Failed to load image");
            	  Analytics.logException(e);
    		  }
    		  catch(Exception f) {}
    	  }
          
          // The result is always 0 and is ignored; success or failure is signalled through
          // AppState.thumbnail alone.
          return 0;
          
        }

        @Override
        public void onPostExecute(Integer result) {  
        	
          // Cleared before anything else so a later onRestoreInstanceState no longer shows the
          // overlay.
          AppState.imageLoading = false;
          
          findViewById(R.id.waitingLayout).setVisibility(View.GONE);
        	
      	  // Both failure cases get the same toast but log different exceptions. Null means loading
      	  // threw, and recycled means the bitmap was freed after loading.
      	  if (AppState.thumbnail == null) {
 	    	  Toast.makeText(MainMenu.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
 	    	  Analytics.logException(new Exception("Bitmap is null 2"));
  	      }
      	  else if (AppState.thumbnail.isRecycled() == true) {
 	    	  Toast.makeText(MainMenu.this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
 	    	  Analytics.logException(new Exception("Bitmap is recycled"));
      	  }
  	      else {
  	        Analytics.logEvent("Activity", "Photo");
  	    	Intent imageIntent = new Intent(MainMenu.this, ImageActivity.class); 
  	    	imageIntent.putExtra("fileFromCamera", true);
  	    	// Request code 3 lets onActivityResult show the open-image failure toast or an
  	    	// interstitial when ImageActivity returns.
  	    	startActivityForResult(imageIntent, 3);  	    	  
  	      }            
        }
    }
    
    /**
     * Maps a feature index to its activity: 0 camera (request 2), 1 photo picker, 2 video picker,
     * 4 gradient editor (request 4); any other index, including 3, does nothing. For camera and
     * gradient the activity starts first and the interstitial is requested after it with no
     * callback. Photo and video instead start their picker only from the interstitial's
     * onComplete.
     */
    public void openFeature(int index) {
        if(index == 0) {
        	Analytics.logEvent("Activity", "Camera");
        	startActivityForResult(new Intent(this, CameraActivity.class), 2);
        	AdManager.showInterstitial("Camera act", null);
        }
        else if(index == 1) {      
          AdManager.showInterstitial("Photo act", new AdCallback(12) { @Override public void onComplete() {
			editPhotoOnClick(null); }});
        }
        else if(index == 2){
          AdManager.showInterstitial("Video act", new AdCallback(12) { @Override public void onComplete() {
        		  editVideoOnClick(null); }});
        }
        else if(index == 4) {
          Analytics.logEvent("Activity", "GradientEdit");
          startActivityForResult(new Intent(this, GradientEditActivity.class), 4);
          AdManager.showInterstitial("GradientEdit", null);
        }
    }
     
 	/** Saves the current app version code into shared preferences. */
    public final void saveVersionCode() {
  		SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(MainMenu.this);
  	    SharedPreferences.Editor ed = sprefs.edit();

      	// -1 marks a failed package lookup. In that case nothing is written, and the stored
      	// latest_version keeps its previous value.
      	int versionCode = -1;
            
      	try {
      		versionCode = getPackageManager().getPackageInfo(
   		        getPackageName(), 0).versionCode;                	
      	} catch (PackageManager.NameNotFoundException e) {
      		e.printStackTrace();
      	}

      	if (versionCode != -1) {
      		sprefs.getInt("latest_version", 0);                   
      		ed.putInt("latest_version", versionCode);           
      		ed.apply();
      	}
  	}
    
    /** Called when the user clicks the Video button:
     *   requests the storage permission if it is missing,
     *   otherwise opens the video feature.  */  
    public void clickedVideo(View v) {
        Analytics.logEvent("LastClick", "OpenVideoButton");

        if (ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        	// Stored before asking so that onRequestPermissionsResult calls openFeature(2) if
        	// access is granted; that handler only acts on request code 1.
        	permissionFeature = 2;
        	ActivityUtils.requestStoragePermission(this);
        }
		else {
			openFeature(2);
		}
    }
  
    /**  Called when the user clicks the Edit photo button   */
    public void editPhotoOnClick(View v) {       	
      // noImagePicker is never reset once set, so after both intents fail, later clicks skip the
      // picker and only show the toast.
      if (noImagePicker == false) {
        // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for an app that returns an image URI
        // which can be opened as a stream. The result arrives under request code 1.
        try {
        	//fall back to ACTION_PICK if ACTION_GET_CONTENT can not be started
        	Analytics.logEvent("Activity", "ACTION_GET_CONTENT");
        	Intent pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        	startActivityForResult(pictureActionIntent, 1);      
        }
        catch( Exception e ) {
        	// ACTION_PICK on the MediaStore images collection is the second choice. If it also
        	// throws, the failure is logged and noImagePicker is set.
        	try {
        		Analytics.logEvent("Activity", "EXTERNAL_CONTENT_URI");
        		Intent pictureActionIntent = new Intent(Intent.ACTION_PICK);
        		pictureActionIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        		startActivityForResult(pictureActionIntent,1);
        	}
        	catch( Exception g ) {
        		Analytics.logEvent("Activity", "Main e");
        		ActivityNotFoundException exception = new ActivityNotFoundException("ActivityNotFoundException thrown twice");
        		try {
                    Analytics.log("e2");
                    Analytics.logException(exception);
        		}
        		catch( Exception f ) {}
                noImagePicker = true;
              }
        }
      }
      // Checked after the attempts as well, so the toast appears on the same click where both
      // intents failed.
      if (noImagePicker) {
		Analytics.logEvent("Activity", "Main p");
    	//show a toast that tells the user to install an image picker app. 
    	Toast.makeText(MainMenu.this, "Please install an image picker app", Toast.LENGTH_LONG).show();
      }
    }    
  
    /**  Called when the user clicks the Edit video button   */
    public void editVideoOnClick(View v) {       	
        // Follows the photo flow with request code 5 and EXTRA_LOCAL_ONLY, which asks pickers for
        // content already on the device. Unlike the photo flow, both intents are tried on every
        // click whatever noVideoPicker holds.
        try {
        	//fall back to ACTION_PICK if ACTION_GET_CONTENT can not be started
        	Analytics.logEvent("Activity", "ACTION_GET_CONTENT");
        	Intent pictureActionIntent = new Intent(Intent.ACTION_GET_CONTENT).putExtra(Intent.EXTRA_LOCAL_ONLY, true).addCategory(Intent.CATEGORY_OPENABLE).setType("video/*");
        	startActivityForResult(pictureActionIntent, 5);        	
        }
        catch( Exception e ) {
        	try {
        		Analytics.logEvent("Activity", "EXTERNAL_CONTENT_URI");
        		Intent pictureActionIntent = new Intent(Intent.ACTION_PICK);
        		pictureActionIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        		pictureActionIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
        		startActivityForResult(pictureActionIntent,5);
        	}
        	catch( Exception g ) {
        		Analytics.logEvent("Activity", "Main e");
        		ActivityNotFoundException exception = new ActivityNotFoundException("ActivityNotFoundException thrown twice");
        		try {
                    Analytics.log("e2");
                    Analytics.logException(exception);
        		}
        		catch( Exception f ) {}
                noVideoPicker = true;
              }
        }

      if (noVideoPicker) {
		Analytics.logEvent("Activity", "Main p");
    	//show a toast that tells the user to install an image picker app. 
    	Toast.makeText(MainMenu.this, "Please install an image picker app", Toast.LENGTH_LONG).show();
      }
    }  
    
    /**
     * Set once both picker intents fail to start. Nothing in this class resets them, so they last
     * for the life of the activity instance.
     */
    public boolean noImagePicker = false;
    public boolean noVideoPicker = false;
    /** The feature (1 photo, 2 video) that asked for the storage permission. */
    public int permissionFeature = 1;
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
    	Analytics.logEvent("Activity", "Main re");
        // The failure toasts sit in a separate if, so a failed result for request 2 or 3 still
        // reaches the interstitial branch at the end of the chain below.
        if(resultCode == AppState.failedResultCode) {
          if(requestCode == 2) {
            Toast.makeText(MainMenu.this, R.string.failed_to_open_camera, Toast.LENGTH_LONG).show();
          }
          else if(requestCode == 3) {
            Toast.makeText(MainMenu.this, R.string.failed_to_open_image, Toast.LENGTH_LONG).show();        
          }
    	  else if(requestCode == 6) {
    		Toast.makeText(MainMenu.this, R.string.failed_to_open_video, Toast.LENGTH_LONG).show();
    	  }          
    	}
    	
        // On a cancelled pick or a null intent for request 1, no branch of the chain matches, so
        // nothing happens.
        if( requestCode == 1 && resultCode == Activity.RESULT_OK && data != null ) {
      	  //request for selecting an image from the file browser was sent and completed
      		ActivityUtils.recycleBitmap(AppState.photoBitmap);
      		ActivityUtils.recycleBitmap(AppState.thumbnail);
      		ActivityUtils.recycleBitmap(AppState.previewBitmap);
        	  
        	// With cropping on, the picked URI goes to UCropActivity as request 69 and only the
        	// cropped file is loaded. Otherwise the picked URI is loaded directly.
        	if (AppState.cropEnabled) {
	      		  Uri sourceUri = data.getData();		      		  
	      		  
	      		  if (sourceUri != null) {		      			  
	      			  // A fixed file name in the cache directory, so each crop overwrites the
	      			  // previous output.
	      			  Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "SampleCropImage.jpg"));
			
		      		  Intent launchIntent = new Intent();
		      		  Bundle extras = new Bundle();
		      		  // The keys are the uCrop library's extra names. FreeStyleCrop set to true
		      		  // lets the user resize the crop frame to any aspect ratio.
		      		  extras.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
		      		  extras.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
	      			  Bundle options = new Bundle();
		      		  options.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true);
		      		  extras.putAll(options);		      	        
		      	      launchIntent.setClass(this, UCropActivity.class);
		      	      launchIntent.putExtras(extras);        
		      	      startActivityForResult(launchIntent, 69);
		      		  
	      		  } 
	      		  else {
	      			  Toast.makeText(this, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_SHORT).show();
	      		  }
	      	  }
			  else {   		  		
			    //load the Bitmaps from disk and launch the ImageActivity
	        	new ImageLoadTask().execute(data.getData());
  		  }
        }
        else if( requestCode == 5 && resultCode == Activity.RESULT_OK && data != null ) {
    	  //request for selecting a video from the file browser was sent and completed
    		  Intent videoIntent = new Intent(MainMenu.this, VideoActivity.class);
    		  // The URI travels as a string extra. VideoActivity starts as request 6 so that its
    		  // failure result shows the open-video toast.
    		  videoIntent.putExtra("videoUri", data.getData().toString());
          //launch the VideoActivity
    		  startActivityForResult(videoIntent, 6);
    	}
    	else if (requestCode == 69 && resultCode == Activity.RESULT_OK) {   
    			//result of the crop activity
    			final Uri resultUri = data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
    			// Takes the output URI that uCrop puts in the result intent, which points at the
    			// cache file chosen above.
    			new ImageLoadTask().execute(resultUri);
    	}    	
        else if((requestCode == 2) || (requestCode == 3) || (requestCode == 4)) {
			// After the camera, image view or gradient editor returns, an interstitial is shown
			// unless ActivityUtils.hasFeature reports feature 12 for this activity.
			if (!ActivityUtils.hasFeature(this, 12))  {
    			AdManager.showInterstitial("ActResult " + requestCode,null);
    		}		
        }      
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);	  
         
        // Read here and handed to BillingDataSource further down.
        String publicKey = getResources().getString(R.string.license_key);       
                 
        SharedState.appName = getResources().getString(R.string.app_name);
        try {
        // A failed lookup leaves AppState.versionName unchanged.
        AppState.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {}
        AppState.storeIntro = getResources().getString(R.string.store_intro);
        AppInitializer.initialize(this);
        
        //initialize Analytics logging  
        Analytics.tracker = FirebaseAnalytics.getInstance(this);
        
        //remove the title bar and show the activity fullscreen
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before setContentView, which is why these calls come
        // before the layout is set further down.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ActivityUtils.setupActivity(this);
                
    	//get the default preference
        SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor ed = sprefs.edit();  
  	        
  	    // These four preferences are written on every onCreate, so any stored value for them is
  	    // replaced each time this activity is created.
  	    ed.putBoolean("preference_show_toasts", true);
        ed.putBoolean("preference_thumbnail_animation", true);
  	    ed.putString("preference_preview_size", "preference_preview_size_display");
  	    ed.putBoolean("preference_location", false);
  	    
  	    //save the default preferences
        ed.apply(); 
                
        //register the full version feature, reusing an already registered one
        FeatureManager featureManager = FeatureManager.getInstance();
        String fullVersionKey = AppState.fullVersionKey;
        Feature feature = null;
        boolean found = false;
        // The loop does not break, so if several features share the key the last match is kept.
        // found prevents a second registration of the same feature when onCreate runs again on the
        // shared FeatureManager.
        for (Feature existing : featureManager.features) {
        	if (existing.sku.equals(fullVersionKey)) {
        		feature = existing;
        		found = true;
        	}
        }
        if (!found) {
        	feature = new Feature(this, fullVersionKey);
        }
        // The name and image resources are set on both new and reused features.
        feature.nameResId = R.string.buy_all_title;
        feature.imageResId = R.drawable.buy_all;
        if (!found) {
        	featureManager.features.add(feature);
        }
        
        FeatureManager manager = FeatureManager.getInstance();
        // Collects the sku of every registered feature, including ones registered elsewhere, in
        // list order. With three features the array has length 3 and index 0 holds the first
        // feature's sku.
        String[] skus = new String[manager.features.size()];
        Iterator<Feature> iterator = manager.features.iterator();
        int skuIndex = 0;
        while (iterator.hasNext()) {
        	skus[skuIndex] = iterator.next().sku;
        	skuIndex++;
        }
        
        AppState.billingSource = new BillingDataSource(this, skus, null, null, publicKey);
     
        //initialize ads in the background
        (new Thread() {
           @Override
           public void run() {	  
    		  // Runs off the main thread. The ad unit strings are read first, and all further ad
    		  // setup is skipped when the full version is unlocked.
    		  Activity activity = MainMenu.this;
    		  String interstitial_unit = activity.getString(R.string.interstitial_ad_imageView);
    		  String video_unit = getString(R.string.video_ad_id);
    		  getString(R.string.banner_ad_cameraView);
    		  getString(R.string.banner_ad_imageView);

              Analytics.logEvent("Activity", "Main c");
              AdManager.adUnitId = video_unit;
      
        	  if (!FeatureManager.getInstance().isUnlocked(AppState.fullVersionKey)) {
        		  AdManager.currentActivity = activity;
      		    
      		      AdsSettingsManager adsSdk = AdsSettingsManager.getInstance();            
      		      // The lock, together with the initializing and initialized flags, lets only the
      		      // first caller start SDK initialization. A later thread that finds either flag
      		      // set goes straight to the connectivity step.
      		      synchronized(adsSdk.lock) {
      		          if(!adsSdk.initializing && !adsSdk.initialized) {
      		              adsSdk.initializing = true;
      		  
      		              try {
      		                  // The bootstrap instance is created once and reused on later runs.
      		                  if (AdsBootstrap.instance == null) {
      		                      AdsBootstrap.instance = new AdsBootstrap(6);
      		                  }
      		                  AdsBootstrap.instance.start(activity, null);
      		                  adsSdk.ensureClient(activity);
      		                  adsSdk.client.setAdapterProvider(new AdapterProvider());
      		                  adsSdk.client.initialize();
      		                  adsSdk.client.registerInitListener(null, new WrappedObject.Stub(new InitializationListener(adsSdk, activity)));
      		                  Flags.initialize(activity);
      		           
      		                  // When the initialization flag is off and the version string does
      		                  // not end in "0", a fallback status replaces the normal
      		                  // initialization status for this session.
      		                  if(!ServiceRegistry.instance.flags.get(Flags.initializationFlag).booleanValue() && !adsSdk.getVersionString().endsWith("0")) {
      		                      Log2.log("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
      		                      adsSdk.initStatus = new FallbackInitStatus(adsSdk);
      		                  }
      		              } catch(RemoteException e) {
      		                  // After a RemoteException, initializing stays true and initialized
      		                  // stays false, so no later call in this process starts
      		                  // initialization again.
      		                  Log2.logError("MobileAdsSettingManager initialization failed", e);
      		              }
      		          }
      		      }
                  
	              // The connectivity callback carries the interstitial unit id and is registered
	              // only while no ad has been requested yet.
	              if (!AdManager.adRequested) {
	            	  //register a network callback with the interstitial ad unit
	                  	try {              		  				  	 		     
	                  		  // NoClassDefFoundError is caught on its own and ignored, so a
	                  		  // platform without these connectivity classes simply skips the
	                  		  // callback. Other exceptions are logged.
	                  		  ConnectivityManager connectivityManager = 
	      					            (ConnectivityManager) AdManager.currentActivity.getSystemService(CONNECTIVITY_SERVICE);
	                  		  
	                  		  connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityUnlockCallback(interstitial_unit));
	                  	}
	                  	catch(NoClassDefFoundError f) {
	                  		
	                  	}
	                  	catch(Exception e) {
	                  		Analytics.logException(e);
	                  	}
	              }
              }
          }
       }).start();
        
        //Load activity layout from Xml
        ActivityUtils.setupActivity(this);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.activity_main_camerapp);
        
        findViewById(R.id.OpenCameraButton).setOnClickListener( new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          Analytics.logEvent("LastClick", "OpenCameraButton");
        	      openFeature(0);
	        } } );
        
        findViewById(R.id.MoreApps).setOnClickListener( new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {  
	          Analytics.logEvent("LastClick", "MoreAppsButton");
	          try
	          {
	             startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Apps")));
	          }
	          catch (android.content.ActivityNotFoundException anfe)
	          {
	            try {
	              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps")));
	            }
                catch (Exception e) {
                  Toast.makeText(MainMenu.this, "Can not open Google play", Toast.LENGTH_LONG).show();
                }
	          }
	        } } );
        
        findViewById(R.id.OpenPhotoButton).setOnClickListener( new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          Analytics.logEvent("LastClick", "OpenPhotoButton");

	            // Same permission flow as clickedVideo, recording 1 so that a later grant opens
	            // the photo picker.
	            if (ContextCompat.checkSelfPermission(MainMenu.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
	            	permissionFeature = 1;
	            	ActivityUtils.requestStoragePermission(MainMenu.this);
	            }
      		    else {
      		    	openFeature(1);
      		    }    	        
	        } } );
        
        findViewById(R.id.OpenStoreButton).setOnClickListener( new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          Analytics.logEvent("LastClick", "OpenStoreButton");
	          Activity activity = MainMenu.this;
	          Analytics.logEvent("Activity", "Store");
	          activity.startActivity(new Intent(activity, StoreActivity.class));
	        } } );
        
        findViewById(R.id.OpenGradientEditButton).setOnClickListener( new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	          Analytics.logEvent("LastClick", "OpenGradientEditButton");
	          openFeature(4);
	        } } );
        
        new EffectTabsController(null);
        
        // The app's default set in AppState is the fallback when nothing is stored.
        AppState.activePalettes = Palettes.loadOrDefault(this, AppState.defaultPalettes);
        ActivityUtils.hasFeature(this, 14);
	     
	    // With preference_start_at_camera set, the camera opens straight away as request 2, the
	    // code the camera button uses, so its result is handled the same way.
	    if (sprefs.getBoolean("preference_start_at_camera", false)) {
    	  Analytics.logEvent("Activity", "Camera");
    	  Intent cameraIntent = new Intent(this, CameraActivity.class); 
    	  startActivityForResult(cameraIntent, 2);
    	}     
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. When the permission is granted the feature that asked
        // for it opens. A denial or an empty result does nothing.
        if(requestCode == 1) {
          if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFeature(permissionFeature);
          }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        
        // Restores the waiting layout if an image load was still running.
        findViewById(R.id.waitingLayout).setVisibility(AppState.imageLoading ? View.VISIBLE : View.GONE);        
    }

    @Override
    public void onResume() {
    	super.onResume();
    	// The welcome check is posted with a 200 ms delay on a Handler made on the main thread, so
    	// it runs there after onResume returns.
    	Analytics.logEvent("Activity", "Main r");
        
        //show the welcome dialog after a delay of 200ms
        (new Handler()).postDelayed(new Runnable() {
        	@Override
        	public void run() {            
        	  final SharedPreferences sprefs = PreferenceManager.getDefaultSharedPreferences(MainMenu.this);
        	  SharedPreferences.Editor ed = sprefs.edit();

        	  // done_first_time is only written when the user agrees, so until then the dialog is
        	  // offered on every resume. Once the key exists, each resume refreshes latest_version
        	  // instead.
        	  if (sprefs.contains("done_first_time")) {
          	    saveVersionCode();
        	  } 
        	  else {
        		    // The dialog is built once per activity instance and reused on later resumes.
        		    if (welcomeDialog != null) {
        		    	try {
        		    		welcomeDialog.show();
        		    	}
                        catch (Exception e) {            		
                      	    Analytics.logException(e);
                        }
        		    }
        		    else {
            	          String welcomeMessage = getString(R.string.welcome_text);
            	      
            	          // An empty welcome text shows no dialog. Since done_first_time is then
            	          // never written, saveVersionCode is never reached either.
            	          if (welcomeMessage.length() > 0) {
            	        	  //prepare a dialog that pops up when the user first uses the app
            	        	  try {
    	        	    		WebView wv = new WebView(MainMenu.this);
    	        	    		// loadData with text/html renders the welcome string as HTML
    	        	    		// inside the dialog.
    	        	    		wv.loadData(welcomeMessage, "text/html", "utf-8");
    	            	  
    	        	    		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(MainMenu.this, R.style.DialogStyle));
    	        	    		builder.setTitle(R.string.app_name);
    	        	    		builder.setView(wv);
    	        	    		
    	        		        // Agreeing stores done_first_time through the editor created in
    	        		        // run, then records the version code. Declining finishes the
    	        		        // activity, and with done_first_time still unset the dialog comes
    	        		        // back on the next launch.
    	        		        builder.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
    	        		        	   public void onClick(DialogInterface dialog, int id) {
    	          	    		           //if the user clicks agree save that they agreed in settings
    	        		        		   ed.putBoolean("done_first_time", true);
    	        		        		   ed.apply();

    	        		        		   saveVersionCode();
    	        		        	   }
    	        		        });

    	        		        builder.setNegativeButton("Decline", new DialogInterface.OnClickListener() {
    	        		        	   public void onClick(DialogInterface dialog, int id) {
    	        		        		  MainMenu.this.finish();
    	        		        	   }
    	        		        	});

    	        		        
    	            	    	  // Kept in the field so a later resume shows this same dialog
    	            	    	  // instead of building a new one.
    	            	    	  welcomeDialog = builder.create();
    	    	            	  try {
    	    	            		  welcomeDialog.show();
    	    	            	  }
                                  catch (Exception e) {    	            	    
    	    	            		  Analytics.logException(e);
    	    	            	  }
            	                } catch (Exception e) {
            	                    // The outer catch covers WebView creation and dialog building.
            	                    // show has its own catch, so a failed show still keeps the
            	                    // built dialog in the field.
            	                    Analytics.logException(e);
            	              }
            	          }
        		    }
        	  }
            } }, 200);        
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // No instance state is saved here. The image-load flag lives in the static
        // AppState.imageLoading, which onRestoreInstanceState reads.
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
