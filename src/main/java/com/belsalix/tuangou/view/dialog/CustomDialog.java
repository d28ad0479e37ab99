/*
 * Wraps an inflated CustomDialogView in an AlertDialog, so callers can use the stock title,
 * message and button setters while the custom layout displays them. Each overridden setter writes
 * to the view first and then to the base class, which keeps the two in step. Buttons start hidden
 * and appear only after setButton or setButton2 is called. Their clicks go through
 * YesClickListener or NoClickListener, which run the caller's listener and then dismiss the
 * dialog. The view is built in the constructor and attached in onCreate, so setters can be called
 * before show().
 */
package com.belsalix.tuangou.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.belsalix.tuangou.R;

/**
 * 
 * 文件说明：自定义对话框
 * 
 */
public final class CustomDialog extends AlertDialog {
	private CustomDialogView dialogView;
	private LayoutInflater inflater;
	private Context context;

	protected CustomDialog(Context context) {
		super(context);
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		// The cast holds only if the root element of R.layout.customerdialog is a
		// CustomDialogView. Inflation runs that view's onFinishInflate, so its fields are already
		// set when the setters below use them.
		this.dialogView = (CustomDialogView) this.inflater.inflate(R.layout.customerdialog, null);
		// Both button rows start hidden, so a dialog with no setButton or setButton2 call shows no
		// buttons at all.
		this.dialogView.findViewById(R.id.ll_dialog_no).setVisibility(View.GONE);
		this.dialogView.findViewById(R.id.ll_dialog_yes).setVisibility(View.GONE);
	}

	public final void showProgress() {
		this.dialogView.showProgress();
	}

	public final void setProgress(int progress) {
		this.dialogView.setProgress(progress);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.dialogView);
		// Makes the window match its parent in width and height, so the custom layout spans the
		// screen instead of the default dialog width.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}

	@Override
	public final void setButton(CharSequence text, DialogInterface.OnClickListener listener) {
		this.dialogView.findViewById(R.id.ll_dialog_yes).setVisibility(View.VISIBLE);
		Button button = (Button) this.dialogView.findViewById(R.id.dialog_yes);
		button.setText(text);
		button.setOnClickListener(new YesClickListener(this, listener));
		// The base class also records the button, but the click the user actually sees is handled
		// by the YesClickListener on the custom button.
		super.setButton(text, listener);
	}

	@Override
	public final void setButton2(CharSequence text, DialogInterface.OnClickListener listener) {
		this.dialogView.findViewById(R.id.ll_dialog_no).setVisibility(View.VISIBLE);
		Button button = (Button) this.dialogView.findViewById(R.id.dialog_no);
		button.setText(text);
		button.setOnClickListener(new NoClickListener(this, listener));
		super.setButton2(text, listener);
	}

	@Override
	public final void setMessage(CharSequence message) {
		this.dialogView.setMessage(message);
		super.setMessage(message);
	}

	@Override
	public final void setTitle(CharSequence title) {
		this.dialogView.setTitle(title);
		super.setTitle(title);
	}
}
