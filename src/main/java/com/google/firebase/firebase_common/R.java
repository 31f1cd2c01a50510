package com.google.firebase.firebase_common;

public final class R {
    public static final class string {
        public static final int common_google_play_services_unknown_issue = 2131689521;
        public static final int status_bar_notification_info_overflow = 2131689602;
    }

    public static final class layout {
        public static final int notification_action = 2131427386;
        public static final int notification_action_tombstone = 2131427387;
        public static final int notification_media_action = 2131427388;
        public static final int notification_media_cancel_action = 2131427389;
        public static final int notification_template_big_media = 2131427390;
        public static final int notification_template_big_media_custom = 2131427391;
        public static final int notification_template_big_media_narrow = 2131427392;
        public static final int notification_template_big_media_narrow_custom = 2131427393;
        public static final int notification_template_custom_big = 2131427394;
        public static final int notification_template_icon_group = 2131427395;
        public static final int notification_template_lines_media = 2131427396;
        public static final int notification_template_media = 2131427397;
        public static final int notification_template_media_custom = 2131427398;
        public static final int notification_template_part_chronometer = 2131427399;
        public static final int notification_template_part_time = 2131427400;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361798;
        public static final int status_bar_notification_info_maxnum = 2131361801;
    }

    public static final class id {
        public static final int action0 = 2131296256;
        public static final int action_container = 2131296265;
        public static final int action_divider = 2131296267;
        public static final int action_image = 2131296268;
        public static final int action_text = 2131296276;
        public static final int actions = 2131296277;
        public static final int cancel_action = 2131296293;
        public static final int chronometer = 2131296299;
        public static final int end_padder = 2131296326;
        public static final int icon = 2131296372;
        public static final int icon_group = 2131296374;
        public static final int info = 2131296380;
        public static final int line1 = 2131296387;
        public static final int line3 = 2131296388;
        public static final int media_actions = 2131296395;
        public static final int normal = 2131296409;
        public static final int notification_background = 2131296410;
        public static final int notification_main_column = 2131296411;
        public static final int notification_main_column_container = 2131296412;
        public static final int right_icon = 2131296433;
        public static final int right_side = 2131296434;
        public static final int status_bar_latest_event_content = 2131296477;
        public static final int text = 2131296482;
        public static final int text2 = 2131296483;
        public static final int time = 2131296491;
        public static final int title = 2131296492;
    }

    public static final class drawable {
        public static final int notification_action_background = 2131230897;
        public static final int notification_bg = 2131230898;
        public static final int notification_bg_low = 2131230899;
        public static final int notification_bg_low_normal = 2131230900;
        public static final int notification_bg_low_pressed = 2131230901;
        public static final int notification_bg_normal = 2131230902;
        public static final int notification_bg_normal_pressed = 2131230903;
        public static final int notification_icon_background = 2131230904;
        public static final int notification_template_icon_bg = 2131230905;
        public static final int notification_template_icon_low_bg = 2131230906;
        public static final int notification_tile_bg = 2131230907;
        public static final int notify_panel_notification_icon_bg = 2131230908;
    }

    public static final class dimen {
        public static final int notification_action_icon_size = 2131165408;
        public static final int notification_action_text_size = 2131165409;
        public static final int notification_big_circle_margin = 2131165410;
        public static final int notification_content_margin_start = 2131165411;
        public static final int notification_large_icon_height = 2131165412;
        public static final int notification_large_icon_width = 2131165413;
        public static final int notification_main_column_padding_top = 2131165414;
        public static final int notification_media_narrow_margin = 2131165415;
        public static final int notification_right_icon_size = 2131165416;
        public static final int notification_right_side_padding_top = 2131165417;
        public static final int notification_small_icon_background_padding = 2131165418;
        public static final int notification_small_icon_size_as_large = 2131165419;
        public static final int notification_subtext_size = 2131165420;
        public static final int notification_top_pad = 2131165421;
        public static final int notification_top_pad_large_text = 2131165422;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099742;
        public static final int notification_icon_bg_color = 2131099743;
        public static final int notification_material_background_media_default_color = 2131099744;
        public static final int primary_text_default_material_dark = 2131099749;
        public static final int ripple_material_light = 2131099755;
        public static final int secondary_text_default_material_dark = 2131099756;
        public static final int secondary_text_default_material_light = 2131099757;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;
    }
}
