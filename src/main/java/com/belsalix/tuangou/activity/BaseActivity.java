/*
 * Base class for the app's screens, built around a fixed onCreate order: request a fullscreen
 * window with no title, store the application context, call the subclass's initLayout, optionally
 * wire the bottom tab bar, then call initViews, initData and bindEvents, and register with
 * ActivityManager. Subclasses change flags such as showTabBar inside initLayout, because onCreate
 * reads them right after that call. Network calls go through request(), which can show the single
 * shared progress dialog and hands a RequestRunnable to the DataManager. Tab clicks are handled in
 * onClick here, and subclasses call super.onClick before handling their own ids.
 */
package com.belsalix.tuangou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.TuanGou;
import com.belsalix.tuangou.util.ActivityManager;
import com.belsalix.tuangou.util.AppConstants;
import com.belsalix.tuangou.util.DataManager;
import com.belsalix.tuangou.vo.RequestVo;

/**
 * Activity的基本类
 * 用于初始化和封装最常用的操作
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	// 默认标签选中索引
	private final static Integer defaultTab = 0;
	
	// 进度条
	protected ProgressDialog progressDialog;
	
	/**
	 * 是否显示标签导航，默认为显示
	 */
	public Boolean showTabBar = true;
	
	/**
	 * 是否在网络请求时显示加载窗口
	 */
	public boolean showLoading = true;
	
	public boolean checkNetwork = true;
	
	public boolean statsEnabled = true;
	
	public boolean fullScreen = false;
	
	// 数据管理器
	private DataManager dataManager = DataManager.getInstance();

	// 底部标签
	private ImageView homeTab, myOrderTab, settingTab;

	/**
	 * 默认的上下文
	 */
	protected Context context;

	/**
	 * 初始化布局
	 */
	protected abstract void initLayout();

	/**
	 * 初始化控件
	 */
	protected abstract void initViews();

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 绑定事件
	 */
	protected abstract void bindEvents();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set, which is why it comes
		// before initLayout calls setContentView; Android rejects the request after content has
		// been added.
		super.onCreate(savedInstanceState);

		// 显示无标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 全屏显示
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 初始化上下文
		this.context = this.getApplicationContext();

		// 初始化布局
		this.initLayout();
		
		// 初始化标签导航
		if (this.showTabBar) {
			// findViewById searches the content view that initLayout just set, so any subclass
			// that keeps showTabBar true needs a layout containing the ids order, back and order1.
			this.homeTab = (ImageView) this.findViewById(R.id.order);
			this.myOrderTab = (ImageView) this.findViewById(R.id.back);
			this.settingTab = (ImageView) this.findViewById(R.id.order1);

			// 底部标签注册事件监听器
			this.myOrderTab.setOnClickListener(this);
			this.homeTab.setOnClickListener(this);
			this.settingTab.setOnClickListener(this);
			this.selectTab(BaseActivity.defaultTab);
		}

		// initViews runs before initData so that initData can write to the views it fetched;
		// CommitOrderActivity's initData, for example, fills phoneView.
		this.initViews();

		// 初始化数据和绑定事件
		this.initData();
		// bindEvents runs last, so listeners such as text watchers are not triggered by values
		// that initData writes.
		this.bindEvents();

		((TuanGou) getApplication()).getDataManager();
		// Registration happens on every create. The matching removeActivity call is made only in
		// onBackPressed, not when a screen closes through finish().
		ActivityManager.addActivity(this);
	}

	/**
	 * 选择标签
	 * @param index
	 */
	protected final void selectTab(int index) {
		// All three tabs are reset to unselected before one is marked. Index 1 selects homeTab and
		// stores currentTab 2. Index 2 selects myOrderTab and stores 1. Index 3 selects settingTab
		// and stores 3. Any other index, including the default 0, leaves every tab unselected and
		// currentTab unchanged.
		this.myOrderTab.setBackgroundResource(R.drawable.main_tab_mine_n);
		this.homeTab.setBackgroundResource(R.drawable.main_tab_online_n);
		this.settingTab.setBackgroundResource(R.drawable.main_tab_setting_n);
		switch (index) {
		case 3:
			this.settingTab.setBackgroundResource(R.drawable.main_tab_setting_s);
			AppConstants.currentTab = 3;
			break;
		case 1:
			this.homeTab.setBackgroundResource(R.drawable.main_tab_online_s);
			AppConstants.currentTab = 2;
			break;
		case 2:
			this.myOrderTab.setBackgroundResource(R.drawable.main_tab_mine_s);
			AppConstants.currentTab = 1;
			break;
		}
	}

	/**
	 * 退出客户端
	 */
	public final void showExitDialog(Activity activity) {
		// The dialog cannot be cancelled, so it closes only through one of its two buttons.
		// ExitConfirmListener receives both this activity and the activity passed in.
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(this);
		exitDialog.setTitle("温馨提示").setMessage("你真的要退出应用吗?")
				.setCancelable(false)
				.setPositiveButton("确定", new ExitConfirmListener(this, activity))
				.setNegativeButton("取消", new CancelClickListener());
		AlertDialog alert = exitDialog.create();
		alert.show();
	}
	
	/**
	 * 跳转至新的Activity
	 * @param intent
	 */
	protected final void startActivityWithAnim(Intent intent) {
		// overridePendingTransition has to follow startActivity immediately so that the slide
		// animation replaces the default transition.
		this.startActivity(intent);
		
		// 以动画形式展示
		this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * 展示窗口
	 */
	protected void showProgress() {
		// 为防止窗口被重复创建，需要在创建前进行非空判断
		if (!isFinishing() && progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(this.getString(R.string.message_initing));
			progressDialog.show();
		}
	}

	/**
	 * 隐藏窗口
	 */
	protected void hideProgress() {
		// Resetting to null lets the next showProgress build a new dialog. While the activity is
		// finishing, neither this method nor showProgress does anything.
		if (!isFinishing() && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
	
	/**
	 * Activity网络请求
	 * @param requestVo
	 * @param callback
	 */
	protected final void request(RequestVo requestVo, ResponseCallback callback) {
		// The progress dialog is not dismissed here. RequestTask receives this activity and the
		// callback, RequestRunnable wraps that task together with the request, and the DataManager
		// runs it.
		if (this.showLoading) {
			this.showProgress();
		}
		RequestTask requestTask = new RequestTask(this, this, callback, requestVo);
		RequestRunnable runnable = new RequestRunnable(this, this, requestVo, requestTask);

		this.dataManager.execute(runnable); // 交给数据管理器管理
	}
	
	/**
	 * 打印提示信息
	 * @param message
	 */
	public final void showToast(String message) {
		// The toast is built on the application context rather than on the activity.
		Toast.makeText(this.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示对话框
	 * @param title
	 * @param message
	 * @param context
	 */
	public final void showAlertDialog(String title, String message, Context context) {
		// The dialog is built on the given context, but its confirm listener always receives this
		// activity in both of its parameters.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton("确定", new ExitConfirmListener(this, this))
				.setNegativeButton("取消",new CancelClickListener());
		AlertDialog dialog=builder.create();
		// Activity结束时不显示对话框
		if(!isFinishing()){
			dialog.show();
		}
	}
	
	/**
	 * 启动并完成前一个Activity
	 * @param intent
	 */
	protected final void finishAndStart(Intent intent) {
		// finish only marks the activity for closing, so the startActivity call that follows still
		// launches the new screen.
		this.finish();
		this.startActivity(intent);
	}

	/**
	 * 捕获返回按钮
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		((TuanGou) getApplication()).getDataManager();
		// super.onBackPressed finishes the activity by default, and the activity is then dropped
		// from ActivityManager.
		ActivityManager.removeActivity(this);
	}

	/**
	 * 底部标签切换事件
	 */
	@Override
	public void onClick(View v) {
		// Each tab opens its screen with the slide animation and finishes the current one, so
		// switching tabs does not stack activities: order opens MainActivity, back opens
		// MyorderActivity, and order1 opens SettingActivity. Any other id falls through so
		// subclasses can handle it.
		switch (v.getId()) {
		case R.id.order:
			this.startActivityWithAnim(new Intent(this, MainActivity.class));
			this.finish();
			break;
		case R.id.back:
			this.startActivityWithAnim(new Intent(this, MyorderActivity.class));
			this.finish();
			break;
		case R.id.order1:
			this.startActivityWithAnim(new Intent(this, SettingActivity.class));
			this.finish();
			break;
		default:
			break;
		}
	}
}
