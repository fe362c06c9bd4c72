package com.telverel.qi.sdk.object.locale;

/**
 * A language of a locale.
 */
public enum Language {
}
