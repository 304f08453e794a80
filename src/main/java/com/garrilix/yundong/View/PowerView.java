/*
 * Draws the battery panel's icon on a canvas: an outline stroked in the state's colour, and one
 * filled bar for each step of progress, stacked upward from the bottom. The show methods set state
 * and invalidate; showFull also sets progress to STEPS, so the icon is drawn fully filled.
 */
package com.garrilix.yundong.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain drawn battery: gray while not charging, green while charging, red when full, with
 * progress (0 to 4) of its four steps filled.
 */
public class PowerView extends View {

    public static final int STEPS = 4;
    public static final int STATE_NOT_CHARGING = 0;
    public static final int STATE_CHARGING = 1;
    public static final int STATE_FULL = 2;
    /**
     * Indexed by state, so state must stay between 0 and 2.
     */
    private static final int[] COLORS = {Color.GRAY, Color.parseColor("#2BC46F"), Color.parseColor("#FE6146")};

    public int state;
    public int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showNotCharging() {
        state = STATE_NOT_CHARGING;
        invalidate();
    }

    public void showCharging() {
        state = STATE_CHARGING;
        invalidate();
    }

    public void showFull() {
        state = STATE_FULL;
        progress = STEPS;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // line, used as both stroke width and margin, is a twentieth of the height.
        float w = getWidth(), h = getHeight(), line = h / 20f;
        paint.setColor(COLORS[state]);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line);
        canvas.drawRect(line, line, w - line, h - line, paint);
        paint.setStyle(Paint.Style.FILL);
        float step = (h - 2 * line) / STEPS;
        for (int i = 0; i < progress; i++) {
            float bottom = h - 2 * line - i * step;
            canvas.drawRect(3 * line, bottom - step + line, w - 3 * line, bottom, paint);
        }
    }
}
