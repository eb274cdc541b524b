package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.BraviRex.GardenPhotoEditor.FirstActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The background eraser: shows a bitmap centred in the view and edits it by touch. Mode 0 erases
 * under a round brush, MODE_REPAIR brings the original back under it, MODE_MAGIC and
 * MODE_MAGIC_REPAIR erase or bring back every pixel near a tapped colour, and MODE_ZOOM pinches and
 * moves the image. Each stroke or tap is one step of the undo history.
 */
public class EraserView extends View {
    public static final int MODE_MAGIC = 1;
    public static final int MODE_REPAIR = 2;
    public static final int MODE_ZOOM = 3;
    public static final int MODE_MAGIC_REPAIR = 4;

    private final Bitmap original;
    private Bitmap image;
    /** Maps image pixels to the view. */
    private final Matrix matrix = new Matrix();
    private final List<Bitmap> history = new ArrayList<>();
    private int historyIndex;
    /** The image as it stood before the last magic tap; null once another edit has followed. */
    private Bitmap magicBase;
    private int magicColor;
    private int mode, eraseOffset, circleSpace, eraseSmooth, magicThreshold;
    private boolean touching;
    private float touchX, touchY, lastX, lastY;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final MoveDetector moveDetector;

    public EraserView(Context context, Bitmap bitmap, int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        super(context);
        original = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        history.add(original);
        matrix.setTranslate((viewWidth - bitmapWidth) / 2f, (viewHeight - bitmapHeight) / 2f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(3);
        outlinePaint.setColor(Color.RED);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        moveDetector = new MoveDetector(context, new MoveDetector.Listener() {
            @Override
            public boolean onMove(MoveDetector detector) {
                matrix.postTranslate(detector.getFocusDelta().x, detector.getFocusDelta().y);
                return true;
            }
        });
    }

    public void setMode(int mode) {
        if (mode != this.mode) {
            magicBase = null;
        }
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** The brush's diameter in view pixels. */
    public void setEraseOffset(int eraseOffset) {
        this.eraseOffset = eraseOffset;
    }

    /** How far above the finger the brush is drawn, in view pixels. */
    public void setCircleSpace(int circleSpace) {
        this.circleSpace = circleSpace;
    }

    /** How wide the brush's soft edge is, in view pixels. */
    public void setEraseSmooth(int eraseSmooth) {
        this.eraseSmooth = eraseSmooth;
    }

    /** How far each colour channel may lie from the tapped colour, 0 to 255. */
    public void setMagicThreshold(int magicThreshold) {
        this.magicThreshold = magicThreshold;
    }

    /** Clears the pixels near the tapped colour, starting again from the image before the tap. */
    public void magicErase() {
        applyMagic(true);
    }

    /** Brings back the original pixels near the tapped colour, starting from the image before the tap. */
    public void magicRepair() {
        applyMagic(false);
    }

    public void redrawImage() {
        invalidate();
    }

    public boolean canUndo() {
        return historyIndex > 0;
    }

    public boolean canRedo() {
        return historyIndex < history.size() - 1;
    }

    public void undo() {
        if (canUndo()) {
            restore(--historyIndex);
        }
    }

    public void redo() {
        if (canRedo()) {
            restore(++historyIndex);
        }
    }

    /** Back to the original image, with an empty history. */
    public void reset() {
        history.clear();
        history.add(original);
        restore(historyIndex = 0);
    }

    /** The edited image, the erased pixels transparent. */
    public Bitmap getResultBitmap() {
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == MODE_ZOOM) {
            scaleDetector.onTouchEvent(event);
            moveDetector.onTouchEvent(event);
            invalidate();
            return true;
        }
        float[] point = {event.getX(), event.getY() - (mode == MODE_MAGIC || mode == MODE_MAGIC_REPAIR ? 0 : circleSpace)};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(point);
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == MODE_MAGIC || mode == MODE_MAGIC_REPAIR) {
                    pickColor((int) point[0], (int) point[1]);
                    return true;
                }
                magicBase = null;
                touching = true;
                stroke(point[0], point[1], point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touching) {
                    stroke(lastX, lastY, point[0], point[1]);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touching) {
                    touching = false;
                    commit();
                }
                break;
        }
        lastX = point[0];
        lastY = point[1];
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(image, matrix, imagePaint);
        if (touching) {
            canvas.drawCircle(touchX, touchY - circleSpace, eraseOffset / 2f, outlinePaint);
        }
    }

    /** Erases, or repairs in MODE_REPAIR, along one piece of a stroke, in image pixels. */
    private void stroke(float fromX, float fromY, float toX, float toY) {
        float scale = matrix.mapRadius(1);
        Paint brush = new Paint(Paint.ANTI_ALIAS_FLAG);
        brush.setStyle(Paint.Style.STROKE);
        brush.setStrokeCap(Paint.Cap.ROUND);
        brush.setStrokeWidth(eraseOffset / scale);
        if (eraseSmooth > 0) {
            brush.setMaskFilter(new BlurMaskFilter(eraseSmooth / scale, BlurMaskFilter.Blur.NORMAL));
        }
        if (mode == MODE_REPAIR) {
            brush.setShader(new BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }
        Path path = new Path();
        path.moveTo(fromX, fromY);
        path.lineTo(toX, toY);
        new Canvas(image).drawPath(path, brush);
    }

    /** A magic tap: picks the colour there and makes the result one new history step. */
    private void pickColor(int x, int y) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
            return;
        }
        int color = (mode == MODE_MAGIC ? image : original).getPixel(x, y);
        if (Color.alpha(color) == 0) {
            return;
        }
        magicColor = color;
        magicBase = image.copy(Bitmap.Config.ARGB_8888, false);
        commit();
        applyMagic(mode == MODE_MAGIC);
        invalidate();
    }

    private void applyMagic(boolean erase) {
        if (magicBase == null) {
            return;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        int[] originalPixels = new int[width * height];
        magicBase.getPixels(pixels, 0, width, 0, 0, width, height);
        original.getPixels(originalPixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            if (erase && Color.alpha(pixels[i]) != 0 && isNear(pixels[i])) {
                pixels[i] = Color.TRANSPARENT;
            } else if (!erase && isNear(originalPixels[i])) {
                pixels[i] = originalPixels[i];
            }
        }
        image.setPixels(pixels, 0, width, 0, 0, width, height);
        history.set(historyIndex, image.copy(Bitmap.Config.ARGB_8888, false));
    }

    private boolean isNear(int color) {
        return Math.abs(Color.red(color) - Color.red(magicColor)) <= magicThreshold
                && Math.abs(Color.green(color) - Color.green(magicColor)) <= magicThreshold
                && Math.abs(Color.blue(color) - Color.blue(magicColor)) <= magicThreshold;
    }

    /** Adds the image as it stands as a new history step, dropping the steps that were undone. */
    private void commit() {
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(image.copy(Bitmap.Config.ARGB_8888, false));
        historyIndex++;
        if (getContext() instanceof FirstActivity) {
            ((FirstActivity) getContext()).updateUndoButton();
            ((FirstActivity) getContext()).updateRedoButton();
        }
    }

    private void restore(int index) {
        magicBase = null;
        image = history.get(index).copy(Bitmap.Config.ARGB_8888, true);
        invalidate();
    }
}
