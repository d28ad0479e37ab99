/*
 * Gives Gson the full type List<City> through this subclass's generic superclass, and stores the
 * ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.City;

import java.util.List;

final class CityListToken extends TypeToken<List<City>> {

    final ServerDataAccess serverDataAccess;

    CityListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
