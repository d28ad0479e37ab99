/*
 * Draws a gray outline under the EditText's text: a bottom line one pixel above the lower edge,
 * inset 10 px at each side, with vertical ticks at both ends rising a quarter of the height.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 自定义底部带有线框的EditText
 */
public class LineEditText extends EditText {
	private Paint linePaint = null;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint = new Paint();
		// 只描边
		linePaint.setStyle(Paint.Style.STROKE);
		// 设置线的颜色
		linePaint.setColor(Color.GRAY);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawLine(10, getHeight() - 1, getWidth() - 10, getHeight() - 1, linePaint);

		// For a height of 80 the ticks run from y 79 up to y 60.
		canvas.drawLine(10, getHeight() - 1, 
				10, getHeight() - getHeight() / 4, linePaint);
		canvas.drawLine(getWidth() - 10, getHeight() - 1, getWidth() - 10, getHeight()
				- getHeight() / 4, linePaint);
	}
}
