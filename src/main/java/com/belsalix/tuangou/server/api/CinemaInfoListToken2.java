/*
 * Gives Gson the full type List<CinemaInfo> through this subclass's generic superclass, and stores
 * the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.CinemaInfo;

import java.util.List;

final class CinemaInfoListToken2 extends TypeToken<List<CinemaInfo>> {

    final ServerDataAccess serverDataAccess;

    CinemaInfoListToken2(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
