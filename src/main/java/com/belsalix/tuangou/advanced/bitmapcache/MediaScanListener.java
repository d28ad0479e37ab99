/*
 * Receives the media scanner's completion callback for an image saved to the gallery, and only
 * logs the scanned path and the resulting URI.
 */
package com.belsalix.tuangou.advanced.bitmapcache;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 媒体扫描后的操作
 */
final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final ImageUtil imageUtil;

    MediaScanListener(ImageUtil imageUtil) {
        this.imageUtil = imageUtil;

    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // The URI is logged as received; a null uri prints as the text null.
        LogUtil.info("belsalix_ImgUtil", "Scanned " + path + ":");
        LogUtil.info("belsalix_ImgUtil", "-> uri=" + uri);
    }
}
