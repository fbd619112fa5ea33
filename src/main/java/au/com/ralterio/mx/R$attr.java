package au.com.ralterio.mx;

/**
 * Attribute ids use type byte 0x01 under package byte 0x7f, with entries 0x00 to 0x2b, each used
 * once. Fields are not listed in entry order: show_pictures, listed last, is entry 0x00, and
 * behindOffset, listed first, is 0x15. For example, ratio_width 0x7f010028 is entry 40. Each value
 * is a compile-time constant that javac copies into every class reading it, so code built against
 * an older set of ids keeps the old values until it is rebuilt. Ids can change whenever attributes
 * are added or removed, so persist names, not these numbers.
 */
public final class R$attr {
	/**
	 * The right margin of the sliding menu
	 */
	public static final int behindOffset=0x7f010015;
	/**
	 * The scrolling effect for the menu as it slides in and out
	 */
	public static final int behindScrollScale=0x7f010017;
	/**
	 * The width of the sliding menu
	 */
	public static final int behindWidth=0x7f010016;
	/**
	 * Whether the logout is confirmed.
	 */
	public static final int confirm_logout=0x7f01000c;
	/**
	 * Whether the user info is fetched.
	 */
	public static final int fetch_user_info=0x7f01000d;
	/**
	 * The text of the login button.
	 */
	public static final int login_text=0x7f01000e;
	/**
	 * The text of the logout button.
	 */
	public static final int logout_text=0x7f01000f;
	/**
	 * Indicates whether the image should be cropped if the dimensions are off
	 */
	public static final int is_cropped=0x7f010011;
	/**
	 * The desired size of the profile picture
	 */
	public static final int preset_size=0x7f010010;
	/**
	 * What view are we? Used for attribute purposes
	 */
	public static final int mode=0x7f010012;
	/**
	 * The layout id for the behind view (menu)
	 */
	public static final int viewBehind=0x7f010014;
	/**
	 * The layout id for the above view (content)
	 */
	public static final int viewAbove=0x7f010013;
	/**
	 * Whether or not to enable fading from the sliding menu
	 */
	public static final int fadeEnabled=0x7f01001c;
	/**
	 * How much to fade the sliding menu in and out when opening and closing
	 */
	public static final int fadeDegree=0x7f01001d;
	/**
	 * Whether or not to enables the selector drawable on the sliding menu
	 */
	public static final int selectorEnabled=0x7f01001e;
	/**
	 * The drawable to use as the selector
	 */
	public static final int selectorDrawable=0x7f01001f;
	/**
	 * The fill color value.
	 */
	public static final int fillColor=0x7f010020;
	/**
	 * The shadow to use when opening the sliding menu
	 */
	public static final int shadowDrawable=0x7f01001a;
	/**
	 * The width of the shadow when opening the sliding menu
	 */
	public static final int shadowWidth=0x7f01001b;
	/**
	 * The mode of touch for the area above the sliding menu
	 */
	public static final int touchModeAbove=0x7f010018;
	/**
	 * The mode of touch for the area behind the sliding menu
	 */
	public static final int touchModeBehind=0x7f010019;
	/**
	 * Defines the aspect ratio width
	 */
	public static final int ratio_width=0x7f010028;
	/**
	 * Defines the aspect ratio height
	 */
	public static final int ratio_height=0x7f010029;
	/**
	 * Whether or not to fit the width
	 */
	public static final int fit_width=0x7f01002a;
	/**
	 * The typeface.
	 */
	public static final int typeface=0x7f01002b;
	/**
	 * The flag shows if the input field is editable or not.
	 */
	public static final int editable=0x7f010024;
	/**
	 * The flag shows if the input field is a last field in the group.
	 */
	public static final int last=0x7f010025;
	/**
	 * The input type.
	 */
	public static final int type=0x7f010026;
	/**
	 * The input prompt.
	 */
	public static final int prompt=0x7f010027;
	/**
	 * The validation flag.
	 */
	public static final int valid=0x7f010023;
	/**
	 * The required flag.
	 */
	public static final int required=0x7f010022;
	/**
	 * The direction.
	 */
	public static final int direction=0x7f010021;
	/**
	 * Whether selection of multiple items should be allowed.
	 */
	public static final int multi_select=0x7f010007;
	/**
	 * The radius in meters for place search.
	 */
	public static final int radius_in_meters=0x7f010008;
	/**
	 * The results limit for place search.
	 */
	public static final int results_limit=0x7f010009;
	/**
	 * The search text.
	 */
	public static final int search_text=0x7f01000a;
	/**
	 * Whether or not to show the search box.
	 */
	public static final int show_search_box=0x7f01000b;
	/**
	 * The extra fields.
	 */
	public static final int extra_fields=0x7f010001;
	/**
	 * The text of the Done button.
	 */
	public static final int done_button_text=0x7f010004;
	/**
	 * The drawable to use as the Title Bar background.
	 */
	public static final int title_bar_background=0x7f010005;
	/**
	 * The drawable to use as the Done button background.
	 */
	public static final int done_button_background=0x7f010006;
	/**
	 * A flag indicating whether the list view will display pictures for the items shown.
	 */
	public static final int show_pictures=0x7f010000;
	/**
	 * Whether or not to show the title bar
	 */
	public static final int show_title_bar=0x7f010002;
	/**
	 * The text to show on the title bar.
	 */
	public static final int title_text=0x7f010003;
}
