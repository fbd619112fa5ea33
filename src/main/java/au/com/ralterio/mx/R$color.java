package au.com.ralterio.mx;

/**
 * Color ids use type byte 0x08, with entries 0x00 to 0x37, one per field. A value is a resource
 * id, not a color. For example, black is 0x7f080006 (2131230726 decimal), entry 6, and the actual
 * color must be looked up through Resources. Passing the id where an ARGB int is expected still
 * compiles, but it is read as a color with alpha 0x7f and draws the wrong color.
 */
public final class R$color {
	public static final int article_gallerybanner_background_color=0x7f080028;
	public static final int article_gallerybanner_text_color=0x7f080027;
	public static final int black=0x7f080006;
	public static final int com_facebook_blue=0x7f080000;
	public static final int com_facebook_loginview_text_color=0x7f080004;
	public static final int com_facebook_usersettingsfragment_connected_shadow_color=0x7f080002;
	public static final int com_facebook_usersettingsfragment_connected_text_color=0x7f080001;
	public static final int com_facebook_usersettingsfragment_not_connected_text_color=0x7f080003;
	public static final int comment_cell_background=0x7f080011;
	public static final int comment_hot_comment_cell_background=0x7f080010;
	public static final int comment_pane_background=0x7f08000f;
	public static final int comment_pane_title_background=0x7f080012;
	public static final int comment_post_black_text=0x7f080017;
	public static final int comment_post_blue_text=0x7f080018;
	public static final int comment_post_button_background=0x7f080013;
	public static final int comment_post_grey_text=0x7f080015;
	public static final int comment_post_red_text=0x7f080016;
	public static final int comment_post_white_text=0x7f080014;
	public static final int comment_report_abuse_text=0x7f080019;
	public static final int content_detail_author_text_color=0x7f080020;
	public static final int content_detail_content_background=0x7f080023;
	public static final int content_detail_content_text_color=0x7f080024;
	public static final int content_detail_headline_background=0x7f08001e;
	public static final int content_detail_headline_text_color=0x7f08001f;
	public static final int content_detail_image_caption_background=0x7f080026;
	public static final int content_detail_image_caption_text_color=0x7f080025;
	public static final int content_detail_page_index_text_color=0x7f080021;
	public static final int content_detail_pubdate_text_color=0x7f080022;
	public static final int default_article_background=0x7f08000e;
	public static final int default_fragment_background=0x7f08000d;
	public static final int gallery_background_color=0x7f08001d;
	public static final int main_mnu_color_background=0x7f080007;
	public static final int main_mnu_color_selector=0x7f080008;
	public static final int main_mnu_color_text=0x7f080009;
	public static final int main_mnu_setting_text_color=0x7f08000a;
	public static final int mxtalk_detail_content_background=0x7f080030;
	public static final int mxtalk_detail_content_text_color=0x7f080031;
	public static final int mxtalk_main_menu_colorbar=0x7f08002e;
	public static final int mxtalk_main_menu_heading_text_color=0x7f08002f;
	public static final int simple_error_text_color=0x7f08001c;
	public static final int simple_message_window_background=0x7f08001b;
	public static final int social_nav_bar_keyline_color=0x7f080037;
	public static final int splash_background=0x7f08001a;
	public static final int term_privacy_background=0x7f080034;
	public static final int term_privacy_divider=0x7f080036;
	public static final int term_privacy_text_color=0x7f080035;
	public static final int timeline_content_readmore_text_color=0x7f080029;
	public static final int timeline_sort_button_background_color=0x7f08002b;
	public static final int timeline_sort_method_divider_color=0x7f08002d;
	public static final int timeline_sort_method_list_background_color=0x7f08002c;
	public static final int timeline_title_text_color=0x7f08002a;
	public static final int titlebar_gradient_end=0x7f08000c;
	public static final int titlebar_gradient_start=0x7f08000b;
	public static final int tribes_item_default=0x7f080033;
	public static final int tribes_item_selected=0x7f080032;
	public static final int white=0x7f080005;
}
