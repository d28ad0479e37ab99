/*
 * Gives Gson the full type List<CinemaExtInfo> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.CinemaExtInfo;

import java.util.List;

final class CinemaExtInfoListToken extends TypeToken<List<CinemaExtInfo>> {

    final ServerDataAccess serverDataAccess;

    CinemaExtInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
