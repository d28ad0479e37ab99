/*
 * Gives Gson the full type List<CinemaGoodInfo> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;

import java.util.List;

final class CinemaGoodInfoListToken extends TypeToken<List<CinemaGoodInfo>> {

    final ServerDataAccess serverDataAccess;

    CinemaGoodInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
