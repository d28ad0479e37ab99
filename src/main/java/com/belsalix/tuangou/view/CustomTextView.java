/*
 * Shrinks the text size until the text fits the view width. Text changes and width changes both
 * call fitTextToWidth, which always starts from the size read at construction, so the text grows
 * back when it gets shorter or the view gets wider.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义View，当文字过长时缩小字体
 *
 */
public class CustomTextView extends TextView {
	private float textSize;										 //TextView的字体大小
	private float minTextSize;									 //TextView的字体最小值
	private Paint paint;
	/**
	 * Lower limit for shrinking, in pixels, the same unit getTextSize returns.
	 */
	private static float defaultMinTextSize = 17;
	
	public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    	paint = new Paint();
    	paint.set(this.getPaint());
    	textSize = this.getTextSize();
    	minTextSize = defaultMinTextSize;
    }

	/**
	 * function  缩小字体，使文字适应可用宽度，最小不低于minTextSize
	 */
	private void fitTextToWidth(String text, int width) {
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        float textSize = this.textSize;
        if (width > 0) {
	        int availableWidth = width - getPaddingLeft() - getPaddingRight();
        	float unScaledTextSize = textSize;
        	paint.setTextSize(unScaledTextSize);
        	
        	int textWidth = (int) paint.measureText(text);
        	int availableWidthDp = (int) ((float) availableWidth / density + 0.5f);

        	// Lowers the size 1 px at a time and remeasures after each step; 17 px is the smallest
        	// result.
        	while (textSize > minTextSize && textWidth > availableWidth) {
        		float measuredWidth;
        		unScaledTextSize = textSize -= 1.0;
        		if (textSize <= minTextSize) {
        			textSize = minTextSize;
        			break;
        		}
        		paint.setTextSize(unScaledTextSize);
        		measuredWidth = paint.measureText(text);
        		textWidth = (int) measuredWidth;
        	}
        	// setTextSize(float) takes sp, so the pixel size is divided by scaledDensity.
        	setTextSize(textSize / scaledDensity + 0.5f);
        }
	}
	
	
    @Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    	if (w != oldw) fitTextToWidth(getText().toString(), w);
	}
    
    @Override
    protected void onTextChanged(CharSequence text, int start,
    		int lengthBefore, int lengthAfter) {
    	super.onTextChanged(text, start, lengthBefore, lengthAfter);
    	// Before layout getWidth is 0, and fitTextToWidth changes nothing.
    	fitTextToWidth(text.toString(), getWidth());
    }
}
