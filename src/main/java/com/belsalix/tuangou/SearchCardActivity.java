/*
 * Form for looking up a card, either by exchange code when the searchType extra is "1" or
 * otherwise by card number and password. onCreate shows only the chosen input group and binds only
 * its fields, so the other mode's EditTexts and clear buttons stay null. Listeners built with this
 * activity handle submit, clear buttons and text changes for the bound fields.
 */
package com.belsalix.tuangou;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsalix.tuangou.server.util.AppUtils;

public class SearchCardActivity extends BaseActivity {

	public Context context;
	String from;
	
	//卡号密码输入框
	EditText cardNoEdit;
	EditText passwordEdit;
	// 兑换码
	EditText exchangeCodeEdit;
	TextView errorText;
	private Button submitButton;
	ImageButton clearCardNumButton;
	ImageButton clearPasswordButton;
	ImageButton clearExchangeCodeButton;
	private TextView titleText;
	String pendingQuery;
	String searchType;
	String inputText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_searchcard);
		context = getApplicationContext();
		
		from = getIntent().getStringExtra("from");
		searchType = getIntent().getStringExtra("searchType");
		
		//设置返回键
	    if(!AppUtils.hasMeizuSmartBar()){
	    	findViewById(R.id.back_btn).setVisibility(View.VISIBLE);
	    }else{
	    	findViewById(R.id.back_btn).setVisibility(View.GONE);
	    }
		
		titleText = (TextView) findViewById(R.id.show_text);
		
		// Any searchType other than "1", including a missing extra, selects the
		// number-and-password form.
		if("1".equals(searchType)){
			findViewById(R.id.input_search_exchangeCode).setVisibility(View.VISIBLE);
			findViewById(R.id.input_search_NumPass).setVisibility(View.GONE);
			exchangeCodeEdit = (EditText) findViewById(R.id.mc_exchangeCode);
			clearExchangeCodeButton = (ImageButton) findViewById(R.id.clear_exchangeCode);
		}else{
			findViewById(R.id.input_search_NumPass).setVisibility(View.VISIBLE);
			findViewById(R.id.input_search_exchangeCode).setVisibility(View.GONE);
			cardNoEdit = (EditText) findViewById(R.id.mc_cardNo);
			passwordEdit = (EditText) findViewById(R.id.mc_password);
			clearCardNumButton = (ImageButton) findViewById(R.id.clear_cardnum);
			clearPasswordButton = (ImageButton) findViewById(R.id.clear_passwd);
		}
		
		errorText = (TextView) findViewById(R.id.mc_error_info);
		submitButton = (Button) findViewById(R.id.mc_submit);
		
		// The pay title is used only for the "belsalix_MaizuokaPayActivity" caller. Every other
		// tag, including null, gets the query title.
		if(from != null && "belsalix_MaizuokaPayActivity".equals(from)){
			titleText.setText("乐票卡支付");
		}else{
			titleText.setText("乐票卡查询");
		}
		
		findViewById(R.id.back_btn).setOnClickListener(new BackClickListener(this));
		
		submitButton.setOnClickListener(new SearchSubmitListener(this));
		
		// Listeners are attached only to the fields bound above for the same searchType, which
		// avoids touching the null fields of the other mode.
		if("1".equals(searchType)){
			clearExchangeCodeButton.setOnClickListener(new ClearCodeListener(this));
			exchangeCodeEdit.addTextChangedListener(new CodeTextWatcher(this));
		}else{
			clearCardNumButton.setOnClickListener(new ClearCardNumListener(this));
			clearPasswordButton.setOnClickListener(new ClearPasswordListener(this));
			cardNoEdit.addTextChangedListener(new CardNumTextWatcher(this));
			passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
