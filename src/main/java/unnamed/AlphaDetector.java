package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports a vertical drag of two fingers: how far their midpoint moved up since the last event.
 */
public class AlphaDetector {
    private final Listener listener;
    private boolean tracking;
    private float y;
    private float alphaDelta;

    public AlphaDetector(Context context, Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP) {
            tracking = false;
            return true;
        }
        float current = (event.getY(0) + event.getY(1)) / 2;
        if (tracking && action == MotionEvent.ACTION_MOVE) {
            alphaDelta = y - current;
            listener.onAlphaChange(this);
        }
        y = current;
        tracking = true;
        return true;
    }

    /**
     * Positive when the fingers move up, negative when they move down, in pixels.
     */
    public float getAlphaDelta() {
        return alphaDelta;
    }

    public abstract static class Listener {
        public abstract boolean onAlphaChange(AlphaDetector detector);
    }
}
