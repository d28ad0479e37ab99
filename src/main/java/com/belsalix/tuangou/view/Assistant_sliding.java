/*
 * Implements a circular dial where one full turn stands for 24 hours at 15 degrees per hour,
 * turned by dragging a finger around its centre. onTouchEvent converts the raw touch point to an
 * angle measured clockwise from the top, then snaps it to a half hour with setAngle and snapAngle.
 * updateRotation adds up the signed travel in totalAngle and clamps it between the current clock
 * time and 23:30 of the following turn. rotateTo turns the whole view with a near-instant
 * RotateAnimation while animateRotation counter-rotates the icon layout, and listener callbacks
 * report progress, boundary hits and day changes. setSize and setCenter must be given the dial's
 * pixel size and screen position before touches yield meaningful angles.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belsalix.tuangou.R;

import java.util.Calendar;
import java.util.Date;

public class Assistant_sliding extends RelativeLayout {
	/**
	 * Side length in pixels of the square dial; onMeasure reports it for both dimensions, and
	 * onDraw and onLayout place the background and icon inside it.
	 */
	private int size = 480;

	private boolean loading;
	private RotateAnimation loadingAnimation;
	private Bitmap	 iconBitmap;

	private Bitmap	 backgroundBitmap;
	private Context  context;
	private int 	iconSize;
	
	/**当前Assistant的背景**/
	int iconBgRes;
	/**当前view的背景**/
	int bgRes;

	/**当前Assistant的正反面状态**/
	int iconRes;
	RelativeLayout iconLayout;
	ImageView iconBgView;
	ImageView iconView;
	/**Assistant的状态：正面或者反面**/
	boolean daytime;
	ViewCallback listener = null;
	/**当前View的最后一次角度**/
	float lastAngle;
	/**当前Assistant 角度除以15.后得到的商**/
	int hour;
	/**当前角度除以15.后的余数再除以0.25**/
	float minuteOffset;

	PaintFlagsDrawFilter drawFilter;
	/**
	 * True while limen plus totalAngle stays below 360, that is, within the first turn;
	 * updateRotation flips it and wake clears it.
	 */
	boolean crossedZero;
	/**
	 * When true, onTouchEvent still consumes every event but changes nothing.
	 */
	boolean touchLocked;
	/**
	 * Angle in [0, 360) the dial currently shows; rotateTo wraps 360 back to 0, and each drag
	 * animation starts from this value.
	 */
	float currentAngle;
	/**
	 * Signed degrees dragged past limen, summed across moves so it can exceed 360; after each
	 * updateRotation it lies between 0 and 712.5 minus limen.
	 */
	private float totalAngle;
	/**
	 * prevX and prevY are the reference point that touch angles are measured from; setCenter puts
	 * it straight above the centre, so 0 degrees is the top of the dial.
	 */
	private float prevX;
	private float prevY;
	private float centerX;
	private float centerY;
	/**
	 * Set on ACTION_DOWN only when the touch lands within an hour of the current angle; rotateTo
	 * does nothing unless it is set.
	 */
	private boolean dragging;
	RotateAnimation animation = null;
	/**
	 * 15 degrees per hour gives 24 hours per turn, so minuteStep is a quarter degree per minute.
	 */
	private final float hourStep = 15f;
	private final float minuteStep = 15f / 60f;
	
	Calendar calendar = Calendar.getInstance();
	
	public Assistant_sliding(Context 	context) {
		super(context);
		init(context);
	}

	public Assistant_sliding(Context 	context,
					 AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Assistant_sliding(Context 	context, 
					 AttributeSet attrs, 
					 int 		  defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (!isInEditMode()) {
			this.context = context;
			iconRes = R.drawable.bg_assistant_night;
			iconBgRes = R.drawable.bg_assistant_night_;
			bgRes = R.drawable.bg_assistant_;
			// The icon layout is inflated detached and added as a child here; onLayout positions
			// it at the top centre.
			inflateViews();
			addView(iconLayout);
			daytime = true;
			crossedZero = true;
			totalAngle = 0;
			hour = 0;
			minuteOffset = 0;
			// Decodes the icon bitmaps and sets iconSize, which onDraw and onLayout depend on.
			updateIcons();
			loading = false;
			drawFilter = new PaintFlagsDrawFilter(0,
    				Paint.FILTER_BITMAP_FLAG);
		}
	}

	/**
	 * Adds the travel from currentAngle to newAngle to totalAngle, going the shorter way across 0,
	 * then clamps and returns true if either end was hit. Example: currentAngle 350 and newAngle
	 * 10 add 20 (forward over 0); currentAngle 10 and newAngle 350 subtract 20 (backward over 0).
	 */
	private boolean updateRotation(float newAngle, float limenLeft) {
		boolean clamped = false;

		// oppositeAngle is the angle opposite currentAngle, e.g. 30 gives 210.
		float oppositeAngle = (currentAngle - 180f);
		if (oppositeAngle < 0f) {
			oppositeAngle = 360f - Math.abs(oppositeAngle);
		}
		if (currentAngle > newAngle) {
			if (crossedZero) {
				if ((currentAngle >= 180f) && (currentAngle < 360f)) {
					if ((newAngle >= 0f) && (newAngle < oppositeAngle)) {
						totalAngle += 360f - currentAngle + newAngle;
					} else {
						totalAngle -= currentAngle - newAngle;
					}
				} else {
					if ((newAngle >= 0f) && (newAngle < currentAngle)) {
						totalAngle -= currentAngle - newAngle;
					}
				}
			} else {
				if ((currentAngle >= 180f) && (currentAngle < 360f)) {
					if ((newAngle >= 0f) && (newAngle < oppositeAngle)) {
						totalAngle += 360f - currentAngle + newAngle;
					} else {
						totalAngle -= currentAngle - newAngle;
					}
				} else {
					if ((newAngle >= 0f) && (newAngle < currentAngle)) {
						totalAngle -= currentAngle - newAngle;
					}
				}
			}
		} else {
			// A numerically larger newAngle at or past the opposite point means the finger
			// actually went backwards across 0.
			if ((currentAngle >= 0f) && (currentAngle < 180f)) {
				if ((newAngle >= oppositeAngle) && (newAngle <= 360f)) {
					totalAngle -= 360f - newAngle + currentAngle;
				} else {
					totalAngle += newAngle - currentAngle;
				}
			} else {
				totalAngle += newAngle - currentAngle;
			}
		}
		totalAngle = totalAngle;

		// Equivalent to totalAngle < 0: the drag went back before the current time, so the dial is
		// pinned at limen and onFinish is reported.
		if (totalAngle + limenLeft < limenLeft) {
			totalAngle = 0f;
			setAngle(limenLeft);
			rotateTo(limenLeft);
			if (listener != null) {
				listener.onFinish();
			}
			clamped = true;
		} else {
			// crossedZero records whether limenLeft + totalAngle is still within the first turn.
			// onSameDayChanged fires only when that changes.
			if (totalAngle + limenLeft >= 360f) {
				if (crossedZero && (listener != null)) {
					listener.onSameDayChanged(false);
				}
				crossedZero = false;
			} else {
				if (!crossedZero && (listener != null)) {
					listener.onSameDayChanged(true);
				}
				crossedZero = true;
			}
			// Upper end: when limen + totalAngle reaches 713, the dial is pinned at 352.5 (hour
			// 23, minuteOffset 30), and totalAngle is set so limen + totalAngle is 712.5.
			if (totalAngle >= 360f - limenLeft + 360f - 7f) {
				totalAngle = 360f - limenLeft + 360f - 7.5f;
				setAngle(352.5f);
				rotateTo(352.5f);
				if (listener != null) {
					listener.onStart();
				}
				clamped = true;
			} else {
				clamped = false;
			}
		}

		return clamped;
	}

	/**
	 * Acts only during a drag: a 1 ms animation moves the view, currentAngle follows, and
	 * onProgress gets the hour and minuteOffset the caller already set.
	 */
	private void rotateTo(float angle) {
		if (dragging) {
			animateRotation(currentAngle, angle, 1, false);
			currentAngle = angle;
			if (currentAngle >= 360f) {
				currentAngle = 0f;
			}
			if (listener != null) {
				listener.onProgress(hour, minuteOffset);
			}
		}
	}

	/**
	 * Caches the inflated layout and its two ImageViews; other methods call this again when any of
	 * those references is null.
	 */
	final void inflateViews() {
		View iconView = inflate(context, R.layout.inflate_assistant_icon, null);
		iconLayout = (RelativeLayout) iconView.findViewById(R.id.ll_assistant_icon);
		this.iconView = (ImageView) iconView.findViewById(R.id.assistant_icon);
		this.iconBgView = (ImageView) iconView.findViewById(R.id.assistant_icon_bg);
	}

	/**
	 * Restores the values init sets, also returns currentAngle to 0, and redecodes the night icons
	 * because daytime is true.
	 */
	public final void reset() {
		crossedZero = true;
		daytime = true;
		iconRes = R.drawable.bg_assistant_night;
		iconBgRes = R.drawable.bg_assistant_night_;
		bgRes = R.drawable.bg_assistant_;
		
		currentAngle = 0f;
		crossedZero = true;
		daytime = true;
		totalAngle = 0f;
		hour = 0;
		minuteOffset = 0f;

		loading = false;

		updateIcons();
	}

	/**
	 * Splits an angle into hours and minutes: 37 degrees gives hour 2 (37 / 15) and minuteOffset
	 * 28 (7 / 0.25), so minuteOffset lies in [0, 60) for non-negative angles.
	 */
	public final void setAngle(float angle) {
		hour = ((int) (angle / hourStep));
		float remainder = (angle % hourStep);
		minuteOffset = remainder / minuteStep;
	}

	/**
	 * Rotates this view about its centre and, over the same duration, rotates the icon layout by
	 * the negated angles so the icon keeps its orientation as it travels round. Fill-after holds
	 * both at the end angle.
	 */
	public final void animateRotation(float theta1, float theta2, long duration, boolean median) {
		if (median) {
			animation = new AssistantAngleAnimation(this, theta1, theta2);
		} else {
			animation = new RotateAnimation(
					theta1, theta2, 
					RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		}

		animation.setFillEnabled(true);
		animation.setFillAfter(true);
		animation.setDuration(duration);
		final RotateAnimation iconAnimation = new RotateAnimation(
				-theta1, -theta2, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);

		iconAnimation.setFillEnabled(true);
		iconAnimation.setFillAfter(true);
		iconAnimation.setDuration(duration);
		animation.setAnimationListener(new AssistantAnimationListener(this, median,theta2));
		startAnimation(animation);
		iconLayout.startAnimation(iconAnimation);
	}

	public final void setSize(int size){
		this.size = size;
	}

	/**
	 * Derives the centre from the dial's top-left screen position and size, and puts the touch
	 * reference point on the top edge above it.
	 */
	public final void setCenter(int left, int top){
		centerX = (size / 2) + left;
		centerY = (size / 2) + top;
		prevX = centerX;
		prevY = top;
	}
	public final void setListener(ViewCallback viewCallback) {
		listener = viewCallback;
	}

	/**
	 * Rounds the hour/minuteOffset pair to a half hour and writes the result back: under 15
	 * minutes rounds down, 15 to 44 becomes half past, and 45 or more moves to the next hour.
	 * Example: hour 2, minuteOffset 28 gives 37.5; hour 2, minuteOffset 56 gives hour 3 and 45.
	 */
	public final float snapAngle() {
		float angle = 0f;
		if ((minuteOffset >= 0f) && (minuteOffset < 15f)) {
			minuteOffset = 0f;
			angle = hour * 2 * (hourStep / 2f);
		} else if ((minuteOffset >= 15f) && (minuteOffset < 30f)) {
			minuteOffset = 30;
			angle = (hour * 2 * (hourStep / 2f)) + (hourStep / 2f);
		} else if ((minuteOffset >= 30f) && (minuteOffset < 45f)) {
			minuteOffset = 30;
			angle = (hour * 2 * (hourStep / 2f)) + (hourStep / 2f);
		} else {
			minuteOffset = 0;
			hour += 1;
			angle = hour * 2 * (hourStep / 2f);
		}
		return angle;
	}

	public final void setMinuteOffset(float f) {
		minuteOffset = f;
	}

	public final void setHour(int h) {
		hour = h;
	}

	/**
	 * daytime true selects the night drawables and false the sun ones; iconBitmap ends up holding
	 * the foreground icon, whose width becomes iconSize.
	 */
	public final void updateIcons() {
		if (daytime) {
			iconRes = R.drawable.bg_assistant_night;
			iconBgRes = R.drawable.bg_assistant_night_;

		} else {
			iconRes = R.drawable.bg_assistant_sun;
			iconBgRes = R.drawable.bg_assistant_sun_;
		}
		if (iconView == null) {
			inflateViews();
		}
		if (iconBgView == null) {
			inflateViews();
		}
		
		if (iconBitmap != null) {
			if (!iconBitmap.isRecycled()) {
				iconBitmap.recycle();
			}
			iconBitmap = null;
		}
		iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), iconBgRes);
		iconBgView.setImageBitmap(iconBitmap);
		iconBitmap = BitmapFactory.decodeResource(getContext().getResources(), iconRes);
		iconView.setImageBitmap(iconBitmap);
		iconSize = iconBitmap.getWidth();
	}

	/**开始加载动画**/
	public final void startLoading() {
		// Built once and reused: a 1.2 s linear spin that repeats until stopLoading clears it,
		// applied only to the icon background.
		if (loadingAnimation == null) {
			loadingAnimation = new AssistantSpinAnimation(this);
			loadingAnimation.setDuration(1200L);
			loadingAnimation.setInterpolator(new LinearInterpolator());
			loadingAnimation.setRepeatCount(Animation.INFINITE);
		}
		if (iconBgView == null) {
			inflateViews();
		}
		loading = true;
		
		iconBgView.clearAnimation();
		iconBgView.startAnimation(loadingAnimation);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);
		super.dispatchDraw(canvas);
	}
	
	public final void stopLoading() {
		loading = false;
		if (iconBgView == null) {
			inflateViews();
		} else {
			iconBgView.clearAnimation();
		}
	}

	/**
	 * The opening turn ended at 360, which is midnight: the dial stands at 0 again and the time
	 * it shows is on the next day.
	 */
	final void wake() {
		currentAngle = 0f;
		crossedZero = false;
	}

	public final int getIconSize() {
		return iconSize;
	}

	/**主体圆部分的绘制**/
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		
		/**自己的大小**/
		int s = size - iconSize;
		// The background fills the square inset by iconSize on each side, leaving a top band for
		// the icon; with size 480 and iconSize 60 it spans 60 to 420.
		RectF rectF = new RectF();
		rectF.bottom = s;
		rectF.right = s;
		rectF.top = iconSize;
		rectF.left = iconSize;
		
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

		if (backgroundBitmap == null || backgroundBitmap.isRecycled()){
			backgroundBitmap = BitmapFactory.decodeResource(getContext().getResources(), bgRes);
		}

		if(backgroundBitmap != null){
			canvas.drawBitmap(backgroundBitmap, null, rectF, paint);
		}
		// While loading, every draw reapplies a 1 ms rotation at currentAngle.
		if (loading) {
			animateRotation(currentAngle, currentAngle, 1, false);
		}
	}
	
	/**控制图片位置**/
	@Override
	protected void onLayout(boolean changed, int l, int t, int r,  int b) {
		if (iconLayout == null) {
			inflateViews();
		}
		// Centres the icon in the top band: size 480 and iconSize 60 give left 210, right 270 and
		// bottom 60.
		int left = ((size / 2) - (iconSize / 2));
		int right = left + iconSize;
		int bottom = 0 + iconSize;
		iconLayout.layout(left, 0, right, bottom);
	}
	
	/**控制图片大小**/
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 确定整个控件的大小
		setMeasuredDimension(size, size);
		if (iconLayout == null) {
			inflateViews();
		}
		measureChild(iconLayout, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!touchLocked) {
			float rawX = event.getRawX();
			float rawY = event.getRawY();
			// Screen y grows downward, so the difference is clockwise from the top reference
			// point: a touch right of the centre gives 90, and one below it gives 180.
			double originDegrees = Math.atan2(prevY - centerY, prevX - centerX) * 180.0D / 3.141592653589793D;
			double touchDegrees = Math.atan2(rawY - centerY, rawX - centerX) * 180.0D / 3.141592653589793D;
			float touchAngle = (float) ((touchDegrees - originDegrees + 360.0D) % 360.0D);
			
			Calendar now = Calendar.getInstance();
			now.setTime(new Date());
			int hh = now.get(Calendar.HOUR_OF_DAY);
			int mm = now.get(Calendar.MINUTE);
			float limen = 0f;	//底部门槛
			// limen is the wall-clock time rounded to a half hour like snapAngle: 14:20 gives
			// 217.5 and 14:50 gives 225.
			if ((mm >= 0) && (mm < 15)) {
				limen = hh * 2 * (hourStep / 2f);
			} else if ((mm >= 15) && (mm < 30)) {
				limen = (hh * 2 * (hourStep / 2f)) + (hourStep / 2f);
			} else if ((mm >= 30) && (mm < 45)) {
				limen = (hh * 2 * (hourStep / 2f)) + (hourStep / 2f);
			} else {
				limen = ((hh + 1) * 2 * (hourStep / 2f));
			}

			// Besides snapping the touch, these calls leave hour and minuteOffset matching
			// newAngle for rotateTo and the day/night check.
			setAngle(touchAngle);
			float newAngle = snapAngle();
			lastAngle = newAngle;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A drag starts only if the snapped touch is under 15 degrees (one hour) from
					// the shown angle, so the user must grab near the current position.
					if (Math.abs(Math.abs(newAngle)- Math.abs(currentAngle)) < (hourStep)) {
						dragging = true;
						if (listener != null) {
							listener.onReset();
						}
					} else {
						dragging = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (dragging) {
						boolean clamped = updateRotation(newAngle, limen);
						if (!(clamped)) {
							rotateTo(newAngle);
							// Hours 6 to 17 switch to the sun icons and other hours to the night
							// ones; updateIcons runs only when that state changes.
							if ((hour >= 6) && (hour < 18) && (daytime)) {
								daytime = false;
								updateIcons();
							} else if (((hour < 6) || (hour >= 18)) && (!daytime)) {
								daytime = true;
								updateIcons();
							}
						}
					}
					break;
				case MotionEvent.ACTION_UP:
					if (dragging) {
						// A clamp reports the choice as disabled; otherwise it is reported as
						// enabled.
						boolean clamped = updateRotation(newAngle, limen);
						if (listener != null) {
							if (clamped) {
								listener.onEnabledChanged(false);
							} else {
								listener.onEnabledChanged(true);
							}
						}
						// 到达边界时保持拖动状态
						if (clamped) {
							break;
						}
						// hour and minuteOffset are already rounded, so snapAngle returns newAngle
						// again.
						rotateTo(snapAngle());
					} else if (listener != null) {
						listener.onEnabledChanged(false);
					}
					dragging = false;
					break;
				case MotionEvent.ACTION_CANCEL:
					if (dragging) {
						boolean clamped = updateRotation(newAngle, limen);
						if (listener != null) {
							if (clamped) {
								listener.onEnabledChanged(false);
							} else {
								listener.onEnabledChanged(true);
							}
						}
						if (clamped) {
							break;
						}
						rotateTo(snapAngle());
					} else if (listener != null) {
						listener.onEnabledChanged(false);
					}
					dragging = false;
					break;
			}
		}
		// Every event is consumed, so the rest of the gesture keeps coming to this view.
		return true;
	}
}
