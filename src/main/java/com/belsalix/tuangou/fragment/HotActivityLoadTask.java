/*
 * Loads the hot-activity record on a background thread and stores its return URL and presold URL
 * on the FoundPage. FoundPageUrlTask later opens those two URLs for page types "1" and "2".
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.HotActivite;
import com.belsalix.tuangou.server.service.BackgroundMessageService;

final class HotActivityLoadTask extends AsyncTask<Object, Object, HotActivite> {
    final FoundPage page;

    HotActivityLoadTask(FoundPage page) {
        this.page = page;
    }

    @Override // android.os.AsyncTask
    protected final HotActivite doInBackground(Object... params) {
        return new BackgroundMessageService(this.page.context).getHotActivity();
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(HotActivite hotActivite) {
        // A null result leaves hotUrl and presoldUrl as they were, so earlier values or nulls stay
        // in place.
        if (hotActivite != null) {
            this.page.hotUrl = hotActivite.getReturnUrl();
            this.page.presoldUrl = hotActivite.getPresold();
        }
    }
}
