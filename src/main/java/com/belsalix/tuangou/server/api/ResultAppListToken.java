/*
 * Gives Gson the full type List<ResultApp> through this subclass's generic superclass, and stores
 * the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.ResultApp;

import java.util.List;

final class ResultAppListToken extends TypeToken<List<ResultApp>> {

    final ServerDataAccess serverDataAccess;

    ResultAppListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
