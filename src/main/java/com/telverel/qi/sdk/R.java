package com.telverel.qi.sdk;

public final class R {

    public static final class string {
        public static int app_name = 2132017188;
        public static int qisdk_version = 2132017406;

        private string() {
        }
    }

    private R() {
    }
}
