/*
 * Lets the user choose how many stamps to apply to an order whose price arrives in the "payPrice"
 * intent extra, and returns that count to the calling activity. initLayout must set the content
 * view before initViews looks up views, and initData then reads those views. initData either sends
 * the user to login or requests their user info with the stored session key. The plus and minus
 * buttons move one unit between the remaining-count label and the input field while keeping the
 * price text in step. Each exit path hands a count string to finishWithCount.
 */
package com.belsalix.tuangou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.parser.UserInfoParser;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

public class UseYinHuaActivity extends BaseActivity {
	private TextView backView;
	private TextView titleView;
	private TextView confirmView;
	TextView countView;
	EditText countInput;
	private String inputCount;
	private TextView priceView;
	private Float payPrice;
	private ImageButton minusButton;
	private ImageButton plusButton;
	/**
	 * Stamps available when the screen opened, parsed once from the count label in initData; the
	 * plus button caps the input at this value.
	 */
	int totalCount;

	String countLabel;
	/**
	 * Remaining count, re-read from the label on each click because plus and minus rewrite the
	 * label.
	 */
	private int currentCount;
	PreferenceHelper prefs;
	
	Handler handler = new UseYinHuaHandler(this);
	
	@Override
	protected final void initViews() {
		backView = (TextView) findViewById(R.id.tv_top_bar_back);
		titleView = (TextView) findViewById(R.id.tv_top_bar_center);
		
		countInput = (EditText) findViewById(R.id.et_tuan_order_yinhua_input);
		minusButton = (ImageButton) findViewById(R.id.ibtn_tuan_order_yinhua_minus);
		plusButton = (ImageButton) findViewById(R.id.ibtn_tuan_order_yinhua_plus);
		confirmView = (TextView) findViewById(R.id.tv_tuan_order_yinhua_confirm);
		priceView = (TextView) findViewById(R.id.tv_tuan_order_yinhua_pay);
		countView = (TextView) findViewById(R.id.tv_tuan_order_yinhua_count);
		
		// Puts the cursor after any prefilled text.
		Editable etext = countInput.getText();
		if (etext instanceof Spannable) {
			Selection.setSelection(etext, etext.length());
		}
	}

	@Override
	protected final void initLayout() {
		payPrice = getIntent().getFloatExtra("payPrice", 0);
		
		setContentView(R.layout.activity_use_yinhua);
		showTabBar = false;
	}

	@Override
	protected final void initData() {
		prefs = new PreferenceHelper(this);

		// An empty stored session key means no login, so this screen is replaced by the login
		// screen.
		if ("".equals(prefs.getString("sessionKey", ""))) {
			gotoLogin();
			showToast("请先登录");
		} else {
			String userId = prefs.getString("userId", "");
			String sessionKey = prefs.getString("sessionKey", "");

			RequestVo requestVo = new RequestVo();
			requestVo.context = this;
			StringBuffer urlBuffer = new StringBuffer();
			// For example, user "u1" with key "k9" gives "/user/u1?username=u1&sessionKey=k9".
			urlBuffer.append("/user").append("/").append(userId);
			urlBuffer.append("?username=").append(userId);
			urlBuffer.append("&sessionKey=").append(sessionKey);
			requestVo.requestUrl = urlBuffer.toString();
			requestVo.jsonParser = new UserInfoParser();
			request(requestVo, new UseYinHuaCallback(this));
		}

		titleView.setText("使用印花");
		inputCount = countInput.getText().toString().trim();
		priceView.setText("￥" + inputCount + "元");
		
		countLabel = countView.getText().toString();
		// The label ends with a one-character unit, so dropping the last character leaves the
		// number, e.g. "12枚" gives 12; a label without a leading integer throws
		// NumberFormatException.
		totalCount = Integer.valueOf(countLabel.substring(0, countLabel.length() - 1));
	}
	
	@Override
	protected final void bindEvents() {
		backView.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		
		countInput.addTextChangedListener(new UseYinHuaTextWatcher(this));
	}

	public final void refreshPrice() {
		Editable etext = countInput.getText();
		if (etext instanceof Spannable) {
			Selection.setSelection(etext, etext.length());
		}

		// The price text shows the input count itself, so input "3" shows "￥3元".
		priceView.setText("￥" + countInput.getText().toString() + "元");
	}

	public final void gotoLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("from", "useyinhua");
		
		startActivityWithAnim(intent);
		finish();
	}
	
	private void finishWithCount(String count) {
		Intent intent = new Intent();
		
		Bundle data = new Bundle();
		data.putString("yinhua_usecount", count);
		intent.putExtras(data);
		
		// Every result, including a real count, is returned with RESULT_CANCELED, so the caller
		// reads the "yinhua_usecount" extra from a cancelled result.
		setResult(RESULT_CANCELED, intent);
		
		finish();
	}
	@Override
	public void onClick(View v) {
		countLabel = countView.getText().toString();
		currentCount = Integer.valueOf(countLabel.substring(0, countLabel.length() - 1));

		// Stays null when the input is blank, which each branch below handles as its own case.
		Integer count = null;
		if (!"".equals(countInput.getText().toString().trim())) {
			count = Integer.valueOf(countInput.getText().toString());
		}

		switch (v.getId()) {
		case R.id.tv_top_bar_back:
			finishWithCount("0");
			break;
		case R.id.ibtn_tuan_order_yinhua_plus:
			// A blank input, or one already at or above the price, resets the input to totalCount
			// with a warning and leaves the label unchanged.
			if (count == null || count >= payPrice) {
				countInput.setText(totalCount + "");
				Toast.makeText(getApplicationContext(), "数量不能大于总价", Toast.LENGTH_SHORT).show();
			} else {
				// For example, with count 2, totalCount 5 and label "3枚", the input becomes 3 and
				// the label "2枚".
				if (count < totalCount) {
					countInput.setText((count + 1) + "");
					countView.setText((currentCount - 1) + "枚");
					refreshPrice();
				} else {
					countInput.setText(totalCount + "");
					Toast.makeText(getApplicationContext(), "印花用完了", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.ibtn_tuan_order_yinhua_minus:
			
			// Blank or zero input shows a warning and returns without touching the input or label.
			if (count == null || count <= 0) {
				Toast.makeText(getApplicationContext(), "数量不能小于0", Toast.LENGTH_SHORT).show();
				return;
			} else {
				countInput.setText((count - 1) + "");
				countView.setText((currentCount + 1) + "枚");
				refreshPrice();
			}
			break;
		case R.id.tv_tuan_order_yinhua_confirm:
			// The returned count is capped at the price: with payPrice 25.0 and input 30, "25.0"
			// is returned, while blank input returns an empty string.
			if (count == null || count <= payPrice) {
				finishWithCount(countInput.getText().toString().trim());
			} else {
				finishWithCount(String.valueOf(payPrice));
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// The back key discards the choice by returning "0"; other keys report unhandled without
		// calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithCount("0");
			handled = true;
		}
		return handled;
	}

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
