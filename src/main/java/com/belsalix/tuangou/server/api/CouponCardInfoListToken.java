/*
 * Gives Gson the full type List<CouponCardInfo> through this subclass's generic superclass, and
 * stores the ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.CouponCardInfo;

import java.util.List;

final class CouponCardInfoListToken extends TypeToken<List<CouponCardInfo>> {

    final ServerDataAccess serverDataAccess;

    CouponCardInfoListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
