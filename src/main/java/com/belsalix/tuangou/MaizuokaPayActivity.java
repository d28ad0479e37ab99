/*
 * Shows how one or more stored cards will pay for the current order: onCreate either starts
 * CinemaGoodInfoTask behind a loading indicator or calls initPayData at once. initPayData reads
 * the item count, unit price and cash-coupon value from the common preferences, derives
 * totalPrice, then passes the app-wide BelsalixCardPay to showCardPay. showCardPay builds one row
 * per card through createCardView and picks a summary for either an amount-based or a
 * ticket-count-based deduction. The click handlers then clear or keep app and preference state
 * before closing this screen or opening ScanNoteActivity.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalix.tuangou.server.object.BelsalixCardList;
import com.belsalix.tuangou.server.object.BelsalixCardPay;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.PriceUtil;
import com.belsalix.tuangou.server.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

public class MaizuokaPayActivity extends BaseActivity implements
        View.OnClickListener{

    /**
     * Holds this activity so the inflater in createCardView and the Intent in onClick have a
     * Context; it is only set in onCreate.
     */
    MaizuokaPayActivity context;
    /**
     * Raw preference strings; initPayData parses them and uses 0 when they are missing or not
     * numeric.
     */
    private String count;
    private String price;
    LinearLayout cardContainer;
    private String goodIds;
    /**
     * Order total minus the stored cash-coupon value, set in initPayData and read by showCardPay
     * when it builds the deducted amount.
     */
    private float totalPrice;//商品总价
    private float cashCardValue;

    /**
     * Returns null for a null card, otherwise a row with the card number and name. A card whose
     * result code is not "0" shows only its error row with the result message. A successful card
     * shows the count row when its count is above 0 and the balance row otherwise.
     */
    private View createCardView(final BelsalixCardList card) {
        LinearLayout ll = null;
        if (card != null) {
            ll = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.inflate_paycardinfo, null);
            TextView tv_cardNum = (TextView) ll
                    .findViewById(R.id.maizuoka_cardNum);
            TextView tv_cardType = (TextView) ll
                    .findViewById(R.id.maizuoka_cardType);
            TextView tv_cardBanlance = (TextView) ll
                    .findViewById(R.id.maizuoka_cardBanlance);
            TextView tv_count = (TextView) ll.findViewById(R.id.maizuoka_cishu);
            TextView tv_note = (TextView) ll
                    .findViewById(R.id.maizuoka_cishu_note);
            TextView tv_balance_note = (TextView) ll
                    .findViewById(R.id.maizuoka_cardBanlance_note);
            tv_note.setText("");
            tv_balance_note.setText("");
            LinearLayout deleteItem = (LinearLayout) ll
                    .findViewById(R.id.maizuoka_delete_item);
            LinearLayout ll_balance = (LinearLayout) ll
                    .findViewById(R.id.ll_include_maizuoka_yue);
            LinearLayout ll_count = (LinearLayout) ll
                    .findViewById(R.id.ll_include_maizuoka_cishu);
            // Both detail rows start hidden, so a successful card reveals exactly one of them and
            // an error card reveals neither.
            ll_balance.setVisibility(View.GONE);
            ll_count.setVisibility(View.GONE);
            tv_cardNum.setText(card.getCardNO());
            tv_cardType.setText(card.getCardName());
            if (!"0".equals(card.getResultCode())) {
                LinearLayout ll_error = (LinearLayout) ll
                        .findViewById(R.id.ll_include_maizuoka_error);
                TextView tv_error = (TextView) ll
                        .findViewById(R.id.maizuoka_error);
                ll_balance.setVisibility(View.GONE);
                ll_count.setVisibility(View.GONE);
                ll_error.setVisibility(View.VISIBLE);
                tv_error.setText(card.getResultMsg());
            } else {
                // A count or balance that is missing or not numeric is silently treated as 0,
                // which sends the card down the balance branch.
                int count_i = 0;
                try {
                    count_i = Integer.parseInt(card.getCount());
                } catch (Exception e) {
                }

                int balance_i = 0;
                try {
                    balance_i = Integer.parseInt(card.getBalance());
                } catch (Exception e) {
                }
                // Example: count "3" and balance "1500" show "3张" followed by the balance text
                // built from PriceUtil.centsToYuan(1500). Count "3" with balance 0 shows only
                // "3张".
                if (count_i > 0) {
                    ll_count.setVisibility(View.VISIBLE);
                    if (balance_i > 0) {
                        tv_count.setText(card.getCount() + "张" + "  (卡内余额: "
                                + PriceUtil.centsToYuan(balance_i) + "元)");
                    } else {
                        tv_count.setText(card.getCount() + "张");
                    }
                    if ("0".equals(card.getResultCode())
                            && !StringUtil.isBlank(card.getResultMsg())) {
                        tv_note.setText("(" + card.getResultMsg() + ")");
                    }
                } else {
                    // Count 0 or unparseable: the balance row is shown. This happens even when the
                    // balance is 0, in which case it shows centsToYuan(0).
                    ll_balance.setVisibility(View.VISIBLE);
                    tv_cardBanlance.setText(PriceUtil.centsToYuan(balance_i)
                            + "元");
                    if ("0".equals(card.getResultCode())
                            && !StringUtil.isBlank(card.getResultMsg())) {
                        tv_note.setText("(" + card.getResultMsg() + ")");
                    }
                }

            }

            // Each row fills the container width with weight 1 and gets a 20-pixel bottom margin,
            // which separates stacked cards.
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            mLayoutParams.setMargins(0, 0, 0, 20);
            ll.setLayoutParams(mLayoutParams);
            // The delete row is tagged with the card number and given a PayCardClickListener built
            // on this activity.
            deleteItem.setTag(card.getCardNO());
            deleteItem.setOnClickListener(new PayCardClickListener(this));

        }
        return ll;
    }

    /**
     * Replaces the card area with the reload panel showing a no-data image and message. It also
     * hides the confirm row, so nothing can be submitted from this state.
     */
    private void showEmptyView() {
        findViewById(R.id.ll_reload).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.retry_iv))
                .setImageResource(R.drawable.iv_loadnodata);
        ((TextView) findViewById(R.id.retry_tv))
                .setText("赞无数据或数据加载失败,\n请返回重试");
        findViewById(R.id.include_maizuoka2).setVisibility(View.GONE);
        findViewById(R.id.ll_youhui_ok).setVisibility(View.GONE);
    }

    /**
     * Origin passed through the launching Intent's "from" extra; it is read in initPayData.
     */
    String from;

    /**
     * Must run after the preferences hold "count", "price" and "cashCard_cardValue". Example:
     * count "2", price "3500" and coupon value 1000 give totalPrice 2*3500-1000 = 6000.
     */
    public final void initPayData() {
        count = getCommonPreferences().getString("count", null);
        price = getCommonPreferences().getString("price", null);
        cashCardValue = getCommonPreferences().getInt(
                "cashCard_cardValue", 0);

        LogUtil.info("belsalix_MaizuokaPayActivity", "count:" + count + "/"
                + "price:" + price);

        int count_i = 0;
        try {
            count_i = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        int price_i = 0;
        try {
            price_i = Integer.parseInt(price);
        } catch (NumberFormatException e) {
            LogUtil.error("belsalix_MaizuokaPayActivity", e.getMessage());
            e.printStackTrace();
        }
        // The product is computed in int arithmetic before it is widened to float, so it can
        // overflow for very large inputs.
        totalPrice = count_i * price_i;
        totalPrice = totalPrice - cashCardValue;
        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        if (from != null) {
            if ("belsalix_PayActivity".equals(from)) {

            }
        }
        // 判断是否已经绑定过卡
        if (getApp().getBelsalixCardPay() != null && getApp().getBelsalixCardPay().getCardList() != null
                && getApp().getBelsalixCardPay().getCardList().size() > 0) {
            // Renders only when the app already holds a non-empty card list; otherwise the empty
            // view is shown.
            showCardPay(getApp().getBelsalixCardPay());
        } else {
            showEmptyView();
        }
    }

    /**
     * Works in two modes. When both leftGoodsCount and effectiveGoodsCount parse to 0, the cards
     * cover an amount. Otherwise they cover a number of tickets. Fields that are missing or not
     * numeric count as 0 and are only logged.
     */
    public final void showCardPay(BelsalixCardPay card) {
        if (card != null && card.getCardList() != null
                && card.getCardList().size() > 0) {
            findViewById(R.id.ll_youhui_ok).setVisibility(View.GONE);
            findViewById(R.id.ll_reload).setVisibility(View.GONE);
            findViewById(R.id.include_maizuoka2).setVisibility(View.VISIBLE);
            cardContainer = ((LinearLayout) findViewById(R.id.md_cardinfo_content));
            // Clears earlier rows so that calling this again does not duplicate cards.
            cardContainer.removeAllViews();
            int success = 0;// 代表有几张成功可用的卡,用于失败时判断是否显示优惠券抵扣提示
            for (BelsalixCardList cardlist : card.getCardList()) {
                if (cardlist != null) {
                    if ("0".equals(cardlist.getResultCode())) {
                        success++;

                    }
                    // Rows are added for every non-null card, failed ones included; success counts
                    // only cards whose result code is "0".
                    View cardView = createCardView(cardlist);
                    if (cardView != null) {
                        cardContainer.addView(cardView);
                    }

                }

            }

            TextView tv_bottom = (TextView) findViewById(R.id.maizuoka_paytitle);
            TextView tv_remaining = (TextView) findViewById(R.id.maizuoka_paytitle_remaining);
            tv_remaining.setVisibility(View.GONE);

            findViewById(R.id.pay_promt).setVisibility(View.GONE);

            int leftcount = 0;
            try {
                leftcount = Integer.parseInt(card.getLeftGoodsCount());
            } catch (Exception e1) {
                LogUtil.info("belsalix_MaizuokaPayActivity",
                        "leftcount:" + e1.getMessage());
            }
            int effectiveGoodsCount = 0;
            try {
                effectiveGoodsCount = Integer.parseInt(card
                        .getEffectiveGoodsCount());
            } catch (Exception e1) {
                LogUtil.info("belsalix_MaizuokaPayActivity",
                        "leftcount:" + e1.getMessage());
            }

            int leftCash = 0;
            try {
                leftCash = Integer.parseInt(card.getLeftCash());
            } catch (Exception e1) {
                LogUtil.info("belsalix_MaizuokaPayActivity",
                        "leftcount:" + e1.getMessage());
            }

            // 判断剩余次数
            String paytitle = "";
            tv_bottom.setVisibility(View.VISIBLE);
            // Amount mode: the deducted amount is totalPrice minus leftCash. Example: totalPrice
            // 6000 and leftCash 2000 pass the string "4000.0" to PriceUtil.parseCentsToYuan,
            // because totalPrice is a float.
            if (leftcount == 0 && effectiveGoodsCount == 0) {
                paytitle = "共使用<font color='#f27921'>" + card.getCardList().size()
                        + "</font>张卖座卡抵扣<font color='#f27921'>" + PriceUtil
                                .parseCentsToYuan(totalPrice - leftCash + "")
                        + "</font>元";
                // The merge entry is hidden in amount mode because no extra tickets can be added.
                findViewById(R.id.include_maizuoka_merge).setVisibility(
                        View.GONE);

                if (leftCash > 0) {
                    // 还需支付现金
                    tv_remaining.setVisibility(View.VISIBLE);
                    tv_remaining.setText(Html
                            .fromHtml("还需支付<font color='#f27921'>"
                                    + PriceUtil.centsToYuan((leftCash))
                                    + "</font>元现金"));
                    tv_remaining.setVisibility(View.VISIBLE);
                } else if (success <= 0) {
                    tv_bottom.setVisibility(View.GONE);
                    findViewById(R.id.ll_youhui_ok).setVisibility(View.GONE);
                    return;
                }

            } else {

                // A stored cash-coupon ID means a coupon was chosen, so the prompt warns that
                // paying with a count card excludes cash coupons. The youhui_ok handler clears
                // that coupon in this mode.
                if (!StringUtil.isBlank(getCommonPreferences().getString(
                        "cashCard_cardID", ""))) {
                    findViewById(R.id.pay_promt).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.pay_promt)).setText("使用卖座次卡支付订单,将不能使用现金券.");
                }

                paytitle = "共使用<font color='#f27921'>" + card.getCardList().size()
                        + "</font>张卖座卡抵扣<font color='#f27921'>"
                        + card.getEffectiveGoodsCount() + "</font>张电影票";
                LogUtil.info("belsalix_MaizuokaPayActivity", "leftcount:"
                        + leftcount + ":" + card.getLeftGoodsCount());
                // When tickets are still missing, the merge entry is shown so the user can add
                // more. The remaining-tickets line also offers the cash alternative whenever
                // leftCash is above 0.
                if (leftcount > 0) {
                    findViewById(R.id.include_maizuoka_merge).setVisibility(
                            View.VISIBLE);
                    tv_remaining.setVisibility(View.VISIBLE);
                    String text = "还需支付<font color='#f27921'>"
                            + card.getLeftGoodsCount() + "</font>张电影票";
                    if (leftCash > 0) {
                        text += "或者支付<font color='#f27921'>"
                                + PriceUtil.centsToYuan(leftCash)
                                + "</font>元现金";
                    }
                    tv_remaining.setText(Html.fromHtml(text));
                    tv_remaining.setVisibility(View.VISIBLE);
                } else {
                    tv_remaining.setVisibility(View.GONE);
                    findViewById(R.id.include_maizuoka_merge).setVisibility(
                            View.GONE);
                }

            }
            tv_bottom.setText(Html.fromHtml(paytitle));

            // The confirm row is hidden only for a negative leftCash; an unparseable value counts
            // as 0 and keeps it visible.
            if (leftCash >= 0) {
                findViewById(R.id.ll_youhui_ok).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.ll_youhui_ok).setVisibility(View.GONE);
            }

        } else {
            showEmptyView();
        }
    }

    /**
     * 标题栏
     *
     */
    public void activation_top(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Only dismisses the loading indicator and does not re-render the cards.
     */
    public final void reload() {
        this.hideLoading();
    }

    /**
     * Only logs the request and result codes; no state changes here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent intent) {
        LogUtil.info("belsalix_MaizuokaPayActivity",
                "onActivityResult===" );

        LogUtil.info("belsalix_MaizuokaPayActivity",
                "onActivityResult===" + "requestCode:" + requestCode);

        LogUtil.info("belsalix_MaizuokaPayActivity",
                "onActivityResult===" + "resultCode:" + resultCode);

    }

    /**
     * After the default back handling, the back button is clicked as well, so its
     * PayCloseClickListener also runs on a hardware back press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        findViewById(R.id.back_btn).performClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_maizuokapay);
        context = this;
       LogUtil.info("belsalix_MaizuokaPayActivity",
                "MaizuokaPayActivity=======================onCreate");

        // Comma-free list of goods IDs read from preferences; it is handed as the only parameter
        // to CinemaGoodInfoTask when the app has no cinema goods info yet.
        goodIds = getCommonPreferences().getString(
                "goodIDs", "");

        if (getApp().getCinemaGoodInfo() == null) {
            String[] params = { goodIds };
            showLoading("商品数据加载中");
            new CinemaGoodInfoTask(this).execute(params);
        } else {
            initPayData();
        }

        // On devices with a Meizu SmartBar the on-screen back button is hidden.
        if (!AppUtils.hasMeizuSmartBar()) {
            findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.back_btn).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.show_text)).setText("支付方式");

        findViewById(R.id.back_btn).setOnClickListener(
                new PayCloseClickListener(this));
        findViewById(R.id.include_maizuoka_useOtherCard)
                .setOnClickListener(this);
        findViewById(R.id.include_maizuoka_merge).setOnClickListener(this);
        findViewById(R.id.include_other_merge).setOnClickListener(this);
        findViewById(R.id.youhui_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every branch finishes this activity; the branches differ in which app or preference
        // state they clear first.
        switch (v.getId()) {
        // Drops the app-wide card payment and its rows before closing, so the next screen starts
        // without the selected cards.
        case R.id.include_maizuoka_useOtherCard:
            findViewById(R.id.ll_promt).setVisibility(View.GONE);
            if (getApp().getBelsalixCardPay() != null) {
                getApp().setBelsalixCardPay(null);
            }
            if (cardContainer != null) {
                cardContainer.removeAllViews();
            }
            finish();
            break;
        case R.id.include_maizuoka_merge:
            // Any running ScanNoteActivity is finished before a new one is started, so only one
            // scan screen remains. The origin is recorded both in preferences and in the Intent
            // extra.
            if (ScanNoteActivity.instance != null
                    && !ScanNoteActivity.instance.isFinishing()) {
                ScanNoteActivity.instance.finish();
            }
            Intent intent = new Intent(context, ScanNoteActivity.class);
            getCommonPreferences().edit()
                    .putString("fromtoScanNote", "belsalix_MaizuokaPayActivity")
                    .commit();
            intent.putExtra("from", "belsalix_MaizuokaPayActivity");
            startActivity(intent);
            finish();
            break;
        case R.id.include_other_merge:
            finish();
            break;

        // Confirms the selection. In ticket-count mode, where either count is non-zero, the stored
        // cash-coupon ID, type and value are reset so that coupon is no longer applied. Amount
        // mode keeps the coupon.
        case R.id.youhui_ok:
            // 判断是卖座卡还是次卡
            if (getApp().getBelsalixCardPay() != null && getApp().getBelsalixCardPay().getCardList() != null
                    && getApp().getBelsalixCardPay().getCardList().size() > 0) {
                int leftcount_t = 0;
                try {
                    leftcount_t = Integer.parseInt(getApp().getBelsalixCardPay()
                            .getLeftGoodsCount());
                } catch (Exception e1) {
                    LogUtil.info("belsalix_MaizuokaPayActivity",
                            "leftcount:" + e1.getMessage());
                }
                int effectiveGoodsCount = 0;
                try {
                    effectiveGoodsCount = Integer.parseInt(getApp().getBelsalixCardPay()
                            .getEffectiveGoodsCount());
                } catch (Exception e1) {
                    LogUtil.info("belsalix_MaizuokaPayActivity",
                            "effectiveGoodsCount:" + e1.getMessage());
                }
                if ((leftcount_t == 0) && (effectiveGoodsCount == 0)) {

                } else {
                    getCommonPreferences().edit()
                            .putString("cashCard_cardID", "")
                            .commit();// 现金券ID
                    getCommonPreferences().edit()
                            .putString("cashCard_cardType", "")
                            .commit();// 现金券类型
                    getCommonPreferences().edit()
                            .putInt("cashCard_cardValue", 0)
                            .commit();// 现金券额度
                }
            }
            // Closes any open ScanNoteActivity along with this one, so confirming returns past
            // both screens.
            if (ScanNoteActivity.instance != null
                    && !ScanNoteActivity.instance.isFinishing()) {
                ScanNoteActivity.instance.finish();
            }
            finish();
            break;

        }

    }

    /**
     * Reports the session pause and resume to the Umeng analytics agent, paired with onResume
     * below.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
