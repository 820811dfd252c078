package com.pelsalix.app.framework.myview;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
		public static final int behindOffset = 0x7f010180;
		public static final int behindScrollScale = 0x7f010182;
		public static final int behindWidth = 0x7f010181;
		public static final int centerDrawable = 0x7f0101f0;
		public static final int clearDrawable = 0x7f0100cf;
		public static final int cutDownTime = 0x7f010125;
		public static final int cutedText = 0x7f010128;
		public static final int cutedTextColor = 0x7f010129;
		public static final int cutingText = 0x7f010126;
		public static final int cutingTextColor = 0x7f010127;
		public static final int fadeDegree = 0x7f010188;
		public static final int fadeEnabled = 0x7f010187;
		public static final int mode = 0x7f01017d;
		public static final int ptrAdapterViewBackground = 0x7f010164;
		public static final int ptrAnimationStyle = 0x7f010160;
		public static final int ptrDrawable = 0x7f01015a;
		public static final int ptrDrawableBottom = 0x7f010166;
		public static final int ptrDrawableEnd = 0x7f01015c;
		public static final int ptrDrawableStart = 0x7f01015b;
		public static final int ptrDrawableTop = 0x7f010165;
		public static final int ptrHeaderBackground = 0x7f010155;
		public static final int ptrHeaderSubTextColor = 0x7f010157;
		public static final int ptrHeaderTextAppearance = 0x7f01015e;
		public static final int ptrHeaderTextColor = 0x7f010156;
		public static final int ptrListViewExtrasEnabled = 0x7f010162;
		public static final int ptrMode = 0x7f010158;
		public static final int ptrOverScroll = 0x7f01015d;
		public static final int ptrRefreshableViewBackground = 0x7f010154;
		public static final int ptrRotateDrawableWhilePulling = 0x7f010163;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f010161;
		public static final int ptrShowIndicator = 0x7f010159;
		public static final int ptrSubHeaderTextAppearance = 0x7f01015f;
		public static final int selectorDrawable = 0x7f01018a;
		public static final int selectorEnabled = 0x7f010189;
		public static final int shadowDrawable = 0x7f010185;
		public static final int shadowWidth = 0x7f010186;
		public static final int shadowsColors = 0x7f0101ef;
		public static final int touchModeAbove = 0x7f010183;
		public static final int touchModeBehind = 0x7f010184;
		public static final int viewAbove = 0x7f01017e;
		public static final int viewBehind = 0x7f01017f;
	}
	public static final class color {
		public static final int black_overlay = 0x7f0e0025;
		public static final int btn_font_blue = 0x7f0e0033;
		public static final int color_bai = 0x7f0e0076;
		public static final int font_black = 0x7f0e00b3;
		public static final int font_black_6a = 0x7f0e00b4;
		public static final int font_blue = 0x7f0e00b6;
		public static final int font_blue_56 = 0x7f0e00b7;
		public static final int font_gray = 0x7f0e00bc;
		public static final int font_gray_47 = 0x7f0e00be;
		public static final int font_gray_9c = 0x7f0e00c3;
		public static final int font_gray_sex = 0x7f0e00c5;
		public static final int font_green_24 = 0x7f0e00c6;
		public static final int font_sky_blue = 0x7f0e00d4;
		public static final int tab_text_color_group = 0x7f0e01e6;
		public static final int thirty_transparent_black = 0x7f0e01a6;
		public static final int wk_blue_dark = 0x7f0e01b8;
		public static final int wk_blue_light = 0x7f0e01b9;
		public static final int wk_dark_gray = 0x7f0e01ba;
		public static final int wk_dark_ornage = 0x7f0e01bb;
		public static final int wk_green = 0x7f0e01bc;
		public static final int wk_green_light = 0x7f0e01bd;
		public static final int wk_red = 0x7f0e01be;
		public static final int wk_red_dark = 0x7f0e01bf;
		public static final int wk_red_light = 0x7f0e01c0;
		public static final int wk_sky_blue = 0x7f0e01c1;
		public static final int wk_system_dark_gray = 0x7f0e01c2;
		public static final int wk_system_gray = 0x7f0e01c3;
	}
	public static final class style {
		public static final int AppBaseTheme = 0x7f0b00ab;
		public static final int loading_for_ddmb = 0x7f0b01c4;
	}
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0a0034;
		public static final int activity_vertical_margin = 0x7f0a006f;
		public static final int draw_orderdetail_redcircle = 0x7f0a0001;
		public static final int header_footer_left_right_padding = 0x7f0a0093;
		public static final int header_footer_top_bottom_padding = 0x7f0a0094;
		public static final int indicator_corner_radius = 0x7f0a009c;
		public static final int indicator_internal_padding = 0x7f0a009d;
		public static final int indicator_right_padding = 0x7f0a009e;
		public static final int sliding_menu_offset = 0x7f0a00b8;
		public static final int sliding_menu_shadow_width = 0x7f0a00b9;
		public static final int textsize10 = 0x7f0a0003;
		public static final int textsize11 = 0x7f0a0004;
		public static final int textsize12 = 0x7f0a0005;
		public static final int textsize13 = 0x7f0a0006;
		public static final int textsize14 = 0x7f0a0007;
		public static final int textsize15 = 0x7f0a0008;
		public static final int textsize16 = 0x7f0a0009;
		public static final int textsize17 = 0x7f0a000a;
		public static final int textsize18 = 0x7f0a000b;
		public static final int textsize19 = 0x7f0a000c;
		public static final int textsize20 = 0x7f0a000d;
		public static final int textsize21 = 0x7f0a000e;
		public static final int textsize22 = 0x7f0a000f;
		public static final int textsize23 = 0x7f0a0010;
		public static final int textsize24 = 0x7f0a0011;
		public static final int textsize25 = 0x7f0a0012;
		public static final int textsize6 = 0x7f0a0013;
		public static final int textsize7 = 0x7f0a0014;
		public static final int textsize8 = 0x7f0a0015;
		public static final int textsize9 = 0x7f0a0016;
	}
	public static final class id {
		public static final int ProgressBar01 = 0x7f10084f;
		public static final int both = 0x7f10006b;
		public static final int disabled = 0x7f10006c;
		public static final int fl_inner = 0x7f10091d;
		public static final int flip = 0x7f100072;
		public static final int fullscreen = 0x7f100074;
		public static final int gridview = 0x7f10000c;
		public static final int left = 0x7f100050;
		public static final int manualOnly = 0x7f10006d;
		public static final int margin = 0x7f100075;
		public static final int mylistview_footer_content = 0x7f100852;
		public static final int mylistview_footer_hint_textview = 0x7f100854;
		public static final int mylistview_footer_progressbar = 0x7f100853;
		public static final int mylistview_header_arrow = 0x7f100859;
		public static final int mylistview_header_content = 0x7f100855;
		public static final int mylistview_header_hint_textview = 0x7f100857;
		public static final int mylistview_header_progressbar = 0x7f10085a;
		public static final int mylistview_header_text = 0x7f100856;
		public static final int mylistview_header_time = 0x7f100858;
		public static final int none = 0x7f100031;
		public static final int pullDownFromTop = 0x7f10006e;
		public static final int pullFromEnd = 0x7f10006f;
		public static final int pullFromStart = 0x7f100070;
		public static final int pullUpFromBottom = 0x7f100071;
		public static final int pull_to_refresh_image = 0x7f10091e;
		public static final int pull_to_refresh_progress = 0x7f100921;
		public static final int pull_to_refresh_sub_text = 0x7f100920;
		public static final int pull_to_refresh_text = 0x7f10091f;
		public static final int right = 0x7f100051;
		public static final int rotate = 0x7f100073;
		public static final int scrollview = 0x7f100018;
		public static final int selected_view = 0x7f10001b;
		public static final int sw_btn_cancel = 0x7f100a11;
		public static final int sw_btn_confirm = 0x7f100a12;
		public static final int sw_ll_wheel = 0x7f100a10;
		public static final int sw_tv_title = 0x7f100a0f;
		public static final int swu_tv_item = 0x7f100a13;
		public static final int webview = 0x7f10002b;
		public static final int wheel_ll_showtext = 0x7f1009d1;
	}
	public static final class drawable {
		public static final int bg_tab_item_select = 0x7f02006f;
		public static final int black = 0x7f020402;
		public static final int btn_white_two_wireframe_left = 0x7f0200c5;
		public static final int btn_white_two_wireframe_left_group = 0x7f0200c6;
		public static final int btn_white_two_wireframe_left_press = 0x7f0200c7;
		public static final int btn_white_two_wireframe_right = 0x7f0200c8;
		public static final int btn_white_two_wireframe_right_group = 0x7f0200c9;
		public static final int btn_white_two_wireframe_right_press = 0x7f0200ca;
		public static final int clearedittext_icon_clear = 0x7f0200f5;
		public static final int clearedittext_icon_clear_press = 0x7f0200f6;
		public static final int green = 0x7f020403;
		public static final int hourglass_default_short_gray = 0x7f020194;
		public static final int loading_ddmb_1 = 0x7f0202ef;
		public static final int loading_ddmb_10 = 0x7f0202f0;
		public static final int loading_ddmb_11 = 0x7f0202f1;
		public static final int loading_ddmb_12 = 0x7f0202f2;
		public static final int loading_ddmb_2 = 0x7f0202f3;
		public static final int loading_ddmb_3 = 0x7f0202f4;
		public static final int loading_ddmb_4 = 0x7f0202f5;
		public static final int loading_ddmb_5 = 0x7f0202f6;
		public static final int loading_ddmb_6 = 0x7f0202f7;
		public static final int loading_ddmb_7 = 0x7f0202f8;
		public static final int loading_ddmb_8 = 0x7f0202f9;
		public static final int loading_ddmb_9 = 0x7f0202fa;
		public static final int loading_ddmb_img = 0x7f0202fb;
		public static final int loading_new_ddmb_1 = 0x7f0202fc;
		public static final int loading_new_ddmb_2 = 0x7f0202fd;
		public static final int loading_new_ddmb_3 = 0x7f0202fe;
		public static final int loading_new_ddmb_4 = 0x7f0202ff;
		public static final int loading_new_ddmb_5 = 0x7f020300;
		public static final int loading_new_ddmb_6 = 0x7f020301;
		public static final int loading_new_ddmb_7 = 0x7f020302;
		public static final int loading_new_ddmb_8 = 0x7f020303;
		public static final int mylistview_pull_arrow = 0x7f020322;
		public static final int pulltorefresh_default_ptr_flip = 0x7f02035b;
		public static final int pulltorefresh_default_ptr_rotate = 0x7f02035c;
		public static final int pulltorefresh_indicator_arrow = 0x7f02035d;
		public static final int pulltorefresh_indicator_bg_bottom = 0x7f02035e;
		public static final int pulltorefresh_indicator_bg_top = 0x7f02035f;
		public static final int red = 0x7f020407;
		public static final int transparent = 0x7f020409;
		public static final int wheel_center_shape = 0x7f0203f9;
		public static final int wheel_line_short_blue = 0x7f0203fa;
		public static final int wheel_val = 0x7f0203fb;
		public static final int white = 0x7f02040a;
		public static final int yellow = 0x7f02040b;
	}
	public static final class anim {
		public static final int pulltorefresh_slide_in_from_bottom = 0x7f05001a;
		public static final int pulltorefresh_slide_in_from_top = 0x7f05001b;
		public static final int pulltorefresh_slide_out_to_bottom = 0x7f05001c;
		public static final int pulltorefresh_slide_out_to_top = 0x7f05001d;
	}
	public static final class layout {
		public static final int loading_ddmb = 0x7f0401cf;
		public static final int mylistview_footer = 0x7f0401d3;
		public static final int mylistview_header = 0x7f0401d4;
		public static final int pull_to_refresh_header_horizontal = 0x7f0401f7;
		public static final int pull_to_refresh_header_vertical = 0x7f0401f8;
		public static final int view_share_wheel = 0x7f04027f;
		public static final int view_share_wheel_underline = 0x7f040280;
	}
	public static final class styleable {
		public static final int[] ClearEditText = {
			0x7f0100cf
		};
		public static final int ClearEditText_clearDrawable = 0;
		public static final int[] HourglassButtom = {
			0x7f010125, 0x7f010126, 0x7f010127, 0x7f010128, 
			0x7f010129
		};
		public static final int HourglassButtom_cutDownTime = 0;
		public static final int HourglassButtom_cutedText = 3;
		public static final int HourglassButtom_cutedTextColor = 4;
		public static final int HourglassButtom_cutingText = 1;
		public static final int HourglassButtom_cutingTextColor = 2;
		public static final int[] PullToRefresh = {
			0x7f010154, 0x7f010155, 0x7f010156, 0x7f010157, 
			0x7f010158, 0x7f010159, 0x7f01015a, 0x7f01015b, 
			0x7f01015c, 0x7f01015d, 0x7f01015e, 0x7f01015f, 
			0x7f010160, 0x7f010161, 0x7f010162, 0x7f010163, 
			0x7f010164, 0x7f010165, 0x7f010166
		};
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static final int[] SlidingMenu = {
			0x7f01017d, 0x7f01017e, 0x7f01017f, 0x7f010180, 
			0x7f010181, 0x7f010182, 0x7f010183, 0x7f010184, 
			0x7f010185, 0x7f010186, 0x7f010187, 0x7f010188, 
			0x7f010189, 0x7f01018a
		};
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int[] WheelView = {
			0x7f0101ef, 0x7f0101f0
		};
		public static final int WheelView_centerDrawable = 1;
		public static final int WheelView_shadowsColors = 0;
	}
	public static final class string {
		public static final int mylistview_footer_hint_no_more = 2131297272;
		public static final int mylistview_footer_hint_normal = 2131297273;
		public static final int mylistview_footer_hint_ready = 2131297274;
		public static final int mylistview_footer_load_normal = 2131297275;
		public static final int mylistview_header_finish = 2131297276;
		public static final int mylistview_header_hint_loading = 2131297277;
		public static final int mylistview_header_hint_normal = 2131297278;
		public static final int mylistview_header_hint_ready = 2131297279;
		public static final int mylistview_header_last_time = 2131297280;
		public static final int pull_to_refresh_last_date = 2131297343;
		public static final int pull_to_refresh_pull_label = 2131297344;
		public static final int pull_to_refresh_refreshing_label = 2131297345;
		public static final int pull_to_refresh_release_label = 2131297346;
		public static final int up_to_refresh_refreshing_label = 2131297431;
		public static final int up_to_refresh_release_label = 2131297432;
	}
}
