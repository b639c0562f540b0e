/*
 * Replacement for the maker's core library class com.garrotor.android.core.serviceAPI.ServiceResponse,
 * which can't be had: what a failed call answered.
 */
package com.garrotor.android.core.serviceAPI;

public class ServiceResponse {
    private final int code;
    private final String message;

    public ServiceResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
