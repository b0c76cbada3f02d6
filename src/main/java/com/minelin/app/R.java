package com.minelin.app;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static int bg_glass_key = 2131230842;
        public static int btn_gradient_orange = 2131230847;
        public static int btn_outline = 2131230848;
        public static int dialog_bg = 2131230877;
        public static int gradient_bg = 2131230882;
        public static int ic_backspace = 2131230884;
        public static int ic_fingerprint = 2131230893;
        public static int ic_launcher_3d = 2131230895;
        public static int ic_launcher_3d_transparent = 2131230896;
        public static int ic_launcher_background = 2131230897;
        public static int ic_launcher_foreground = 2131230898;
        public static int ic_launcher_foreground_logo = 2131230899;
        public static int ic_notification = 2131230907;
        public static int mpin_box_bg = 2131230931;
        public static int pin_circle_active = 2131230983;
        public static int pin_circle_default = 2131230984;
        public static int pin_dot_empty = 2131230985;
        public static int pin_dot_filled = 2131230986;
        public static int soft_glow_orange = 2131230987;
        public static int splash_bg = 2131230988;

        private drawable() {
        }
    }

    public static final class id {
        public static int app_name_text = 2131296339;
        public static int biometric_icon = 2131296354;
        public static int btn_back = 2131296366;
        public static int btn_backspace = 2131296367;
        public static int btn_close_dialog = 2131296368;
        public static int btn_negative = 2131296369;
        public static int btn_next = 2131296370;
        public static int btn_positive = 2131296371;
        public static int center_layout = 2131296381;
        public static int dialog_logo = 2131296426;
        public static int dialog_message = 2131296427;
        public static int dialog_title = 2131296428;
        public static int guideline_left = 2131296491;
        public static int guideline_right = 2131296492;
        public static int guideline_top = 2131296493;
        public static int icon_container = 2131296503;
        public static int include_keypad = 2131296511;
        public static int keypad_container = 2131296521;
        public static int layout_actions = 2131296524;
        public static int layout_dots = 2131296525;
        public static int logo_view = 2131296535;
        public static int pin_digit_1 = 2131296646;
        public static int pin_digit_2 = 2131296647;
        public static int pin_digit_3 = 2131296648;
        public static int pin_digit_4 = 2131296649;
        public static int root_layout = 2131296664;
        public static int splash_progress = 2131296707;
        public static int status_text = 2131296724;
        public static int tagline_text = 2131296744;
        public static int txt_biometric = 2131296780;
        public static int txt_change_pin = 2131296781;
        public static int txt_forgot_pin = 2131296782;
        public static int txt_subtitle = 2131296783;
        public static int txt_title = 2131296784;

        private id() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class anim {
        public static int pulse = 2130772012;
        public static int shake = 2130772013;

        private anim() {
        }
    }

    public static final class layout {
        public static int activity_mpin = 2131492892;
        public static int activity_splash = 2131492893;
        public static int dialog_custom_exit = 2131492912;
        public static int dialog_premium_security = 2131492913;
        public static int layout_keypad_ios = 2131492917;

        private layout() {
        }
    }

    public static final class color {
        public static int black = 2131099682;
        public static int dark_bg = 2131099712;
        public static int gold = 2131099759;
        public static int premium_orange = 2131100418;
        public static int premium_orange_dark = 2131100419;
        public static int purple_200 = 2131100428;
        public static int purple_500 = 2131100429;
        public static int purple_700 = 2131100430;
        public static int teal_200 = 2131100443;
        public static int teal_700 = 2131100444;
        public static int white = 2131100447;

        private color() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;
        public static int gcm_defaultSenderId = 2131820635;
        public static int google_api_key = 2131820639;
        public static int google_app_id = 2131820640;
        public static int google_crash_reporting_api_key = 2131820641;
        public static int google_storage_bucket = 2131820642;
        public static int project_id = 2131820751;

        private string() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }

    public static final class style {
        public static int CustomDialogTheme = 2131886370;
        public static int KeypadButton = 2131886371;
        public static int MpinBox = 2131886392;
        public static int PinCircle = 2131886393;
        public static int PinKey = 2131886394;
        public static int PinKeyPremium = 2131886395;
        public static int PinKeyPremiumImage = 2131886396;
        public static int PrimaryButton = 2131886411;
        public static int Theme_MineLin = 2131886716;
        public static int Theme_MineLin_Splash = 2131886717;

        private style() {
        }
    }
}
