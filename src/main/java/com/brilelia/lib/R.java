package com.brilelia.lib;

public final class R {

    public static final class string {
        public static final int app_name = 2131165309;
        public static final int postImgKey = 2131166006;
    }
}
