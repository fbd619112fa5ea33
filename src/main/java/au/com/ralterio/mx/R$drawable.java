package au.com.ralterio.mx;

/**
 * Drawable ids use type byte 0x02. Here entries follow name order, from action_bar_logo at 0x00 to
 * white_box at 0x68. Adding or removing a drawable can therefore renumber every id after it. Do
 * not save ids across builds or hard-code them as numbers; refer to these fields instead.
 */
public final class R$drawable {
	public static final int action_bar_logo=0x7f020000;
	public static final int ad_close=0x7f020001;
	public static final int article_spinner=0x7f020002;
	public static final int back_button=0x7f020003;
	public static final int bullet_blue=0x7f020004;
	public static final int bullet_grey=0x7f020005;
	public static final int clock=0x7f020006;
	public static final int com_facebook_button_check=0x7f020007;
	public static final int com_facebook_button_check_off=0x7f020008;
	public static final int com_facebook_button_check_on=0x7f020009;
	public static final int com_facebook_button_grey_focused=0x7f02000a;
	public static final int com_facebook_button_grey_normal=0x7f02000b;
	public static final int com_facebook_button_grey_pressed=0x7f02000c;
	public static final int com_facebook_close=0x7f02000d;
	public static final int com_facebook_icon=0x7f02000e;
	public static final int com_facebook_list_divider=0x7f02000f;
	public static final int com_facebook_list_section_header_background=0x7f020010;
	public static final int com_facebook_loginbutton_blue=0x7f020011;
	public static final int com_facebook_loginbutton_blue_focused=0x7f020012;
	public static final int com_facebook_loginbutton_blue_normal=0x7f020013;
	public static final int com_facebook_loginbutton_blue_pressed=0x7f020014;
	public static final int com_facebook_loginbutton_silver=0x7f020015;
	public static final int com_facebook_logo=0x7f020016;
	public static final int com_facebook_picker_item_background=0x7f020017;
	public static final int com_facebook_picker_list_focused=0x7f020018;
	public static final int com_facebook_picker_list_longpressed=0x7f020019;
	public static final int com_facebook_picker_list_pressed=0x7f02001a;
	public static final int com_facebook_picker_list_selector=0x7f02001b;
	public static final int com_facebook_picker_list_selector_background_transition=0x7f02001c;
	public static final int com_facebook_picker_list_selector_disabled=0x7f02001d;
	public static final int com_facebook_picker_top_button=0x7f02001e;
	public static final int com_facebook_place_default_icon=0x7f02001f;
	public static final int com_facebook_profile_default_icon=0x7f020020;
	public static final int com_facebook_profile_picture_blank_portrait=0x7f020021;
	public static final int com_facebook_profile_picture_blank_square=0x7f020022;
	public static final int com_facebook_top_background=0x7f020023;
	public static final int com_facebook_top_button=0x7f020024;
	public static final int com_facebook_usersettingsfragment_background_gradient=0x7f020025;
	public static final int comments_blue=0x7f020026;
	public static final int comments_button=0x7f020027;
	public static final int comments_button_hot=0x7f020028;
	public static final int comments_button_opaque=0x7f020029;
	public static final int comments_grey=0x7f02002a;
	public static final int dropdown_arrow=0x7f02002b;
	public static final int empty_photo=0x7f02002c;
	public static final int error_alert_icon=0x7f02002d;
	public static final int error_refresh=0x7f02002e;
	public static final int flame_grey=0x7f02002f;
	public static final int flame_red=0x7f020030;
	public static final int ic_launcher=0x7f020031;
	public static final int ic_pulltorefresh_arrow=0x7f020032;
	public static final int icon_connection=0x7f020033;
	public static final int image_caption_gradient=0x7f020034;
	public static final int list_selector=0x7f020035;
	public static final int loading_spinner=0x7f020036;
	public static final int menu_button=0x7f020037;
	public static final int menu_keyline=0x7f020038;
	public static final int mx_ads=0x7f020039;
	public static final int mx_input_field_background=0x7f02003a;
	public static final int mx_logo=0x7f02003b;
	public static final int mx_logo_blue=0x7f02003c;
	public static final int mx_logo_grey=0x7f02003d;
	public static final int mx_talk_location=0x7f02003e;
	public static final int mx_test=0x7f02003f;
	public static final int mx_test2=0x7f020040;
	public static final int mx_tribes=0x7f020041;
	public static final int mxspinner=0x7f020042;
	public static final int play=0x7f020043;
	public static final int play_transparent=0x7f020044;
	public static final int post_comment=0x7f020045;
	public static final int post_normal=0x7f020046;
	public static final int post_pressed=0x7f020047;
	public static final int qr_code_button=0x7f020048;
	public static final int qr_code_button_loading=0x7f020049;
	public static final int qr_code_sight=0x7f02004a;
	public static final int qr_code_sight_scanning=0x7f02004b;
	public static final int red_cross=0x7f02004c;
	public static final int refresh_arrow=0x7f02004d;
	public static final int registration_email=0x7f02004e;
	public static final int registration_name=0x7f02004f;
	public static final int registration_postcode=0x7f020050;
	public static final int rotating_splash_spinner=0x7f020051;
	public static final int settings=0x7f020052;
	public static final int shadow=0x7f020053;
	public static final int shadowright=0x7f020054;
	public static final int shadowtop=0x7f020055;
	public static final int share_blue=0x7f020056;
	public static final int share_grey=0x7f020057;
	public static final int slide_background=0x7f020058;
	public static final int slide_highlight=0x7f020059;
	public static final int sort_arrow=0x7f02005a;
	public static final int sort_menu=0x7f02005b;
	public static final int splash_mx_logo=0x7f02005c;
	public static final int splash_spinner=0x7f02005d;
	public static final int success_alert_icon=0x7f02005e;
	public static final int thumb_blue=0x7f02005f;
	public static final int thumb_grey=0x7f020060;
	public static final int titlebar_gradient=0x7f020061;
	public static final int transport_arrow=0x7f020062;
	public static final int vent=0x7f020063;
	public static final int video_icon=0x7f020064;
	/**
	 * video_play (entry 0x65) and vidoe_play (0x66) are distinct drawables with different ids.
	 * Changing one leaves the other untouched.
	 */
	public static final int video_play=0x7f020065;
	public static final int vidoe_play=0x7f020066;
	public static final int weather_arrow=0x7f020067;
	public static final int white_box=0x7f020068;
}
