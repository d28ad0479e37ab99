/*
 * Adapts AlertDialog.Builder so that builder-style code produces a CustomDialog. Each overridden
 * setter forwards at once to one CustomDialog made in the constructor, instead of storing values
 * until create(). The standard overrides map onto the named helpers, for example setPositiveButton
 * to setYesButton and setTitle to setTitleText. The resource-id versions resolve the string from
 * the context first. create() hands back that same instance, so calling it twice yields one
 * object, and setters called after create() still change the dialog already handed out.
 */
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
	/**
	 * Created in the constructor and never reassigned, so every setter acts on the dialog directly
	 * rather than on builder state.
	 */
	private CustomDialog dialog;
	private Context context;

	public CustomDialogBuilder(Context context) {
		super(context);
		this.dialog = new CustomDialog(context);
		this.context = context;
	}

	public final CustomDialogBuilder showProgress() {
		if (this.dialog != null) {
			this.dialog.showProgress();
		}
		return this;
	}

	public final CustomDialogBuilder setProgress(int progress) {
		if (this.dialog != null) {
			this.dialog.setProgress(progress);
		}
		return this;
	}

	public final CustomDialogBuilder setKeyListener(DialogInterface.OnKeyListener listener) {
		if (this.dialog != null) {
			this.dialog.setOnKeyListener(listener);
		}
		return this;
	}

	public final CustomDialogBuilder setMessageText(CharSequence message) {
		if (this.dialog != null) {
			this.dialog.setMessage(message);
		}
		return this;
	}

	public final CustomDialogBuilder setYesButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		if (this.dialog != null) {
			this.dialog.setButton(text, listener);
		}
		return this;
	}

	public final CustomDialogBuilder setCancelableFlag(boolean cancelable) {
		if (this.dialog != null) {
			this.dialog.setCancelable(cancelable);
		}
		// The base builder's own cancelable flag is set too, so its state matches the dialog's.
		super.setCancelable(cancelable);
		return this;
	}

	/**
	 * Because create() returns this same instance, this dismisses whatever dialog the caller
	 * obtained and showed.
	 */
	public final CustomDialogBuilder dismissDialog() {
		if (this.dialog != null) {
			this.dialog.dismiss();
		}
		return this;
	}

	public final CustomDialogBuilder setTitleText(CharSequence title) {
		if (this.dialog != null) {
			this.dialog.setTitle(title);
		}
		return this;
	}

	public final CustomDialogBuilder setNoButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		if (this.dialog != null) {
			this.dialog.setButton2(text, listener);
		}
		return this;
	}

	@Override
	public final AlertDialog create() {
		if (this.dialog != null) {
			return this.dialog;
		}
		return this.dialog;
	}

	@Override
	public final AlertDialog.Builder setCancelable(boolean cancelable) {
		// Routes through setCancelableFlag so both the dialog and the base builder get the flag.
		return setCancelableFlag(cancelable);
	}

	@Override
	public final AlertDialog.Builder setMessage(int messageId) {
		if (this.dialog != null) {
			// Resolves the id with the constructor's context, then passes the resulting text on as
			// a CharSequence.
			this.dialog.setMessage(this.context.getResources().getString(messageId));
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setMessage(CharSequence message) {
		return setMessageText(message);
	}

	@Override
	public final AlertDialog.Builder setNegativeButton(int textId,
			DialogInterface.OnClickListener listener) {
		if (this.dialog != null) {
			// The negative button maps to the dialog's second button, the "no" row.
			this.dialog.setButton2(this.context.getResources().getString(textId), listener);
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setNegativeButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		return setNoButton(text, listener);
	}

	@Override
	public final AlertDialog.Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
		return setKeyListener(listener);
	}

	@Override
	public final AlertDialog.Builder setPositiveButton(int textId,
			DialogInterface.OnClickListener listener) {
		if (this.dialog != null) {
			// The positive button maps to setButton, the "yes" row.
			this.dialog.setButton(this.context.getResources().getString(textId), listener);
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setPositiveButton(CharSequence text,
			DialogInterface.OnClickListener listener) {
		return setYesButton(text, listener);
	}

	@Override
	public final AlertDialog.Builder setTitle(int titleId) {
		if (this.dialog != null) {
			this.dialog.setTitle(this.context.getResources().getString(titleId));
		}
		return this;
	}

	@Override
	public final AlertDialog.Builder setTitle(CharSequence title) {
		return setTitleText(title);
	}
}
