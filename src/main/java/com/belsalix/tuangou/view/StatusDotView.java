/*
 * Image view that draws a circle of radius 5 at its top-left corner over the image. The dot is
 * grey by default and a fixed highlight colour after highlight(). Each colour change invalidates
 * the view so it redraws.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

public final class StatusDotView extends ImageView {
	private int dotColor;

	public StatusDotView(Context context) {
		super(context);

		// 灰色状态点
		dotColor = Color.GRAY;
	}

	// 高亮状态点
	public final void highlight() {
		dotColor = Color.parseColor("#FF7F00");
		invalidate();
	}

	// 取消高亮
	public final void unhighlight() {
		dotColor = Color.GRAY;
		invalidate();
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画图
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(dotColor);
		canvas.drawCircle(5, 5, 5, paint);
	}
}
