package com.belsalix.tuangou;

/**
 * 
 * 完成回调
 * 
 *
 */
public interface CompletionCallback {
	/**
	 * 回调操作
	 * 
	 * 
	 */
	void onComplete();
}
