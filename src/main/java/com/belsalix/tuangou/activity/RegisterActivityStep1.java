/*
 * The first registration step checks the typed mobile number and, if valid, posts step "1" with
 * that number to "/user". The response is parsed by RegisterParser and handed to
 * RegisterStep1Callback together with the number. The launching screen's "from" extra is kept on a
 * package-visible field.
 */
package com.belsalix.tuangou.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.parser.RegisterParser;
import com.belsalix.tuangou.util.StringUtils;
import com.belsalix.tuangou.vo.RequestVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegisterActivityStep1 extends BaseActivity {
	
	private EditText mobileEdit;
	
	private TextView backButton;
	private TextView nextButton;
	/**
	 * The "from" extra read in initData; null when the launcher sets none.
	 */
	String from;

	@Override
	protected void initViews() {
		backButton = (TextView)findViewById(R.id.register_step1_back);
		nextButton = (TextView)findViewById(R.id.register_step1_next);
		mobileEdit = (EditText)findViewById(R.id.register_step1_mobile);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.register_step_1);
		showTabBar=false;
	}

	@Override
	protected void initData() {
		//跳转源
		from = getIntent().getStringExtra("from");
	}

	@Override
	protected void bindEvents() {
		backButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.register_step1_back:
			finish();
			break;
		case R.id.register_step1_next:
			String mobile = mobileEdit.getText().toString();
			// An invalid number only shows a toast; the break skips the request.
			if (!StringUtils.isPhoneNumber(mobile)) {
				showToast("请输入一个正确的手机号码");
				break;
			} 
			//组装网络请求
			RequestVo requestVo = new RequestVo();
			requestVo.context = this;
			requestVo.requestUrl = "/user";
			// The step and mobile go as a key-value data map rather than a JSON body.
			HashMap<String,String>dataMap = new HashMap<String,String>();
			dataMap.put("step", "1");
			dataMap.put("mobile", mobile);
			requestVo.requestDataMap=dataMap;
			requestVo.jsonParser = new RegisterParser();
			// The callback gets the checked number so the next step does not have to read it again
			// from the view.
			request(requestVo, new RegisterStep1Callback(this, mobile));
			break;
		}
	}
	

	@Override
	public void onPause() {
		super.onPause();
		// Analytics pause and resume are paired with the activity's lifecycle.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
