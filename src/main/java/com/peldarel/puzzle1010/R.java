package com.peldarel.puzzle1010;

public final class R {
    private R() {
    }

    public static final class array {
        public static int com_google_firebase_crashlytics_build_ids_arch = 0x7f030000;
        public static int com_google_firebase_crashlytics_build_ids_build_id = 0x7f030001;
        public static int com_google_firebase_crashlytics_build_ids_lib = 0x7f030002;

        private array() {
        }
    }

    public static final class drawable {
        public static int ic_launcher = 0x7f0800a8;
        public static int logo = 0x7f0800b1;

        private drawable() {
        }
    }

    public static final class id {
        public static int imageView1 = 0x7f0900cb;

        private id() {
        }
    }

    public static final class layout {
        public static int splashscreen = 0x7f0c006e;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_id = 0x7f11001d;
        public static int app_name = 0x7f11001e;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f110031;
        public static int default_web_client_id = 0x7f110045;
        public static int facebook_application_id = 0x7f11004b;
        public static int facebook_client_token = 0x7f11004c;
        public static int fail_increment_achievement = 0x7f11004d;
        public static int fail_show_achievements = 0x7f11004e;
        public static int fail_show_leaderboard = 0x7f11004f;
        public static int fail_show_leaderboards = 0x7f110050;
        public static int fail_submit_score_leaderboard = 0x7f110051;
        public static int fail_unlock_achievement = 0x7f110052;
        public static int fb_app_id = 0x7f110056;
        public static int firebase_database_url = 0x7f110058;
        public static int gamehelper_alert = 0x7f110059;
        public static int gamehelper_app_misconfigured = 0x7f11005a;
        public static int gamehelper_license_failed = 0x7f11005b;
        public static int gamehelper_sign_in_failed = 0x7f11005c;
        public static int gamehelper_unknown_error = 0x7f11005d;
        public static int gcm_defaultSenderId = 0x7f11005e;
        public static int google_api_key = 0x7f11005f;
        public static int google_app_id = 0x7f110060;
        public static int google_crash_reporting_api_key = 0x7f110061;
        public static int google_storage_bucket = 0x7f110062;
        public static int project_id = 0x7f1100dc;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_AppCompat_Light_NoActionBar_FullScreen = 0x7f120217;

        private style() {
        }
    }

    public static final class xml {
        public static int remote_config_defaults = 0x7f140002;

        private xml() {
        }
    }
}
