package com.telverel.qi.sdk.object.locale;

/**
 * A region of a locale.
 */
public enum Region {
}
