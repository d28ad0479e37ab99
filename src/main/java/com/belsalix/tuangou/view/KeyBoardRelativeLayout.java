/*
 * Infers the soft keyboard from layout heights. The first layout's bottom becomes the base height,
 * which later grows to the largest bottom seen. A bottom below the base marks the keyboard shown,
 * a return to the base marks it hidden, and each is logged. For a base of 1800, a layout at 1100
 * sets keyboardShown and the next one at 1800 clears it.
 */
package com.belsalix.tuangou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belsalix.tuangou.server.util.LogUtil;

/**
 * 键盘关闭监听
 */
public class KeyBoardRelativeLayout extends RelativeLayout
{
	/** 初始化过 */
	private boolean initialized;
	/** 键盘是否弹出 */
	private boolean keyboardShown;
	/** 初始高度 */
	private int baseHeight;
	/** 弹起键盘监听事件 */
	private ClickCallback keyBoardListener;
	private static final String tag = KeyBoardRelativeLayout.class.getSimpleName();
	
	public KeyBoardRelativeLayout(Context context)
	{
		super(context);
		if(isInEditMode()){
			
		}
	}

	public KeyBoardRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		if(isInEditMode()){
			
		}
	}

    public KeyBoardRelativeLayout(Context context, AttributeSet attrs, int defStyle)
    {
      super(context, attrs, defStyle);
      if(isInEditMode()){
			
	  }
    }

	protected void onLayout(boolean changed, int left, int top,
			int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		//默认基线高度
		if (!initialized) {
			initialized = true;
			baseHeight = bottom;
			if (keyBoardListener != null) {
				ClickCallback listener = keyBoardListener;
			}
		} else {
			baseHeight = baseHeight < bottom ? bottom : baseHeight;
		}
		if (initialized && baseHeight > bottom) {
			keyboardShown = true;
			if (keyBoardListener != null) {
				ClickCallback listener = keyBoardListener;
			}
			LogUtil.debug(tag,"show keyboard.......");
		}
		if (initialized && keyboardShown && baseHeight == bottom) {
			keyboardShown = false;
			if (keyBoardListener != null) {
				ClickCallback listener = keyBoardListener;
			}
			LogUtil.debug(tag,"hide keyboard.......");
		}

	}
}
