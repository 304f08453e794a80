/*
 * Called by BasePopupView after it is shown and on each dismiss.
 */
package com.selbevia.midunovel.base.util.xpopup.interfaces;

public interface XPopupCallback {

    void onShow();

    void onDismiss();
}
