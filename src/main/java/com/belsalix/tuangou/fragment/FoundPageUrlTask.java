/*
 * Fetches a string from BackgroundMessageService on a background thread, then hides the FoundPage
 * loading indicator on the main thread. It then opens one of the page's URLs, picked by page.type,
 * and passes the fetched string along with it.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.service.BackgroundMessageService;

final class FoundPageUrlTask extends AsyncTask<Object, Object, String> {
    final FoundPage page;

    FoundPageUrlTask(FoundPage page) {
        this.page = page;
    }

    @Override // android.os.AsyncTask
    protected final String doInBackground(Object... params) {
        return new BackgroundMessageService(this.page.context).getHotActivityUrl();
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(String timestamp) {
        this.page.hideLoading();
        // Type "1" opens hotUrl, "2" opens presoldUrl and "3" opens url. Any other type, including
        // null-free but unknown values, only hides the loading indicator and opens nothing.
        if (this.page.type.equals("1")) {
            this.page.openWebPage(this.page.hotUrl, timestamp);
        } else if (this.page.type.equals("2")) {
            this.page.openWebPage(this.page.presoldUrl, timestamp);
        } else if (this.page.type.equals("3")) {
            this.page.openWebPage(this.page.url, timestamp);
        }
    }
}
