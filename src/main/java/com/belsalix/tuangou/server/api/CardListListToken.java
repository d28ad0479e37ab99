/*
 * Gives Gson the full type List<BelsalixCardList> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.BelsalixCardList;

import java.util.List;

final class CardListListToken extends TypeToken<List<BelsalixCardList>> {

    final ServerDataAccess serverDataAccess;

    CardListListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
