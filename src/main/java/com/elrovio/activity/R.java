package com.elrovio.activity;

/**
 * 自动生成的资源引用类，请勿改动
 */
public final class R {

	public static final class attr {
	}

	/**
	 * 定义应用程序会用到的尺寸
	 */
	public static final class dimen {
		public static final int rdo1 = 0x7f070000;
		public static final int rdo2 = 0x7f070001;
		public static final int rdo3 = 0x7f070002;
		public static final int rdo4 = 0x7f070003;
		public static final int rdo5 = 0x7f070004;
		public static final int rdo6 = 0x7f070005;
		public static final int rdo7 = 0x7f070006;
		public static final int rdo8 = 0x7f070007;
		public static final int rdo9 = 0x7f070008;
		public static final int rdo10 = 0x7f070009;
		public static final int rdo11 = 0x7f07000a;
		public static final int rdo12 = 0x7f07000b;
	}

	/**
	 * 定义要用到的颜色
	 */
	public static final class color {
		public static final int txt_blue = 0x7f060000;
		public static final int txt_gray = 0x7f060001;
		public static final int white = 0x7f060002;
		public static final int black = 0x7f060003;
		public static final int txt_orange = 0x7f060004;
		public static final int bg_gray = 0x7f060005;

		public static final int transparent = 0x7f060007;

		public static final int orange = 0x7f060006;

		public static final int lightblue = 0x7f060009;

		public static final int lightorange = 0x7f06000a;

		public static final int red = 0x7f06000b;

		public static final int transparentdarkgray = 0x7f06000c;

		public static final int transparentgray = 0x7f06000d;

		public static final int yellow = 0x7f06000e;

		public static final int gray = 0x7f06000f;

		public static final int light_blue = 0x7f060010;

		public static final int light_gray = 0x7f060011;

		public static final int orange_red = 0x7f060012;

		public static final int whiteGray = 0x7f060013;

		public static final int nomalGray = 0x7f060014;

		public static final int blue = 0x7f060015;

		public static final int coffee = 0x7f060017;

		public static final int light_orange = 0x7f060016;

		public static final int black2 = 0x7f060018;

		public static final int click_color = 0x7f060019;

		public static final int textview_color = 0x7f06001a;

		public static final int buttom_top = 0x7f06001b;

		public static final int buttom_centre = 0x7f06001c;

		public static final int buttom_buttom = 0x7f06001d;

		public static final int bg = 0x7f060008;

		public static final int window_bg = 0x7f06001e;

		public static final int qqblue = 0x7f06001f;

		public static final int radiobg_press = 0x7f060020;

		public static final int radiobg_normal = 0x7f060021;

		public static final int common_title = 0x7f060022;
	}

	/**
	 * 定义窗口中用到的图标,如Bitmap
	 */
	public static final class drawable {
		public static final int ic_launcher = 0x7f020047;

		public static final int bottom1 = 0x7f020015;

		public static final int arrow1 = 0x7f020005;

		public static final int small_star2 = 0x7f02009a;

		public static final int star_bigger = 0x7f02009e;

		public static final int box = 0x7f020017;

		public static final int chat_bottom_shape = 0x7f020026;

		public static final int chat_circle_shape = 0x7f020027;

		public static final int chat_dots = 0x7f020028;

		public static final int chat_input_shape = 0x7f020029;

		public static final int chat_online_dotsselect = 0x7f02002a;

		public static final int chat_online_dotsunselect = 0x7f02002b;

		public static final int chat_popmenu_bg_shape = 0x7f02002c;

		public static final int checkbox_default = 0x7f020036;

		public static final int checkbox_checked = 0x7f020034;

		public static final int checkbox_checked_style = 0x7f020035;

		public static final int loading = 0x7f02005a;

		public static final int logo = 0x7f020062;

		public static final int mini_avatar_shadow = 0x7f020070;

		public static final int default_icon = 0x7f02003b;

		public static final int nopictrue = 0x7f02007f;

		public static final int refreshcomm = 0x7f020090;

		public static final int dingwei = 0x7f02003d;

		public static final int location = 0x7f02005c;

		public static final int locationpic = 0x7f02005d;

		public static final int tips = 0x7f0200a8;

		public static final int ydsmt = 0x7f0200ae;

		public static final int quit = 0x7f02008d;

		public static final int changing = 0x7f020025;

		public static final int attended = 0x7f020006;

		public static final int arrived = 0x7f020004;

		public static final int jhfx = 0x7f020050;

		public static final int complete = 0x7f020038;

		public static final int goorder = 0x7f020044;

		public static final int goattend = 0x7f020043;

		public static final int historyorder = 0x7f020045;

		public static final int sys_message = 0x7f0200a1;

		public static final int shopping = 0x7f020098;

		public static final int exchange = 0x7f020041;

		public static final int store = 0x7f02009f;

		public static final int custom = 0x7f020039;

