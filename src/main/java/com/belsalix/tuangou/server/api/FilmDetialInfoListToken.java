/*
 * Gives Gson the full type List<FilmDetialInfo> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.FilmDetialInfo;

import java.util.List;

final class FilmDetialInfoListToken extends TypeToken<List<FilmDetialInfo>> {

    final ServerDataAccess serverDataAccess;

    FilmDetialInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
