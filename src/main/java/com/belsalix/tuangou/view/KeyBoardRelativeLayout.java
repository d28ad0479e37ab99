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
	
	public KeyBoardRelativeLayout(Context paramContext)
	{
		super(paramContext);
		if(isInEditMode()){
			
		}
	}

	public KeyBoardRelativeLayout(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		if(isInEditMode()){
			
		}
	}

    public KeyBoardRelativeLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
    {
      super(paramContext, paramAttributeSet, paramInt);
      if(isInEditMode()){
			
	  }
    }

	/**
	 * Detects the keyboard by comparing each layout's bottom with the largest bottom seen. The
	 * first layout sets the baseline.
	 */
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2,
			int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		//默认基线高度
		if (!initialized) {
			initialized = true;
			baseHeight = paramInt4;
			if (keyBoardListener != null) {
				ClickCallback listener = keyBoardListener;
			}
		} else {
			// The baseline only grows. For example, a baseline of 1800 then a bottom of 1000
			// counts as shown.
			baseHeight = baseHeight < paramInt4 ? paramInt4 : baseHeight;
		}
		if (initialized && baseHeight > paramInt4) {
			keyboardShown = true;
			if (keyBoardListener != null) {
				ClickCallback listener = keyBoardListener;
			}
			LogUtil.debug(tag,"show keyboard.......");
		}
		// Hidden is reported only on an exact return to the baseline, such as back to 1800.
		if (initialized && keyboardShown && baseHeight == paramInt4) {
			keyboardShown = false;
			if (keyBoardListener != null) {
				ClickCallback listener = keyBoardListener;
			}
			LogUtil.debug(tag,"hide keyboard.......");
		}

	}
}
