/*
 * Sends an activation request in the background and routes the reply back to ActivateActivity on
 * the UI thread. execute must be given the PostActivateBelsalixKa request as its first argument. A
 * login error sends the user to LoginActivity, a result goes to the activity's pay handling, and
 * no result offers a retry dialog that resubmits through RetryDialogListener.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.api.ServerDataAccess;
import com.belsalix.tuangou.server.object.OrderNewResult;
import com.belsalix.tuangou.server.object.requestob.PostActivateBelsalixKa;
import com.belsalix.tuangou.server.util.DialogUtils;

final class ActivateTask extends AsyncTask {
	final ActivateActivity activity;

	ActivateTask(ActivateActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		PostActivateBelsalixKa post = (PostActivateBelsalixKa) params[0];

		ServerDataAccess dataAccess = new ServerDataAccess();

		return dataAccess.activateBelsalixKa(post);
	}

	@Override
	protected final void onPostExecute(Object obj) {
		OrderNewResult result = (OrderNewResult) obj;
		activity.hideLoading();
		if (result != null && result.isLoginerr()) {
			Toast.makeText(activity, "", Toast.LENGTH_SHORT)
					.show();
			// Records where login was entered from, opens the login screen, then closes this
			// screen.
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("fromtologin", "belsalix_PayActivity");
			editor.commit();
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		} else if (result != null) {
			activity.orderResult = result;
			activity.handlePayResult(activity.orderResult, activity.payType);
			super.onPostExecute(result);
		} else {
			// The dialog is skipped while the activity is finishing, so nothing is attached to a
			// closing screen.
			if (!activity.isFinishing()) {
				DialogUtils.showConfirmDialog(activity, "",
						"", new RetryDialogListener(this));
			}
		}
	}
}
