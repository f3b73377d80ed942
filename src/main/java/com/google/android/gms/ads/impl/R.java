package com.google.android.gms.ads.impl;

public final class R {
    public static final class attr {
        public static final int /* 2130771974 */ adSize = 2130771974;
        public static final int /* 2130771975 */ adSizes = 2130771975;
        public static final int /* 2130771976 */ adUnitId = 2130771976;
        public static final int /* 2130771971 */ buttonSize = 2130771971;
        public static final int /* 2130771970 */ circleCrop = 2130771970;
        public static final int /* 2130771972 */ colorScheme = 2130771972;
        public static final int /* 2130771969 */ imageAspectRatio = 2130771969;
        public static final int /* 2130771968 */ imageAspectRatioAdjust = 2130771968;
        public static final int /* 2130771973 */ scopeUris = 2130771973;
    }

    public static final class color {
        public static final int /* 2131034120 */ common_google_signin_btn_text_dark = 2131034120;
        public static final int /* 2131034112 */ common_google_signin_btn_text_dark_default = 2131034112;
        public static final int /* 2131034113 */ common_google_signin_btn_text_dark_disabled = 2131034113;
        public static final int /* 2131034114 */ common_google_signin_btn_text_dark_focused = 2131034114;
        public static final int /* 2131034115 */ common_google_signin_btn_text_dark_pressed = 2131034115;
        public static final int /* 2131034121 */ common_google_signin_btn_text_light = 2131034121;
        public static final int /* 2131034116 */ common_google_signin_btn_text_light_default = 2131034116;
        public static final int /* 2131034117 */ common_google_signin_btn_text_light_disabled = 2131034117;
        public static final int /* 2131034118 */ common_google_signin_btn_text_light_focused = 2131034118;
        public static final int /* 2131034119 */ common_google_signin_btn_text_light_pressed = 2131034119;
        public static final int /* 2131034122 */ common_google_signin_btn_tint = 2131034122;
    }

    public static final class drawable {
        public static final int /* 2130837504 */ app_icon = 2130837504;
        public static final int /* 2130837505 */ common_full_open_on_phone = 2130837505;
        public static final int /* 2130837506 */ common_google_signin_btn_icon_dark = 2130837506;
        public static final int /* 2130837507 */ common_google_signin_btn_icon_dark_focused = 2130837507;
        public static final int /* 2130837508 */ common_google_signin_btn_icon_dark_normal = 2130837508;
        public static final int /* 2130837509 */ common_google_signin_btn_icon_dark_normal_background = 2130837509;
        public static final int /* 2130837510 */ common_google_signin_btn_icon_disabled = 2130837510;
        public static final int /* 2130837511 */ common_google_signin_btn_icon_light = 2130837511;
        public static final int /* 2130837512 */ common_google_signin_btn_icon_light_focused = 2130837512;
        public static final int /* 2130837513 */ common_google_signin_btn_icon_light_normal = 2130837513;
        public static final int /* 2130837514 */ common_google_signin_btn_icon_light_normal_background = 2130837514;
        public static final int /* 2130837515 */ common_google_signin_btn_text_dark = 2130837515;
        public static final int /* 2130837516 */ common_google_signin_btn_text_dark_focused = 2130837516;
        public static final int /* 2130837517 */ common_google_signin_btn_text_dark_normal = 2130837517;
        public static final int /* 2130837518 */ common_google_signin_btn_text_dark_normal_background = 2130837518;
        public static final int /* 2130837519 */ common_google_signin_btn_text_disabled = 2130837519;
        public static final int /* 2130837520 */ common_google_signin_btn_text_light = 2130837520;
        public static final int /* 2130837521 */ common_google_signin_btn_text_light_focused = 2130837521;
        public static final int /* 2130837522 */ common_google_signin_btn_text_light_normal = 2130837522;
        public static final int /* 2130837523 */ common_google_signin_btn_text_light_normal_background = 2130837523;
        public static final int /* 2130837524 */ googleg_disabled_color_18 = 2130837524;
        public static final int /* 2130837525 */ googleg_standard_color_18 = 2130837525;
        public static final int /* 2130837526 */ ic_launcher = 2130837526;
        public static final int /* 2130837527 */ ic_stat_ic_notification = 2130837527;
        public static final int /* 2130837528 */ unity_static_splash = 2130837528;
    }

    public static final class id {
        public static final int /* 2131165184 */ adjust_height = 2131165184;
        public static final int /* 2131165185 */ adjust_width = 2131165185;
        public static final int /* 2131165190 */ auto = 2131165190;
        public static final int /* 2131165191 */ dark = 2131165191;
        public static final int /* 2131165187 */ icon_only = 2131165187;
        public static final int /* 2131165192 */ light = 2131165192;
        public static final int /* 2131165186 */ none = 2131165186;
        public static final int /* 2131165188 */ standard = 2131165188;
        public static final int /* 2131165189 */ wide = 2131165189;
    }

    public static final class integer {
        public static final int /* 2130903040 */ google_play_services_version = 2130903040;
    }

    public static final class string {
        public static final int /* 2130968599 */ app_name = 2130968599;
        public static final int /* 2130968577 */ common_google_play_services_enable_button = 2130968577;
        public static final int /* 2130968578 */ common_google_play_services_enable_text = 2130968578;
        public static final int /* 2130968579 */ common_google_play_services_enable_title = 2130968579;
        public static final int /* 2130968580 */ common_google_play_services_install_button = 2130968580;
        public static final int /* 2130968581 */ common_google_play_services_install_text = 2130968581;
        public static final int /* 2130968582 */ common_google_play_services_install_title = 2130968582;
        public static final int /* 2130968583 */ common_google_play_services_notification_ticker = 2130968583;
        public static final int /* 2130968576 */ common_google_play_services_unknown_issue = 2130968576;
        public static final int /* 2130968584 */ common_google_play_services_unsupported_text = 2130968584;
        public static final int /* 2130968585 */ common_google_play_services_update_button = 2130968585;
        public static final int /* 2130968586 */ common_google_play_services_update_text = 2130968586;
        public static final int /* 2130968587 */ common_google_play_services_update_title = 2130968587;
        public static final int /* 2130968588 */ common_google_play_services_updating_text = 2130968588;
        public static final int /* 2130968589 */ common_google_play_services_wear_update_text = 2130968589;
        public static final int /* 2130968590 */ common_open_on_phone = 2130968590;
        public static final int /* 2130968591 */ common_signin_button_text = 2130968591;
        public static final int /* 2130968592 */ common_signin_button_text_long = 2130968592;
        public static final int /* 2130968593 */ s1 = 2130968593;
        public static final int /* 2130968594 */ s2 = 2130968594;
        public static final int /* 2130968595 */ s3 = 2130968595;
        public static final int /* 2130968596 */ s4 = 2130968596;
        public static final int /* 2130968597 */ s5 = 2130968597;
        public static final int /* 2130968598 */ s6 = 2130968598;
    }

    public static final class style {
        public static final int /* 2131099649 */ AppBaseTheme = 2131099649;
        public static final int /* 2131099650 */ AppTheme = 2131099650;
        public static final int /* 2131099648 */ Theme_IAPTheme = 2131099648;
        public static final int /* 2131099651 */ UnityThemeSelector = 2131099651;
    }

    public static final class styleable {
        public static final int[] AdsAttrs = new int[]{2130771974, 2130771975, 2130771976};
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = new int[]{2130771968, 2130771969, 2130771970};
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = new int[]{2130771971, 2130771972, 2130771973};
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    }
}
