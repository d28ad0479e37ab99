/*
 * Routes activity results for the mine page's avatar flow by request code, acting only on
 * RESULT_OK. Code 5 (an image picked by URI) and code 6 (a photo written to the image cache) each
 * resolve a file path, store it in page.tempPath and start TailoringImgActivity with request code
 * 7. Code 7 returns the cropped file in the "path" extra. When the user is logged in, an
 * AvatarUploadTask uploads that file behind a loading dialog. Other codes and results are ignored.
 */
package com.belsalix.tuangou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsalix.tuangou.ActivityResultListener;
import com.belsalix.tuangou.TailoringImgActivity;
import com.belsalix.tuangou.advanced.bitmapcache.ImageUtil;
import com.belsalix.tuangou.server.util.LogUtil;

import java.io.File;

/**
 * 图片选择返回监听器
 *
 */
final class ImagePickResultListener implements ActivityResultListener {
    /**
     * 图片选择返回监听器
     *
     * @param minePage 所属页面
     */
    ImagePickResultListener(final MinePage minePage) {
        page = minePage;
    }

    /**
     * 所属页面
     */
    final MinePage page;

    @Override
    public final void onActivityResult(final int requestCode, // 请求码
            final int resultCode, // 结果码
            final Intent data) { // intent传递的数据
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) { // 回调成功

            if (data != null) {
                // 读取图片
                Uri originalUri = data.getData();
                if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                    Cursor cursor = page.context.getContentResolver().query(
                            originalUri, new String[]{MediaStore.Images.Media.DATA},
                            null, null, null);
                    String path;
                    if (cursor == null) {
                        Toast.makeText(page.context, "未找到图片", Toast.LENGTH_SHORT).show();
                    } else {
                        int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                        // With no row or no DATA column there is no path, so the cursor is closed
                        // and the flow stops with a toast.
                        if (!cursor.moveToFirst() || column < 0) {
                            cursor.close();
                            Toast.makeText(page.context, "未找到图片", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        path = cursor.getString(column);

                        // 关闭游标
                        cursor.close();
                        page.tempPath = path;
                        LogUtil.info("demo_MinePage", "path=" + page.tempPath);

                        Intent intent = new Intent(page.context,
                                TailoringImgActivity.class);
                        intent.putExtra("path", page.tempPath);
                        page.getActivity().startActivityForResult(intent,
                                7);
                    }

                } else {
                    page.tempPath = originalUri.getPath();
                    LogUtil.info("demo_MinePage",
                            "path=" + page.tempPath);

                    Intent intent = new Intent(page.context,
                            TailoringImgActivity.class);
                    intent.putExtra("path", page.tempPath);
                    page.getActivity().startActivityForResult(intent,
                            7);
                }

            }
        } else if (requestCode == 6 && resultCode == Activity.RESULT_OK) { // 回调成功
            // The camera result carries no path. The file is rebuilt from ImageUtil.cacheDir and
            // page.photoFileName, so that field must still hold the name used when the capture
            // started.
            File dir = new File(ImageUtil.cacheDir);
            File tempFile = new File(dir, page.photoFileName);

            page.tempPath = tempFile.getAbsolutePath();

            Intent intent = new Intent(page.context,
                    TailoringImgActivity.class);
            intent.putExtra("path", tempFile.getAbsolutePath());
            page.getActivity().startActivityForResult(intent,
                    7);

        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("path");
                LogUtil.info("demo_MinePage", "截取到的图片路径是 = " + path);
                // A missing or empty path means nothing to upload, and checkLoggedIn must also
                // pass before any upload starts.
                if (path != null && !"".equals(path)) {
                    if (page.checkLoggedIn()) {
                        // 弹出上传等待框
                        page.showLoading("正在上传头像");
                        // The task reads userId and sessionKey from the page and hides the loading
                        // dialog in onPostExecute.
                        AvatarUploadTask uploadTask = new AvatarUploadTask(page);
                        uploadTask.execute(path);
                    }
                }
            }
        }
    }
}
