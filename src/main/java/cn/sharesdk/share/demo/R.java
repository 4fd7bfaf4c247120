package cn.sharesdk.share.demo;

public final class R {
    private R() {}
    
    public static final class drawable {

		public static final int ic_launcher=0x7f0801c5;
		
		
		public static final int ssdk_auth_title_back=0x7f08052e;
		
		public static final int ssdk_back_arr=0x7f08052f;
		
		public static final int ssdk_logo=0x7f080530;
		
		public static final int ssdk_oks_classic_alipay=0x7f080531;
		
		public static final int ssdk_oks_classic_alipaymoments=0x7f080532;
		
		
		public static final int ssdk_oks_classic_bluetooth=0x7f080533;
		
		public static final int ssdk_oks_classic_check_checked=0x7f080534;
		
		public static final int ssdk_oks_classic_check_default=0x7f080535;
		
		public static final int ssdk_oks_classic_douban=0x7f080536;
		
		public static final int ssdk_oks_classic_dropbox=0x7f080537;
		
		public static final int ssdk_oks_classic_email=0x7f080538;
		
		public static final int ssdk_oks_classic_evernote=0x7f080539;
		
		public static final int ssdk_oks_classic_facebook=0x7f08053a;
		
		public static final int ssdk_oks_classic_facebookmessenger=0x7f08053b;

		public static final int ssdk_oks_classic_flickr=0x7f08053c;
		
		public static final int ssdk_oks_classic_foursquare=0x7f08053d;
		
		public static final int ssdk_oks_classic_googleplus=0x7f08053e;
		
		public static final int ssdk_oks_classic_instagram=0x7f08053f;
		
		public static final int ssdk_oks_classic_instapaper=0x7f080540;
		
		public static final int ssdk_oks_classic_kaixin=0x7f080541;
		
		public static final int ssdk_oks_classic_kakaostory=0x7f080542;
		
		public static final int ssdk_oks_classic_kakaotalk=0x7f080543;
		
		public static final int ssdk_oks_classic_laiwang=0x7f080544;
		
		public static final int ssdk_oks_classic_laiwangmoments=0x7f080545;
		
		public static final int ssdk_oks_classic_line=0x7f080546;
		
		public static final int ssdk_oks_classic_linkedin=0x7f080547;
		
		public static final int ssdk_oks_classic_mingdao=0x7f080548;
		
		public static final int ssdk_oks_classic_pinterest=0x7f080549;
		
		public static final int ssdk_oks_classic_platform_cell_back=0x7f08054a;
		
		public static final int ssdk_oks_classic_platfrom_cell_back_nor=0x7f08054c;
		
		public static final int ssdk_oks_classic_platfrom_cell_back_sel=0x7f08054d;
		
		public static final int ssdk_oks_classic_pocket=0x7f08054e;
		
		public static final int ssdk_oks_classic_progressbar=0x7f08054f;
		
		public static final int ssdk_oks_classic_qq=0x7f080550;
		
		public static final int ssdk_oks_classic_qzone=0x7f080551;
		
		public static final int ssdk_oks_classic_renren=0x7f080552;
		
		public static final int ssdk_oks_classic_shortmessage=0x7f080553;
		
		public static final int ssdk_oks_classic_sinaweibo=0x7f080554;
		
		public static final int ssdk_oks_classic_tencentweibo=0x7f080555;
		
		public static final int ssdk_oks_classic_tumblr=0x7f080556;
		
		public static final int ssdk_oks_classic_twitter=0x7f080557;
		
		public static final int ssdk_oks_classic_vkontakte=0x7f080558;
		
		public static final int ssdk_oks_classic_wechat=0x7f080559;
		
		public static final int ssdk_oks_classic_wechatfavorite=0x7f08055a;
		
		public static final int ssdk_oks_classic_wechatmoments=0x7f08055b;

		public static final int ssdk_oks_classic_whatsapp=0x7f08055c;

		public static final int ssdk_oks_classic_yixin=0x7f08055d;

		public static final int ssdk_oks_classic_yixinmoments=0x7f08055e;

		public static final int ssdk_oks_classic_youdao=0x7f08055f;

		public static final int ssdk_oks_ptr_ptr=0x7f080560;

		public static final int ssdk_title_div=0x7f080564;

		private drawable() {}
	}
	public static final class id {
		public static final int button3=0x7f090096;	
		public static final int button4=0x7f090097;	
		public static final int linearLayout1=0x7f090279;

		private id() {}
	}

	public static final class layout {
		public static final int activity_derect_share=0x7f0c002a;

		public static final int activity_main=0x7f0c0035;

		private layout() {}
	}

	public static final class string {

		public static final int app_btn1=0x7f100086;

		public static final int app_btn2=0x7f100087;

		public static final int app_btn3=0x7f100088;

		public static final int app_btn4=0x7f100089;

		public static final int app_derect_share=0x7f100090;
		
		public static final int app_name=0x7f100092;

		public static final int ssdk_alipay=0x7f100551;

		public static final int ssdk_alipay_client_inavailable=0x7f100552;

		public static final int ssdk_alipaymoments=0x7f100553;

		public static final int ssdk_bluetooth=0x7f100554;

		public static final int ssdk_douban=0x7f100555;

		public static final int ssdk_dropbox=0x7f100556;

