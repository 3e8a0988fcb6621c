// Stand-in for the device compat SDK's error for an API the running OS version lacks.
package com.oplus.compat.utils.util;

public class UnSupportedApiVersionException extends RuntimeException {
    public UnSupportedApiVersionException(String message) {
        super(message);
    }
}
