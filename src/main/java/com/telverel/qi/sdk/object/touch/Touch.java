package com.telverel.qi.sdk.object.touch;

import com.telverel.qi.Future;

/**
 * The robot's touch service: its touch sensors by name (such as "Head/Touch").
 */
public interface Touch {

    TouchSensor getSensor(String name);

    Async async();

    interface Async {
        Future<TouchSensor> getSensor(String name);
    }
}
