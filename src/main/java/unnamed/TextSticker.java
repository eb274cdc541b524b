/*
 * Draws a line of text over an ImageSticker. A centred, anti-aliased Paint holds the colour and
 * font, and onDraw renders the string through the sticker's own matrix, so the text moves, scales
 * and turns with the image. setOperationListener wraps the text listener in an ImageSticker
 * listener, so the base class's delete, edit and top callbacks arrive typed as this TextSticker. A
 * touch on the top-right handle is caught here first and raised as onTextEdit; only other touches
 * reach the base handles.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * An ImageSticker with a line of text drawn over its image. In edit mode it has a third handle, at
 * its top-right corner, that asks for new text.
 */
public class TextSticker extends ImageSticker {
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private float colorValue;
    /**
     * The base class only knows its own listener type, so the text listener is kept here for
     * onTextEdit. While it is null the top-right handle still consumes the touch.
     */
    private OperationListener textListener;

    public TextSticker(Context context, int color, long id) {
        super(context);
        textPaint.setColor(color);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTextFont(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setColorValue(float colorValue) {
        this.colorValue = colorValue;
    }

    public void setOperationListener(final OperationListener listener) {
        textListener = listener;
        // The listener must not be null: the wrapper calls it without a check whenever the base
        // raises a callback.
        super.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDelete() {
                listener.onDelete();
            }

            @Override
            public void onEdit(ImageSticker sticker) {
                listener.onEdit(TextSticker.this);
            }

            @Override
            public void onTop(ImageSticker sticker) {
                listener.onTop(TextSticker.this);
            }
        });
    }

    @Override
    protected boolean onHandleTouched(float[] corners, float x, float y) {
        if (onHandle(corners, TOP_RIGHT, x, y)) {
            if (textListener != null) {
                textListener.onTextEdit(this);
            }
            return true;
        }
        return super.onHandleTouched(corners, x, y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // The text fills the image's height, narrowed to fit its width, and turns with it.
        canvas.save();
        canvas.concat(matrix);
        // Text size starts at 60% of the image height, then shrinks in proportion if the text is
        // wider than 90% of the width. For example, a 200x100 image gives size 60; if the text
        // then measures 300, it is scaled by 180/300 to size 36.
        textPaint.setTextSize(bitmap.getHeight() * 0.6f);
        float width = textPaint.measureText(text);
        if (width > bitmap.getWidth() * 0.9f) {
            textPaint.setTextSize(textPaint.getTextSize() * bitmap.getWidth() * 0.9f / width);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative, so a baseline at (height - ascent - descent) / 2 centres the glyph
        // box vertically. For example, ascent -30, descent 8 and height 100 put the baseline at
        // 61, so the glyphs span 31 to 69.
        canvas.drawText(text, bitmap.getWidth() / 2f, (bitmap.getHeight() - metrics.ascent - metrics.descent) / 2, textPaint);
        canvas.restore();
        if (inEdit) {
            drawHandle(canvas, corners(), TOP_RIGHT, Color.GREEN);
        }
    }

    public interface OperationListener {
        void onDelete();

        void onEdit(TextSticker sticker);

        void onTextEdit(TextSticker sticker);

        void onTop(TextSticker sticker);
    }
}
