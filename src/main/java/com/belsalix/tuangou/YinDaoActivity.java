/*
 * Shows a full-screen guide of up to three pages, driven by vertical swipes. onCreate measures
 * each image before layout, works out screen offsets from those sizes, and builds the animation
 * sets that carry the offsets. onTouch compares the down and up Y of a gesture and, depending on
 * currentPage, moves the three page images, cross-fades the backgrounds, slides the two divider
 * lines and fades out the current page's widgets. All prebuilt sets share one
 * YinDaoAnimationListener, and touches are ignored while touchLocked is true.
 */
package com.belsalix.tuangou;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsalix.tuangou.view.MyImageView;

/**
 * Touches on the root layout come to onTouch here; the openAppButton click goes to a separate
 * YinDaoSkipListener instead.
 */
public class YinDaoActivity extends BaseActivity implements View.OnClickListener,View.OnTouchListener{
	ImageView chairView;
	ImageView cartoon1View;
	ImageView tvBpdView;
	ImageView tvQsbhwView;
	ImageView arrowView;
	ImageView cartoon2View;
	ImageView tvZshView;
	ImageView tvGpszqView;
	MyImageView openAppButton;

	ImageView skyView;
	ImageView cityView;
	
	private ImageView line1View;
	private ImageView line2View;
	
	private ImageView pageImage1;
	private ImageView pageImage2;
	private ImageView pageImage3;
	private ImageView background1;
	private ImageView background2;
	private ImageView background3;
	
	/**
	 * Y of the last ACTION_DOWN, compared in onTouch with touchUpY to tell an upward swipe from a
	 * downward one.
	 */
	private float touchDownY;
	private float touchUpY;
	
	/**
	 * Milliseconds used by the widget, fade and line animations; page moves use a fixed 400
	 * instead.
	 */
	int animDuration = 500;	//动画时间
	float smallScale = 0.3f;	//图片缩小比例
	float bigScale =1.0f;	//图片放大比例
	
	float fullAlpha = 1.0f;	//完全不透明水平
	float zeroAlpha = 0.0f;	//完全透明水平
	
	/**
	 * While true, onTouch returns false at once, so no swipe can start another transition.
	 */
	boolean touchLocked = false;	//锁定Touch，避免操作跳页
	
	int displayWidth;	//屏宽
	int displayHeight;	//屏高
	
	int pageWidth;	//引导页图片宽
	int pageHeight;	//引导页图片高
	float pageCenterX;			//引导页居中x坐标
	float pageHiddenTopY;		//引导页半出屏顶部y坐标
	float pageCenterY;			//引导页居中y坐标
	float pageLowerY;			//引导页半出屏底部y坐标
	float pageAboveY;			//引导页完全出屏顶部y坐标
	float pageBelowY;			//引导页完全出屏底部y坐标
	
	/**
	 * onTouch reads this to choose the transition: pages 1 and 2 can move forward, and pages 2 and
	 * 3 can move back.
	 */
	int currentPage = 1;	//当前页
	
	float chairStartX;	//椅子出现坐标（从左到中间）
	float chairCenterX;	//椅子居中x坐标
	float chairStartY;	//椅子出现坐标（从上到下）
	float chairCenterY;	//椅子居中y坐标
	
	float cartoon1X;	//漫画1 X坐标
	float cartoon1Y;	//漫画1 Y坐标
	
	float tvX;	//电视文案x坐标
	float tvMidY;	//电视文案出现起点
	float tvY;	//电视文案从下到上（出现）
	float tvLowestY;	//电视文案第二组出现终点
	float tvLowerY;	//电视文案第二组出现起点
	
	float arrowStartX;	//箭头出现x坐标起点
	float arrowX;	//箭头x坐标
	float arrowStartY;	//箭头出现y坐标起点
	float arrowY;	//箭头居中y坐标
	
	float cartoon2X;	//漫画2 X坐标
	float cartoon2Y;	//漫画2 Y坐标
	
	float skyX;	//天空X坐标
	float skyY;	//天空Y坐标
	float skyMidY;	//天空半露
	
