package de.renreza.srcms.lib;

public final class R {

    public static final class array {
        public static int packageDefault = 2130903043;
        public static int packageValues = 2130903044;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099682;
        public static int primaryColor = 2131100406;
        public static int primaryDarkColor = 2131100407;
        public static int primaryLightColor = 2131100408;
        public static int primaryTextColor = 2131100409;
        public static int secondaryColor = 2131100421;
        public static int secondaryDarkColor = 2131100422;
        public static int secondaryLightColor = 2131100423;
        public static int secondaryTextColor = 2131100424;
        public static int white = 2131100442;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_back_24 = 2131230869;
        public static int ic_delete_32 = 2131230884;
        public static int ic_download_24 = 2131230885;
        public static int ic_list_add_24 = 2131230895;
        public static int ic_refresh_24 = 2131230905;
        public static int ic_save_24 = 2131230907;
        public static int ic_upload_24 = 2131230920;

        private drawable() {
        }
    }

    public static final class id {
        public static int SRCMSLaunchFragment = 2131361803;
        public static int action_fragmentContentManagerOverview_to_fragmentContentManager = 2131361851;
        public static int action_fragmentContentManager_to_fragmentContentManagerOverview = 2131361852;
        public static int action_fragmentContentManager_to_fragmentPreferencesContentManager = 2131361853;
        public static int action_fragmentPreferencesContentManager_to_fragmentContentManager = 2131361854;
        public static int btn_back = 2131361898;
        public static int btn_download_content_manager = 2131361903;
        public static int btn_downloader = 2131361904;
        public static int btn_uploader = 2131361912;
        public static int deepLink = 2131361956;
        public static int deepLink2 = 2131361957;
        public static int fab_delete = 2131362007;
        public static int fab_preferences = 2131362009;
        public static int fab_save_and_exit = 2131362011;
        public static int fragmentContentManager = 2131362028;
        public static int fragmentContentManagerOverview = 2131362029;
        public static int fragmentPreferencesContentManager = 2131362033;
        public static int fragment_content_manager = 2131362035;
        public static int fragment_srcmslaunch = 2131362036;
        public static int ib_refresh = 2131362054;
        public static int layout_content_manager = 2131362085;
        public static int linearLayout = 2131362092;
        public static int ll_inner_select_packages = 2131362096;
        public static int ll_select_packages = 2131362098;
        public static int loader_spinner = 2131362104;
        public static int nav_graph_content_manager = 2131362174;
        public static int progress_loader = 2131362235;
        public static int restoreStandard = 2131362245;
        public static int saveAndExit = 2131362255;
        public static int srcmslaunch_graph = 2131362314;
        public static int til_selected_package = 2131362362;
        public static int tvRevision = 2131362382;
        public static int tv_content_manager = 2131362385;
        public static int tv_content_manager_package = 2131362386;
        public static int tv_drop_down = 2131362387;
        public static int tv_progress_content_manager = 2131362390;
        public static int tv_version = 2131362393;
        public static int tv_version_release = 2131362394;
        public static int view = 2131362400;

        private id() {
        }
    }

    public static final class layout {
        public static int dropdown = 2131558447;
        public static int fragment_content_manager = 2131558452;
        public static int fragment_content_manager_overview = 2131558453;
        public static int fragment_srcmslaunch = 2131558457;

        private layout() {
        }
    }

    public static final class navigation {
        public static int nav_graph_content_manager = 2131820545;
        public static int nav_graph_srcmslaunch = 2131820546;

        private navigation() {
        }
    }

    public static final class raw {
        public static int head_giggle = 2131951616;
        public static int pepper_giggle_1 = 2131951622;
        public static int pepper_giggle_2 = 2131951623;
        public static int pepper_giggle_3 = 2131951624;

        private raw() {
        }
    }

    public static final class string {
        public static int add_content = 2132017180;
        public static int add_content_package = 2132017181;
        public static int add_content_package_and_refresh = 2132017182;
        public static int choose_package = 2132017213;
        public static int cleaning_up = 2132017214;
        public static int content = 2132017223;
        public static int content_packages = 2132017224;
        public static int copying = 2132017226;
        public static int defaultEmptyText = 2132017228;
        public static int defaultUrl = 2132017229;
        public static int delete_all_files = 2132017234;
        public static int description_deletes_all_files = 2132017236;
        public static int description_opens_preference_fragment = 2132017237;
        public static int download_all = 2132017243;
        public static int download_content = 2132017244;
        public static int download_own_content = 2132017245;
        public static int download_robust_content = 2132017246;
        public static int downloading = 2132017247;
        public static int error_deleting = 2132017250;
        public static int error_downloading = 2132017251;
        public static int error_loading_packages = 2132017253;
        public static int imgContentDescription = 2132017264;
        public static int intent = 2132017272;
        public static int launching_application = 2132017277;
        public static int load_packages = 2132017278;
        public static int missingPackage = 2132017318;
        public static int navigates_to_preferences = 2132017385;
        public static int remove_links = 2132017409;
        public static int restore_values = 2132017410;
        public static int returns_to_home_fragment = 2132017413;
        public static int revision = 2132017414;
        public static int save_and_exit = 2132017418;
        public static int select_content_package = 2132017425;
        public static int select_package = 2132017426;
        public static int successfully_deleted = 2132017449;
        public static int successfully_downloaded = 2132017450;
        public static int successfully_loaded_packages = 2132017451;
        public static int successfully_restored = 2132017452;
        public static int unzipping = 2132017458;
        public static int version = 2132017461;

        private string() {
        }
    }

    public static final class style {
        public static int SocialRootCMSButtonPrimary = 2132083133;
        public static int SocialRootCMSButtonPrimaryLight = 2132083134;
        public static int SocialRootCMSButtonSecondary = 2132083135;
        public static int SocialRootCMSButtonSecondaryLight = 2132083136;
        public static int Theme_ContentManager = 2132083279;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;
        public static int preferences = 2132213762;

        private xml() {
        }
    }

    private R() {
    }
}
