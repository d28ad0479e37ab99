package com.belsalix.tuangou.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

	/**
	 * The layout is inflated here, not in onCreate, so the setters work before show(). Both button
	 * rows start hidden; only a setButton or setButton2 call reveals its row.
	 */
	protected CustomDialog(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		this.inflater = LayoutInflater.from(this.context);
		this.dialogView = (CustomDialogView) this.inflater.inflate(R.layout.customerdialog, null);
		this.dialogView.findViewById(R.id.ll_dialog_no).setVisibility(View.GONE);
		this.dialogView.findViewById(R.id.ll_dialog_yes).setVisibility(View.GONE);
	}

	public final void showProgress() {
		this.dialogView.showProgress();
	}

	public final void setProgress(int paramInt) {
		this.dialogView.setProgress(paramInt);
	}

	@Override
	protected final void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// The inflated view replaces AlertDialog's own content, so what the user sees is
		// dialogView.
		setContentView(this.dialogView);
		// -1 is MATCH_PARENT for width and height, so the window fills the screen. It must run
		// after setContentView in onCreate, once the window exists.
		getWindow().setLayout(-1, -1);
	}

	@Override
	public final void setButton(CharSequence paramCharSequence, DialogInterface.OnClickListener paramOnClickListener) {
		// The visible button is the one in dialogView. The super call only keeps AlertDialog's own
		// state in step.
		this.dialogView.findViewById(R.id.ll_dialog_yes).setVisibility(View.VISIBLE);
		Button localButton = (Button) this.dialogView.findViewById(R.id.dialog_yes);
		localButton.setText(paramCharSequence);
		localButton.setOnClickListener(new YesClickListener(this, paramOnClickListener));
		super.setButton(paramCharSequence, paramOnClickListener);
	}

	@Override
	public final void setButton2(CharSequence paramCharSequence, DialogInterface.OnClickListener paramOnClickListener) {
		this.dialogView.findViewById(R.id.ll_dialog_no).setVisibility(View.VISIBLE);
		Button localButton = (Button) this.dialogView.findViewById(R.id.dialog_no);
		localButton.setText(paramCharSequence);
		localButton.setOnClickListener(new NoClickListener(this, paramOnClickListener));
		super.setButton2(paramCharSequence, paramOnClickListener);
	}

	@Override
	public final void setMessage(CharSequence paramCharSequence) {
		// The message is written to both dialogView and AlertDialog, so either one reads the same
		// text.
		this.dialogView.setMessage(paramCharSequence);
		super.setMessage(paramCharSequence);
	}

	@Override
	public final void setTitle(CharSequence paramCharSequence) {
		this.dialogView.setTitle(paramCharSequence);
		super.setTitle(paramCharSequence);
	}
}
