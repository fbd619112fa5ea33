/*
 * Turns menu URLs into menu-type codes and builds the slide-out menu rows from the configuration's
 * story channels. Each row stores its channel's URL and derived type as view tags and shares one
 * click listener, which can read the tags back to tell rows apart. Each row's caret view starts
 * hidden and is also handed to the caller through the supplied list.
 */
package au.com.torrevo.mx.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.view.CaretView;

import java.util.List;

/**
 * Utility class for menu-related functions
 *
 */

public class MenuUtil {
	
	@SuppressLint("DefaultLocale")
	public static int getMenuTypeFromUrl(String url){
		int menuType = R.string.MENU_TYPE_CUSTOMPAGE;
		
		String testURL = url.toLowerCase();

		// Both web schemes open as external URLs; any other scheme falls through to the prefix
		// checks and then to custom page.
		if (testURL.startsWith("http://") || testURL.startsWith("https://")) {
			menuType = R.string.MENU_TYPE_EXTERNALURL;
		} else if (testURL.startsWith("nav:mxtalksubmission")) {
			menuType = R.string.MENU_TYPE_MXTALKSUBMISSION;
		} else if (testURL.startsWith("nav:mxtalk")) {
			menuType = R.string.MENU_TYPE_MXTALK;
		} else if (testURL.startsWith("nav:galleries")) {
			menuType = R.string.MENU_TYPE_GALLERIES;
		} else if (testURL.startsWith("nav:videos")) {
			menuType = R.string.MENU_TYPE_VIDEOS;
		} else if (testURL.startsWith("nav:weatherandtransport")) {
			menuType = R.string.MENU_TYPE_WEATHERANDTRANSPORT;
		} else if (testURL.startsWith("nav:codereader")) { 
			menuType = R.string.MENU_TYPE_QR_CODE_READER;
		} else if (testURL.startsWith("nav:feedback")) {
			menuType = R.string.MENU_TYPE_FEEDBACK;
		} else if (testURL.startsWith("nav:terms")) {
			menuType = R.string.MENU_TYPE_TERMS;
		} else if (testURL.startsWith("nav:privacy")) {
			menuType = R.string.MENU_TYPE_PRIVACY;
		}

		return menuType;
		
	}
	
	
	/**
	 * Configure the slide-out menu buttons from the configuration info object
	 * @param pageMenu the ViewGroup where the buttons should be added
	 * @param config the config file
	 * @param menuButtonListener the listener for the menu actions
	 * @param cx a context
	 * @param caratList A list collecting the caret view of each menu item
	 */
	public static void buildSlideMenuButtonsFromConfiguration(LinearLayout pageMenu, ConfigurationInfo config, View.OnClickListener menuButtonListener, Context cx, List<View> caratList)  {
		
		// A null layout or config only logs; config.storyChannels itself must be non-null.
		if(pageMenu != null && config != null){
			MxGlobal.debugLog("buildSlideMenuButtonsFromConfiguration ... try to build menu");
	
			int nbrOfButtonsToAdd = config.storyChannels.size();
	
			// Rows are appended after any views pageMenu already holds, one per channel in
			// configuration order.
			for (int i = 0; i < nbrOfButtonsToAdd; i++) {
		
				StoryChannel channel = config.storyChannels.get(i);
				
				LinearLayout menuItemRoot = new LinearLayout(pageMenu.getContext());
				LinearLayout.LayoutParams menuItemRootLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						cx.getResources().getDimensionPixelSize(R.dimen.nav_menu_menu_item_height));
	
				menuItemRoot.setLayoutParams(menuItemRootLayoutParams);
				menuItemRoot.setOrientation(LinearLayout.HORIZONTAL);
				menuItemRoot.setGravity(Gravity.CENTER);
				menuItemRoot.setPadding(0, 0, 0, cx.getResources().getDimensionPixelOffset(R.dimen.nav_menu_item_padding_bottom));
				menuItemRoot.setClickable(true);
				menuItemRoot.setBackgroundColor(cx.getResources().getColor(R.color.slide_menu_item_root_background_color));
	
				View colorSideBar = new View(pageMenu.getContext());
				LinearLayout.LayoutParams sideBarLayoutParams = new LinearLayout.LayoutParams(
						cx.getResources().getDimensionPixelSize(R.dimen.nav_menu_sidebar_width),
						LinearLayout.LayoutParams.MATCH_PARENT);
		
				colorSideBar.setLayoutParams(sideBarLayoutParams);
				// channelColor must be in a form Color.parseColor accepts, such as "#RRGGBB";
				// otherwise it throws IllegalArgumentException and the remaining rows are not
				// built.
				colorSideBar.setBackgroundColor(Color.parseColor(channel.channelColor));
				// Every row reuses the same sidebar and caret ids, so a lookup by id has to start
				// from the row, not from the whole menu.
				colorSideBar.setId(R.id.slidemenu_back_color_sidebar);
				menuItemRoot.addView(colorSideBar);
	
				CaretView caratView = new CaretView(pageMenu.getContext());
				caratView.setColor(Color.parseColor(channel.channelColor));
				LinearLayout.LayoutParams caretSideBarLayoutParams = new LinearLayout.LayoutParams(
						cx.getResources().getDimensionPixelSize(R.dimen.nav_menu_item_caret_width),
						cx.getResources().getDimensionPixelSize(R.dimen.nav_menu_item_caret_height));
		
				caratView.setLayoutParams(caretSideBarLayoutParams);
				caratView.setId(R.id.slidemenu_back_color_caret);
				// INVISIBLE still reserves the caret's width, so titles stay aligned when a caret
				// is later shown.
				caratView.setVisibility(android.view.View.INVISIBLE);
				menuItemRoot.addView(caratView);
				// Carets are appended in channel order, so caratList index i matches channel i
				// only if the list started empty.
				caratList.add(caratView);
	
				TextView menuItemName = new TextView(pageMenu.getContext());
				menuItemName.setTextColor(cx.getResources().getColor(R.color.primary_body_text_color));
	
				menuItemName.setText(channel.channelTitle);
				// Pixel units are used because getDimensionPixelSize has already converted the
				// size.
				menuItemName.setTextSize(TypedValue.COMPLEX_UNIT_PX, cx
						.getResources().getDimensionPixelSize(R.dimen.nav_menu_menu_item_font_size));
	
				menuItemName.setPadding(cx.getResources().getDimensionPixelSize(R.dimen.nav_menu_menu_item_indent), 0, 0, 0);
	
				LinearLayout.LayoutParams menuItemNameLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				menuItemName.setLayoutParams(menuItemNameLayoutParams);
				menuItemRoot.addView(menuItemName);
	
				// Both tags are keyed by string resource ids, so they don't collide with the
				// view's plain tag.
				menuItemRoot.setTag(R.string.adhoc_tag1, channel.channelURL);
				menuItemRoot.setTag(R.string.adhoc_tag2, MenuUtil.getMenuTypeFromUrl(channel.channelURL));
				menuItemRoot.setOnClickListener(menuButtonListener);
	
				pageMenu.addView(menuItemRoot);
				
			}
			
		}else{
			MxGlobal.debugLog("buildSlideMenuButtonsFromConfiguration() not enough info for creating menu buttons");
		}


	}
	
	
}
