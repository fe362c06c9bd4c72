/*
 * Unchecked exception whose message names the unavailable service by its id.
 */
package com.telverel.qi.sdk.exceptions;

public class ServiceUnavailableException extends RuntimeException {
    public ServiceUnavailableException(String serviceId) {
        super(String.format("Service %s is unavailable", serviceId));
    }
}
