/*
 * An ImageView that can play a GIF Movie from a raw resource named in XML. The constructor reads a
 * boolean flag and the resource id, then decodes the movie and records its size. When the flag is
 * true, onDraw loops the animation forever through invalidate. When it is false, the view shows
 * frame 0 with a placeholder bitmap centred on it and plays one cycle after each click. With no
 * movie it draws like a plain ImageView.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.belsalix.tuangou.AttrIds;
import com.belsalix.tuangou.R;

import java.lang.reflect.Field;

/**
 * 自定义的ImageView，可定制猜你喜欢项目的gif动画
 * 
 */
public class PowerImageView extends ImageView implements View.OnClickListener {

	//gif图片资源
	private Movie movie;
	/**
	 * Uptime when the current cycle began; 0 means a new cycle starts on the next frame.
	 */
	private long startTime;
	/**
	 * Set by onClick and cleared when drawMovieFrame reports a finished cycle.
	 */
	private boolean playing;
	/**
	 * True means the animation loops constantly; false means it plays only on click.
	 */
	private boolean playOnce;
	//placeholder占位符
	private Bitmap placeholder;
	//动画资源的宽度和高度
	private int movieWidth;
	/**
	 * Used to centre the placeholder and the animated frame vertically.
	 */
	private int movieHeight;

	public PowerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Index 0 of this array is read as the looping flag, and the resource id comes from the
		// same array.
		final TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.footerAttrs);
		//从TypedArray里面获取指定属性的值
		final boolean once = a.getBoolean(0, false);
		// Recycles a, so every read from the array must happen before this call.
		int resId = getResourceIdFromArray(a);
		if (resId != 0) {
			//decodeStream(InputStream is) 从输入流构建图片对象 参数为输入流
			//openRawResource(int id) 通过资源ID（R）打开原始数据对象
			movie = Movie.decodeStream(getResources().openRawResource(resId));
			if (movie != null) {
				playOnce = once;
				//动画资源的宽度
				movieWidth = movie.width();
				//动画资源的高度
				movieHeight = movie.height();
				//不是持续播放时，显示占位图并在点击时播放
				if (!playOnce) {
					// Loaded only in click mode, so onDraw uses placeholder only when it was set
					// here.
					placeholder = BitmapFactory.decodeResource(getResources(),
							R.drawable.iv_sliding);
					setOnClickListener(this);
				}
			}
		}

	}

	/**
	 * 从TypedArray中获取某个资源id的值
	 * @param a 属性数组，读取后会被回收
	 * @return 资源id
	 */
	private static int getResourceIdFromArray(TypedArray a) {
		// 直接通过getResourceId无法得到工程下raw文件夹的值，改用反射获取对象的类成员
		int rid = 0;
		// Reads resourceId from the array's private mValue field by reflection; any failure is
		// printed and leaves rid at 0, so no movie is loaded.
		try {
			//getDeclaredField(String name) 返回指定已声明字段的 Field 对象,其中("mValue")为一个TypedValue对象
			Field mValue = TypedArray.class.getDeclaredField("mValue");
			//对于该value对象设为可访问
			mValue.setAccessible(true);
			//获取该类的资源id
			rid = ((TypedValue) mValue.get(a)).resourceId;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally {
			if (a != null) {
				// Runs on success and on failure, so the array is always recycled exactly once
				// here.
				a.recycle();
			}
		}
		return rid;
	}

	private boolean drawMovieFrame(Canvas canvas) {
		//当前时间的毫秒数
		long now = SystemClock.uptimeMillis();
		if (startTime == 0) {
			startTime = now;
		}

		int dur = movie.duration();
		if (dur == 0) {
			// A fallback for zero-length movies, so the modulo below never divides by zero.
			dur = 1000;
		}
		// Position within the cycle: with dur 800 and 850 ms elapsed, the frame at 50 ms is shown.
		int relTime = (int) ((now - startTime) % dur);
		//movie设置某时开始显示动画
		movie.setTime(relTime);
		// The animated frame is centred vertically, while the still frame in onDraw is drawn at
		// the top.
		movie.draw(canvas, 0, (getHeight() - movieHeight) / 2);
		boolean retValue = false;
		if ((now - startTime) >= dur) {
			// Resetting on the first frame past the end starts the next cycle at 0 and returns
			// true once per cycle.
			startTime = 0;
			// 一轮动画播放结束
			retValue = true;
		}
		return retValue;
	}

	@Override
	public void onClick(View view) {
		// Only clicks on this view start playback; the listener is registered only on itself.
		if (view.getId() == this.getId()) {
			playing = true;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
		} else {
			if (playOnce) {
				drawMovieFrame(canvas);
				// Asks for the next frame right away, so looping mode keeps redrawing.
				invalidate();
			} else {
				if (playing) {
					if (drawMovieFrame(canvas)) {
						// In click mode, one full cycle plays and then the view returns to the
						// still frame.
						playing = false;
					}
					invalidate();
				} else {
					movie.setTime(0);
					movie.draw(canvas, 0f, 0f);
					// Centres the placeholder on the movie: a 200x100 movie and a 40x40 bitmap
					// give dx 80 and dy 30.
					int dx = (movieWidth - placeholder.getWidth()) / 2;
					int dy = (movieHeight - placeholder.getHeight()) / 2;
					canvas.drawBitmap(placeholder, dx, dy, null);
				}
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
