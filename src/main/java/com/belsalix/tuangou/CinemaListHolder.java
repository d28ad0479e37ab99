/*
 * Carrier that CinemaLoadTask fills with the final cinema list and passes from its background step
 * to onPostExecute.
 */
package com.belsalix.tuangou;

import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.List;

final class CinemaListHolder {

    List<CinemaInfo> cinemas;
    final MoviePaiQiActivity activity;

    CinemaListHolder(MoviePaiQiActivity activity) {
        this.activity = activity;
    }
}
