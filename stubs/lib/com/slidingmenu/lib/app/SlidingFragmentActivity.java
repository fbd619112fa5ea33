/*
 * Stand-in for SlidingMenu's SlidingFragmentActivity (com.slidingmenu.lib.app), which no registry
 * serves: a support FragmentActivity whose window content is a SlidingMenu. setContentView puts the
 * layout above the menus and setBehindContentView fills the left menu, so findViewById and the
 * fragment manager find views in the content and in both menus.
 */
package com.slidingmenu.lib.app;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		slidingMenu = new SlidingMenu(this);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	@Override
	public void setContentView(int layoutResID) {
		slidingMenu.setContent(layoutResID);
		// The content covers the menus, so it gets the window background of the theme in force.
		TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
		slidingMenu.getContent().setBackground(a.getDrawable(0));
		a.recycle();
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}

	public void setBehindContentView(int layoutResID) {
		slidingMenu.setMenu(layoutResID);
	}
}
