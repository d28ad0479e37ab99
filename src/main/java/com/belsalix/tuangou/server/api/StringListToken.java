/*
 * Gives Gson List<String> through this subclass's generic superclass and stores the
 * ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListToken extends TypeToken<List<String>> {

    final ServerDataAccess serverDataAccess;

    StringListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
