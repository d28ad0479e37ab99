package com.belsalix.tuangou.view;

/**
 * 动作 监听器
 * 
 */
public interface OnActionListener {
	/**
	 * 动作 回调
	 */
	public void onAction();
}
