/*
 * Gives Gson the full type List<BelsalixKaGoodsInfo> through this subclass's generic superclass,
 * and stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.BelsalixKaGoodsInfo;

import java.util.List;

final class CardGoodsInfoListToken extends TypeToken<List<BelsalixKaGoodsInfo>> {

    final ServerDataAccess serverDataAccess;

    CardGoodsInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
