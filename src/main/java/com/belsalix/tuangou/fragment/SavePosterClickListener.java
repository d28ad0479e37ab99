/*
 * Saves the poster currently shown in MoviePage to the device gallery when clicked and reports the
 * outcome with a toast. The click is first recorded as a "downloadPoster" analytics event.
 */
package com.belsalix.tuangou.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.umeng.analytics.MobclickAgent;

final class SavePosterClickListener implements View.OnClickListener{

    final MoviePage page;
    
    SavePosterClickListener(MoviePage page) {
        this.page = page ;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(page.context, "downloadPoster");
        LogUtil.info("belsalix_MoviePage", "save the bitmap to album");
        ImageView posterView = (ImageView) page.findView(R.id.ll_belsalix_movie);
        Drawable drawable = posterView.getDrawable();
        String url = null;
        if (drawable != null) {
            ImageUtil imageUtil = new ImageUtil();
            Bitmap bitmap = ImageUtil.drawableToBitmap(drawable);
            if (bitmap != null) {
                // The file name is "belsalix_" followed by the current time in milliseconds, so
                // saves from separate clicks get different names.
                url = imageUtil.saveToGallery(page.context, bitmap, "belsalix_" + System.currentTimeMillis());
            }
        }
        LogUtil.info("belsalix_MoviePage", "" + url);
        // A missing drawable, a failed bitmap conversion, or a null or empty path from
        // saveToGallery all end in the failure toast.
        if ((null == url) || "".equals(url)) {
            Toast.makeText(page.context, "图片保存失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(page.context, "已保存到本地相册", Toast.LENGTH_SHORT).show();
        }
    }
}
