/* Stand-in for the DecoView arc-chart library (not served by any registry): a small working replacement with only the members this app calls. */
package com.hookedonplay.decoviewlib.charts;

import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/** One arc of a DecoView: colour, range, line width and current position. */
public class SeriesItem {

    public interface SeriesItemListener {
        void onSeriesItemAnimationProgress(float percentComplete, float currentPosition);

        void onSeriesItemDisplayProgress(float percentComplete);
    }

    private final int color;
    private final float minValue;
    private final float maxValue;
    private final float lineWidth;
    private final Interpolator interpolator;
    private final List<SeriesItemListener> listeners = new ArrayList<>();
    private float position;
    private boolean visible;

    private SeriesItem(Builder b) {
        color = b.color;
        minValue = b.minValue;
        maxValue = b.maxValue;
        position = b.initialValue;
        visible = b.initialVisibility;
        lineWidth = b.lineWidth;
        interpolator = b.interpolator;
    }

    public void addArcSeriesItemListener(SeriesItemListener listener) {
        listeners.add(listener);
    }

    public List<SeriesItemListener> getListeners() {
        return listeners;
    }

    public int getColor() {
        return color;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public static class Builder {
        private final int color;
        private float minValue = 0f;
        private float maxValue = 100f;
        private float initialValue = 0f;
        private boolean initialVisibility = true;
        private float lineWidth = 30f;
        private Interpolator interpolator;

        public Builder(int color) {
            this.color = color;
        }

        public Builder setRange(float minValue, float maxValue, float initialValue) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.initialValue = initialValue;
            return this;
        }

        public Builder setInitialVisibility(boolean visible) {
            this.initialVisibility = visible;
            return this;
        }

        public Builder setLineWidth(float lineWidth) {
            this.lineWidth = lineWidth;
            return this;
        }

        public Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public SeriesItem build() {
            return new SeriesItem(this);
        }
    }
}
