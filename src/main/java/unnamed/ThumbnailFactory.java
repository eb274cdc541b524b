package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes the effect thumbnails of the effects screen.
 */
public class ThumbnailFactory {
    private final Context context;

    public ThumbnailFactory(Context context) {
        this.context = context;
    }

    /**
     * An ImageView showing the bitmap with the effect applied (as it is for a null effect), calling
     * the listener when tapped.
     */
    public ImageView create(Bitmap bitmap, ColorMatrix effect, View.OnClickListener listener) {
        ImageView thumb = new ImageView(context);
        thumb.setImageBitmap(bitmap);
        if (effect != null) {
            thumb.setColorFilter(new ColorMatrixColorFilter(effect));
        }
        thumb.setOnClickListener(listener);
        return thumb;
    }
}
