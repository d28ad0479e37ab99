/*
 * Gives Gson the full type List<Feed> through this subclass's generic superclass, and stores the
 * ServerDataAccess passed in.
 */
package com.belsalix.tuangou.server.api;

import com.google.gson.reflect.TypeToken;
import com.belsalix.tuangou.server.object.Feed;

import java.util.List;

final class FeedListToken extends TypeToken<List<Feed>> {

    final ServerDataAccess serverDataAccess;

    FeedListToken(ServerDataAccess serverDataAccess)
    {
        this.serverDataAccess = serverDataAccess;
    }
}
