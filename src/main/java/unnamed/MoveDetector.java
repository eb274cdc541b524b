package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports how far the focus point of the fingers on the screen moved since the last event.
 */
public class MoveDetector {
    private final Listener listener;
    private final PointF focus = new PointF();
    private final PointF focusDelta = new PointF();

    public MoveDetector(Context context, Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A finger going up leaves the focus to the fingers that stay, so the image does not jump.
        int leaving = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != leaving) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            focusDelta.set(x - focus.x, y - focus.y);
            listener.onMove(this);
        }
        focus.set(x, y);
        return true;
    }

    public PointF getFocusDelta() {
        return focusDelta;
    }

    public abstract static class Listener {
        public abstract boolean onMove(MoveDetector detector);
    }
}
