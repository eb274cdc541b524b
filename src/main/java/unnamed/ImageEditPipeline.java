package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Applies a FilterChain's filters in order to a source bitmap and gives the result as a new bitmap.
 */
public class ImageEditPipeline {
    private Bitmap source;
    private FilterChain filters = new FilterChain();
    private Bitmap result;

    public ImageEditPipeline(Context context) {
    }

    public void setSource(Bitmap source) {
        this.source = source;
    }

    public void setFilterChain(FilterChain filters) {
        this.filters = filters;
    }

    public void apply() {
        // Each filter works on what the ones before it made of the colour.
        ColorMatrix combined = new ColorMatrix();
        for (ColorMatrix filter : filters) {
            combined.postConcat(filter);
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(combined));
        result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
    }

    public Bitmap getResult() {
        return result;
    }
}
