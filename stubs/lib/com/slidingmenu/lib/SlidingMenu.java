/*
 * Stand-in for SlidingMenu (com.slidingmenu.lib), which no registry serves: a view holding the
 * activity's content above a left menu (the behind view) and a right menu (the secondary menu).
 * Opening a menu slides the content aside, leaving behindOffset of it visible; a tap on that strip
 * closes the menu. With TOUCHMODE_MARGIN a swipe from the screen edge opens a menu and a swipe on
 * an open menu closes it; TOUCHMODE_NONE turns that off.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_NONE = 2;
	public static final int LEFT_RIGHT = 2;

	private static final int CONTENT = 0;
	private static final int MENU = 1;
	private static final int SECONDARY = 2;
	private static final int DURATION = 250;

	private final FrameLayout behind;
	private final FrameLayout secondary;
	private final FrameLayout above;
	private final int touchSlop;
	private final int margin;

	private int mode;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int touchModeBehind = TOUCHMODE_MARGIN;
	private int behindOffset;
	private int shadowWidth;
	private Drawable shadow;
	private Drawable secondaryShadow;
	private int showing = CONTENT;

	private float downX;
	private float downY;
	private int gesture;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		secondary = new FrameLayout(context);
		above = new FrameLayout(context);
		behind.setVisibility(INVISIBLE);
		secondary.setVisibility(INVISIBLE);
		addView(behind);
		addView(secondary);
		addView(above);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		margin = (int) (48 * getResources().getDisplayMetrics().density);
		setWillNotDraw(false);
	}

	/** The activity's content view goes above both menus. */
	public void setContent(int layoutResId) {
		above.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, above, true);
	}

	/** The content frame, so the activity can give it the window background. */
	public View getContent() {
		return above;
	}

	public void setMenu(int layoutResId) {
		behind.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, behind, true);
	}

	public void setSecondaryMenu(int layoutResId) {
		secondary.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, secondary, true);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		touchModeAbove = touchMode;
	}

	public void setTouchModeBehind(int touchMode) {
		touchModeBehind = touchMode;
	}

	public void setBehindOffsetRes(int dimenRes) {
		behindOffset = getResources().getDimensionPixelSize(dimenRes);
		requestLayout();
	}

	public void setShadowWidthRes(int dimenRes) {
		shadowWidth = getResources().getDimensionPixelSize(dimenRes);
		invalidate();
	}

	public void setShadowDrawable(int drawableRes) {
		shadow = getResources().getDrawable(drawableRes, getContext().getTheme());
		invalidate();
	}

	public void setSecondaryShadowDrawable(int drawableRes) {
		secondaryShadow = getResources().getDrawable(drawableRes, getContext().getTheme());
		invalidate();
	}

	public boolean isMenuShowing() {
		return showing == MENU;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == SECONDARY;
	}

	public void showContent(boolean animate) {
		show(CONTENT, animate);
	}

	public void showSecondaryMenu() {
		showSecondaryMenu(true);
	}

	/** The secondary menu only opens in LEFT_RIGHT mode. */
	public void showSecondaryMenu(boolean animate) {
		if (mode == LEFT_RIGHT) {
			show(SECONDARY, animate);
		}
	}

	/** Opens the left menu when no menu is open, otherwise closes the open one. */
	public void toggle(boolean animate) {
		show(showing == CONTENT ? MENU : CONTENT, animate);
	}

	private void show(int which, boolean animate) {
		showing = which;
		if (which == MENU) {
			behind.setVisibility(VISIBLE);
			secondary.setVisibility(INVISIBLE);
		} else if (which == SECONDARY) {
			secondary.setVisibility(VISIBLE);
			behind.setVisibility(INVISIBLE);
		}
		above.animate().cancel();
		float x = contentOffset();
		if (animate && getWidth() > 0) {
			above.animate().translationX(x).setDuration(DURATION).withEndAction(new Runnable() {
				@Override
				public void run() {
					hideClosedMenus();
				}
			});
		} else {
			above.setTranslationX(x);
			hideClosedMenus();
		}
		invalidate();
	}

	private void hideClosedMenus() {
		if (showing != MENU) {
			behind.setVisibility(INVISIBLE);
		}
		if (showing != SECONDARY) {
			secondary.setVisibility(INVISIBLE);
		}
		invalidate();
	}

	private int menuWidth() {
		return Math.max(0, getWidth() - behindOffset);
	}

	private float contentOffset() {
		if (showing == MENU) {
			return menuWidth();
		} else if (showing == SECONDARY) {
			return -menuWidth();
		}
		return 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int menuWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset), MeasureSpec.EXACTLY);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		above.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
		behind.measure(menuWidth, exactHeight);
		secondary.measure(menuWidth, exactHeight);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		behind.layout(0, 0, behind.getMeasuredWidth(), height);
		secondary.layout(width - secondary.getMeasuredWidth(), 0, width, height);
		above.layout(0, 0, width, height);
		if (changed) {
			above.animate().cancel();
			above.setTranslationX(contentOffset());
			hideClosedMenus();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int x = (int) above.getTranslationX();
		if (x > 0 && shadow != null) {
			shadow.setBounds(x - shadowWidth, 0, x, getHeight());
			shadow.draw(canvas);
		} else if (x < 0 && secondaryShadow != null) {
			secondaryShadow.setBounds(getWidth() + x, 0, getWidth() + x + shadowWidth, getHeight());
			secondaryShadow.draw(canvas);
		}
	}

	/** Whether x lies on the strip of content left visible beside the open menu. */
	private boolean onContentStrip(float x) {
		return showing == MENU ? x >= menuWidth() : x < getWidth() - menuWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = ev.getX();
				downY = ev.getY();
				gesture = CONTENT;
				if (showing != CONTENT && onContentStrip(downX)) {
					// The content beside an open menu takes no touches; a tap there closes the menu.
					gesture = -1;
					return true;
				}
				if (showing == CONTENT && touchModeAbove == TOUCHMODE_MARGIN) {
					if (downX < margin) {
						gesture = MENU;
					} else if (downX > getWidth() - margin && mode == LEFT_RIGHT) {
						gesture = SECONDARY;
					}
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				return swiped(ev);
			default:
				return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				return gesture != CONTENT || showing != CONTENT;
			case MotionEvent.ACTION_MOVE:
				swiped(ev);
				return true;
			case MotionEvent.ACTION_UP:
				if (gesture == -1 && onContentStrip(ev.getX())) {
					showContent(true);
				}
				gesture = CONTENT;
				return true;
			default:
				gesture = CONTENT;
				return true;
		}
	}

	/** Opens or closes a menu once a horizontal swipe passes the touch slop. */
	private boolean swiped(MotionEvent ev) {
		float dx = ev.getX() - downX;
		if (Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
			return false;
		}
		if (showing == CONTENT) {
			if (gesture == MENU && dx > 0) {
				show(MENU, true);
			} else if (gesture == SECONDARY && dx < 0) {
				show(SECONDARY, true);
			} else {
				return false;
			}
		} else if (touchModeBehind == TOUCHMODE_MARGIN && (showing == MENU ? dx < 0 : dx > 0)) {
			show(CONTENT, true);
		} else {
			return false;
		}
		gesture = -2;
		return true;
	}
}
