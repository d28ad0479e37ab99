/*
 * The single callback type through which every request's outcome returns to the screen that asked.
 */
package com.belsalix.tuangou.activity;

/**
 * Told on the UI thread when a request ends: data is the parsed reply, null when the network or
 * the parsing failed, and success says whether it is there.
 */
interface ResponseCallback<T> {
	void onResponse(T data, boolean success);
}
