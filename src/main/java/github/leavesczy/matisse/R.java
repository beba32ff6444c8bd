package github.leavesczy.matisse;

public final class R {
	private R() {} // Prevent instantiation

	public static final class bool {
		private bool() {}

		public static final int matisse_navigation_bar_dark_icons = 0x7f040005;

		public static final int matisse_status_bar_dark_icons = 0x7f040006;

	}

	public static final class anim {
		private anim() {}

		public static final int animation_matisse_activity_from_center_to_right = 0x7f01000c;

		public static final int animation_matisse_activity_from_right_to_center = 0x7f01000d;

		public static final int animation_matisse_activity_static = 0x7f01000e;

	}

	public static final class id {
		private id() {}

		public static final int videoView = 0x7f0900d8;

	}

	public static final class string {
		private string() {}

		public static final int matisse_back = 0x7f0f00e6;

		public static final int matisse_camera_permission_denied = 0x7f0f00e7;

		public static final int matisse_cannot_select_both_picture_and_video_at_the_same_time = 0x7f0f00e8;

		public static final int matisse_default_bucket_name = 0x7f0f00e9;

		public static final int matisse_limit_the_number_of_image = 0x7f0f00ea;

		public static final int matisse_limit_the_number_of_media = 0x7f0f00eb;

		public static final int matisse_limit_the_number_of_video = 0x7f0f00ec;

		public static final int matisse_no_apps_support_take_picture = 0x7f0f00ed;

		public static final int matisse_preview = 0x7f0f00ee;

		public static final int matisse_read_media_permission_denied = 0x7f0f00ef;

		public static final int matisse_sure = 0x7f0f00f0;

		public static final int matisse_write_external_storage_permission_denied = 0x7f0f00f1;

	}

	public static final class color {
		private color() {}

		public static final int matisse_bottom_navigation_bar_background_color = 0x7f050052;

		public static final int matisse_capture_item_background_color = 0x7f050053;

		public static final int matisse_capture_item_icon_color = 0x7f050054;

		public static final int matisse_check_box_circle_color = 0x7f050055;

		public static final int matisse_check_box_circle_color_if_disable = 0x7f050056;

		public static final int matisse_check_box_circle_fill_color = 0x7f050057;

		public static final int matisse_check_box_text_color = 0x7f050058;

		public static final int matisse_circular_loading_color = 0x7f050059;

		public static final int matisse_dropdown_menu_background_color = 0x7f05005a;

		public static final int matisse_dropdown_menu_text_color = 0x7f05005b;

		public static final int matisse_main_page_background_color = 0x7f05005c;

		public static final int matisse_media_item_background_color = 0x7f05005d;

		public static final int matisse_media_item_scrim_color_when_selected = 0x7f05005e;

		public static final int matisse_media_item_scrim_color_when_unselected = 0x7f05005f;

		public static final int matisse_navigation_bar_color = 0x7f050060;

		public static final int matisse_preview_page_back_text_color = 0x7f050061;

		public static final int matisse_preview_page_background_color = 0x7f050062;

		public static final int matisse_preview_page_bottom_navigation_bar_background_color = 0x7f050063;

		public static final int matisse_preview_page_sure_text_color = 0x7f050064;

		public static final int matisse_preview_page_sure_text_color_if_disable = 0x7f050065;

		public static final int matisse_preview_text_color = 0x7f050066;

		public static final int matisse_preview_text_color_if_disable = 0x7f050067;

		public static final int matisse_status_bar_color = 0x7f050068;

		public static final int matisse_sure_text_color = 0x7f050069;

		public static final int matisse_sure_text_color_if_disable = 0x7f05006a;

		public static final int matisse_top_bar_background_color = 0x7f05006b;

		public static final int matisse_top_bar_icon_color = 0x7f05006c;

		public static final int matisse_top_bar_text_color = 0x7f05006d;

		public static final int matisse_video_icon_color = 0x7f05006e;

		public static final int matisse_video_view_page_background_color = 0x7f05006f;

	}

	public static final class style {
		private style() {}

		public static final int Matisse_Animation_Activity = 0x7f1000a6;

		public static final int Matisse_Theme = 0x7f1000a7;

		public static final int Matisse_Theme_Capture = 0x7f1000a8;

		public static final int Matisse_Theme_VideoView = 0x7f1000a9;

	}

	public static final class layout {
		private layout() {}

		public static final int activity_matisse_video_view = 0x7f0c001c;

	}

}