		public static final int my = 0x7f02007c;

		public static final int saleout = 0x7f020092;

		public static final int attendedout = 0x7f020007;

		public static final int deletecomm = 0x7f02003c;

		public static final int addcomm = 0x7f020000;

		public static final int onlineorder = 0x7f020082;

		public static final int members = 0x7f020064;

		public static final int label_1 = 0x7f020052;

		public static final int label_2 = 0x7f020053;

		public static final int label_3 = 0x7f020054;

		public static final int label_four_one = 0x7f020055;

		public static final int label_one_one = 0x7f020056;

		public static final int label_three_one = 0x7f020057;

		public static final int label_two_one = 0x7f020058;

		public static final int position = 0x7f020084;

		public static final int newlocation = 0x7f02007e;

		public static final int alarm = 0x7f020001;

		public static final int btn_check_off = 0x7f020018;

		public static final int btn_check_on = 0x7f02001b;

		public static final int btn_check_off_selected = 0x7f02001a;

		public static final int btn_check_on_selected = 0x7f02001d;

		public static final int btn_check_off_disabled = 0x7f020019;

		public static final int btn_check_on_disabled = 0x7f02001c;

		public static final int label4 = 0x7f020051;

		public static final int radiobtn_bg = 0x7f02008e;

		public static final int message = 0x7f02006d;

		public static final int message_selected = 0x7f02006e;

		public static final int message_unselected = 0x7f02006f;

		public static final int custom_selected = 0x7f02003a;

		public static final int my_selected = 0x7f02007d;

		public static final int radiobtn_selector = 0x7f02008f;

		public static final int loading_bg = 0x7f02005b;

		public static final int cc_top_down_left_bg = 0x7f020023;

		public static final int cc_topdown_bg = 0x7f020024;

		public static final int bg = 0x7f020009;

		public static final int btn_style_one_disabled = 0x7f02001f;

		public static final int btn_style_one_focused = 0x7f020020;

		public static final int btn_style_one_normal = 0x7f020021;

		public static final int btn_style_one_pressed = 0x7f020022;

		public static final int bg_buttom = 0x7f02000b;

		public static final int btn_style_green = 0x7f02001e;

		public static final int chaticon = 0x7f020031;

		public static final int mainhint = 0x7f020063;

		public static final int commhint = 0x7f020037;

		public static final int ll_top_bg = 0x7f020059;

		public static final int sidebar_background = 0x7f020099;

		public static final int mm_title_btn_pressed = 0x7f020078;

		public static final int mm_title_btn_normal = 0x7f020077;

		public static final int mm_title_btn_focused = 0x7f020075;

		public static final int chatto_bg_pressed = 0x7f020033;

		public static final int chatto_bg_normal = 0x7f020032;

		public static final int chatfrom_bg = 0x7f02002d;

		public static final int chatfrom_bg_pressed = 0x7f020030;

		public static final int chatfrom_bg_focused = 0x7f02002e;

		public static final int chatfrom_bg_normal = 0x7f02002f;

		public static final int search_bar_edit_normal = 0x7f020095;

		public static final int timeline_content = 0x7f0200a4;

		public static final int search_bar_icon_normal = 0x7f020097;

		public static final int timeline_month_day = 0x7f0200a6;

		public static final int timeline_green = 0x7f0200a5;

		public static final int timeline_year = 0x7f0200a7;

		public static final int login_error_icon = 0x7f020061;

		public static final int login_edit_normal = 0x7f02005e;

		public static final int login_edit_pressed = 0x7f02005f;

		public static final int notification = 0x7f020080;

		public static final int number_base = 0x7f020081;

		public static final int login_editbox = 0x7f020060;

		public static final int bg_list_item = 0x7f020012;

		public static final int mm_trans = 0x7f02007b;

		public static final int faceicon = 0x7f020042;

		public static final int icon_constellation = 0x7f02004f;

		public static final int search_bar_bg = 0x7f020093;

		public static final int search_bar_edit_pressed = 0x7f020096;

		public static final int mm_title_btn_receiver_normal = 0x7f02007a;

		public static final int mm_title_back_pressed = 0x7f020073;

		public static final int mm_title_btn_qrcode_normal = 0x7f020079;

		public static final int mm_title_btn_compose_normal = 0x7f020074;

		public static final int mm_title_btn_keyboard_normal = 0x7f020076;

		public static final int mm_title_back_normal = 0x7f020072;

		public static final int mm_title_back_focused = 0x7f020071;

		public static final int search_bar_edit_bg = 0x7f020094;

		public static final int edittext_clear_clearbtn = 0x7f02003e;

		public static final int edittext_clear_left_searchbtn = 0x7f02003f;

		public static final int edittext_clear_right_clearbtn = 0x7f020040;

		public static final int basic_photo = 0x7f020008;

		public static final int takephoto = 0x7f0200a2;

