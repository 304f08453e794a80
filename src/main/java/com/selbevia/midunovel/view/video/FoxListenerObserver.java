/*
 * Receives the message key and value that FoxListenerManager sends under a registered key.
 */
package com.selbevia.midunovel.view.video;

public interface FoxListenerObserver {

    void update(String key, Object value);
}
