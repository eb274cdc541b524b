// Small working replacement for the crop view library, which no registry here serves: it loads an
// image from a URI, lets the user drag out a crop rectangle on it and returns that part.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends ImageView {
    private final Paint framePaint = new Paint();
    private Bitmap image;
    /** The crop rectangle in image pixels; the whole image until the user drags one out. */
    private final Rect crop = new Rect();
    private float startX, startY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
    }

    public void setImageUriAsync(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            image = null;
        }
        setImageBitmap(image);
        if (image != null) {
            crop.set(0, 0, image.getWidth(), image.getHeight());
        }
    }

    /** The part of the loaded image inside the crop rectangle, at the image's own resolution. */
    public Bitmap getCroppedImage() {
        if (image == null) {
            return null;
        }
        return Bitmap.createBitmap(image, crop.left, crop.top, crop.width(), crop.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return false;
        }
        float[] point = toImage(event.getX(), event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = point[0];
            startY = point[1];
        } else {
            int left = clamp(Math.min(startX, point[0]), image.getWidth());
            int top = clamp(Math.min(startY, point[1]), image.getHeight());
            int right = clamp(Math.max(startX, point[0]), image.getWidth());
            int bottom = clamp(Math.max(startY, point[1]), image.getHeight());
            // A drag too small to hold a pixel keeps the previous rectangle.
            if (right > left && bottom > top) {
                crop.set(left, top, right, bottom);
                invalidate();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image != null) {
            RectF frame = new RectF(crop);
            getImageMatrix().mapRect(frame);
            frame.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(frame, framePaint);
        }
    }

    private float[] toImage(float x, float y) {
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] point = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(point);
        return point;
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }
}
