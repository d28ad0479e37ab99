/*
 * Bundles one network request: target URL, an optional JSON body or key-value map, a put flag, the
 * Android Context and the parser for the reply.
 */
package com.belsalix.tuangou.vo;

import android.content.Context;

import com.belsalix.tuangou.c.JsonParser;

import java.util.HashMap;

public class RequestVo {

    /**
     * 请求类
     */

    private static final long serialVersionUID = 1L;

    public String postJsonString;

    public String requestUrl;

    public boolean isPutRequest;

    public Context context;

    /**
     * The wildcard lets any parser type be stored here, so the parsed value's type is not fixed by
     * this class.
     */
    public JsonParser<?> jsonParser;

    public HashMap<String, String> requestDataMap;

}
