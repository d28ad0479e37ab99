/*
 * Wraps the shared Universal Image Loader for display and load calls. It also acts as an AsyncTask
 * that reads a cached bitmap through the application on a background thread and passes it to
 * callback on the UI thread. loadBgPic starts a download whose completion goes to
 * ImageSaveListener, which saves the file on an ImageSaveThread. That thread posts to a
 * LoadCallbackHandler, which reports only the saved image name to the caller's callback. The
 * loader methods, loadBgPic included, rely on the application-only constructor, the one that sets
 * imageLoader and displayOptions.
 */
package com.belsalix.tuangou.server.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.object.BgPicInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Raw AsyncTask: doInBackground casts its params to String[], so the array given to execute must
 * be a String[].
 */
public final class ImageLoadTask extends AsyncTask {
	ImageLoadCallback callback; 
	BelsalixApplication application;
	
	/**
	 * Fade-in listener used by displayImageDefault when it is given no listener.
	 */
	private ImageLoadingListener defaultListener = new FadeInImageListener();
	/**
	 * DisplayImageOptions.
	 */
	DisplayImageOptions displayOptions;

	/**
	 * ImageLoader.
	 */
	private ImageLoader imageLoader;
	
    /**
     * Sets only callback and application, which is all that doInBackground and onPostExecute read.
     */
    public ImageLoadTask(ImageLoadCallback callback, BelsalixApplication application) {
        this.application = application;
        this.callback = callback;
    }
    
	/**
	 * ImageLoadTask.
	 * @param application BelsalixApplication
	 */
    public ImageLoadTask(BelsalixApplication application) {
        this.application = application;
        // Defaults: bg_loadding shows while loading, results are cached in memory and on disc, and
        // EXIF data is applied.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.bg_loadding)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();
        imageLoader = ImageLoader.getInstance();
    }
    
          
    /**
     * Reads only imgurl[0]; a null or empty url, an empty array, or any exception from getBitmap
     * yields null.
     */
    private Bitmap loadBitmapFromCache(String... imgurl){
        Bitmap bitmap = null; 
        try {
			if(imgurl[0] != null && !"".equals(imgurl[0])){
			    bitmap = application.getBitmap(imgurl[0]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return bitmap; 
    }  

	/**
	 * loadBgPic.
	 * @param bgInfo BgPicInfo
	 * @param context Context
	 * @param callback ImageLoadCallback
	 */
    public final void loadBgPic(BgPicInfo bgInfo, Context context, ImageLoadCallback callback) {
    	// The Handler binds to the calling thread's Looper, so the callback later runs on the
    	// thread that called loadBgPic.
    	Handler handler = new LoadCallbackHandler(this, callback);
    	String imageUrl = bgInfo.getPicUrl();
    	// saveListener is one shared instance, so each call replaces the handler and context that
    	// earlier pending loads will report to.
    	saveListener.setHandler(handler);
    	saveListener.setContext(context);
    	// No options are passed here, so the loader's configured defaults apply rather than
    	// displayOptions.
    	imageLoader.loadImage(imageUrl, saveListener);
	}
    
    /**
     * Image save listener, after loading, save image in local cache.
     */
    ImageSaveListener saveListener = new ImageSaveListener(this);
	
	/**
	 * displayImage.
	 * @param url String
	 * @param imageAware ImageView
	 * @param displayOptions DisplayImageOptions
	 * @param listener ImageLoadingListener
	 */
	public final void displayImage(String url, ImageView imageAware,
			DisplayImageOptions displayOptions, ImageLoadingListener listener) {
		if (displayOptions == null) {
			imageLoader.displayImage(url, imageAware, this.displayOptions, listener);
		} else {
			imageLoader.displayImage(url, imageAware, displayOptions, listener);
		}
	}
	
	/**
	 * displayImage.
	 * @param uri String
	 * @param imageAware ImageView
	 */
	public final void displayImageDefault(String uri, ImageView imageAware, ImageLoadingListener listener) {
		if(listener == null) {
			imageLoader.displayImage(uri, imageAware, displayOptions, defaultListener);
		} else {
			imageLoader.displayImage(uri, imageAware, displayOptions, listener);
		}
	}

	/**
	 * loadImageWithOptions.
	 * @param uri String
	 * @param options DisplayImageOptions
	 * @param listener ImageLoadingListener
	 */
	public final void loadImageWithOptions(String uri, DisplayImageOptions options,
			ImageLoadingListener listener) {
		imageLoader.loadImage(uri, options, listener);
	}

	/**
	 * loadImage, just load image in memory.
	 * @param uri String
	 * @param listener ImageLoadingListener
	 */
	public final void loadImageOnly(String uri, ImageLoadingListener listener) {
		imageLoader.loadImage(uri, listener);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		return loadBitmapFromCache((String[])params);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// The bitmap may be null, and the image name is null on this path.
		Bitmap bitmap = (Bitmap)result;
		callback.onImageLoaded(bitmap, null);
	}	
    
}
