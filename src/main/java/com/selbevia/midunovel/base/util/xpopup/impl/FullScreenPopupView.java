/*
 * Inflates the subclass's layout into the popup during construction, so the layout's root becomes
 * child 0, which getPopupContentView returns.
 */
package com.selbevia.midunovel.base.util.xpopup.impl;

import android.content.Context;
import android.view.LayoutInflater;

import com.selbevia.midunovel.base.util.xpopup.core.BasePopupView;

public abstract class FullScreenPopupView extends BasePopupView {

    public FullScreenPopupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(getImplLayoutId(), this, true);
    }

    protected abstract int getImplLayoutId();
}
