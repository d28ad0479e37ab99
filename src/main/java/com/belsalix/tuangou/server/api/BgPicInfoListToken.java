/*
 * Gives Gson the full type List<BgPicInfo> through this subclass's generic superclass, and stores
 * the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.BgPicInfo;

import java.util.List;

final class BgPicInfoListToken extends TypeToken<List<BgPicInfo>> {

    final ServerDataAccess serverDataAccess;

    BgPicInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
