/*
 * A refund screen with a reason box and a submit button; submitting shows the toast "提交退款", and
 * the back button closes the screen.
 */
package com.belsalix.tuangou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.umeng.analytics.MobclickAgent;

public class RefundActivity extends BaseActivity {

	private TextView backButton;
	private TextView titleView;
	private EditText reasonEdit;
	private TextView submitButton;
	/**
	 * Read only once in initData, so it holds the box's text at creation time, not what the user
	 * types later.
	 */
	private String reason;

	@Override
	protected void initViews() {
		backButton = (TextView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.title);
		reasonEdit = (EditText) findViewById(R.id.refund_reason);
		submitButton = (TextView) findViewById(R.id.refund_submit_button);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.refund);
		showTabBar = false;
	}

	@Override
	protected void initData() {
		titleView.setText("退款");
		reason = reasonEdit.getText().toString();
	}

	@Override
	protected void bindEvents() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.refund_submit_button:
			showToast("提交退款");
			break;
		}
	}

	@Override
	public void onPause() {
		// Analytics pause and resume are paired with the activity's lifecycle through
		// MobclickAgent.
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
