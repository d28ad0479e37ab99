/*
 * Every path through run sends exactly one message to the RequestTask: NET_FAILED when the network
 * check fails, otherwise SUCCESS carrying the parsed object or null.
 */
package com.belsalix.tuangou.activity;

import android.content.Context;
import android.os.Message;

import com.belsalix.tuangou.server.constants.ServerConstants;
import com.belsalix.tuangou.server.util.HttpUtil;
import com.belsalix.tuangou.util.AppConstants;
import com.belsalix.tuangou.util.NetworkUtils;
import com.belsalix.tuangou.vo.RequestVo;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs one request off the UI thread: a PUT when isPutRequest, a JSON POST with postJsonString, a
 * form POST with requestDataMap, a GET otherwise. The reply goes through the request's parser and
 * is sent to the RequestTask.
 */
final class RequestRunnable implements Runnable {
	private final Context context;
	private final BaseActivity activity;
	private final RequestVo requestVo;
	private final RequestTask requestTask;

	RequestRunnable(Context context, BaseActivity activity, RequestVo requestVo, RequestTask requestTask) {
		this.context = context;
		this.activity = activity;
		this.requestVo = requestVo;
		this.requestTask = requestTask;
	}

	/** The server address, followed by the path with exactly one "/" between them. */
	static String buildUrl(String path) {
		// Takes ServerConstants.serverUrl when it is set and non-empty, otherwise
		// AppConstants.SERVER_URL.
		String base = ServerConstants.getServerUrl() != null && !"".equals(ServerConstants.serverUrl)
				? ServerConstants.serverUrl : AppConstants.SERVER_URL;
		// A base "srv/" with path "/x" or path "x" gives "srv/x" either way.
		if (base.endsWith("/")) {
			base = base.substring(0, base.length() - 1);
		}
		return path.startsWith("/") ? base + path : base + "/" + path;
	}

	@Override
	public void run() {
		// The message is obtained first, so both exits send through the same handler.
		Message msg = requestTask.obtainMessage();
		// The connectivity check is skipped when the activity's checkNetwork is false.
		if (activity.checkNetwork && !NetworkUtils.isNetworkAvailable(context)) {
			msg.what = RequestTask.NET_FAILED;
			requestTask.sendMessage(msg);
			return;
		}
		Object data = null;
		try {
			String url = buildUrl(requestVo.requestUrl);
			String json;
			// Order matters: a PUT always wins, a JSON body beats a form map, and a GET is used
			// only when neither body is set.
			if (requestVo.isPutRequest) {
				json = HttpUtil.put(url, requestVo.postJsonString);
			} else if (requestVo.postJsonString != null) {
				json = HttpUtil.post(url, requestVo.postJsonString);
			} else if (requestVo.requestDataMap != null) {
				json = postForm(url, requestVo.requestDataMap);
			} else {
				json = HttpUtil.getWithRetry(url);
			}
			// A null body or a missing parser leaves data null.
			if (json != null && requestVo.jsonParser != null) {
				data = requestVo.jsonParser.parseJSON(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		msg.what = RequestTask.SUCCESS;
		msg.obj = data;
		requestTask.sendMessage(msg);
	}

	/** 表单提交; null unless the status is 200. */
	private static String postForm(String url, Map<String, String> dataMap) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Map entries become form fields in the map's iteration order.
		for (Map.Entry<String, String> entry : dataMap.entrySet()) {
			params.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
		}
		HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		DefaultHttpClient client = new DefaultHttpClient();
		// 15 s to connect and 30 s of socket inactivity; a new client is built on every call.
		client.getParams().setParameter("http.connection.timeout", 15000);
		client.getParams().setParameter("http.socket.timeout", 30000);
		HttpResponse response = client.execute(post);
		// Any status other than 200 yields null, and run then skips parsing.
		if (response.getStatusLine().getStatusCode() != 200) {
			return null;
		}
		return EntityUtils.toString(response.getEntity(), "UTF-8");
	}
}
