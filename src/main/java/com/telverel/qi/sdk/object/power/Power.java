package com.telverel.qi.sdk.object.power;

import com.telverel.qi.Future;

/**
 * The {@code Power} interface gives access to the charging flap sensor.
 */
public interface Power {

    /**
     * Represents an asynchronous {@code Power}.<br>
     * Provides one function to get the {@link FlapSensor} asynchronously.
     *
     * @see Power
     */
    interface Async {
        /**
         * Future to the charging flap sensor, read from the remote "chargingFlap" property.
         */
        Future<FlapSensor> getChargingFlap();
    }

    /**
     * Waits for the same value the Async form returns.
     */
    FlapSensor getChargingFlap();

    Async async();
}
