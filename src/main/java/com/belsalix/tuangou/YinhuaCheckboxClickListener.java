/*
 * Toggles stamp use on the pay screen between none and the full stampLimit, stores the choice as
 * stamp_num and recalculates through initData2. While a preferential is loaded and pay way is "35"
 * it changes nothing and only shows a notice that the offer cannot be combined with stamps, cash
 * coupons or cards.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.view.dialog.CustomDialogBuilder;

/**
 * 印花复选框点击监听器。
 * 处理印花抵扣选择的选中状态切换。
 */
final class YinhuaCheckboxClickListener implements View.OnClickListener {

    YinhuaCheckboxClickListener(final PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        if ((this.activity.preferential != null) && "35".equals(this.activity.payWay)) {
            if (!this.activity.isFinishing()) {
                final CustomDialogBuilder builder = new CustomDialogBuilder(this.activity);
                builder.setTitleText("小麦提醒");
                builder.setMessageText("百度钱包活动不能与印花/现金券/乐看卡同时使用(如需使用请选择其他支付方式)");
                builder.setYesButton("知道了", new DismissYinhuaDialogListener(this));
                builder.show();
            }
        } else {
            // Any positive stampNum switches off, and 0 switches on at the limit; e.g. a limit of
            // 3 toggles 3 → 0 → 3, while a limit of 0 keeps stampNum at 0 yet shows the selected
            // background.
            if (this.activity.stampNum > 0) {
                this.activity.stampNum = 0;
                this.activity.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.bg_yinhua_checkbox_f);
            } else {
                this.activity.stampNum = this.activity.stampLimit;
                this.activity.findViewById(R.id.yinhua_checkbox).setBackgroundResource(R.drawable.selector_yinhua_checkbox_btn);
            }

            // stamp_num is committed in both toggle directions before initData2 runs.
            this.activity.getCommonPreferences().edit().putInt("stamp_num", this.activity.stampNum).commit();
            this.activity.initData2();
        }
    }

    private final PayActivity activity;
}
