package com.belsalix.tuangou.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 
 * 文件说明：自定义弹出对话框的Builder
 * 
 */
public final class CustomDialogBuilder extends AlertDialog.Builder {
	private CustomDialog dialog;
	private Context context;

	/**
	 * One CustomDialog is built up front and every setter applies to it at once. The null checks
	 * therefore never fire.
	 */
	public CustomDialogBuilder(Context paramContext) {
		super(paramContext);
		this.dialog = new CustomDialog(paramContext);
		this.context = paramContext;
	}

	public final CustomDialogBuilder showProgress() {
		if (this.dialog != null) {
			this.dialog.showProgress();
		}
		return this;
	}

	public final CustomDialogBuilder setProgress(int paramInt) {
		if (this.dialog != null) {
			this.dialog.setProgress(paramInt);
		}
		return this;
	}

	public final CustomDialogBuilder setKeyListener(DialogInterface.OnKeyListener paramOnKeyListener) {
		if (this.dialog != null) {
			this.dialog.setOnKeyListener(paramOnKeyListener);
		}
		return this;
	}

	public final CustomDialogBuilder setMessageText(CharSequence paramCharSequence) {
		if (this.dialog != null) {
			this.dialog.setMessage(paramCharSequence);
		}
		return this;
	}

	public final CustomDialogBuilder setYesButton(CharSequence paramCharSequence,
			DialogInterface.OnClickListener paramOnClickListener) {
		if (this.dialog != null) {
			this.dialog.setButton(paramCharSequence, paramOnClickListener);
		}
		return this;
	}

	public final CustomDialogBuilder setCancelableFlag(boolean paramBoolean) {
		if (this.dialog != null) {
			this.dialog.setCancelable(paramBoolean);
		}
		// Calls super, not this.setCancelable. The override routes back here, so calling it would
		// recurse without end.
		super.setCancelable(paramBoolean);
		return this;
	}

	public final CustomDialogBuilder dismissDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		return this;
	}

	public final CustomDialogBuilder setTitleText(CharSequence paramCharSequence) {
		if (this.dialog != null) {
			this.dialog.setTitle(paramCharSequence);
		}
		return this;
	}

	public final CustomDialogBuilder setNoButton(CharSequence paramCharSequence,
			DialogInterface.OnClickListener paramOnClickListener) {
		if (this.dialog != null) {
			this.dialog.setButton2(paramCharSequence, paramOnClickListener);
		}
		return this;
	}

	/**
	 * create() never builds a new dialog. Every call returns the same instance, and setters called
	 * after show() change the visible dialog. Builder methods not overridden here, such as setIcon
	 * or setView, never reach it.
	 */
	@Override
	public final AlertDialog create() {
		if (this.dialog != null) {
			return this.dialog;
		}
		return this.dialog;
	}

	@Override
	public final AlertDialog.Builder setCancelable(boolean paramBoolean) {
		return setCancelableFlag(paramBoolean);
	}

	@Override
	public final AlertDialog.Builder setMessage(int paramInt) {
		// Resource ids are resolved through the constructor's context before being applied to the
		// dialog.
		if (this.dialog != null) {
			this.dialog.setMessage(this.context.getResources().getString(paramInt));
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setMessage(CharSequence paramCharSequence) {
		return setMessageText(paramCharSequence);
	}

	@Override
	public final AlertDialog.Builder setNegativeButton(int paramInt,
			DialogInterface.OnClickListener paramOnClickListener) {
		// The negative button maps to setButton2, the "no" row of the custom layout.
		if (this.dialog != null) {
			this.dialog.setButton2(this.context.getResources().getString(paramInt), paramOnClickListener);
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setNegativeButton(CharSequence paramCharSequence,
			DialogInterface.OnClickListener paramOnClickListener) {
		return setNoButton(paramCharSequence, paramOnClickListener);
	}

	@Override
	public final AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener paramOnKeyListener) {
		return setKeyListener(paramOnKeyListener);
	}

	@Override
	public final AlertDialog.Builder setPositiveButton(int paramInt,
			DialogInterface.OnClickListener paramOnClickListener) {
		// The positive button maps to setButton, the "yes" row.
		if (this.dialog != null) {
			this.dialog.setButton(this.context.getResources().getString(paramInt), paramOnClickListener);
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setPositiveButton(CharSequence paramCharSequence,
			DialogInterface.OnClickListener paramOnClickListener) {
		return setYesButton(paramCharSequence, paramOnClickListener);
	}

	@Override
	public final AlertDialog.Builder setTitle(int paramInt) {
		if (this.dialog != null) {
			this.dialog.setTitle(this.context.getResources().getString(paramInt));
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setTitle(CharSequence paramCharSequence) {
		return setTitleText(paramCharSequence);
	}
}
