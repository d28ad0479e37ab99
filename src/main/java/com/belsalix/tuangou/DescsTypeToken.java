/*
 * Gson TypeToken subclass whose captured type is String[], used for parsing the stored descs JSON.
 */
package com.belsalix.tuangou;

import com.google.gson.reflect.TypeToken;

/**
 * The type of the "descs" preference: a JSON array of strings.
 */
final class DescsTypeToken extends TypeToken<String[]> {
    final OrderConfirmActivity activity;

    DescsTypeToken(OrderConfirmActivity activity) {
        this.activity = activity;
    }
}
