package com.fenvolin.jalbelor.wdkot;

public final class R {
    public static final class string {
        public static final int wdkot_app_name = 0x67030000;
    }

    public static final class layout {
        public static final int activity_thor_test = 0x67020000;
    }

    public static final class id {
        public static final int button_left = 0x67010000;
        public static final int button_right = 0x67010001;
        public static final int cancel = 0x67010002;
        public static final int edit = 0x67010003;
        public static final int layout_bottom = 0x67010004;
        public static final int progress = 0x67010005;
        public static final int text = 0x67010006;
    }
}
