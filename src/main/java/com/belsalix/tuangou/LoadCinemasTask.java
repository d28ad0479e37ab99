/*
 * Loads a city's cinemas in the background and passes them to the support screen, appended to a
 * given list. execute takes the city id and then a List<CinemaInfo>, and the list is changed in
 * place. A null list is replaced by a new one. A failed or empty load still delivers the list,
 * after the loading view is hidden.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.service.CinemaService;

import java.util.ArrayList;
import java.util.List;

final class LoadCinemasTask extends AsyncTask<Object, Void, List<CinemaInfo>> {

	final CashCardSupportInfoActivity activity;
	List<CinemaInfo> cinemas = null;

	LoadCinemasTask(final CashCardSupportInfoActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<CinemaInfo> doInBackground(Object... args) {
		String cityId = (String) args[0];
		cinemas = (List<CinemaInfo>) args[1];
		CinemaService service = new CinemaService(activity.context);
		return service.getCinemasByCity(cityId);
	}

	@Override
	protected void onPostExecute(List<CinemaInfo> result) {
		activity.hideLoading();
		if (cinemas == null) {
			cinemas = new ArrayList<CinemaInfo>();
		}
		if (result != null && result.size() > 0) {
			cinemas.addAll(result);
		}
		CashCardSupportInfoActivity.deliverCinemas(activity, cinemas);
	}
}
