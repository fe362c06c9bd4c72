package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.QiField;
import com.telverel.qi.QiStruct;

/**
 * Whether a touch sensor is touched, and when that began (time in milliseconds).
 */
@QiStruct
public class TouchState {

    @QiField(0)
    private boolean touched;

    @QiField(1)
    private long time;

    public TouchState(boolean touched, long time) {
        this.touched = touched;
        this.time = time;
    }

    public boolean getTouched() {
        return touched;
    }

    public long getTime() {
        return time;
    }
}
