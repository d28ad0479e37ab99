/*
 * Refreshes the yinhua count on the mine page. The background step loads the user from args[0]
 * (userId) and args[1] (sessionKey) without forcing a refresh. The UI step stops the yinhua_pb
 * animation before checking loginRedirected, so the spinner stops even when the result is dropped.
 * An expired login opens LoginActivity, a valid user updates the count and the caches, and a null
 * result shows 0.
 */
package com.belsalix.tuangou.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.LoginActivity;
import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.service.UserService;

/**
 * 银花信息加载任务
 *
 */
final class YinhuaLoadTask extends AsyncTask<String, Void, User> {
    /**
     * 银花信息加载任务
     *
     * @param minePage 所属页面
     */
    YinhuaLoadTask(final MinePage minePage) {
        page = minePage;
    }

    /**
     * 所属页面
     */
    final MinePage page;

    /* (non-Javadoc)
     * @see android.os.AsyncTask#doInBackground(Params[])
     */
    @Override
    protected final User doInBackground(
            final String... args) {
        UserService service = new UserService(page.context);

        return service.loadUser(args[0], // userId
                args[1], // sessionKey
                false); // refresh
    }

    /* (non-Javadoc)
     * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
     */
    @Override
    protected final void onPostExecute(final User result) {
        // 停止加载动画
        page.findView(R.id.yinhua_pb).clearAnimation();
        if (page.loginRedirected) {
            // 如果请求被取消了，就放弃
            return;
        }
        if (result != null) {
            // For a valid login the displayed value is the count divided by 100 in integer
            // division, so 250 shows as 2. The preference keeps the raw 250.
            if (!result.isLoginresult()) {

                Toast.makeText(page.context, "登录过期，请重新登录",
                        Toast.LENGTH_SHORT).show();
                SharedPreferences.Editor editor = page.getPrefs().edit();
                editor.putString("fromtologin", "belsalix_MinePage");
                editor.commit();
                Intent intent = new Intent(page.context, LoginActivity.class);
                page.initialized = false;
                page.startActivity(intent);
                page.hideLoading();
            } else {

                ((TextView) page.findView(R.id.yinhuaValue))
                        .setText(Html.fromHtml(MinePage.colorHtml(
                                (result.getYinHuaCount() / 100) + "", "枚")));
                // 缓存银花
                page.getPrefs().edit()
                        .putInt("yinhua",
                                result.getYinHuaCount())
                        .commit();
                // 仅在登录有效时保存用户
                if (result != null && result.isLoginresult()) {
                    // Only a user with a valid login is added to the user cache.
                    new UserService(page.context).getCache()
                            .addUser(result);
                }
            }
        } else {
            ((TextView) page.findView(R.id.yinhuaValue))
                    .setText(Html.fromHtml(MinePage.colorHtml("0", "枚")));
        }
    }
}
