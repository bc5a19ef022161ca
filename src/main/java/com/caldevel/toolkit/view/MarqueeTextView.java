package com.caldevel.toolkit.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * One line of text scrolling from the right edge to off the left edge. Text size is in pixels,
 * speed in pixels per frame. repeat is the number of extra passes (-1 = no limit); a positive
 * repeat count caps the total passes. The listener hears when the last pass ends.
 */
public class MarqueeTextView extends View {

    public interface OnMargueeListener {
        void onFinish();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int speed = 1;
    private int repeat = 0;
    private int repeatCount = 0;
    private int passes;
    private float offset;
    private boolean running;
    private OnMargueeListener listener;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(40f);
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setTextSize(float px) {
        paint.setTextSize(px);
        requestLayout();
    }

    public void setSpeed(int speed) {
        this.speed = Math.max(1, speed);
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setOnMargueeListener(OnMargueeListener listener) {
        this.listener = listener;
    }

    public void start() {
        passes = 0;
        offset = 0;
        running = true;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - (fm.descent - fm.ascent)) / 2f - fm.ascent;
        canvas.drawText(text, getWidth() - offset, baseline, paint);
        if (!running) return;
        offset += speed;
        if (offset > getWidth() + paint.measureText(text)) {
            offset = 0;
            passes++;
            boolean capped = repeatCount > 0 && passes >= repeatCount;
            if (capped || (repeat >= 0 && passes > repeat)) {
                running = false;
                if (listener != null) listener.onFinish();
                return;
            }
        }
        postInvalidateOnAnimation();
    }
}
