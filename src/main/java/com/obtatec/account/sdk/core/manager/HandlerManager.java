package com.obtatec.account.sdk.core.manager;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * The Handlers of the open screens by name, and the last message for a name that had none.
 */
public class HandlerManager {
	private static final Map<String, Handler> HANDLERS = new HashMap<String, Handler>();
	private static final Map<String, Message> LAST_MESSAGES = new HashMap<String, Message>();

	public static synchronized void addHandler(String name, Handler handler) {
		HANDLERS.put(name, handler);
	}

	public static synchronized void removeHandler(String name) {
		HANDLERS.remove(name);
	}

	public static synchronized Handler getHandler(String name) {
		return HANDLERS.get(name);
	}

	public static synchronized void setLastMessage(String name, Message msg) {
		LAST_MESSAGES.put(name, msg);
	}

	public static synchronized Message getLastMessage(String name) {
		return LAST_MESSAGES.get(name);
	}

	public static synchronized void removeLastMessage(String name) {
		LAST_MESSAGES.remove(name);
	}

	public static synchronized void removeAllLastMessage() {
		LAST_MESSAGES.clear();
	}
}