	float cityX;	//城市X坐标
	float cityY;	//城市Y坐标
	float cityMidY;	//城市半露
	
	float buttonX;	//立即开启按钮X坐标
	float buttonY;	//立即开启按钮Y坐标
	
	/**
	 * Prebuilt sets for pageImage1 only; pageImage2 and pageImage3 get fresh sets from
	 * createPageAnimation on each swipe.
	 */
	AnimationSet pageOneAnimation;
	AnimationSet pageTwoAnimation;
	AnimationSet pageFourAnimation;
	
	AnimationSet pageBackFourAnimation;
	AnimationSet pageBackTwoAnimation;
	AnimationSet pageBackOneAnimation;
	
	AnimationSet chairAnimation;	//椅子淡入移动动画
	AnimationSet cartoon1Animation;//漫画1淡入
	AnimationSet cloudAnimation1;	//电视文案出现
	AnimationSet cloudAnimation2;	//电视文案第二组出现
	AnimationSet arrowAnimation;	//箭头出现
	AnimationSet cartoon2Animation;	//漫画2淡入
	AnimationSet cloudReturnAnimation1;	//电视文案出现
	AnimationSet cloudReturnAnimation2;	//电视文案第二组出现
	AnimationSet zoomAnimation;	//放大淡入
	AnimationSet skyAnimation;	//天空从下到上进入
	AnimationSet cityAnimation;	//城市从下到上进入（出现）
	
	/**
	 * One listener instance, registered on every prebuilt set in onCreate.
	 */
	Animation.AnimationListener animationListener = new YinDaoAnimationListener(this);
	
	RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.layout_yindao);
		
		// Screen size in pixels; every coordinate below is derived from it.
		DisplayMetrics dm= new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		displayHeight = dm.heightPixels;
		
		pageImage1 = (ImageView)this.findViewById(R.id.img1);
		pageImage2 = (ImageView)this.findViewById(R.id.img2);
		pageImage3 = (ImageView)this.findViewById(R.id.img3);
		background1 = (ImageView)this.findViewById(R.id.bg1);
		background2 = (ImageView)this.findViewById(R.id.bg2);
		background3 = (ImageView)this.findViewById(R.id.bg3);
		
		//获取第一页动画widget对象 
		chairView = (ImageView)this.findViewById(R.id.chair);
		cartoon1View = (ImageView)this.findViewById(R.id.cartoon1);
		tvBpdView = (ImageView)this.findViewById(R.id.tv_bpd);
		tvQsbhwView = (ImageView)this.findViewById(R.id.tv_qsbhw);
		
		//获取第二页动画widget对象		
		arrowView = (ImageView)this.findViewById(R.id.arrow);
		cartoon2View = (ImageView)this.findViewById(R.id.cartoon2);
		tvZshView = (ImageView)this.findViewById(R.id.tv_zsh);
		tvGpszqView = (ImageView)this.findViewById(R.id.tv_gpszq);
		
		//获取第三页动画widget对象		
		openAppButton = (MyImageView)this.findViewById(R.id.btn_open_app);
		skyView = (ImageView)this.findViewById(R.id.sky);
		cityView = (ImageView)this.findViewById(R.id.city);
		
		line1View = (ImageView)this.findViewById(R.id.line1);
		line2View = (ImageView)this.findViewById(R.id.line2);
		
		rootLayout = (RelativeLayout)this.findViewById(R.id.layout);
		rootLayout.setOnTouchListener(this);
		
		//引导页面全屏显示，所以要取得引导页图片的实际尺寸要先自行测量获得（系统默认在画面完全显示后才返回这类相关信息）
		prepareMeasureWidget(pageImage1);
		// These sizes come from prepareMeasureWidget's unconstrained measure, so they are each
		// image's wanted size, not a laid-out size.
		pageWidth = pageImage1.getMeasuredWidth();
		pageHeight = pageImage1.getMeasuredHeight();
		
		// Integer division happens before the float assignment. Example: a 1080x1920 screen and a
		// 720x1280 page give pageCenterX 180, pageCenterY 320, pageHiddenTopY -640, pageLowerY
		// 1280, pageAboveY -1280 and pageBelowY 1920.
		pageCenterX = displayWidth/2 - pageWidth/2;
		pageHiddenTopY = -pageHeight/2;
		pageCenterY = displayHeight/2 - pageHeight/2;
		pageLowerY = displayHeight - pageHeight/2;
		pageAboveY = -pageHeight;	//屏幕上方完全不可见
		pageBelowY = displayHeight;	//屏幕下方完全不可见
		
		//获取椅子位置
		prepareMeasureWidget(chairView);
		int chairWidth = chairView.getMeasuredWidth();
		int chairHeight = chairView.getMeasuredHeight();
		
		// The chair starts half its own width to the left and half its height above its centred
		// spot. For example, a 200x300 chair on a 1080x1920 screen centres at (440, 810) and
		// starts at (340, 660).
		chairCenterX = displayWidth/2 - chairWidth/2;
		chairStartX = chairCenterX - chairWidth/2;
		chairCenterY = displayHeight/2 - chairHeight/2;
		chairStartY = chairCenterY - chairHeight/2;
		
		//获取漫画1位置
		prepareMeasureWidget(cartoon1View);
		int cartoon1Width = cartoon1View.getMeasuredWidth();
		int cartoon1Height = cartoon1View.getMeasuredHeight();
		
		// Cartoon 1 is centred on the point a quarter page right of and a quarter page above the
		// screen centre.
		cartoon1X = displayWidth/2 + pageWidth/4 - cartoon1Width/2;
		cartoon1Y = displayHeight/2 - pageHeight/4 - cartoon1Height/2;
		
		//获取电视文案位置
		prepareMeasureWidget(tvBpdView);
		// tvWidth and tvHeight are measured on tvBpdView alone and then reused for all four text
		// images.
		int tvWidth = tvBpdView.getMeasuredWidth();
		int tvHeight = tvBpdView.getMeasuredHeight();
		
		tvX = displayWidth/2 - tvWidth/2;
		// The text rows sit below the centred page, each half a text height lower than the last.
		// With a 1920 screen, a 1280 page and 100-high text: tvY 1650, tvMidY 1700, tvLowestY
		// 1750, tvLowerY 1800.
		tvY = displayHeight/2 + pageHeight/2 + tvHeight/2;
		tvMidY = tvY + tvHeight/2;
		tvLowestY = tvMidY + tvHeight/2;
		tvLowerY = tvLowestY + tvHeight/2;
		
		prepareMeasureWidget(arrowView);
		int arrowWidth = arrowView.getMeasuredWidth();
		int arrowHeight = arrowView.getMeasuredHeight();
		
		// The arrow is centred a sixth of a page left of the screen centre and enters from half
		// its own size up and to the left.
		arrowX = displayWidth/2 - pageWidth/6 - arrowWidth/2;
		arrowStartX = arrowX - arrowWidth/2;
		arrowY = displayHeight/2 - arrowHeight/2;
		arrowStartY = arrowY - arrowHeight/2;
		
		//获取漫画2位置
		prepareMeasureWidget(cartoon2View);
		int cartoon2Width = cartoon2View.getMeasuredWidth();
		int cartoon2Height = cartoon2View.getMeasuredHeight();
		
		// Only a quarter of cartoon 2's own size is subtracted, so its offset sits a quarter of
		// its width and height up and left of the screen centre.
		cartoon2X = displayWidth/2 - cartoon2Width/4;
		cartoon2Y = displayHeight/2 - cartoon2Height/4;
		
		//获取立即开启按钮位置
		prepareMeasureWidget(openAppButton);
		int buttonWidth = openAppButton.getMeasuredWidth();
		int buttonHeight = openAppButton.getMeasuredHeight();
		
		buttonX = displayWidth/2 - buttonWidth/2;
		buttonY = displayHeight/2 - buttonHeight/2;
		
		//获取城市位置
		prepareMeasureWidget(cityView);
		int cityWidth = cityView.getMeasuredWidth();
		int cityHeight = cityView.getMeasuredHeight();
		
		cityX = displayWidth/2 - cityWidth/2;
		// The city sits flush with the screen bottom and enters from half its height lower. A
		// 600-high city on a 1920 screen gives cityY 1320 and cityMidY 1620.
		cityY = displayHeight - cityHeight;
		cityMidY = cityY + cityHeight/2;
		
		//获取天空位置
		prepareMeasureWidget(skyView);
		int skyWidth = skyView.getMeasuredWidth();
		int skyHeight = skyView.getMeasuredHeight();
		
		skyX = displayWidth/2 - skyWidth/2;
		// The sky's top is two thirds of its height above the city's top, so its lower third
		// overlaps the city. A 900-high sky over that city gives skyY 720 and skyMidY 1170.
		skyY = cityY - skyHeight*2/3;
		skyMidY = skyY + skyHeight/2;
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line1View.getLayoutParams();
		// Both divider lines get half the screen height, matching the half-screen steps of
		// createLineAnimation.
		params.height = displayHeight/2;
		
		line1View.setLayoutParams(params);
		line2View.setLayoutParams(params);
		
		
		//页面动画
		pageOneAnimation = createPageAnimation(1);	
		pageTwoAnimation = createPageAnimation(2);
		pageFourAnimation = createPageAnimation(4);
		
		pageBackFourAnimation = createPageAnimation(-4);
		pageBackTwoAnimation = createPageAnimation(-2);
		pageBackOneAnimation = createPageAnimation(-1);
		
		//第一页widget动画
		chairAnimation = createWidgetAnimation("chair");
		cartoon1Animation = createWidgetAnimation("cartoon1");
		cloudAnimation1 = createCloudAnimation(1);
		cloudAnimation2 = createCloudAnimation(2);
		
		//第二页widget动画
		arrowAnimation = createWidgetAnimation("arrow");
		cartoon2Animation = createWidgetAnimation("cartoon2");
		cloudReturnAnimation1 = createCloudAnimation(1);
		cloudReturnAnimation2 = createCloudAnimation(2);
		
		// Grows from a third of full size to full size about its own centre while fading in;
		// fill-after keeps the end state.
		Animation scaleAnimation = new ScaleAnimation(bigScale/3 ,bigScale, bigScale/3, bigScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		Animation alphaAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);
		scaleAnimation.setDuration(animDuration);
		alphaAnimation.setDuration(animDuration);
		
		zoomAnimation = new AnimationSet(true);
		zoomAnimation.addAnimation(scaleAnimation);
		zoomAnimation.addAnimation(alphaAnimation);
		zoomAnimation.setFillAfter(true);
		
		//第三页widget动画
		skyAnimation = createWidgetAnimation("");
		cityAnimation = createWidgetAnimation("city");
		
		// Only these prebuilt sets report to the shared listener; sets created later in onTouch
		// have no listener.
		pageOneAnimation.setAnimationListener(animationListener);
		pageTwoAnimation.setAnimationListener(animationListener);
		pageFourAnimation.setAnimationListener(animationListener);
		
		pageBackOneAnimation.setAnimationListener(animationListener);
		pageBackTwoAnimation.setAnimationListener(animationListener);
		pageBackFourAnimation.setAnimationListener(animationListener);
		
		chairAnimation.setAnimationListener(animationListener);
		cartoon1Animation.setAnimationListener(animationListener);
		cloudAnimation1.setAnimationListener(animationListener);
		cloudAnimation2.setAnimationListener(animationListener);

		arrowAnimation.setAnimationListener(animationListener);
		cartoon2Animation.setAnimationListener(animationListener);
		cloudReturnAnimation1.setAnimationListener(animationListener);
		cloudReturnAnimation2.setAnimationListener(animationListener);
		
		zoomAnimation.setAnimationListener(animationListener);
		skyAnimation.setAnimationListener(animationListener);
		cityAnimation.setAnimationListener(animationListener);
		
		
		//第一页和第二页默认显示（该页显示也会发生缩放位移）
		pageImage1.startAnimation(pageOneAnimation);
		pageImage2.startAnimation(createPageAnimation(3));
		
		toggleVisibility(line1View, false);
		line1View.startAnimation(createLineAnimation(1));	//1代表分割线上移
		
		//注册点击事件
		openAppButton.setOnClickListener(new YinDaoSkipListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back opens SelectCityActivity and closes this screen; the key event is still passed to
		// super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(this, SelectCityActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 为动画控制做测量准备
	 * @param view 需要测量的widget对象
	 */
	public void prepareMeasureWidget(View view) {
		// UNSPECIFIED with size 0 puts no limit on the view, so getMeasuredWidth/Height afterwards
		// give the size it asks for, even before layout.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

		view.measure(widthMeasureSpec, heightMeasureSpec);
	}
	
	/**
	 * 创建页面动画
	 * @param moveCommand	滚屏指令，可取1,2,3,4,-1,-2,-3,-4
	 * @return 页面动画集合
	 */
	private AnimationSet createPageAnimation(int moveCommand) {
		Animation scaleAnimation = null;
		Animation transAnimation = null;
		AnimationSet pageAnimation = null;
		// Each positive command moves a page up, and the matching negative command reverses it. 1
		// goes from lower to centre while growing, 2 from centre to hidden top while shrinking, 3
		// from below to lower, and 4 from hidden top to above. Commands 3, 4, -3 and -4 keep the
		// page at smallScale throughout, and scaling pivots on the page centre.
		switch (moveCommand) {
		case 1://从屏底半露处上移至居中并放大
			scaleAnimation = new ScaleAnimation(smallScale, bigScale, smallScale, bigScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageLowerY, pageCenterY);
			break;
		case 2://从居中上移至屏顶半露处并缩小
			scaleAnimation = new ScaleAnimation(bigScale, smallScale, bigScale, smallScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageCenterY, pageHiddenTopY);
			break;
		case 4:
			scaleAnimation = new ScaleAnimation(smallScale, smallScale, smallScale, smallScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageHiddenTopY, pageAboveY);
			break;	
		case 3:
			scaleAnimation = new ScaleAnimation(smallScale, smallScale, smallScale, smallScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageBelowY, pageLowerY);
			break;
			
		case -1:
			scaleAnimation = new ScaleAnimation(bigScale, smallScale, bigScale, smallScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageCenterY, pageLowerY);	
			break;
		case -2:
			scaleAnimation = new ScaleAnimation(smallScale, bigScale, smallScale, bigScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageHiddenTopY, pageCenterY);
			break;
		case -4:
			scaleAnimation = new ScaleAnimation(smallScale, smallScale, smallScale, smallScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageAboveY, pageHiddenTopY);
			break;	
		case -3:
			scaleAnimation = new ScaleAnimation(smallScale, smallScale, smallScale, smallScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			transAnimation = new TranslateAnimation(pageCenterX, pageCenterX, pageLowerY, pageBelowY);
			break;
			
		}
		
		// An unknown command gives an empty set that still has fill-after set. Page moves last 400
		// ms regardless of animDuration.
		pageAnimation = new AnimationSet(true);
		if (scaleAnimation != null) {
			pageAnimation.addAnimation(scaleAnimation);
			scaleAnimation.setDuration(400);
		}
		
		if (transAnimation != null) {
			pageAnimation.addAnimation(transAnimation);
			transAnimation.setDuration(400);
		}
		
		pageAnimation.setFillAfter(true);
		
		return pageAnimation;
	}
	
	/**
	 * 创建widget动画
	 * @param widgetName 控件名称，取值为"chair","cartoon1","arrow","cartoon2","","city"
	 * @return widget动画集合
	 */
	private AnimationSet createWidgetAnimation(String widgetName) {
		Animation alphaAnimation= null;
		Animation transAnimation= null;
		AnimationSet widgetAnimation= null;
		
		// widgetName must be one of the six listed names. Any other value leaves both animations
		// null, and the setDuration calls below then throw.
		if (widgetName.equals("chair")) {
			alphaAnimation = new AlphaAnimation(zeroAlpha,fullAlpha);
			transAnimation = new TranslateAnimation(chairStartX, chairCenterX,chairStartY,chairCenterY);
		} else if (widgetName.equals("cartoon1")) {
			alphaAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);
			// Start and end are the same point, so cartoon 1 only fades in at its offset. Cartoon
			// 2 below works the same way.
			transAnimation = new TranslateAnimation(cartoon1X, cartoon1X,cartoon1Y,cartoon1Y);
		} else if (widgetName.equals("arrow")) {
			alphaAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);
			transAnimation = new TranslateAnimation(arrowStartX, arrowX,arrowStartY,arrowY);
		} else if (widgetName.equals("cartoon2")) {
			alphaAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);
			transAnimation = new TranslateAnimation(cartoon2X,cartoon2X,cartoon2Y,cartoon2Y);
		} else if (widgetName.equals("")) {
			alphaAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);
			// The sky rises half its height, from skyMidY up to skyY; the city below does the same
			// from cityMidY to cityY.
			transAnimation = new TranslateAnimation(skyX, skyX, skyMidY,skyY);
		} else if (widgetName.equals("city")) {
			alphaAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);
			transAnimation = new TranslateAnimation(cityX,cityX,cityMidY,cityY);
		}
		
		alphaAnimation.setDuration(animDuration);
		transAnimation.setDuration(animDuration);
		
		widgetAnimation = new AnimationSet(true);
		widgetAnimation.addAnimation(alphaAnimation);
		widgetAnimation.addAnimation(transAnimation);
		
		widgetAnimation.setFillAfter(true);
		
		return widgetAnimation;
	}
	
	/**
	 * 创建淡入淡出动画（用于页面背景）
	 * @param isIn 淡入或淡出
	 * @return 淡入淡出动画集合
	 */
	private AnimationSet createFadeAnimation(boolean isIn) {
		Animation fadeAnimation = null;
		// Fade in goes from opacity 0 to 1 and fade out from 1 to 0, both over animDuration.
		// Fill-after keeps the end opacity on the background.
		if (isIn) {
			fadeAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);   
		} else {
			fadeAnimation = new AlphaAnimation(fullAlpha, zeroAlpha);
		}
		
		fadeAnimation.setDuration(animDuration);
		
		AnimationSet fadeAnimationSet = new AnimationSet(true);
		fadeAnimationSet.addAnimation(fadeAnimation);

		fadeAnimationSet.setFillAfter(true);
		
		return fadeAnimationSet;
	}
	
	/**
	 * 切换widget的显示或隐藏（不设置visibility的话，默认显示）
	 * @param view 需要显示或隐藏的widget对象
	 * @param isGone true表示为隐藏，false表示显示
	 */
	public static void toggleVisibility(View view, boolean isGone){
		// Hiding acts only on a VISIBLE view, so an INVISIBLE view stays INVISIBLE. Showing turns
		// both GONE and INVISIBLE into VISIBLE.
		if(isGone){
			if ((view.getVisibility() == View.VISIBLE)) {
				view.setVisibility(View.GONE);
			}
		} else {
			if((view.getVisibility() == View.GONE)){
				view.setVisibility(View.VISIBLE);
			} else if((view.getVisibility() == View.INVISIBLE)) {
				view.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	/**
	 * 创建分割线动画
	 * @param positionCommand 定位命令，可取1,2,3,-1,-2,-3
	 * @return 分割线动画集合
	 */
	private AnimationSet createLineAnimation( int positionCommand) {

		Animation transAnimation = null;
		// Offsets are relative to the line's laid-out top. On a 1920 screen, 1 moves 1920 to 960,
		// 2 moves 960 to 0, 3 moves 0 to -960, and each negative command runs its positive one
		// backwards. Any other value leaves transAnimation null, and setDuration then throws.
		switch (positionCommand) {
		case 1:
			transAnimation = new TranslateAnimation(0, 0, displayHeight, displayHeight/2);
			break;
		case 2:
			transAnimation = new TranslateAnimation(0, 0, displayHeight/2,0);
			break;
		case 3:
			transAnimation = new TranslateAnimation(0, 0, 0,-displayHeight/2);
			break;
			
		case -1:
			transAnimation = new TranslateAnimation(0, 0, displayHeight/2,displayHeight);
			break;
		case -2:
			transAnimation = new TranslateAnimation(0, 0, 0, displayHeight/2);
			break;	
		case -3:
			transAnimation = new TranslateAnimation(0, 0, -displayHeight/2,0);
			break;	
		}
		
		transAnimation.setDuration(animDuration);
		
		AnimationSet lineAnimation = new AnimationSet(true);
		lineAnimation.addAnimation(transAnimation);
			
		lineAnimation.setFillAfter(true);
		
		return lineAnimation;
	}
	
	/**
	 * 创建电视文案动画（淡入并上移，用于第一页和第二页）
	 * @param cloudCommand 1表示从tvMidY移到tvY，其他值表示从tvLowerY移到tvLowestY
	 * @return 电视文案动画集合
	 */
	private AnimationSet createCloudAnimation(int cloudCommand) {
		Animation alphaAnimation = new AlphaAnimation(zeroAlpha, fullAlpha);
		Animation transAnimation = null;
		if (cloudCommand == 1) {
			transAnimation = new TranslateAnimation(tvX, tvX, tvMidY, tvY);
		} else {
			transAnimation = new TranslateAnimation(tvX, tvX, tvLowerY, tvLowestY);
		}
		
		// Text animations run for half of animDuration, which is 250 ms with the default 500.
		alphaAnimation.setDuration(animDuration/2);
		transAnimation.setDuration(animDuration/2);
		
		AnimationSet cloudAnimation = new AnimationSet(true);
		cloudAnimation.addAnimation(alphaAnimation);
		cloudAnimation.addAnimation(transAnimation);
		cloudAnimation.setFillAfter(true);
		
		return cloudAnimation;
		
	}
	
	public void disappearAnimation(View disappearView) {
		int cloudAnimTimes = 5;
		// Five steps over 500 ms make the fade last 100 ms.
		int currentAnimDuration = animDuration / cloudAnimTimes;
		
		Animation transAnimation = null;
		Animation alphaAnimation = null;
		
		alphaAnimation = new AlphaAnimation(fullAlpha, zeroAlpha);
		
		alphaAnimation.setDuration(currentAnimDuration);
		
		// Starting a new animation replaces the old fill-after offset, so the same-point translate
		// holds the view where its appear animation ended. Views not listed, such as
		// openAppButton, get no translate and only fade.
		switch (disappearView.getId()) {
		case R.id.chair:
			transAnimation = new TranslateAnimation(chairCenterX,chairCenterX,chairCenterY,chairCenterY);
			break;
		case R.id.cartoon1:
			transAnimation = new TranslateAnimation(cartoon1X, cartoon1X,cartoon1Y,cartoon1Y);
			break;
		case R.id.tv_bpd:
			transAnimation = new TranslateAnimation(tvX, tvX, tvY, tvY);
			break;
		case R.id.tv_qsbhw:
			transAnimation = new TranslateAnimation(tvX, tvX, tvLowestY, tvLowestY);
			break;
		case R.id.arrow:
			transAnimation = new TranslateAnimation(arrowX, arrowX,arrowY,arrowY);
			break;
		case R.id.cartoon2:
			transAnimation = new TranslateAnimation(cartoon2X,cartoon2X,cartoon2Y,cartoon2Y);
			break;
		case R.id.tv_zsh:
			transAnimation = new TranslateAnimation(tvX, tvX, tvY, tvY);
			break;
		case R.id.tv_gpszq:
			transAnimation = new TranslateAnimation(tvX, tvX, tvLowestY, tvLowestY);
			break;
		case R.id.sky:
			transAnimation = new TranslateAnimation(skyX, skyX, skyY, skyY);
			break;
		case R.id.city:
			transAnimation = new TranslateAnimation(cityX,cityX,cityY,cityY);
			break;
		}
		
		AnimationSet disappearAnimation = new AnimationSet(true);
		if (transAnimation != null) {
			transAnimation.setDuration(currentAnimDuration);
			disappearAnimation.addAnimation(transAnimation);
		}
		
		disappearAnimation.addAnimation(alphaAnimation);
		disappearAnimation.setFillAfter(true);
		disappearView.startAnimation(disappearAnimation);
		toggleVisibility(disappearView, true);
		
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// While locked, returning false leaves the event unconsumed.
		if (touchLocked) {
			return false;
		}
		
		// Only DOWN and UP matter here; the swipe direction comes from their Y difference, and
		// equal Y values do nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			touchUpY = event.getY();
			// A negative difference means the finger moved up, so advance from page 1 or page 2;
			// page 3 has no forward step.
			if (touchUpY - touchDownY < 0) {
				if (currentPage == 1) {
					disappearAnimation(chairView);
					disappearAnimation(cartoon1View);
					disappearAnimation(tvBpdView);
					disappearAnimation(tvQsbhwView);
					
					// Page 3 is made visible before it starts entering from below.
					toggleVisibility(pageImage3, false);
					
					// Page 1 leaves to half above, page 2 rises to the centre, and page 3 enters
					// half visible at the bottom; backgrounds 1 and 2 cross-fade.
					pageImage1.startAnimation(pageTwoAnimation);
					pageImage2.startAnimation(createPageAnimation(1));
					pageImage3.startAnimation(createPageAnimation(3));
					
					background1.startAnimation(createFadeAnimation(false));
					background2.startAnimation(createFadeAnimation(true));
					
					toggleVisibility(line1View, false);
					line1View.startAnimation(createLineAnimation(2));	//命令值 2表示分隔线上移

					toggleVisibility(line2View, false);
					line2View.startAnimation(createLineAnimation(1));
					
				} else if (currentPage == 2) {
					disappearAnimation(arrowView);
					disappearAnimation(cartoon2View);
					disappearAnimation(tvZshView);
					disappearAnimation(tvGpszqView);
					
					pageImage1.startAnimation(pageFourAnimation);
					pageImage2.startAnimation(createPageAnimation(2));
					pageImage3.startAnimation(createPageAnimation(1));
					
					background2.startAnimation(createFadeAnimation(false));
					background3.startAnimation(createFadeAnimation(true));
					
					line1View.startAnimation(createLineAnimation(3));	//命令值 3表示分隔线上移出屏顶
					line2View.startAnimation(createLineAnimation(2));
				}
			} else if (touchUpY - touchDownY > 0){//下滑则回退
				// Backward steps exist only for pages 2 and 3, and each uses the negated commands
				// of the matching forward step. Page 1 has no backward step.
				switch (currentPage) {
				case 2:
					disappearAnimation(arrowView);
					disappearAnimation(cartoon2View);
					disappearAnimation(tvZshView);
					disappearAnimation(tvGpszqView);
					
					// This undoes the page 1 forward step: page 1 returns from half above to the
					// centre, page 2 drops to half below, and page 3 leaves the bottom.
					pageImage1.startAnimation(pageBackTwoAnimation);
					pageImage2.startAnimation(createPageAnimation(-1));
					pageImage3.startAnimation(createPageAnimation(-3));
					
					background2.startAnimation(createFadeAnimation(false));
					background1.startAnimation(createFadeAnimation(true));
				
					line1View.startAnimation(createLineAnimation(-2));
					line2View.startAnimation(createLineAnimation(-1));
					break;
				
					case 3:
						// openAppButton has no case in disappearAnimation, so it only fades out.
						disappearAnimation(openAppButton);
						disappearAnimation(skyView);
						disappearAnimation(cityView);
						
						// This undoes the page 2 forward step: page 1 returns to half above, page
						// 2 to the centre, and page 3 to half below.
						pageImage1.startAnimation(pageBackFourAnimation);
						pageImage2.startAnimation(createPageAnimation(-2));
						pageImage3.startAnimation(createPageAnimation(-1));

						background2.startAnimation(createFadeAnimation(true));
						background3.startAnimation(createFadeAnimation(false));
						
						line1View.startAnimation(createLineAnimation(-3));
						line2View.startAnimation(createLineAnimation(-2));
						break;
				}

			}
			break;
		}

		// Consuming DOWN is what keeps the UP of the same gesture coming to this listener.
		return true;
	}

	@Override
	public void onClick(View v) {
		
	}
	
}
