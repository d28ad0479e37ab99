/*
 * Opens SelectCityActivity from MoviePage, adding the extra "from" with the value
 * "belsalix_MoviePage" so the activity can tell where it was started.
 */
package com.belsalix.tuangou.fragment;

import android.content.Intent;
import android.view.View;

import com.belsalix.tuangou.SelectCityActivity;

final class SelectCityClickListener implements View.OnClickListener{

    final MoviePage page;
    
    SelectCityClickListener(MoviePage page) {
        this.page = page ;
    }

    @Override
    public void onClick(View v) {
        Intent toIntent = new Intent(page.context, SelectCityActivity.class);
        toIntent.putExtra("from", "belsalix_MoviePage");
        page.startActivity(toIntent);
    }
}
