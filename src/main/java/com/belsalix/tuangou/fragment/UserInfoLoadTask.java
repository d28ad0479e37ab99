/*
 * Loads the user profile for the mine page. args must be userId, sessionKey, a refresh Boolean and
 * a needsRefresh Boolean. On the UI thread a redirected page ignores the result; otherwise the
 * avatar is cleared. A null user then logs out, and an invalid login opens LoginActivity. A valid
 * user gets the avatar shown and headPic stored, and then the profile is filled in, followed by
 * either an order reload or hiding the dialog.
 */
package com.belsalix.tuangou.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.LoginActivity;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.UserService;

/**
 * 用户信息加载任务
 *
 */
final class UserInfoLoadTask extends AsyncTask<Object, Void, User> {
    /**
     * 用户信息加载任务
     *
     * @param minePage 所属页面
     */
    UserInfoLoadTask(final MinePage minePage) {
        page = minePage;
    }

    /**
     * 所属页面
     */
    final MinePage page;

    /**
     * 是否需要刷新列表
     */
    boolean needsRefresh = false;

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final User doInBackground(final Object... args) {
        UserService service = new UserService(page.context);
        // needsRefresh is kept in a field because onPostExecute needs it after the background
        // step.
        needsRefresh = (Boolean) args[3];

        return service.loadUser((String) args[0], // userId
                (String) args[1], // sessionKey
                (boolean) args[2]); // refresh
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final User result) {
        if (page.loginRedirected) {
            return;
        }

        // 清空头像，在旧头像下载完毕后再设置新的图片
        page.headImg.setImageBitmap(null);

        // A null user is treated as a failed fetch, and the page is logged out.
        if (result == null) {
            Toast.makeText(page.context, "获取用户信息失败", Toast.LENGTH_SHORT).show();
            page.hideLoading();
            page.logout();

        } else if (!result.isLoginresult()) {
            Toast.makeText(page.context, "登录过期，请重新登录", Toast.LENGTH_SHORT).show();
            SharedPreferences.Editor editor = page.getPrefs().edit();
            editor.putString("fromtologin", "belsalix_MinePage");
            editor.commit();
            Intent intent = new Intent(page.context, LoginActivity.class);
            page.initialized = false;
            page.startActivity(intent);

            // 隐藏等待框
            page.hideLoading();
        } else {
            // 标记已登录
            page.initialized = true;
            // 设置用户信息
            new ImageLoadTask(page.getApp()).displayImage(
                    result.getHeadImgPath(), page.headImg, null,
                    page.avatarLoadListener);
            page.getPrefs().edit()
                    .putString("headPic",
                            result.getHeadImgPath())
                    .commit();

            MinePage.showUserInfo(page, result); // 设置用户其他信息

            // The return skips hideLoading, so the loading dialog stays up while reloadOrders
            // runs.
            if (needsRefresh) {
                MinePage.reloadOrders(page, page.userLoaded);
                return;
            }

            // 隐藏等待框
            page.hideLoading();
        }
    }
}
