package com.telverel.qi.sdk.core;

public final class R
{
    private R()
    {
    }

    public static final class string
    {
        public static int app_name = 2132017188;

        private string()
        {
        }
    }

}
