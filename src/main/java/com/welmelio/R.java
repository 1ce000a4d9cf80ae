package com.welmelio;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class style {
        /**
         * Base theme for the Ics Application theme.
         */
        public static final int AppBaseTheme=0x7f0c0000;
        /**
         * Application theme.
         */
        public static final int AppTheme=0x7f0c0001;
    }
    public static final class string {
        public static final int app_name=0x7f0b0012;
        public static final int hello_world=0x7f0b0035;
        public static final int menu_settings=0x7f0b0038;
    }
    public static final class layout {
        public static final int activity_main=0x7f03001d;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f02004f;
    }
}
