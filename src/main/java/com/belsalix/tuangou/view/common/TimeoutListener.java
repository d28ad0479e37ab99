/*
 * Callback that TimeoutTimer invokes when its countdown finishes.
 */
package com.belsalix.tuangou.view.common;

public interface TimeoutListener {
	
	public void onTimeout();
	
}
