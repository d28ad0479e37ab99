/*
 * Draws a square box with crosshair lines that run from its edges to the screen borders. Callers
 * set the box centre and the cell size. On each draw, unless locked, the centre is moved to the
 * middle of a grid cell: it is snapped to the nearest grid line, then shifted half a cell back
 * toward its original side. The screen size read at construction sets where the right and bottom
 * lines end.
 */
package com.belsalix.tuangou.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;

import com.belsalix.tuangou.server.util.DensityUtil;

public final class SnapBoxView extends View {
	// 框中心点
	public float boxCenterX = 50;
	public float boxCenterY = 50;
	// 每格大小（小格子为正方形）
	private int cellWidth = 18;
	private int cellHeight = 18;
	// 屏幕大小
	private int screenWidth;
	private int screenHeight;
	// 是否锁定curserview,不允许再拖动了
	private boolean locked;

	// //////////////////////setter&getter/////////////////////////////
	public final void setBoxCenterX(float boxCenterX) {
		this.boxCenterX = boxCenterX;
	}

	public final void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public final void setLocked(boolean locked) {
		this.locked = locked;
	}

	public final boolean isLocked() {
		return locked;
	}

	public final int getCellHeight() {
		return cellHeight;
	}

	public final void setBoxCenterY(float boxCenterY) {
		this.boxCenterY = boxCenterY;
	}

	public final void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public final float getBoxCenterX() {
		return boxCenterX;
	}

	public final void setCellHeight(int cellHeight) {
		this.cellHeight = cellHeight;
	}

	public final float getBoxCenterY() {
		return boxCenterY;
	}

	public final void setCellWidth(int cellWidth) {
		this.cellWidth = cellWidth;
	}

	public final int getCellWidth() {
		return cellWidth;
	}

	/**
	 * The context must be an Activity, because it is cast to read the window's default display
	 * size in pixels.
	 */
	public SnapBoxView(Context context) {
		super(context);

		// 屏幕窗口大小
		Activity act = (Activity) context;
		screenWidth = DensityUtil.getScreenWidth((Activity) context);

		DisplayMetrics dm = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
	}

	/**
	 * raw表示原始坐标，snapped表示吸附坐标
	 * 
	 * @param raw 原始坐标
	 * @param scale 格子大小
	 * @return 吸附到最近格线的坐标
	 */
	private static float snap(float raw, int scale) {
		// Rounds to the nearest multiple of scale; for example, raw 50 with scale 18 gives 50/18 ≈
		// 2.78, which rounds to 3, so the result is 54.
		int rawToSnappedRatio = Math.round(raw / scale);

		return rawToSnappedRatio * scale;
	}

	// 吸附后的坐标
	private float snappedX;
	private float snappedY;

	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画框大小（边框等于cellWidth,cellHeight）
		int halfCellWidth = cellWidth / 2;
		int halfCellHeight = cellHeight / 2;

		if (!locked) {
			// 把当前光标吸附到最近的边上
			snappedX = snap(boxCenterX, cellWidth);
			snappedY = snap(boxCenterY, cellHeight);

			// With centre (50, 50) and 18-pixel cells, the snapped point (54, 54) lies past both
			// coordinates, so the centre becomes (45, 45). On later draws it stays there, since
			// 45/18 = 2.5 rounds to 3. If a snapped coordinate equals the centre, no branch
			// matches and the centre is left unchanged.
			if (snappedX > boxCenterX && snappedY > boxCenterY) {
				boxCenterX = snappedX - halfCellWidth;
				boxCenterY = snappedY - halfCellHeight;
			} else if (snappedX > boxCenterX && snappedY < boxCenterY) {
				boxCenterX = snappedX - halfCellWidth;
				boxCenterY = snappedY + halfCellHeight;
			} else if (snappedX < boxCenterX && snappedY < boxCenterY) {
				boxCenterX = snappedX + halfCellWidth;
				boxCenterY = snappedY + halfCellHeight;
			} else if (snappedX < boxCenterX && snappedY > boxCenterY) {
				boxCenterX = snappedX + halfCellWidth;
				boxCenterY = snappedY - halfCellHeight;
			}
		}

		// 画框
		Paint linePaint = new Paint();
		Paint rectPaint = new Paint();
		linePaint.setColor(Color.rgb(11, 151, 199));
		linePaint.setStyle(Paint.Style.STROKE);

		rectPaint.setColor(Color.rgb(11, 151, 199));
		rectPaint.setStyle(Paint.Style.STROKE);
		rectPaint.setStrokeWidth(3);

		// 画格子
		canvas.drawRect(boxCenterX - halfCellWidth, boxCenterY
				- halfCellHeight, boxCenterX + halfCellWidth, boxCenterY
				+ halfCellHeight, rectPaint);

		// 画横线（左，右）
		canvas.drawLine(0, boxCenterY, boxCenterX - halfCellWidth, boxCenterY,
				linePaint);
		// Each line starts at the box edge, so the crosshair never crosses the box interior.
		canvas.drawLine(boxCenterX + halfCellWidth, boxCenterY, screenWidth,
				boxCenterY, linePaint);

		// 画竖线（上，下）
		canvas.drawLine(boxCenterX, 0, boxCenterX, boxCenterY - halfCellHeight, linePaint);
		canvas.drawLine(boxCenterX, boxCenterY + halfCellHeight, boxCenterX, screenHeight, linePaint);
	}
}
