/* Stand-in for the DecoView arc-chart library (not served by any registry): a small working replacement with only the members this app calls. */
package com.hookedonplay.decoviewlib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.hookedonplay.decoviewlib.charts.SeriesItem;
import com.hookedonplay.decoviewlib.events.DecoEvent;

import java.util.ArrayList;
import java.util.List;

/** View that draws a stack of arcs (series) and runs timed show / move events on them. */
public class DecoView extends View {

    private final List<SeriesItem> series = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public DecoView(Context context) {
        this(context, null);
    }

    public DecoView(Context context, AttributeSet attrs) {
        // XML attributes only reach the base View here: this stub reads none of DecoView's own
        // attributes, such as total angle, rotate angle or line width, which the library applies,
        // so every arc in onDraw spans a full circle starting at the top.
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Adds a series and returns its index (0, 1, 2... in the order added). */
    public int addSeries(SeriesItem item) {
        series.add(item);
        invalidate();
        return series.size() - 1;
    }

    /** Runs the event after its delay, counted from this call, on the main looper. */
    public void addEvent(DecoEvent event) {
        handler.postDelayed(() -> runEvent(event), Math.max(0, event.getDelay()));
    }

    private void runEvent(DecoEvent event) {
        DecoEvent.ExecuteEventListener listener = event.getListener();
        if (listener != null) {
            listener.onEventStart(event);
        }
        int index = event.getIndexPosition();
        SeriesItem item = index >= 0 && index < series.size() ? series.get(index) : null;
        long duration = Math.max(0, event.getEffectDuration());

        if (event.getEventType() == DecoEvent.EventType.EVENT_SHOW) {
            if (index < 0) {
                for (SeriesItem s : series) {
                    s.setVisible(event.getShow());
                }
            } else if (item != null) {
                item.setVisible(event.getShow());
            }
            invalidate();
            handler.postDelayed(() -> endEvent(event), duration);
            return;
        }

        if (item == null) {
            handler.postDelayed(() -> endEvent(event), duration);
            return;
        }
        item.setVisible(true);
        ValueAnimator animator = ValueAnimator.ofFloat(item.getPosition(), event.getEndPosition());
        animator.setDuration(duration);
        if (item.getInterpolator() != null) {
            animator.setInterpolator(item.getInterpolator());
        }
        animator.addUpdateListener(a -> {
            float value = (Float) a.getAnimatedValue();
            item.setPosition(value);
            for (SeriesItem.SeriesItemListener l : item.getListeners()) {
                l.onSeriesItemAnimationProgress(a.getAnimatedFraction(), value);
            }
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                endEvent(event);
            }
        });
        animator.start();
    }

    private void endEvent(DecoEvent event) {
        if (event.getListener() != null) {
            event.getListener().onEventEnd(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float maxWidth = 0f;
        for (SeriesItem s : series) {
            maxWidth = Math.max(maxWidth, s.getLineWidth());
        }
        float inset = maxWidth / 2f;
        float left = getPaddingLeft() + inset;
        float top = getPaddingTop() + inset;
        float right = getWidth() - getPaddingRight() - inset;
        float bottom = getHeight() - getPaddingBottom() - inset;
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) {
            return;
        }
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        arcBounds.set(cx - size / 2f, cy - size / 2f, cx + size / 2f, cy + size / 2f);
        for (SeriesItem s : series) {
            if (!s.isVisible()) {
                continue;
            }
            float range = s.getMaxValue() - s.getMinValue();
            float fraction = range == 0 ? 0f : (s.getPosition() - s.getMinValue()) / range;
            float sweep = 360f * Math.max(0f, Math.min(1f, fraction));
            if (sweep <= 0f) {
                continue;
            }
            paint.setColor(s.getColor());
            paint.setStrokeWidth(s.getLineWidth());
            canvas.drawArc(arcBounds, -90f, sweep, false, paint);
        }
    }
}
