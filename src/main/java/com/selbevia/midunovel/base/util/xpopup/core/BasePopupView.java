/*
 * Shows a popup by adding itself to the activity's content root, and hides it by removing itself
 * from its parent, so being attached is what isShow reports. Back presses and touches that its
 * content does not consume are routed through the option fields, which XPopup.Builder sets before
 * show(). The callback, when present, hears about each show and dismiss.
 */
package com.selbevia.midunovel.base.util.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selbevia.midunovel.base.util.xpopup.interfaces.XPopupCallback;

/**
 * A popup shown as a view over its activity's content; the options are set by XPopup.Builder.
 */
public abstract class BasePopupView extends FrameLayout {

    public boolean dismissOnBackPressed;
    public boolean dismissOnTouchOutside;
    public boolean enableDrag;
    public boolean hasShadowBg;
    public XPopupCallback popupCallback;

    private float downY;

    public BasePopupView(Context context) {
        super(context);
        // Focusable in touch mode so that requestFocus in show() succeeds and the Back key reaches
        // onKeyUp.
        setFocusableInTouchMode(true);
    }

    /**
     * The context must be an Activity, since the cast to find its content root depends on it.
     */
    public BasePopupView show() {
        if (hasShadowBg) {
            // The alpha byte 0x80 (128 of 255) gives a half-transparent black behind the content.
            setBackgroundColor(0x80000000);
        }
        ((ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content)).addView(this);
        requestFocus();
        if (popupCallback != null) {
            popupCallback.onShow();
        }
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupCallback != null) {
            popupCallback.onDismiss();
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public View getPopupContentView() {
        return getChildAt(0);
    }

    /**
     * Touches that the content leaves: they stay on the popup, and dismiss it when so set.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with dismissOnTouchOutside false and enableDrag true, a popup 800 px high
        // closes when the finger lifts more than 200 px below where it went down;
        // dismissOnTouchOutside alone closes the popup on any lift.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && (dismissOnTouchOutside || enableDrag && event.getY() - downY > getHeight() / 4f)) {
            dismiss();
        }
        // Returning true for the down event is what makes the matching up event arrive here; it
        // also keeps touches from reaching views underneath.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is acted on at key up; when dismissOnBackPressed is off, the event goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && dismissOnBackPressed) {
            dismiss();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
