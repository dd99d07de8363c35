package com.obtatec.gameservice.event;

/** Receives the events EventCenter dispatches to the ids it was registered for. */
public interface EventListener {
    void onEvent(int eventId, Object... params);
}
