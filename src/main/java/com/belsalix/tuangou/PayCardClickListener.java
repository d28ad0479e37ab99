/*
 * Works on the card payment stored in the app, taking the card number from the tapped view's tag.
 * With no cards the activity closes, and a blank tag just redisplays all cards. With one card the
 * payment is cleared and the activity closes; otherwise the other cards go to a PayCardSubmitTask
 * behind a loading indicator.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.BelsalixCardList;
import com.belsalix.tuangou.server.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 移除所点的卡并重新查询余下的卡
 */
final class PayCardClickListener implements View.OnClickListener {
    final MaizuokaPayActivity activity;

    @Override
    public final void onClick(View currentView) {
        // The tag must be a String card number; a null or blank tag means no card was chosen.
        String cardno = (String) currentView.getTag();
        if (activity.getApp().getBelsalixCardPay() != null &&
                activity.getApp().getBelsalixCardPay().getCardList() != null &&
                activity.getApp().getBelsalixCardPay().getCardList().size() > 0) {

            if (StringUtil.isBlank(cardno)) {
                //没有指定卡号,显示全部
                activity.showCardPay(activity.getApp().getBelsalixCardPay());

            } else {
                List cpcl = null;
                // With a single card, any non-blank tag clears the stored payment and closes the
                // activity without a server call.
                if (activity.getApp().getBelsalixCardPay().getCardList().size() == 1) {
                    activity.getApp().setBelsalixCardPay(null);
                    activity.finish();
                } else {
                    // Keeps the non-null cards whose number differs from the tag: cards A, B, C
                    // with tag B leave [A, C], and a tag matching no card keeps them all.
                    for (int i = 0; i < activity.getApp().getBelsalixCardPay().getCardList().size(); i++) {
                        BelsalixCardList cardPayItem = activity.getApp().getBelsalixCardPay().getCardList().get(i);
                        if (cardPayItem != null &&
                                !cardno.equals(cardPayItem.getCardNO())) {
                            if (null == cpcl) {
                                cpcl = new ArrayList();
                            }
                            cpcl.add(cardPayItem);
                        }
                    }

                    // If every entry was null or matched, no task runs and the screen stays as it
                    // is.
                    if (cpcl != null && cpcl.size() > 0) {
                        activity.showLoading("");
                        // 去掉对应列表
                        new PayCardSubmitTask(activity).execute(cpcl);
                    }

                }
            }
        } else {
            activity.finish();
        }
    }

    PayCardClickListener(MaizuokaPayActivity activity) {
        this.activity = activity;
    }
}
