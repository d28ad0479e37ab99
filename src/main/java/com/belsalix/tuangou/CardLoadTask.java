/*
 * Loads the user's card list in the background and, back on the UI thread, stores it in the app
 * object and counts how many cards pass CardUsageChecker for the goodIDs held in preferences. The
 * background step copies userId and sessionKey from the common preferences into the PayActivity
 * fields, and calls UserService.fetchCards only when both are non-empty; otherwise it returns
 * null. onPostExecute then hides the loading indicator and, when at least one card qualifies,
 * enables the card payment option and refreshes its amount display.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.BelsalixCardInfo;
import com.belsalix.tuangou.server.service.UserService;
import com.belsalix.tuangou.server.util.CardUsageChecker;

import java.util.List;

/**
 * 加载卖座卡任务。
 * 从服务器获取用户的卖座卡列表和可用卡数量。
 */
final class CardLoadTask extends AsyncTask<Object, Void, List<BelsalixCardInfo>> {

    CardLoadTask(final PayActivity activity) {
        this.activity = activity;
        this.messageBuffer = new StringBuffer();
    }

    @Override
    protected List<BelsalixCardInfo> doInBackground(final Object... params) {

        List<BelsalixCardInfo> cards = null;
        this.activity.userId = this.activity.getCommonPreferences().getString("userId", null);
        this.activity.sessionKey = this.activity.getCommonPreferences().getString("sessionKey", null);
        // With either value null or empty no request is made, and the null result makes
        // onPostExecute skip all card handling.
        if ((this.activity.userId != null) && !"".equals(this.activity.userId) && (this.activity.sessionKey != null) && !"".equals(this.activity.sessionKey)) {
            this.userService = new UserService(this.activity.self);
            cards = this.userService.fetchCards(this.activity.userId, this.activity.sessionKey, this.messageBuffer);
        }
        return cards;

    }

    @Override
    protected void onPostExecute(final List<BelsalixCardInfo> cards) {

        // All UI work is skipped once the activity is finishing, because the task can complete
        // after the user has left the screen.
        if (!this.activity.isFinishing()) {
            this.activity.hideLoading();
            if ((cards != null) && (cards.size() > 0)) {
                this.activity.getApp().setBelsalixCardList(cards);
                final String goodIds = this.activity.getCommonPreferences().getString("goodIDs", "");
                final CardUsageChecker checker = new CardUsageChecker(this.activity.getCommonPreferences(), this.activity.getApp(), null, goodIds);
                // The count is reset before the loop so a repeated load recounts from zero; e.g. 3
                // cards of which 2 pass checkCard give belsalixCardCount 2.
                this.activity.belsalixCardCount = 0;
                for (final BelsalixCardInfo card : cards) {
                    if (checker.checkCard(card)) {
                        this.activity.belsalixCardCount++;
                    }
                }
                // With zero qualifying cards the option is left in whatever state it had; it is
                // not disabled here.
                if (this.activity.belsalixCardCount > 0) {
                    this.activity.setMaizuokaEnabled(true);
                    this.activity.showMaizuokaAmount(false, 0f);
                }

            }
        }
    }

    private final PayActivity activity;

    private StringBuffer messageBuffer;

    private UserService userService;
}
