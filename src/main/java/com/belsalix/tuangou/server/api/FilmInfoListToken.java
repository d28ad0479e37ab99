/*
 * Gives Gson the full type List<FilmInfo> through this subclass's generic superclass, and stores
 * the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.FilmInfo;

import java.util.List;

final class FilmInfoListToken extends TypeToken<List<FilmInfo>> {

    final ServerDataAccess serverDataAccess;

    FilmInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