		public static final int takephoto1 = 0x7f0200a3;

		public static final int bg_black = 0x7f02000a;

		public static final int photeerror = 0x7f020083;

		public static final int bg_type_selecter = 0x7f020013;

		public static final int home_btn_bg = 0x7f020046;

		public static final int question = 0x7f02008c;

		public static final int report = 0x7f020091;

		public static final int bg_upgrade = 0x7f020014;

		public static final int submit = 0x7f0200a0;

		public static final int appico_hgj = 0x7f020002;

		public static final int appico_xsgj = 0x7f020003;

		public static final int ic_pulltorefresh_arrow = 0x7f02004e;

		public static final int preference_last_item = 0x7f020087;

		public static final int preference_first_item = 0x7f020085;

		public static final int preference_item = 0x7f020086;

		public static final int ic_preference_pressed = 0x7f02004d;

		public static final int ic_preference_normal = 0x7f02004c;

		public static final int ic_preference_first_pressed = 0x7f020049;

		public static final int ic_preference_first_normal = 0x7f020048;

		public static final int ic_preference_last_pressed = 0x7f02004b;

		public static final int ic_preference_last_normal = 0x7f02004a;

		public static final int title_btn_back = 0x7f0200aa;

		public static final int title_btn_right = 0x7f0200ac;

		public static final int title_bar = 0x7f0200a9;

		public static final int title_function_bg = 0x7f0200ad;

		public static final int title_btn_function = 0x7f0200ab;

		public static final int bottom_bar = 0x7f020016;

		public static final int split_1 = 0x7f02009b;

		public static final int split_left_1 = 0x7f02009c;

		public static final int split_right_1 = 0x7f02009d;

		public static final int bg_custom_item = 0x7f020011;

		public static final int bg_checkbox_menus = 0x7f020010;

		public static final int bg_checkbox_icon_menu_0 = 0x7f02000c;

		public static final int bg_checkbox_icon_menu_1 = 0x7f02000d;

		public static final int bg_checkbox_icon_menu_2 = 0x7f02000e;

		public static final int bg_checkbox_icon_menu_3 = 0x7f02000f;

		public static final int menu_icon_0_normal = 0x7f020065;

		public static final int menu_icon_0_pressed = 0x7f020066;

		public static final int menu_icon_1_normal = 0x7f020067;

		public static final int menu_icon_1_pressed = 0x7f020068;

		public static final int menu_icon_2_normal = 0x7f020069;

		public static final int menu_icon_2_pressed = 0x7f02006a;

		public static final int menu_icon_3_normal = 0x7f02006b;

		public static final int menu_icon_3_pressed = 0x7f02006c;

		public static final int qq_btn_check = 0x7f020088;

		public static final int qq_constact_all = 0x7f020089;

		public static final int qq_constact_font = 0x7f02008a;

		public static final int qq_constact_group = 0x7f02008b;
	}

	/**
	 * 定义窗口中用到的动画
	 */
	public static final class anim {
		public static final int chatfrom_remove_anim = 0x7f040000;

		public static final int chatto_remove_anim = 0x7f040001;

		public static final int fade_in = 0x7f040002;

		public static final int fade_out = 0x7f040003;

		public static final int head_in = 0x7f040004;

		public static final int head_out = 0x7f040005;

		public static final int hold = 0x7f040006;

		public static final int hold_long = 0x7f040007;

		public static final int push_bottom_in = 0x7f040008;

		public static final int push_bottom_out = 0x7f040009;

		public static final int push_top_in = 0x7f04000a;

		public static final int push_top_in2 = 0x7f04000b;

		public static final int push_top_out = 0x7f04000c;

		public static final int push_top_out2 = 0x7f04000d;
	}

	/**
	 * 定义屏幕中的组件
	 */
	public static final class id {
		public static final int MainActivityGrid = 0x7f0a0014;

		public static final int MainActivityText = 0x7f0a000d;

		public static final int MainActivityrlThree = 0x7f0a0015;

		public static final int btmore_MainActivity = 0x7f0a0017;

		public static final int MainActivityrlTwo = 0x7f0a0000;

		public static final int MainActivityImage = 0x7f0a000c;

		public static final int tvLineBottom = 0x7f0a0016;

		public static final int view1 = 0x7f0a000e;

		public static final int webView1 = 0x7f0a0013;

		public static final int listView1 = 0x7f0a00ba;

		public static final int relativeLayout1 = 0x7f0a000f;

		public static final int relativeLayout2 = 0x7f0a009d;

		public static final int imageView1 = 0x7f0a0010;

		public static final int main_dialog_layout = 0x7f0a009a;

		public static final int btn_go_truck = 0x7f0a00af;

		public static final int btn_members = 0x7f0a00b8;

		public static final int tv_tel = 0x7f0a0007;

		public static final int tv_address = 0x7f0a0004;

		public static final int F_type_ID = 0x7f0a010d;

