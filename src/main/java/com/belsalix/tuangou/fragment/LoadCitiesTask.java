/*
 * Fetches the city list in the background. On the UI thread it looks for cities whose name occurs
 * in MoviePage.cityLabel, as set by GeoSearchListener.
 */
package com.belsalix.tuangou.fragment;

import android.os.AsyncTask;

import com.belsalix.tuangou.server.object.City;
import com.belsalix.tuangou.server.service.CityService;

import java.util.List;

final class LoadCitiesTask extends AsyncTask<Void, Void, List<City>>{

    final MoviePage page;
    
    LoadCitiesTask(MoviePage page) {
        this.page = page ;
    }

    @Override
    protected List<City> doInBackground(Void... params) {
        CityService service = new CityService(page.context);
        return service.getCities();
    }

    @Override
    protected void onPostExecute(List<City> result) {
        for (City city : result) {
            // For each such city, the id is stored in matchedCityId before the GPS city dialog is
            // shown, so that id is already in place when the dialog opens.
            if (page.cityLabel.contains(city.getName())) {
                page.matchedCityId = city.getCityId();
                MoviePage.showGpsCityDialog(page);
            }
        }
        super.onPostExecute(result);
    }
}
