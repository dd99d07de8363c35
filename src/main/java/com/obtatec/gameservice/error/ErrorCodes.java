package com.obtatec.gameservice.error;

/** Generic texts for error codes that have no text of their own. */
public final class ErrorCodes {
    private ErrorCodes() {
    }

    public static String getMessage(String code) {
        return "Payment failed, error code: " + code;
    }

    /** The message with a hint to retry, e.g. "Payment failed, error code: 1. Please try again later." */
    public static String getDetail(String code) {
        return getMessage(code) + ". Please try again later.";
    }
}
