/*
 * Records whether a flap is open together with a long time value, and compares both fields for
 * equality.
 */
package com.telverel.qi.sdk.object.power;

import com.telverel.qi.QiField;
import com.telverel.qi.QiStruct;

@QiStruct
public class FlapState {
    @QiField(0)
    private boolean open;

    @QiField(1)
    private long time;

    private FlapState() {
    }

    public FlapState(boolean open, long time) {
        this.open = open;
        this.time = time;
    }

    // Getter methods
    public boolean getOpen() {
        return open;
    }

    public long getTime() {
        return time;
    }

    // Setter methods
    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setTime(long time) {
        this.time = time;
    }

    // Override toString() method for debugging
    @Override
    public String toString() {
        return "FlapState{" +
                " open=" + open +
                ", time=" + time +
                " }";
    }

    // Override equals() and hashCode() methods for proper comparisons
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        FlapState flapState = (FlapState) obj;
        return open == flapState.open && time == flapState.time;
    }

    @Override
    public int hashCode() {
        // Hashes only time, XORing its high 32 bits into the low ones before truncating to int.
        // States that differ only in open share a hash but stay unequal, which keeps hashCode
        // consistent with equals. For time 4294967296 the XOR gives 4294967297, which truncates to
        // 1.
        return (int) (time ^ (time >>> 32));
    }
}
