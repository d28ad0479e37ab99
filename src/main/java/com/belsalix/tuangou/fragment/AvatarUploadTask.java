package com.belsalix.tuangou.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.service.UserService;

/**
 * 用户头像上传异步任务
 *
 */
final class AvatarUploadTask extends AsyncTask<String, Void, Object> {
    /**
     * 头像上传异步任务
     *
     * @param minePage 所属页面
     */
    AvatarUploadTask(final MinePage minePage) {
        page = minePage;
    }

    /**
     * 所属页面
     */
    final MinePage page;

    /**
     * 头像路径
     */
    String avatarPath = null;

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final Object doInBackground(
            final String... params) {
        // Kept in a field so onPostExecute decodes the same file that was uploaded.
        avatarPath = params[0];
        UserService service = new UserService(page.context);

        // 如果用户没登录，则返回
        if (page.userId == null || "".equals(page.userId)
                || page.sessionKey == null || "".equals(page.sessionKey)) {
            // No upload is attempted without both a userId and a sessionKey.
            return null;
        }

        // 上传图片
        return service.uploadHeadImage(page.userId, page.sessionKey, avatarPath);
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final Object result) {
        // Hidden before the result check, so the dialog closes in both branches.
        page.hideLoading(); // 隐藏对话框
        // uploadHeadImage answers true on success: anything else is reported as failure. On
        // success the local file is shown as the new avatar without re-downloading it.
        if (!Boolean.TRUE.equals(result)) {
            Toast.makeText(page.context, "上传失败", Toast.LENGTH_SHORT).show();
        } else {
            // 显示新上传的头像
            Bitmap expensiveBitmap = BitmapFactory.decodeFile(avatarPath);
            page.headImg.setImageBitmap(expensiveBitmap);
        }
    }
}
