package com.lansara.arabstickerswtsp;

public final class R {
	private R() { }
	public static final class string {
		private string() { }
		public static int google_crash_reporting_api_key = 2131689575;
		public static int default_web_client_id = 2131689558;
		public static int google_app_id = 2131689574;
		public static int google_storage_bucket = 2131689576;
		public static int gcm_defaultSenderId = 2131689572;
		public static int google_api_key = 2131689573;
		public static int project_id = 2131689666;
		public static int firebase_database_url = 2131689571;
		public static int add_to_whatsapp = 2131689503;
		public static int delete_confirmation = 2131689559;
		public static int no_internet = 2131689647;
		public static int ok = 2131689663;
		public static int try_again = 2131689695;
		public static int preparing_pack = 2131689665;
		public static int app_id = 2131689510;
		public static int app_name = 2131689511;
		public static int download_pack = 2131689561;
		public static int menu_my_packs = 2131689636;
		public static int not_enough_stickers = 2131689649;
		public static int no_my_packs = 2131689648;
		public static int edit = 2131689563;
		public static int save = 2131689677;
		public static int editor_text = 2131689565;
		public static int exit_confirm = 2131689566;
		public static int menu_rate_us = 2131689639;
		public static int menu_categories = 2131689635;
		public static int unused_apps = 2131689696;
		public static int app_exit_confirm = 2131689509;
		public static int sub_offer1 = 2131689682;
		public static int sub_offer2 = 2131689683;
		public static int appOpen = 2131689508;
		public static int squarebanner = 2131689680;
		public static int testAppOpen = 2131689688;
		public static int cancel = 2131689519;
		public static int menu_unsubscribe = 2131689640;
		public static int allow_notification = 2131689504;
		public static int not_rewarded = 2131689650;
		public static int delete_pack_confirmation = 2131689560;
		public static int ad_notice = 2131689501;
		public static int ad_notice_inner = 2131689502;
		public static int MainBanner = 2131689472;
		public static int MainInterstital = 2131689473;
		public static int already_downloading = 2131689505;
		public static int edit_stickers = 2131689564;
		public static int rewardedVideo = 2131689669;
		public static int create_new_my_pack = 2131689555;
		public static int menu_privacy_policy = 2131689638;
		public static int sub_title = 2131689684;
		public static int menu_our_apps = 2131689637;
		public static int animated_stickers = 2131689507;
		public static int testBanner = 2131689689;
		public static int testVideo = 2131689691;
		public static int testInterstitial = 2131689690;
		public static int content_back = 2131689541;
		public static int content_category_image = 2131689542;
		public static int content_editor_delete = 2131689543;
		public static int content_editor_edit = 2131689544;
		public static int content_editor_image = 2131689545;
		public static int content_image_add_sticker = 2131689546;
		public static int content_image_check = 2131689547;
		public static int content_image_delete_pack = 2131689548;
		public static int content_image_slider = 2131689549;
		public static int content_image_splash = 2131689550;
		public static int content_image_sticker = 2131689551;
		public static int content_more = 2131689552;
		public static int content_stop_ads = 2131689553;
		public static int title_activity_splash = 2131689692;
	}
	public static final class style {
		private style() { }
		public static int Theme_StickerApps = 2131755302;
	}
	public static final class color {
		private color() { }
		public static int purple_200 = 2131034212;
		public static int ic_launcher_background = 2131034188;
		public static int purple_500 = 2131034213;
		public static int gray = 2131034185;
		public static int colorPrimaryDark = 2131034165;
		public static int colorPrimary = 2131034164;
		public static int white = 2131034231;
		public static int black = 2131034144;
		public static int colorAccent = 2131034163;
		public static int purple_700 = 2131034214;
	}
	public static final class xml {
		private xml() { }
		public static int backup_rules = 2131886080;
		public static int data_extraction_rules = 2131886081;
		public static int device_admin_sample = 2131886082;
	}
	public static final class mipmap {
		private mipmap() { }
		public static int ic_launcher_foreground = 2131558401;
		public static int ic_launcher_round = 2131558402;
		public static int ic_launcher = 2131558400;
	}
	public static final class drawable {
		private drawable() { }
		public static int ic_launcher_foreground = 2131165315;
		public static int ic_stop_ad = 2131165317;
		public static int ic_dice = 2131165312;
		public static int ic_category_circle = 2131165311;
		public static int ic_notif_icon = 2131165316;
		public static int logo_splash = 2131165319;
		public static int ic_launcher_background = 2131165314;
		public static int ic_editor_add = 2131165313;
		public static int sticker_3rdparty_wa = 2131165334;
	}
	public static final class font {
		private font() { }
		public static int app_font_regular = 2131230721;
		public static int app_font_bold = 2131230720;
		public static int lalezar_regular = 2131230722;
	}
}
