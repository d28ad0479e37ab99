/*
 * Gives Gson the full type List<BelsalixCardInfo> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.BelsalixCardInfo;

import java.util.List;

final class CardInfoListToken extends TypeToken<List<BelsalixCardInfo>> {

    final ServerDataAccess serverDataAccess;

    CardInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
