/*
 * Tab bar that paints a background bitmap over a highlight area and slides that area toward a
 * chosen child view. barBounds is reset to the first child's hit rectangle on each layout, and
 * alignToView records the target's hit rectangle. A step object is then applied once per drawn
 * frame until finishAnimation snaps the bounds and stops the loop.
 */
package com.belsalix.tuangou.customviews;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belsalix.tuangou.R;

public class OrderTopBar extends LinearLayout {
	public OrderTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		background = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(), R.drawable.tab_item_bg));
		barBounds = new Rect();
		targetBounds = new Rect();
	}
	
	private Context context;
	private BitmapDrawable background;
	private boolean drawPending = false;
	public boolean animationDone = false;
	Rect barBounds;
	Rect targetBounds;
	
	// Applies one animation step per drawn frame until the animation is done.
	private void runAnimation(OrderAnimationStep animation) {
		animationDone = false;
		while (!animationDone) {
			// drawPending is set by onDraw, so a step runs only after the previous frame has been
			// drawn, then postInvalidate requests the next frame.
			if (drawPending) {
				animation.step();
				drawPending = false;
				postInvalidate();
			}
		}
	}
	
	// Snaps the bar onto the target bounds and ends the running animation.
	static void finishAnimation(OrderTopBar bar) {
		bar.barBounds.left = bar.targetBounds.left;
		bar.barBounds.right = bar.targetBounds.right;
		bar.animationDone = true;
	}
	
	public final void alignToView(View v) {
		v.getHitRect(targetBounds);
		
		// The step type is picked by comparing right edges; equal edges run no animation.
		if (barBounds.right < targetBounds.right) {
			runAnimation(new ExpandAnimationStep(this));
		} else if(barBounds.right > targetBounds.right) {
			runAnimation(new ShrinkAnimationStep(this));
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		
		// The bar must have at least one child.
		View firstChild = getChildAt(0);
		firstChild.getHitRect(barBounds);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		background.setBounds(barBounds);
		background.draw(canvas);
		
		drawPending = true;
	}
}