		public static final int F_type_name = 0x7f0a010e;

		public static final int FrameLayout1 = 0x7f0a0104;

		public static final int Layout_main = 0x7f0a00c4;

		public static final int LinearLayout1 = 0x7f0a0116;

		public static final int LinearLayout2 = 0x7f0a0117;

		public static final int LinearLayout3 = 0x7f0a011b;

		public static final int LinearLayout4 = 0x7f0a011d;

		public static final int VerticalScrollPager1 = 0x7f0a0130;

		public static final int View_arrived = 0x7f0a008b;

		public static final int View_quit = 0x7f0a008c;

		public static final int alllayout = 0x7f0a012f;

		public static final int base_header = 0x7f0a0068;

		public static final int bbar_textview = 0x7f0a00ad;

		public static final int bmapsView = 0x7f0a00e3;

		public static final int bmapsView1 = 0x7f0a0045;

		public static final int bottom = 0x7f0a0027;

		public static final int btn1 = 0x7f0a0075;

		public static final int btn10 = 0x7f0a007e;

		public static final int btn11 = 0x7f0a007f;

		public static final int btn12 = 0x7f0a0080;

		public static final int btn2 = 0x7f0a0076;

		public static final int btn3 = 0x7f0a0077;

		public static final int btn4 = 0x7f0a0078;

		public static final int btn5 = 0x7f0a0079;

		public static final int btn6 = 0x7f0a007a;

		public static final int btn7 = 0x7f0a007b;

		public static final int btn8 = 0x7f0a007c;

		public static final int btn9 = 0x7f0a007d;

		public static final int btn_down = 0x7f0a00db;

		public static final int btn_install = 0x7f0a00dc;

		public static final int btn_ok = 0x7f0a00ea;

		public static final int btn_print_view = 0x7f0a00bf;

		public static final int btnday_Minus = 0x7f0a00fa;

		public static final int btnday_add = 0x7f0a00f8;

		public static final int btnmonth_Minus = 0x7f0a00f7;

		public static final int btnmonth_add = 0x7f0a00f5;

		public static final int btnnext = 0x7f0a00fd;

		public static final int btnprevious = 0x7f0a00fb;

		public static final int btnyear_Minus = 0x7f0a00f4;

		public static final int btnyear_add = 0x7f0a00f2;

		public static final int button1 = 0x7f0a0066;

		public static final int button2 = 0x7f0a00fe;

		public static final int button3 = 0x7f0a0118;

		public static final int button4 = 0x7f0a011a;

		public static final int buttonLayout = 0x7f0a0106;

		public static final int button_again = 0x7f0a013c;

		public static final int button_scan = 0x7f0a005d;

		public static final int cameraPreview = 0x7f0a0143;

		public static final int card_comm_code = 0x7f0a0114;

		public static final int card_comm_name = 0x7f0a0115;

		public static final int catalog = 0x7f0a00e5;

		public static final int center_frame = 0x7f0a0018;

		public static final int chart_face_gv = 0x7f0a001f;

		public static final int chart_from_container = 0x7f0a002e;

		public static final int chart_to_container = 0x7f0a0031;

		public static final int chat_copy_menu = 0x7f0a0022;

		public static final int chat_delete_menu = 0x7f0a0023;

		public static final int chat_face_container = 0x7f0a002c;

		public static final int chat_main = 0x7f0a0024;

		public static final int chat_time = 0x7f0a002d;

		public static final int chatfrom_content = 0x7f0a0030;

		public static final int chatto_content = 0x7f0a0032;

		public static final int check = 0x7f0a0035;

		public static final int checkBox1 = 0x7f0a00e8;

		public static final int check_photo_add = 0x7f0a0037;

		public static final int check_textView = 0x7f0a0036;

		public static final int collect_btn = 0x7f0a003b;

		public static final int collect_btncancle = 0x7f0a003a;

		public static final int collect_view = 0x7f0a0039;

		public static final int comm_date = 0x7f0a006f;

		public static final int comm_name = 0x7f0a006e;

		public static final int comm_spec = 0x7f0a00bb;

		public static final int common_constact = 0x7f0a0040;

		public static final int constact_all = 0x7f0a0042;

		public static final int constact_group = 0x7f0a0041;

		public static final int container_ = 0x7f0a00b9;

		public static final int content = 0x7f0a0125;

		public static final int content_layout = 0x7f0a00ab;

		public static final int country_lvcountry = 0x7f0a00ec;

		public static final int custom_detail_layout = 0x7f0a0009;

		public static final int delete = 0x7f0a0133;

		public static final int dialog = 0x7f0a00ed;

		public static final int drop_down_head = 0x7f0a001b;

		public static final int editText = 0x7f0a005e;

		public static final int editText1 = 0x7f0a00ff;

		public static final int editText2 = 0x7f0a0119;

		public static final int et_Address = 0x7f0a004a;

