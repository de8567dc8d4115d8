/* Stand-in for the DecoView arc-chart library (not served by any registry): a small working replacement with only the members this app calls. */
package com.hookedonplay.decoviewlib.events;

/** A timed action on a DecoView: show series, or move one series to a new value. */
public class DecoEvent {

    /**
     * This stub has only show and move events, while the library's event types also include hide,
     * effect and colour-change events.
     */
    public enum EventType {
        EVENT_SHOW,
        EVENT_MOVE
    }

    public interface ExecuteEventListener {
        void onEventStart(DecoEvent event);

        void onEventEnd(DecoEvent event);
    }

    public static final long DEFAULT_DURATION = 1000;

    private final EventType eventType;
    private final boolean show;
    private final float endPosition;
    private final int index;
    private final long delay;
    private final long duration;
    private final ExecuteEventListener listener;

    private DecoEvent(Builder b) {
        eventType = b.eventType;
        show = b.show;
        endPosition = b.endPosition;
        index = b.index;
        delay = b.delay;
        duration = b.duration;
        listener = b.listener;
    }

    public EventType getEventType() {
        return eventType;
    }

    public boolean getShow() {
        return show;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIndexPosition() {
        return index;
    }

    public long getDelay() {
        return delay;
    }

    public long getEffectDuration() {
        return duration;
    }

    public ExecuteEventListener getListener() {
        return listener;
    }

    public static class Builder {
        private final EventType eventType;
        private final boolean show;
        private final float endPosition;
        private int index = -1;
        private long delay = 0;
        private long duration = DEFAULT_DURATION;
        private ExecuteEventListener listener;

        public Builder(EventType eventType, boolean show) {
            this.eventType = eventType;
            this.show = show;
            this.endPosition = 0f;
        }

        public Builder(float endPosition) {
            this.eventType = EventType.EVENT_MOVE;
            this.show = true;
            this.endPosition = endPosition;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setDelay(long delay) {
            this.delay = delay;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setListener(ExecuteEventListener listener) {
            this.listener = listener;
            return this;
        }

        public DecoEvent build() {
            return new DecoEvent(this);
        }
    }
}
