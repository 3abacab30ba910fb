/*
 * Holds int constants for one string, one layout and seven view ids in nested classes, using the
 * same names as R but small values from 1 to 9.
 */
package com.fenvolin.jalbelor.wdkot;

public final class R2 {
    public static final class string {
        public static final int wdkot_app_name = 0x00000009;
    }

    public static final class layout {
        public static final int activity_thor_test = 0x00000008;
    }

    /**
     * The ids take 1 to 7 in alphabetical order, and the layout and string take 8 and 9, so no two
     * constants here share a value.
     */
    public static final class id {
        public static final int button_left = 0x00000001;
        public static final int button_right = 0x00000002;
        public static final int cancel = 0x00000003;
        public static final int edit = 0x00000004;
        public static final int layout_bottom = 0x00000005;
        public static final int progress = 0x00000006;
        public static final int text = 0x00000007;
    }
}
