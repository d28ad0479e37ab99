package com.belsalix.tuangou;

/**
 * 选座流程辅助工具回调接口
 */
public interface OrderFlowCallback {

	/**
	 * 进度条显示
	 */
	void showProgress();


	/**
	 * 进度条隐藏
	 */
	void hideProgress();

}
