/*
 * Gives Gson the full type List<BanksInfoMsg> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.BanksInfoMsg;

import java.util.List;

final class BanksInfoMsgListToken extends TypeToken<List<BanksInfoMsg>> {

    final ServerDataAccess serverDataAccess;

    BanksInfoMsgListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