		public static final int et_CustomCode = 0x7f0a0048;

		public static final int et_CustomName = 0x7f0a0049;

		public static final int et_Person = 0x7f0a004b;

		public static final int et_Phone = 0x7f0a004c;

		public static final int et_searchComm = 0x7f0a00c5;

		public static final int et_searchCus = 0x7f0a0099;

		public static final int face_dot = 0x7f0a0019;

		public static final int face_dots_container = 0x7f0a001e;

		public static final int face_img = 0x7f0a0020;

		public static final int face_text = 0x7f0a0021;

		public static final int face_viewpager = 0x7f0a001d;

		public static final int filter_edit = 0x7f0a00eb;

		public static final int forget_passwd = 0x7f0a00d9;

		public static final int frameLayout1 = 0x7f0a0044;

		public static final int gallery = 0x7f0a0121;

		public static final int getnumber_btn = 0x7f0a00f0;

		public static final int gird_lv = 0x7f0a0128;

		public static final int go_edit = 0x7f0a0065;

		public static final int go_orderditial_layout = 0x7f0a00ac;

		public static final int goorder = 0x7f0a00c3;

		public static final int gridview1 = 0x7f0a005f;

		public static final int gridview2 = 0x7f0a0060;

		public static final int head_arrowImageView = 0x7f0a00a2;

		public static final int head_contentLayout = 0x7f0a00a1;

		public static final int head_lastUpdatedTextView = 0x7f0a00a5;

		public static final int head_progressBar = 0x7f0a00a3;

		public static final int head_tipsTextView = 0x7f0a00a4;

		public static final int header = 0x7f0a0025;

		public static final int header_left_container = 0x7f0a0069;

		public static final int header_middle_container = 0x7f0a006a;

		public static final int header_right_container = 0x7f0a006c;

		public static final int horizontalScrollView = 0x7f0a0073;

		public static final int icon = 0x7f0a00e7;

		public static final int image = 0x7f0a00a8;

		public static final int image2 = 0x7f0a0136;

		public static final int imageBig = 0x7f0a010b;

		public static final int imageView2 = 0x7f0a009b;

		public static final int imageView3 = 0x7f0a009c;

		public static final int imageView_mlocation = 0x7f0a00e4;

		public static final int image_back = 0x7f0a010a;

		public static final int image_face = 0x7f0a0028;

		public static final int image_isvisited = 0x7f0a008d;

		public static final int image_myExam_infoIcon = 0x7f0a0088;

		public static final int image_myExam_tringle = 0x7f0a008e;

		public static final int img1 = 0x7f0a0081;

		public static final int input_ll = 0x7f0a0029;

		public static final int input_sms = 0x7f0a002b;

		public static final int item_comm_tv = 0x7f0a0070;

		public static final int ivPic = 0x7f0a0131;

		public static final int lay_all = 0x7f0a00ce;

		public static final int lay_cate = 0x7f0a00cc;

		public static final int lay_scan = 0x7f0a00cb;

		public static final int lay_used = 0x7f0a00cd;

		public static final int layout_category = 0x7f0a0083;

		public static final int layout_myexam_item = 0x7f0a0087;

		public static final int left_btn = 0x7f0a0096;

		public static final int left_frame = 0x7f0a0086;

		public static final int line = 0x7f0a001a;

		public static final int linearLayout1 = 0x7f0a0005;

		public static final int linear_driverman = 0x7f0a0063;

		public static final int linear_product = 0x7f0a00c6;

		public static final int linear_product_data = 0x7f0a00c7;

		public static final int linear_product_pic = 0x7f0a00c9;

		public static final int linear_salesman = 0x7f0a0062;

		public static final int listView_Area = 0x7f0a009f;

		public static final int listView_categroy = 0x7f0a0084;

		public static final int list_comm_code = 0x7f0a00c1;

		public static final int list_comm_name = 0x7f0a00c2;

		public static final int list_view = 0x7f0a0127;

		public static final int listview = 0x7f0a00b7;

		public static final int listview_ = 0x7f0a00b3;

		public static final int listview_groupmsg = 0x7f0a00b4;

		public static final int ll_constact = 0x7f0a00e6;

		public static final int loading = 0x7f0a001c;

		public static final int login_company_edit = 0x7f0a00d5;

		public static final int login_key_code = 0x7f0a00d8;

		public static final int login_login_btn = 0x7f0a00da;

		public static final int login_passwd_edit = 0x7f0a00d7;

		public static final int login_reback_btn = 0x7f0a0001;

		public static final int login_top_layout = 0x7f0a00d4;

		public static final int login_user_edit = 0x7f0a00d6;

		public static final int main_dialog_layout1 = 0x7f0a009e;

		public static final int main_sub = 0x7f0a012b;

		public static final int main_tab_addExam = 0x7f0a00e0;

		public static final int main_tab_group = 0x7f0a00df;

