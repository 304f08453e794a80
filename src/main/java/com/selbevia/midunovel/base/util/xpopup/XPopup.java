/*
 * Collects popup options through a chained builder and copies them onto a popup view that the
 * caller supplies. The options are back-press dismissal, outside-touch dismissal, drag-to-dismiss,
 * a shadow background and a show/dismiss callback. The four flags default to true and the callback
 * defaults to null. The builder does not keep the context it is given.
 */
package com.selbevia.midunovel.base.util.xpopup;

import android.content.Context;

import com.selbevia.midunovel.base.util.xpopup.core.BasePopupView;
import com.selbevia.midunovel.base.util.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {

        private boolean dismissOnBackPressed = true;
        private boolean dismissOnTouchOutside = true;
        private boolean enableDrag = true;
        private boolean hasShadowBg = true;
        private XPopupCallback popupCallback;

        public Builder(Context context) {
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            this.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * Closing after the popup's own buttons are used: a custom popup has none, so nothing to set.
         */
        public Builder autoDismiss(boolean autoDismiss) {
            return this;
        }

        public Builder enableDrag(boolean enableDrag) {
            this.enableDrag = enableDrag;
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            this.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback popupCallback) {
            this.popupCallback = popupCallback;
            return this;
        }

        /**
         * Overwrites all five fields on the popup, so values set on the view itself beforehand are
         * replaced; returns the same instance so show() can be chained.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.dismissOnBackPressed = dismissOnBackPressed;
            popupView.dismissOnTouchOutside = dismissOnTouchOutside;
            popupView.enableDrag = enableDrag;
            popupView.hasShadowBg = hasShadowBg;
            popupView.popupCallback = popupCallback;
            return popupView;
        }
    }
}
