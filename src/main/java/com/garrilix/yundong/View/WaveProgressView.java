/*
 * Draws a gray circle, then the same circle in waveColor clipped to a band that rises from its
 * bottom, so the coloured part's height tracks progress/max. Each setter invalidates to redraw.
 */
package com.garrilix.yundong.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain drawn circle, filled from the bottom to progress/max in the wave colour; clickable.
 */
public class WaveProgressView extends View {

    public int max;
    public int progress;
    public int waveColor = Color.WHITE;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = Math.min(w, h) / 2;
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        // A max of 0 or less draws an empty circle instead of dividing by zero.
        float filled = max > 0 ? (float) progress / max : 0;
        // save and restore keep the clip from reaching any later drawing.
        canvas.save();
        // Example: h 100, r 50, progress 30 of max 120 gives filled 0.25, so the clip starts at y
        // 75 and a quarter of the diameter is coloured.
        canvas.clipRect(0, h / 2 + r - 2 * r * filled, w, h);
        paint.setColor(waveColor);
        canvas.drawCircle(w / 2, h / 2, r, paint);
        canvas.restore();
    }
}
