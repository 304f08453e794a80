package com.selbevia.midunovel.nativead;

/**
 * What the activity page in the popup asks of it.
 */
public interface PopupActivityController {

    void jump2Land(String url);

    void popupClose();

    void popupShow();

    void openMyPrize(String userId);
}