		public static final int main_tab_new_message = 0x7f0a00e1;

		public static final int main_title = 0x7f0a00e9;

		public static final int map_click = 0x7f0a0008;

		public static final int message_chat_listview = 0x7f0a0026;

		public static final int more_Layout = 0x7f0a0071;

		public static final int mycouponhelpTip = 0x7f0a00a0;

		public static final int mycouponhelpTip2 = 0x7f0a00cf;

		public static final int myexam_listview = 0x7f0a0057;

		public static final int myorderListView = 0x7f0a00b0;

		public static final int myproductListView = 0x7f0a00c8;

		public static final int mystoreListView = 0x7f0a000b;

		public static final int myview_selectitem = 0x7f0a011e;

		public static final int myview_time = 0x7f0a011c;

		public static final int new_devices = 0x7f0a005c;

		public static final int num1 = 0x7f0a00bd;

		public static final int num2 = 0x7f0a00be;

		public static final int number_Comm_edit = 0x7f0a0102;

		public static final int number_Commodity_text = 0x7f0a0101;

		public static final int number_delete = 0x7f0a0103;

		public static final int number_image = 0x7f0a0100;

		public static final int okbtn = 0x7f0a000a;

		public static final int orderditial_layout = 0x7f0a00ae;

		public static final int pager = 0x7f0a0082;

		public static final int paired_devices = 0x7f0a005a;

		public static final int pbar_category = 0x7f0a0085;

		public static final int picture_IconTextView = 0x7f0a010c;

		public static final int plan_num = 0x7f0a00d3;

		public static final int plan_piece = 0x7f0a00d2;

		public static final int print_btn_ok = 0x7f0a0112;

		public static final int print_btn_start = 0x7f0a0113;

		public static final int productGrid = 0x7f0a00ca;

		public static final int productname_Layout = 0x7f0a006d;

		public static final int progressBar = 0x7f0a013e;

		public static final int progressBar1 = 0x7f0a0038;

		public static final int question_comm = 0x7f0a0122;

		public static final int question_gridview = 0x7f0a0129;

		public static final int question_list_comm = 0x7f0a012a;

		public static final int question_photo = 0x7f0a0124;

		public static final int question_photo1 = 0x7f0a0123;

		public static final int question_textview = 0x7f0a0126;

		public static final int r1 = 0x7f0a0046;

		public static final int radio = 0x7f0a012c;

		public static final int radioGroup = 0x7f0a0074;

		public static final int radio_photo_add = 0x7f0a012e;

		public static final int radio_textview = 0x7f0a012d;

		public static final int relative = 0x7f0a00aa;

		public static final int relativeLayout00 = 0x7f0a00ef;

		public static final int remark_TextView1 = 0x7f0a0011;

		public static final int right_btn = 0x7f0a0043;

		public static final int rl_layout = 0x7f0a00b6;

		public static final int roundImageView = 0x7f0a002f;

		public static final int sale_atm = 0x7f0a00bc;

		public static final int sale_count = 0x7f0a00d1;

		public static final int scalePic = 0x7f0a0108;

		public static final int scanText = 0x7f0a0144;

		public static final int scrollView1 = 0x7f0a0110;

		public static final int select_years = 0x7f0a0072;

		public static final int send_sms = 0x7f0a002a;

		public static final int sidrbar = 0x7f0a00ee;

		public static final int slidingMenu = 0x7f0a0134;

		public static final int slipbutton1 = 0x7f0a010f;

		public static final int soft_upgradecontent = 0x7f0a013a;

		public static final int soft_upgradedate = 0x7f0a013b;

		public static final int spinner1 = 0x7f0a0052;

		public static final int spinner2 = 0x7f0a0053;

		public static final int spinner3 = 0x7f0a0054;

		public static final int spinner4 = 0x7f0a0055;

		public static final int spinner5 = 0x7f0a0056;

		public static final int status = 0x7f0a0047;

		public static final int sub_btn = 0x7f0a011f;

		public static final int submit = 0x7f0a0132;

		public static final int submit_img = 0x7f0a013d;

		public static final int surfaceView = 0x7f0a0105;

		public static final int sync_progressbar = 0x7f0a0135;

		public static final int takepicture = 0x7f0a0107;

		public static final int task_num = 0x7f0a00d0;

		public static final int text2 = 0x7f0a0137;

		public static final int textView1 = 0x7f0a0002;

		public static final int textView2 = 0x7f0a0058;

		public static final int textView_title = 0x7f0a0012;

		public static final int text_Comm_edit = 0x7f0a0141;

		public static final int text_Commodity_text = 0x7f0a0140;

		public static final int text_comm = 0x7f0a0120;

		public static final int text_delete = 0x7f0a0142;

		public static final int text_image = 0x7f0a013f;

		public static final int text_myExam_content = 0x7f0a0090;

		public static final int textview_date = 0x7f0a00b2;

