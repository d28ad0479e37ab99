/*
 * Finishes a Weixin share once its thumbnail image has loaded: setShareObject must be called
 * first, then the image loader reports completion or failure here. The loaded bitmap, or the
 * default logo when none arrived, goes to WXApiHelper as a web page share for type url or an image
 * share for type image; other types share nothing.
 */
package com.belsalix.tuangou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.WxShareObject;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.WXApiHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

final class ShareImageLoadingListener extends SimpleImageLoadingListener {
	private WxShareObject shareObject;
	final WebActivity activity;

	ShareImageLoadingListener(WebActivity activity) {
		this.activity = activity;
	}

	public final void setShareObject(WxShareObject shareObject) {
		this.shareObject = shareObject;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		activity.hideLoading();
		if (shareObject != null) {
			// onLoadingFailed passes null here, so a failed load still shares, using default_logo.
			if (bitmap == null) {
				bitmap = BitmapFactory.decodeResource(
						activity.appContext.getResources(),
						R.drawable.default_logo);
			}
			// The helper is built once and kept on the activity; the scene and the timeline
			// support check are applied only at this creation.
			if (activity.wxApiHelper == null) {
				activity.wxApiHelper = new WXApiHelper(
						activity);
				activity.wxApiHelper.setScene(activity.wxScene);
				// When unsupported, a toast shows the helper's last error and nothing is shared.
				if (!activity.wxApiHelper.checkTimelineSupported()) {
					Toast.makeText(activity,
							WXApiHelper.lastErrorRes,
							Toast.LENGTH_LONG)
							.show();
					return;
				}
			}
			if ("url".equals(shareObject.getType())) {
				LogUtil.info("belsalix_WebActivity", "share the url");
				activity.wxApiHelper.shareWebpage(
						bitmap,
						shareObject.getDescription(),
						shareObject.getTitle(),
						shareObject.getUrl(),
						shareObject.getMediaTagName());
			} else if ("image".equals(shareObject
					.getType())) {
				LogUtil.info("belsalix_WebActivity", "share the url");
				activity.wxApiHelper.shareImage(
						bitmap,
						shareObject.getDescription(),
						shareObject.getTitle(),
						shareObject.getMediaTagName());
			}
		}
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		onLoadingComplete(imageUri, view, null);
	}
}
