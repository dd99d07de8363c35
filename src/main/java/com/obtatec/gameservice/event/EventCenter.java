/*
 * Routes integer-keyed events to EventListener objects held in three per-id tables. Ordinary
 * registrations stay until unregister, while sticky registrations for an id are dropped after the
 * next dispatch of that id. A third table is also delivered to on dispatch and cleared by
 * unregister. Every public method is static and synchronized on the class, so listeners run while
 * that lock is held, and a listener may call back into EventCenter from onEvent because the lock
 * is reentrant.
 */
package com.obtatec.gameservice.event;

import android.util.SparseArray;

import java.util.ArrayList;

public class EventCenter {
    /**
     * Maps an event id to its listeners in registration order; an id's list is created on first
     * registration and stays in place, possibly empty, after removals.
     */
    private static SparseArray<ArrayList<EventListener>> listeners = new SparseArray<ArrayList<EventListener>>();
    private static SparseArray<ArrayList<EventListener>> stickyListeners = new SparseArray<ArrayList<EventListener>>();
    private static SparseArray<ArrayList<EventListener>> permanentListeners = new SparseArray<ArrayList<EventListener>>();

    public static synchronized void dispatch(int i) {
        // The placeholder becomes the single element of args, so listeners reached through this
        // overload get a one-element array rather than an empty one.
        Object dummyFor = new Object();
        dispatch(i, dummyFor);
    }

    private static void dispatchTo(int what, ArrayList<EventListener> targets, Object... args) {
        if (targets != null) {
            // Iterating over a copy lets a listener register or unregister during onEvent without
            // a ConcurrentModificationException; such changes take effect from the next dispatch.
            for (EventListener l : new ArrayList<EventListener>(targets)) {
                l.onEvent(what, args);
            }
        }
    }

    public static synchronized void dispatch(int what, Object... args) {
        dispatchTo(what, listeners.get(what), args);
        dispatchTo(what, stickyListeners.get(what), args);
        // Delivery order is ordinary, then sticky, then permanent; a listener present in more than
        // one table for the same id is called once per table.
        dispatchTo(what, permanentListeners.get(what), args);
        // listeners added through registerSticky only receive a single dispatch
        stickyListeners.remove(what);
    }

    public static synchronized void unregister(EventListener target) {
        removeListener(target, listeners);
        removeListener(target, stickyListeners);
        removeListener(target, permanentListeners);
    }

    public static synchronized void register(EventListener target, int watchInterfaceId) {
        addListener(target, watchInterfaceId, listeners);
    }

    private static void addListener(EventListener target, int watchInterfaceId,
            SparseArray<ArrayList<EventListener>> collection) {
        if (target != null) {
            ArrayList<EventListener> instances = collection.get(watchInterfaceId);
            if (instances != null) {
                // contains compares with equals, so registering the same listener twice for one id
                // has no effect; null targets are ignored by the check above.
                if (!instances.contains(target)) {
                    instances.add(target);
                }
            } else {
                instances = new ArrayList<EventListener>();
                instances.add(target);
                collection.put(watchInterfaceId, instances);
            }
        }
    }

    private static void removeListener(EventListener target,
            SparseArray<ArrayList<EventListener>> collection) {
        int size = collection.size();
        int i = 0;
        for (; i < size; i++) {
            ArrayList<EventListener> targets = collection.valueAt(i);
            // Removes at most one occurrence per list, which is enough because addListener never
            // stores duplicates.
            targets.remove(target);
        }
    }

    public static synchronized void register(EventListener target, int[] watchInterfaceIds) {
        for (int i = 0; i < watchInterfaceIds.length; i++) {
            int watchId = watchInterfaceIds[i];
            register(target, watchId);
        }
    }

    public static synchronized void registerSticky(EventListener target, int watchInterfaceId) {
        addListener(target, watchInterfaceId, stickyListeners);
    }

    public static synchronized void registerSticky(EventListener target, int[] watchInterfaceIds) {
        for (int i = 0; i < watchInterfaceIds.length; i++) {
            int watchId = watchInterfaceIds[i];
            registerSticky(target, watchId);
        }
    }
}
