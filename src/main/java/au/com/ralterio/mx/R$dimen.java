package au.com.ralterio.mx;

/**
 * Dimension ids use type byte 0x09, with entries 0x00 to 0x70. A value is an id, not a size:
 * shadow_width 0x7f09000d is entry 13, not 13 pixels. Read the size through Resources, where
 * getDimensionPixelSize rounds to whole pixels and getDimension keeps the fraction. Fields are
 * sorted by name but ids are not: color_label_width, listed first, is entry 0x5f. Ids can shift
 * when dimensions are added or removed, so never store them across builds.
 */
public final class R$dimen {
	public static final int color_label_width=0x7f09005f;
	public static final int com_facebook_loginview_height=0x7f090007;
	public static final int com_facebook_loginview_padding_bottom=0x7f090005;
	public static final int com_facebook_loginview_padding_left=0x7f090002;
	public static final int com_facebook_loginview_padding_right=0x7f090003;
	public static final int com_facebook_loginview_padding_top=0x7f090004;
	public static final int com_facebook_loginview_text_size=0x7f090008;
	public static final int com_facebook_loginview_width=0x7f090006;
	public static final int com_facebook_profilepictureview_preset_size_large=0x7f09000b;
	public static final int com_facebook_profilepictureview_preset_size_normal=0x7f09000a;
	public static final int com_facebook_profilepictureview_preset_size_small=0x7f090009;
	public static final int com_facebook_usersettingsfragment_profile_picture_height=0x7f090001;
	public static final int com_facebook_usersettingsfragment_profile_picture_width=0x7f090000;
	public static final int comment_icon_size=0x7f090025;
	public static final int comment_input_number_of_character_size=0x7f090026;
	public static final int comment_item_body_text_size=0x7f090020;
	public static final int comment_item_likes_text_size=0x7f09001e;
	public static final int comment_item_name_text_size=0x7f09001f;
	public static final int comment_item_report_text_size=0x7f090022;
	public static final int comment_item_time_text_size=0x7f090021;
	public static final int comment_like_column_width=0x7f09001d;
	public static final int comment_pane_post_menu_text_size=0x7f090024;
	public static final int comment_pane_post_menubar_size=0x7f090023;
	public static final int comment_pane_title_bar_size=0x7f09001b;
	public static final int comment_pane_title_text_size=0x7f09001c;
	public static final int content_detail_author_text_size=0x7f09004c;
	public static final int content_detail_caption_horizontal_padding=0x7f09005a;
	public static final int content_detail_caption_vertical_padding=0x7f09005b;
	public static final int content_detail_content_text_margin=0x7f09004f;
	public static final int content_detail_content_text_size=0x7f09004e;
	public static final int content_detail_gallerybanner_box_margin=0x7f090054;
	public static final int content_detail_gallerybanner_colorbar_width=0x7f090055;
	public static final int content_detail_gallerybanner_description_text_size=0x7f090057;
	public static final int content_detail_gallerybanner_image_width=0x7f090058;
	public static final int content_detail_gallerybanner_name_text_size=0x7f090056;
	public static final int content_detail_gap=0x7f090059;
	public static final int content_detail_headline_box_height=0x7f090044;
	public static final int content_detail_headline_box_margin=0x7f090045;
	public static final int content_detail_headline_colorbar_width=0x7f09004a;
	public static final int content_detail_headline_horizontal_margin=0x7f090047;
	public static final int content_detail_headline_text_size=0x7f09004b;
	public static final int content_detail_headline_top_margin=0x7f090046;
	public static final int content_detail_horizontal_margin=0x7f090048;
	public static final int content_detail_image_caption_height=0x7f090051;
	public static final int content_detail_image_caption_text_size=0x7f090052;
	public static final int content_detail_index_text_size=0x7f090050;
	public static final int content_detail_pubdate_text_size=0x7f09004d;
	public static final int content_detail_top_margin=0x7f090049;
	public static final int content_detail_webview_padding=0x7f09005c;
	public static final int content_pane_title_bar_size=0x7f09000e;
	public static final int gallery_item_height=0x7f090053;
	public static final int image_detail_caption_bg_height=0x7f09003c;
	public static final int image_detail_caption_height=0x7f09003d;
	public static final int image_detail_pager_margin=0x7f09003b;
	public static final int image_thumbnail_size=0x7f090039;
	public static final int image_thumbnail_spacing=0x7f09003a;
	public static final int input_pages_prompt_text_size=0x7f090070;
	public static final int multipleline_field_height=0x7f090064;
	public static final int mxtalk_detail_headline_vertical_margin=0x7f09006b;
	public static final int mxtalk_detail_text_size=0x7f09006a;
	public static final int mxtalk_menu_colorbar_width=0x7f090065;
	public static final int mxtalk_menu_marginTopBottom=0x7f090069;
	public static final int mxtalk_menu_paddingLeftRight=0x7f090067;
	public static final int mxtalk_menu_paddingTop=0x7f090066;
	public static final int mxtalk_menu_text_size=0x7f090068;
	public static final int setting_menu_icon=0x7f09001a;
	public static final int setting_menu_text_size=0x7f090011;
	public static final int shadow_width=0x7f09000d;
	/**
	 * The field name is the resource name. Refer to it by this exact spelling, and rename it only
	 * by renaming the resource so the id is regenerated.
	 */
	public static final int simple_error_text_szie=0x7f090043;
	public static final int simple_message_window_height=0x7f090042;
	public static final int singleline_field_height=0x7f090060;
	public static final int sliding_menu_bar_width=0x7f090016;
	public static final int sliding_menu_caret_height=0x7f090014;
	public static final int sliding_menu_caret_width=0x7f090015;
	public static final int sliding_menu_gap=0x7f090018;
	public static final int sliding_menu_height=0x7f090017;
	public static final int sliding_menu_padding=0x7f090012;
	public static final int sliding_menu_separator_height=0x7f090019;
	public static final int sliding_menu_text_left_margin=0x7f090013;
	public static final int sliding_menu_text_size=0x7f090010;
	public static final int sliding_menu_width=0x7f09000f;
	public static final int slidingmenu_offset=0x7f09000c;
	public static final int social_activity_bar_height=0x7f090062;
	public static final int social_activity_bar_icon_size=0x7f090061;
	public static final int social_activity_bar_text_size=0x7f090063;
	public static final int social_nav_bar_height=0x7f09006c;
	public static final int social_nav_bar_keyline_height=0x7f09006d;
	/**
	 * The same exact-spelling rule applies here as for simple_error_text_szie above.
	 */
	public static final int splash_error_text_szie=0x7f090041;
	public static final int splash_error_window_height=0x7f090040;
	public static final int splash_spinner_offset_from_bottom=0x7f09003f;
	public static final int splash_spinner_size=0x7f09003e;
	public static final int timeline_colorbar_width=0x7f090032;
	public static final int timeline_content_readmore_text_size=0x7f090031;
	public static final int timeline_content_text_size=0x7f090030;
	public static final int timeline_list_divider_height=0x7f090035;
	public static final int timeline_list_padding_bottom=0x7f090034;
	public static final int timeline_list_padding_top=0x7f090033;
	public static final int timeline_spinner_divider_height=0x7f090037;
	public static final int timeline_spinner_dropdown_height=0x7f090038;
	public static final int timeline_spinner_height=0x7f090036;
	public static final int timeline_sponsorship_background_margin=0x7f090027;
	public static final int timeline_sponsorship_background_vertical_margin=0x7f090028;
	public static final int timeline_title_box_margin=0x7f09002b;
	public static final int timeline_title_header_bottom_margin=0x7f09002f;
	public static final int timeline_title_header_left_margin=0x7f09002c;
	public static final int timeline_title_header_right_margin=0x7f09002d;
	public static final int timeline_title_header_top_margin=0x7f09002e;
	public static final int timeline_title_sub_text_size=0x7f09002a;
	public static final int timeline_title_text_size=0x7f090029;
	public static final int title_bar_height=0x7f09006e;
	public static final int transport_twitter_list_divider_height=0x7f09006f;
	public static final int weather_icon_size=0x7f09005d;
	public static final int weather_list_default_height=0x7f09005e;
}
