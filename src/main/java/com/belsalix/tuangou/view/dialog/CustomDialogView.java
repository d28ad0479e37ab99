/*
 * A LinearLayout used as the root of the dialog layout. After inflation it looks up its title,
 * message, progress bar and buttons by id and sets a default title from resources. CustomDialog
 * then drives it through the title, message and progress setters.
 */
package com.belsalix.tuangou.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsalix.tuangou.R;

/**
 * 
 * 文件说明：自定义对话框
 * 
 */
public class CustomDialogView extends LinearLayout {
	private TextView messageView;
	private TextView titleView;
	private TextView updateTextView;
	private Button yesButton;
	private Button noButton;
	private ProgressBar progressBar;

	public CustomDialogView(Context context) {
		super(context);
		if (isInEditMode()) {
		}
	}

	public CustomDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (isInEditMode()) {
		}
	}

	/**
	 * The progress bar and text fields stay null until onFinishInflate runs, so these setters only
	 * work on a view inflated from XML.
	 */
	public final void showProgress() {
		this.progressBar.setVisibility(View.VISIBLE);
	}

	public final void setProgress(int progress) {
		// The value goes straight to the ProgressBar, which clamps it to its 0..max range.
		this.progressBar.setProgress(progress);
	}

	public final void setTitle(CharSequence title) {
		this.titleView.setText(title);
	}

	public final void setMessage(CharSequence message) {
		this.messageView.setText(message);
	}

	@Override
	protected void onFinishInflate() {
		// The lookups run after the children are attached. The title view must exist, because it
		// is used immediately below in this same method.
		this.messageView = ((TextView) findViewById(R.id.dialog_message));
		this.titleView = ((TextView) findViewById(R.id.dialog_title));
		this.yesButton = ((Button) findViewById(R.id.dialog_yes));
		this.noButton = ((Button) findViewById(R.id.dialog_no));
		this.progressBar = ((ProgressBar) findViewById(R.id.pgb_update));
		updateTextView = (TextView) findViewById(R.id.tv_update);
		// This default title stays until CustomDialog.setTitle replaces it.
		String dialogTitle = getResources().getString(R.string.dialog_title);
		this.titleView.setText(dialogTitle);
		super.onFinishInflate();
	}
}
