package com.telverel.qi.sdk.object.conversation;

import com.telverel.qi.QiField;
import com.telverel.qi.QiStruct;

/**
 * A phrase that the robot says or hears.
 */
@QiStruct
public class Phrase {

    @QiField(0)
    private String text;

    public Phrase(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
