/*
 * Gives Gson the full type List<FilterCinema> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.FilterCinema;

import java.util.List;

final class FilterCinemaListToken extends TypeToken<List<FilterCinema>> {

    final ServerDataAccess serverDataAccess;

    FilterCinemaListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