		public static final int textview_orderdate = 0x7f0a00a6;

		public static final int textview_orderstatus = 0x7f0a00a7;

		public static final int timu = 0x7f0a00e2;

		public static final int title = 0x7f0a0094;

		public static final int title_bar = 0x7f0a003c;

		public static final int title_btn = 0x7f0a0095;

		public static final int title_btn_left = 0x7f0a003d;

		public static final int title_btn_right = 0x7f0a003f;

		public static final int title_new_devices = 0x7f0a005b;

		public static final int title_paired_devices = 0x7f0a0059;

		public static final int title_txt = 0x7f0a003e;

		public static final int topBtngo_order = 0x7f0a0097;

		public static final int topBtnshow_window = 0x7f0a0098;

		public static final int tv_attend = 0x7f0a0067;

		public static final int tv_chatcontent = 0x7f0a0034;

		public static final int tv_code = 0x7f0a0089;

		public static final int tv_create_group = 0x7f0a00b5;

		public static final int tv_cus_code = 0x7f0a0061;

		public static final int tv_cus_name = 0x7f0a0003;

		public static final int tv_free_go = 0x7f0a00dd;

		public static final int tv_juli = 0x7f0a0092;

		public static final int tv_name = 0x7f0a008a;

		public static final int tv_order_num = 0x7f0a0093;

		public static final int tv_orderno = 0x7f0a00c0;

		public static final int tv_person = 0x7f0a0006;

		public static final int tv_sendtime = 0x7f0a0033;

		public static final int tv_time = 0x7f0a00b1;

		public static final int tv_title = 0x7f0a006b;

		public static final int tv_version = 0x7f0a00f1;

		public static final int tv_versionss = 0x7f0a00de;

		public static final int tv_vip = 0x7f0a0091;

		public static final int txt_address = 0x7f0a008f;

		public static final int txt_day = 0x7f0a00f9;

		public static final int txt_month = 0x7f0a00f6;

		public static final int txt_newaddress = 0x7f0a0109;

		public static final int txt_print_view = 0x7f0a0111;

		public static final int txt_reason = 0x7f0a00fc;

		public static final int txt_year = 0x7f0a00f3;

		public static final int txtview_Location = 0x7f0a0050;

		public static final int txtview_area = 0x7f0a0051;

		public static final int txtview_level = 0x7f0a004f;

		public static final int txtview_salequdao = 0x7f0a004e;

		public static final int txtview_show = 0x7f0a0064;

		public static final int txtview_type = 0x7f0a004d;

		public static final int upgradelayout = 0x7f0a0138;

		public static final int versonname = 0x7f0a0139;

		public static final int view_2 = 0x7f0a00a9;
	}

	/**
	 * 定义窗口的布局
	 */
	public static final class layout {
		public static final int main_item = 0x7f030041;

		public static final int member_item = 0x7f030044;

		public static final int member_item_selected = 0x7f030045;

		public static final int about_softinfo = 0x7f030000;

		public static final int back_comm_view = 0x7f030001;

		public static final int box_function = 0x7f030002;

		public static final int box_photo = 0x7f030003;

		public static final int browse_view = 0x7f030004;

		public static final int center = 0x7f030005;

		public static final int center_frame = 0x7f030006;

		public static final int chat_dot_image = 0x7f030007;

		public static final int chat_dropdown_lv_head = 0x7f030008;

		public static final int chat_face_container = 0x7f030009;

		public static final int chat_face_gridview = 0x7f03000a;

		public static final int chat_face_image = 0x7f03000b;

		public static final int chat_item_copy_delete_menu = 0x7f03000c;

		public static final int chat_main = 0x7f03000d;

		public static final int chatting_item_msg_text = 0x7f03000e;

		public static final int chatting_item_msg_text_left = 0x7f03000f;

		public static final int check = 0x7f030010;

		public static final int collectlocation = 0x7f030011;

		public static final int common_title_bar = 0x7f030012;

		public static final int custom_detail_view = 0x7f030013;

		public static final int custom_detial_view = 0x7f030014;

		public static final int custom_view = 0x7f030015;

		public static final int custom_view_new = 0x7f030016;

		public static final int device_list = 0x7f030017;

		public static final int device_name = 0x7f030018;

		public static final int edit = 0x7f030019;

		public static final int error_view = 0x7f03001a;

		public static final int exchange_back_comm_view = 0x7f03001b;

		public static final int exchange_comm_view = 0x7f03001c;

		public static final int function = 0x7f03001d;

		public static final int function_new = 0x7f03001e;

		public static final int header = 0x7f03001f;

		public static final int item_add = 0x7f030020;

		public static final int item_comm = 0x7f030021;

		public static final int item_more = 0x7f030022;

		public static final int jixiao = 0x7f030023;

		public static final int left = 0x7f030024;

		public static final int left_frame = 0x7f030025;

