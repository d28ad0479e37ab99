/*
 * Full-screen focusable popup, inflated from customerdialog_edit over a translucent black
 * background. Callers fill the title, message and buttons through setters that look up views in
 * the inflated layout by id, and read the typed text with getCode. The negative wrapper runs the
 * caller's listener and then dismisses the popup; the positive and send wrappers only forward the
 * click, so those callers must dismiss it themselves.
 */
package com.belsalix.tuangou.view.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsalix.tuangou.R;

/**
 * @Description: 用于编辑短信验证码
 */
public final class EditDialog extends PopupWindow {
	private View contentView;
	private Context mContext;

	public EditDialog(Context context) {
		super(context);
		
		this.mContext=context;
		
		LayoutInflater inflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.customerdialog_edit, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		setFocusable(true);
		// Alpha 150 of 255 gives a black background about 59% opaque.
		setBackgroundDrawable(new ColorDrawable(Color.argb(150, 0, 0, 0)));
	}
	
	public TextView getSendView()
	{
		// This is the same view that setSendButton labels, shows and wires.
		return (TextView) contentView.findViewById(R.id.btn_send);
	}
	
	public void setTitle(CharSequence chars)
	{
		TextView tx_title = (TextView) contentView.findViewById(R.id.dialog_title);
		tx_title.setText(chars);
	}
	
	public void setPositiveButton(CharSequence chars, android.view.View.OnClickListener listener)
	{
		Button btn = (Button) contentView.findViewById(R.id.dialog_yes);
		btn.setText(chars);

		// The positive wrapper does not dismiss the popup.
		btn.setOnClickListener(new PositiveClickWrapper(this, listener));
	}
	
	public String getCode()
	{
		TextView txt_code = (TextView) contentView.findViewById(R.id.mlogin_code);
		// Returns the current text as typed, an empty string if nothing has been entered.
		return txt_code.getText().toString();
	}
	
	public void setMessage(CharSequence chars)
	{
		TextView txt_msg = (TextView) contentView.findViewById(R.id.dialog_message);
		txt_msg.setText(chars);
	}
	
	public void setNegativeButton(CharSequence chars, android.view.View.OnClickListener listener)
	{
		Button btn = (Button) contentView.findViewById(R.id.dialog_no);
		btn.setText(chars);
		// Unlike the positive button, the negative and send buttons are forced visible when
		// configured.
		btn.setVisibility(View.VISIBLE);

		btn.setOnClickListener(new NegativeClickWrapper(this, listener));
		
	}
	
	/**
	 * @Description: 设置发送按钮
	 * @param chars
	 * @param listener 
	 */
	public void setSendButton(CharSequence chars, android.view.View.OnClickListener listener)
	{
		TextView txt_send = (TextView) contentView.findViewById(R.id.btn_send);
		txt_send.setText(chars);
		txt_send.setVisibility(View.VISIBLE);
		txt_send.setOnClickListener(new SendClickWrapper(this, listener));
	}

}
