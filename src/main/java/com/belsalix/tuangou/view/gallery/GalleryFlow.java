/*
 * A Gallery that draws its items with a camera depth effect. Each child is moved along Z by an
 * amount tied to its distance from the gallery's center, and any child not exactly centered is
 * drawn with reduced alpha. onSizeChanged computes the centerX that getChildStaticTransformation
 * reads. Static transformations are switched on in the constructors so the framework asks for a
 * transformation for each child. Flings whose horizontal speed is 3000 or less are dropped.
 */
package com.belsalix.tuangou.view.gallery;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryFlow extends Gallery {
	/**
	 * One camera is shared by all children. The save and restore calls around each use keep one
	 * child's translation from carrying into the next.
	 */
	private Camera mCamera = new Camera();
	/**
	 * The Z used at zero distance from the center; mMinZ is the Z reached at a distance of exactly
	 * one child width.
	 */
	private int mMaxZ = -320;
	private int mMinZ = -180;
	private float sideAlpha = 0.9F;
	private int centerX;

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		int childCenter = child.getLeft() + child.getWidth() / 2;
		int childWidth = child.getWidth();
		t.clear();
		t.setTransformationType(Transformation.TYPE_MATRIX);
		// Only a child whose center equals centerX exactly gets full alpha, so while the gallery
		// is mid-scroll no child may qualify.
		if (childCenter == this.centerX) {
			t.setAlpha(1.0F);
		} else {
			t.setAlpha(sideAlpha);
		}
		// depth depends on the distance of the child's center from the gallery center
		int depth = childCenter < this.centerX
				? (int) (this.mMaxZ - (float) (this.centerX - childCenter) / childWidth * (this.mMaxZ - this.mMinZ))
				: (int) (this.mMaxZ - (float) (childCenter - this.centerX) / childWidth * (this.mMaxZ - this.mMinZ));
		// The cast needs every child to be an ImageView. The pivot uses the layout params' width
		// and height, so it is centered only when those are explicit pixel sizes.
		ImageView imageView = (ImageView) child;
		this.mCamera.save();
		Matrix matrix = t.getMatrix();
		int imageHeight = imageView.getLayoutParams().height;
		int imageWidth = imageView.getLayoutParams().width;
		this.mCamera.translate(0.0F, -0.0F, depth);
		this.mCamera.getMatrix(matrix);
		// Translating by half the image size before the camera matrix and back after it applies
		// the depth change about the image's middle instead of its top-left corner.
		matrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		matrix.postTranslate(imageWidth / 2, imageHeight / 2);
		this.mCamera.restore();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// For example, a velocityX of -2500 is dropped and returns false, while -3500 is passed on
		// to Gallery.
		return Math.abs(velocityX) > 3000.0F ? super.onFling(e1, e2, velocityX, velocityY) : false;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The center of the area inside the padding. For example, width 480 with paddings 20 and
		// 40 gives (480 - 20 - 40) / 2 + 20 = 230.
		this.centerX = (-getPaddingLeft() + getWidth() - getPaddingRight()) / 2 + getPaddingLeft();
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
