/*
 * Pairs a Language with a Region as a mutable value object whose equality and hash depend on both
 * fields, either of which may be null.
 */
package com.telverel.qi.sdk.object.locale;

import com.telverel.qi.QiField;
import com.telverel.qi.QiStruct;

// Represents a Locale object which consists of a Language and a Region
@QiStruct
public class Locale {
    @QiField(0)
    private Language language;

    @QiField(1)
    private Region region;

    /**
     * Leaves both fields null; only this class or reflective code can call it.
     */
    private Locale() {
    }

    public Locale(Language language, Region region) {
        this.language = language;
        this.region = region;
    }

    // Getter methods
    public Language getLanguage() {
        return language;
    }

    public Region getRegion() {
        return region;
    }

    // Setter methods
    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setRegion(Region region) {
        this.region = region;
    }

    // Override equals() and hashCode() methods for proper comparisons
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        Locale locale = (Locale) obj;
        // Both fields must match, and null matches only null; the exact class check above excludes
        // subclasses.
        return (language != null ? language.equals(locale.language) : locale.language == null) &&
                (region != null ? region.equals(locale.region) : locale.region == null);
    }

    @Override
    public int hashCode() {
        // Computes 31 times the language hash plus the region hash, with a null field contributing
        // 0, so two null fields hash to 0 and equal locales always hash alike.
        int result = 0;
        result = 31 * result + (language != null ? language.hashCode() : 0);
        result = 31 * result + (region != null ? region.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Locale{" +
                " language=" + language +
                ", region=" + region +
                " }";
    }

}
