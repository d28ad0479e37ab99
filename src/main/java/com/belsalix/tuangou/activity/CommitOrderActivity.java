/*
 * Order form for one ticket type. initData reads the unit price, cinema name, ticket type id and
 * refund flags from the launching Intent and picks the phone number to display from preferences.
 * The quantity field, the minus and plus buttons and a text watcher all keep the total price
 * updated through updateTotal. Confirming validates the phone number and the quantity, then passes
 * the displayed prices, the count and the phone number on to PayActivity.
 */
package com.belsalix.tuangou.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.util.PreferenceHelper;
import com.belsalix.tuangou.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class CommitOrderActivity extends BaseActivity {
	/**
	 * showTabBar keeps its default of true here, so BaseActivity looks up the bottom tab views in
	 * the commit_order layout.
	 */
	private TextView backButton;
	private TextView cinemaNameView;
	private TextView unitPriceView;
	private EditText countEdit;
	private TextView totalPriceView;
	private ImageButton minusButton;
	private ImageButton plusButton;
	TextView phoneLabel;
	TextView phoneView;
	private Button payButton;
	/**
	 * unitPrice is parsed once from the Intent. count stays null until updateTotal first sees a
	 * valid quantity, and totalPrice starts equal to one unit price.
	 */
	private Float unitPrice;
	private Integer count;
	private Float totalPrice;
	private String cinemaName;
	private String ticketTypeId;
	private LinearLayout phoneLayout;
	private TextView refundRuleView;
	private String receivePhone;
	 
	PreferenceHelper preferences;

	@Override
	protected final void initViews() {
		backButton = (TextView) this.findViewById(R.id.back_button);
		cinemaNameView = (TextView) this.findViewById(R.id.cinema_name);
		unitPriceView = (TextView) this.findViewById(R.id.unit_price);
		minusButton = (ImageButton) this.findViewById(R.id.minus);
		plusButton = (ImageButton) this.findViewById(R.id.plus);
		countEdit = (EditText) this.findViewById(R.id.count);
		totalPriceView = (TextView) this.findViewById(R.id.total_price);
		phoneLabel = (TextView) this.findViewById(R.id.buy_phone);
		phoneView = (TextView) this.findViewById(R.id.phone);
		refundRuleView = (TextView) this.findViewById(R.id.refund_rule);
		payButton = (Button) this.findViewById(R.id.commit);

		phoneLayout = (LinearLayout) this.findViewById(R.id.phone_layout);
		
		// Places the cursor after any existing text in the quantity field.
		Editable text = countEdit.getText(); 
		if (text instanceof Spannable) { 
		    Selection.setSelection(text, text.length()); 
		}
	}

	@Override
	protected final void initLayout() {
		// The soft input mode is set so the keyboard stays hidden when the screen opens, even
		// though the quantity field can take focus.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.setContentView(R.layout.commit_order);
	}

	@Override
	protected final void initData() {
		preferences = new PreferenceHelper(this);
		// A saved receivePhone takes priority. When it is empty, userName is shown only if it
		// looks like a phone number; otherwise a placeholder is shown, and that exact placeholder
		// text blocks the order on commit.
		receivePhone = preferences.getString("receivePhone", "");
		
		if("".equals(receivePhone)){
			if (StringUtils.isPhoneNumber(preferences.getString("userName", ""))) {//如果用手机号注册的话
				phoneView.setText(StringUtils.formatPhone(preferences.getString("userName", "")));
			} else {//用户名不是手机号码
				phoneView.setText("未绑定手机号码");
				phoneLabel.setText("绑定手机号码");
			}
		}else{
			phoneView.setText(StringUtils.formatPhone(receivePhone));
		}
		
		

		Intent intent = this.getIntent();

		ticketTypeId = intent.getStringExtra("TicketTypeId");

		// refundFlag、pastDueRefundFlag 为"0"时表示不支持
		String refundRule = "0".equals(intent.getStringExtra("refundFlag")) ? "不支持无条件退款" : "支持期限内退款";
		String expRefundRule = "0".equals(intent.getStringExtra("pastDueRefundFlag")) ? "不支持过期退款" : "支持过期退款";
		refundRuleView.setText("本单" + refundRule + "," + expRefundRule);

		// Float.toString is used for display, so a price of 25 appears as ￥25.0. The total starts
		// at one unit's price.
		unitPrice = Float.valueOf(intent.getStringExtra("mUnitPrice")); // 单价
		unitPriceView.setText("￥" + unitPrice);
		totalPriceView.setText("￥" + unitPrice);
		this.totalPrice = unitPrice;

		cinemaName = intent.getStringExtra("cinemaName"); // 影院名称
		cinemaNameView.setText(cinemaName);
		
	}

	@Override
	protected final void bindEvents() {
		this.minusButton.setOnClickListener(this);
		this.plusButton.setOnClickListener(this);
		this.payButton.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.phoneLayout.setOnClickListener(this);
		
		this.countEdit.addTextChangedListener(new CountTextWatcher());
	}
	
	/**
	 * 计算总额
	 */
	public final void updateTotal(){
		
		// Keeps the cursor at the end after setText, which is called when minus or plus rewrites
		// the field.
		Editable text = countEdit.getText(); 
		if (text instanceof Spannable) { 
		    Selection.setSelection(text, text.length()); 
		}
		// An empty or out-of-range count leaves the previous total and count in place.
		if(isCountValid(countEdit.getText().toString())){
			count = Integer.valueOf(countEdit.getText().toString());
			// Math.round on the float gives an int count of cents, and dividing by 100.0 turns it
			// back into a double. For example, 12.5 × 3 = 37.5 gives 3750 cents and displays
			// ￥37.5, with no trailing zero.
			totalPrice = unitPrice * count;
			// The total is rounded to cents. For example, 33.33 × 3 = 99.99.
			totalPriceView.setText("￥" + Math.round(totalPrice*100)/100.0);
		}
	}

	private boolean isCountValid(String text) {
		// Text of one to three characters with a value of at least 1 is valid, which limits
		// quantities to 1 through 999. Non-digit text is not guarded against before
		// Integer.valueOf parses it.
		return text.length() > 0 && text.length() <= 3 && Integer.valueOf(text) >= 1;
	}

	/**
	 * 数量文字改变监听器
	 */
	private class CountTextWatcher implements TextWatcher {
		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Every change to the quantity text, whether typed or set by the minus and plus
			// buttons, recomputes the total.
			updateTotal();
		}
	}

	

	@Override
	public void onClick(View v) {
		// super.onClick handles the bottom tab ids first. None of the ids below overlap with them,
		// so both switches can run for the same click without clashing.
		super.onClick(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.minus://减号
			if (!"".equals(countEdit.getText().toString())) {
				if (Integer.valueOf(countEdit.getText().toString()) > 1) {
					// For example, "3" becomes "2". setText already fires CountTextWatcher, so the
					// explicit updateTotal call that follows recomputes the same value. An empty
					// field is ignored.
					this.countEdit.setText(Integer.valueOf(this.countEdit.getText().toString()) - 1 + "");
					this.updateTotal();
				}else{
					Toast.makeText(this.getApplicationContext(), "数量不能小于1", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case R.id.plus://加号
			if (!"".equals(countEdit.getText().toString())) {
				// Increments stop at 999, the upper limit that isCountValid enforces on commit.
				if (Integer.valueOf(countEdit.getText().toString()) < 999) {
					this.countEdit.setText(Integer.valueOf(this.countEdit.getText().toString()) + 1 + "");
					this.updateTotal();
				}else{
					Toast.makeText(this.getApplicationContext(), "数量不能大于999", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		case R.id.commit:// 确定
			// The checks run in order: placeholder phone, empty quantity, then out-of-range
			// quantity. Only the first failing check is reported.
			if("未绑定手机号码".equals(phoneView.getText().toString())){
				showToast("你没有绑定手机号码");
			}else if("".equals(countEdit.getText().toString().trim())){
				showToast("购买数量不能为空");
			}else if(!isCountValid(countEdit.getText().toString())){
				showToast("购买数量须在1到999之间");
			}else{
				
				intent = new Intent(this, PayActivity.class);
				
				// The price extras are the displayed strings, including the ￥ prefix, not the raw
				// numbers.
				intent.putExtra("mCountPrice", this.totalPriceView.getText().toString());
				intent.putExtra("mUnitPrice", this.unitPriceView.getText().toString());
				intent.putExtra("mBuyCount", this.countEdit.getText().toString());
				intent.putExtra("cinemaName", this.cinemaName);
				// This repeats the phone choice made in initData, except that userName is sent
				// even when it does not look like a phone number; that case never reaches here,
				// because the placeholder check above stops it.
				if ("".equals(preferences.getString("receivePhone", ""))) {
					intent.putExtra("mPhone", preferences.getString("userName", ""));
				}else{
					intent.putExtra("mPhone", preferences.getString("receivePhone", ""));
				}
				
				intent.putExtra("ticketTypeId", this.ticketTypeId);
				
				this.startActivityWithAnim(intent);
			}
			
			break;
		case R.id.back_button:// 返回按钮
			this.finish();
			break;
		case R.id.phone_layout://绑定手机号码
			LayoutInflater inflater = this.getLayoutInflater();
			 
			View view = inflater.inflate(R.layout.phone_layout, null);
			
			// The EditText from the inflated phone_layout is passed to PhoneBindConfirmListener
			// together with this activity.
			final EditText phone = (EditText) view.findViewById(R.id.et_phone);
			
			AlertDialog.Builder phoneDialog = new AlertDialog.Builder(this);
			
			phoneDialog.setTitle("填写新号码").setView(view);
	
			phoneDialog.setPositiveButton("确定", new PhoneBindConfirmListener(this, phone));
			phoneDialog.setNegativeButton("取消", new CancelClickListener());
			AlertDialog alert = phoneDialog.create();
			alert.show();
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Each resume highlights homeTab and sets AppConstants.currentTab to 2. This runs after
		// onCreate has found the tab views, so they are available here.
		selectTab(1);
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
