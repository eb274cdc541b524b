package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the whole compose area showing one image. It is dragged to move it; in edit mode
 * a frame shows with a delete handle at its top-left corner and a scale-and-rotate handle at its
 * bottom-right corner. Touches outside it pass on to the views beneath.
 */
public class ImageSticker extends View {
    /** The corners of the frame, in the order the image's corners are mapped. */
    static final int TOP_LEFT = 0, TOP_RIGHT = 1, BOTTOM_RIGHT = 2;
    private static final int NONE = 0, DRAG = 1, SCALE_ROTATE = 2;

    protected Bitmap bitmap;
    protected final Matrix matrix = new Matrix();
    protected boolean inEdit;
    private boolean placed;
    private OperationListener listener;
    private int touchMode = NONE;
    private float lastX, lastY;
    private final float handleRadius;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ImageSticker(Context context) {
        super(context);
        handleRadius = 14 * getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        placed = false;
        place();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the frame and its handles. */
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** Puts the image in the middle of the view at a third of its width, once both are known. */
    private void place() {
        if (placed || bitmap == null || getWidth() == 0) {
            invalidate();
            return;
        }
        float scale = getWidth() / 3f / bitmap.getWidth();
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, imagePaint);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                int next = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * next], c[2 * next + 1], framePaint);
            }
            drawHandle(canvas, c, TOP_LEFT, Color.RED);
            drawHandle(canvas, c, BOTTOM_RIGHT, Color.BLUE);
        }
    }

    protected void drawHandle(Canvas canvas, float[] corners, int corner, int color) {
        handlePaint.setColor(color);
        canvas.drawCircle(corners[2 * corner], corners[2 * corner + 1], handleRadius, handlePaint);
    }

    /** The image's four corners in the view: top-left, top-right, bottom-right, bottom-left. */
    protected float[] corners() {
        float[] c = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(c);
        return c;
    }

    protected boolean onHandle(float[] corners, int corner, float x, float y) {
        return Math.hypot(x - corners[2 * corner], y - corners[2 * corner + 1]) <= handleRadius;
    }

    /** Called for a touch on a handle in edit mode; true when the handle was one of this class's. */
    protected boolean onHandleTouched(float[] corners, float x, float y) {
        if (onHandle(corners, TOP_LEFT, x, y)) {
            if (listener != null) {
                listener.onDelete();
            }
            return true;
        }
        if (onHandle(corners, BOTTOM_RIGHT, x, y)) {
            touchMode = SCALE_ROTATE;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchMode = NONE;
                if (inEdit && onHandleTouched(corners(), x, y)) {
                    break;
                }
                if (!contains(x, y)) {
                    return false;
                }
                touchMode = DRAG;
                bringToFront();
                if (listener != null) {
                    listener.onTop(this);
                    listener.onEdit(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (touchMode == SCALE_ROTATE) {
                    // The handle turns and stretches the image about its centre.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    double before = Math.hypot(lastX - centre[0], lastY - centre[1]);
                    double after = Math.hypot(x - centre[0], y - centre[1]);
                    double turn = Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]);
                    if (before > 0) {
                        matrix.postScale((float) (after / before), (float) (after / before), centre[0], centre[1]);
                    }
                    matrix.postRotate((float) Math.toDegrees(turn), centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                touchMode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    public interface OperationListener {
        void onDelete();

        void onEdit(ImageSticker sticker);

        void onTop(ImageSticker sticker);
    }
}
