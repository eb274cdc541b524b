package unnamed;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports by how many degrees the line between the first two fingers turned since the last event.
 */
public class RotateDetector {
    private final Listener listener;
    private boolean tracking;
    private float angle;
    private float rotationDelta;

    public RotateDetector(Context context, Listener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (event.getPointerCount() < 2 || action == MotionEvent.ACTION_POINTER_UP) {
            tracking = false;
            return true;
        }
        float current = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
                event.getX(1) - event.getX(0)));
        if (tracking && action == MotionEvent.ACTION_MOVE) {
            // Kept within -180..180, so crossing the negative x axis is not a full turn.
            rotationDelta = ((angle - current) % 360 + 540) % 360 - 180;
            listener.onRotate(this);
        }
        angle = current;
        tracking = true;
        return true;
    }

    /**
     * The previous angle less the current one, in degrees; positive when the fingers turn
     * anticlockwise on the screen.
     */
    public float getRotationDelta() {
        return rotationDelta;
    }

    public abstract static class Listener {
        public abstract boolean onRotate(RotateDetector detector);
    }
}