		public static final int list_custom_item = 0x7f030026;

		public static final int list_custom_item2 = 0x7f030027;

		public static final int list_custom_view = 0x7f030028;

		public static final int list_head = 0x7f030029;

		public static final int list_historyorder_item = 0x7f03002a;

		public static final int list_historyorder_view = 0x7f03002b;

		public static final int list_message_item = 0x7f03002c;

		public static final int list_message_news_item = 0x7f03002d;

		public static final int list_message_news_view = 0x7f03002e;

		public static final int list_message_personal = 0x7f03002f;

		public static final int list_message_system = 0x7f030030;

		public static final int list_message_view = 0x7f030031;

		public static final int list_message_view_new = 0x7f030032;

		public static final int list_month_custom = 0x7f030033;

		public static final int list_month_custom_item = 0x7f030034;

		public static final int list_order_item = 0x7f030035;

		public static final int list_order_view = 0x7f030036;

		public static final int list_product_item = 0x7f030037;

		public static final int list_product_view = 0x7f030038;

		public static final int list_store_item = 0x7f030039;

		public static final int list_store_view = 0x7f03003a;

		public static final int list_yue_jixiao = 0x7f03003b;

		public static final int list_yue_jixiao_outline_item = 0x7f03003c;

		public static final int list_yuejixiao_item = 0x7f03003d;

		public static final int loading = 0x7f03003e;

		public static final int login = 0x7f03003f;

		public static final int main = 0x7f030040;

		public static final int map_view = 0x7f030042;

		public static final int mapfragment = 0x7f030043;

		public static final int member_main = 0x7f030046;

		public static final int mobile_register_ = 0x7f030047;

		public static final int my_control_time = 0x7f030048;

		public static final int mycontrol_selecteitem = 0x7f030049;

		public static final int myedittext = 0x7f03004a;

		public static final int number = 0x7f03004b;

		public static final int phone_camera = 0x7f03004c;

		public static final int photo = 0x7f03004d;

		public static final int picbig = 0x7f03004e;

		public static final int picture_item = 0x7f03004f;

		public static final int price_raid = 0x7f030050;

		public static final int print_voder_view = 0x7f030051;

		public static final int product_edit_num_view = 0x7f030052;

		public static final int product_photo = 0x7f030053;

		public static final int product_pic_all = 0x7f030054;

		public static final int product_pic_all_item = 0x7f030055;

		public static final int question = 0x7f030056;

		public static final int radio = 0x7f030057;

		public static final int select_years = 0x7f030058;

		public static final int showpic = 0x7f030059;

		public static final int slidingmenu = 0x7f03005a;

		public static final int sync_data = 0x7f03005b;

		public static final int tree_item_layout = 0x7f03005c;

		public static final int upgrade = 0x7f03005d;

		public static final int wenjuan_main = 0x7f03005e;

		public static final int wenzi = 0x7f03005f;

		public static final int zbar_capture = 0x7f030060;
	}

	/**
	 * 定义原始资源文件
	 */
	public static final class raw {
		public static final int a = 0x7f050000;
		
		public static final int androidpn = 0x7f050001;

		public static final int test = 0x7f050002;
	}

	/**
	 * 定义窗口中用到的字符串
	 */
	public static final class string {
		/**
		 * 应用程序名称
		 */
		public static final int app_name = 0x7f080000;

		public static final int app_ = 0x7f080001;

		public static final int submit = 0x7f080002;

		public static final int delete = 0x7f080003;
	}

	/**
	 * 定义窗口中用到的窗口样式
	 */
	public static final class style {
		public static final int AppTheme = 0x7f090001;

		public static final int MMTabButton = 0x7f090000;

		public static final int chat_text_date_style = 0x7f090002;

		public static final int chat_content_date_style = 0x7f090003;

		public static final int chat_content_date_style_right = 0x7f090004;

		public static final int chat_text_name_style = 0x7f090005;

		public static final int AnimFade = 0x7f090006;

		public static final int AnimBottom = 0x7f090007;

		public static final int AnimTop = 0x7f090008;

		public static final int AnimTop2 = 0x7f090009;

		public static final int AnimHead = 0x7f09000a;

		public static final int Anim_style = 0x7f09000b;

		public static final int Anim_style2 = 0x7f09000c;

		public static final int Anim_style_title = 0x7f09000d;

		public static final int CustomWindowTitleBackground = 0x7f09000e;

		public static final int MyDialogStyle = 0x7f09000f;

		public static final int UpgradeDialogStyle = 0x7f090010;

		public static final int MyDialogStyleBottom = 0x7f090011;

		public static final int MyDialogStyleTop = 0x7f090012;

		public static final int HeadScale = 0x7f090013;

		public static final int MyProgressBar = 0x7f090014;

		public static final int radioButton = 0x7f090015;

		public static final int top_group = 0x7f090016;

		public static final int top_all = 0x7f090017;
	}
}
