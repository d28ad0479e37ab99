/*
 * A ProgressDialog subclass that, when created, replaces the standard progress layout with the
 * view held in contentView.
 */
package com.belsalix.tuangou.view.dialog;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;

/**
 * 
 * 文件说明：自定义进度对话框
 * 
 */
public final class CustomProgressDialog extends ProgressDialog {
	private View contentView;

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(this.contentView);
	}

	@SuppressWarnings("deprecation")
	protected CustomProgressDialog() {
		super(null);

	}
}
