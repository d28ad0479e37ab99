/*
 * Gives Gson List<String> through this subclass's generic superclass and stores the
 * ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListToken2 extends TypeToken<List<String>> {

    final ServerDataAccess serverDataAccess;

    StringListToken2(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
