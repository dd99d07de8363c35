package com.obtatec.game.offlinesdk.floatwindow;

import java.util.HashMap;
import java.util.Map;

/** Texts for the payment result codes that have one; "" for any other code. */
public final class ErrorMessages {
    private static final Map<String, String> MESSAGES = new HashMap<String, String>();

    static {
        MESSAGES.put("", "The payment plug-in could not be installed");
        MESSAGES.put("4000", "Payment failed");
        MESSAGES.put("6001", "Payment cancelled");
        MESSAGES.put("6002", "Network error");
        MESSAGES.put("8000", "Payment is being processed");
    }

    private ErrorMessages() {
    }

    public static String getMessage(String code) {
        String message = MESSAGES.get(code);
        return message == null ? "" : message;
    }
}
