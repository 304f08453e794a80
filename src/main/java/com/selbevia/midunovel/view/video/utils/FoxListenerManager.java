/*
 * Keeps one process-wide registry that maps a key to its observers in registration order.
 * Registering, removing and notifying all lock the same instance, so calls from different threads
 * do not interleave.
 */
package com.selbevia.midunovel.view.video.utils;

import com.selbevia.midunovel.view.video.FoxListenerObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Observers registered by key; a message sent under a key reaches the observers registered under it.
 */
public class FoxListenerManager {

    private static final FoxListenerManager INSTANCE = new FoxListenerManager();

    private final Map<String, List<FoxListenerObserver>> observers = new HashMap<>();

    public static FoxListenerManager getInstance() {
        return INSTANCE;
    }

    /**
     * Duplicates are kept: an observer registered twice under a key is notified twice.
     */
    public synchronized void registrationObserver(String key, FoxListenerObserver observer) {
        List<FoxListenerObserver> list = observers.get(key);
        if (list == null) {
            list = new ArrayList<>();
            observers.put(key, list);
        }
        list.add(observer);
    }

    public synchronized void unregistrationObserver(String key, FoxListenerObserver observer) {
        List<FoxListenerObserver> list = observers.get(key);
        // remove drops only the first match, and an unknown key or observer changes nothing. A key
        // whose list becomes empty is deleted, so the map keeps no empty entries.
        if (list != null && list.remove(observer) && list.isEmpty()) {
            observers.remove(key);
        }
    }

    /**
     * Hands value on as update(messageKey, value) to each observer registered under key.
     */
    public synchronized void notifyObservers(String key, String messageKey, Object value) {
        List<FoxListenerObserver> list = observers.get(key);
        if (list != null) {
            // Iterating a copy lets an observer unregister during update without a
            // ConcurrentModificationException. The lock is reentrant, so that call from the same
            // thread does not block.
            for (FoxListenerObserver observer : new ArrayList<>(list)) {
                observer.update(messageKey, value);
            }
        }
    }
}
