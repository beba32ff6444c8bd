package com.belrefen.onetap;

public final class R {
	private R() {} // Prevent instantiation

	public static final class string {
		private string() {}

		public static final int label = 0x7f0f00ac;
	}

	public static final class font {
		private font() {}
		public static final int roboto_medium = 0x7f080000;
	}

	public static final class drawable {
		private drawable() {}
		public static final int google_logo = 0x7f070180;
	}

}
