package com.telverel.robotservice.lib;

public final class R {

    public static final class string {
        public static int app_name = 2132017188;

        private string() {
        }
    }

    private R() {
    }
}