		public static final int ssdk_email=0x7f100557;

		public static final int ssdk_evernote=0x7f100558;

		public static final int ssdk_facebook=0x7f100559;

		public static final int ssdk_facebookmessenger=0x7f10055a;

		public static final int ssdk_facebookmessenger_client_inavailable=0x7f10055b;
		public static final int ssdk_flickr=0x7f10055c;
		public static final int ssdk_foursquare=0x7f10055d;
		public static final int ssdk_google_plus_client_inavailable=0x7f10055e;
		public static final int ssdk_googleplus=0x7f10055f;
		public static final int ssdk_instagram=0x7f100560;
		public static final int ssdk_instagram_client_inavailable=0x7f100561;
		public static final int ssdk_instapager_email_or_password_incorrect=0x7f100562;
		public static final int ssdk_instapager_login_html=0x7f100563;
		public static final int ssdk_instapaper=0x7f100564;
		public static final int ssdk_instapaper_email=0x7f100565;
		public static final int ssdk_instapaper_login=0x7f100566;
		public static final int ssdk_instapaper_logining=0x7f100567;
		public static final int ssdk_instapaper_pwd=0x7f100568;
		public static final int ssdk_kaixin=0x7f100569;
		public static final int ssdk_kakaostory=0x7f10056a;
		public static final int ssdk_kakaostory_client_inavailable=0x7f10056b;
		public static final int ssdk_kakaotalk=0x7f10056c;
		public static final int ssdk_kakaotalk_client_inavailable=0x7f10056d;
		public static final int ssdk_laiwang=0x7f10056e;
		public static final int ssdk_laiwang_client_inavailable=0x7f10056f;
		public static final int ssdk_laiwangmoments=0x7f100570;
		public static final int ssdk_line=0x7f100571;
		public static final int ssdk_line_client_inavailable=0x7f100572;
		public static final int ssdk_linkedin=0x7f100573;
		public static final int ssdk_mingdao=0x7f100574;
		public static final int ssdk_mingdao_share_content=0x7f100575;
		public static final int ssdk_neteasemicroblog=0x7f100576;
		public static final int ssdk_oks_cancel=0x7f100577;
		public static final int ssdk_oks_confirm=0x7f100578;
		public static final int ssdk_oks_contacts=0x7f100579;
		public static final int ssdk_oks_multi_share=0x7f10057a;
		public static final int ssdk_oks_pull_to_refresh=0x7f10057b;
		public static final int ssdk_oks_refreshing=0x7f10057c;
		public static final int ssdk_oks_release_to_refresh=0x7f10057d;
		public static final int ssdk_oks_share=0x7f10057e;
		public static final int ssdk_oks_share_canceled=0x7f10057f;
		public static final int ssdk_oks_share_completed=0x7f100580;
		public static final int ssdk_oks_share_failed=0x7f100581;
		public static final int ssdk_oks_sharing=0x7f100582;

		public static final int ssdk_pinterest=0x7f100583;
		public static final int ssdk_pinterest_client_inavailable=0x7f100584;

		public static final int ssdk_plurk=0x7f100585;
		public static final int ssdk_pocket=0x7f100586;
		public static final int ssdk_qq=0x7f100587;
		public static final int ssdk_qq_client_inavailable=0x7f100588;
		public static final int ssdk_qzone=0x7f100589;
		public static final int ssdk_renren=0x7f10058a;
		public static final int ssdk_share_to_facebook=0x7f10058b;
		public static final int ssdk_share_to_googleplus=0x7f10058c;
		public static final int ssdk_share_to_mingdao=0x7f10058d;
		public static final int ssdk_share_to_qq=0x7f10058e;
		public static final int ssdk_share_to_qzone=0x7f10058f;
		public static final int ssdk_share_to_qzone_default=0x7f100590;
		public static final int ssdk_shortmessage=0x7f100591;
		public static final int ssdk_sinaweibo=0x7f100592;
		public static final int ssdk_sohumicroblog=0x7f100593;
		public static final int ssdk_sohusuishenkan=0x7f100594;
		public static final int ssdk_tencentweibo=0x7f100595;
		public static final int ssdk_tumblr=0x7f100596;
		public static final int ssdk_twitter=0x7f100597;
		public static final int ssdk_use_login_button=0x7f100598;
		public static final int ssdk_vkontakte=0x7f100599;
		public static final int ssdk_website=0x7f10059a;
		public static final int ssdk_wechat=0x7f10059b;
		public static final int ssdk_wechat_client_inavailable=0x7f10059c;
		public static final int ssdk_wechatfavorite=0x7f10059d;
		public static final int ssdk_wechatmoments=0x7f10059e;
		public static final int ssdk_weibo_oauth_regiseter=0x7f10059f;

		public static final int ssdk_weibo_upload_content=0x7f1005a0;
		public static final int ssdk_whatsapp=0x7f1005a1;
		public static final int ssdk_whatsapp_client_inavailable=0x7f1005a2;
		public static final int ssdk_yixin=0x7f1005a3;
		public static final int ssdk_yixin_client_inavailable=0x7f1005a4;
		public static final int ssdk_yixinmoments=0x7f1005a5;
		public static final int ssdk_youdao=0x7f1005a6;

		private string() {}
	}

}
