package unnamed;

import android.graphics.Bitmap;

/**
 * The static fields the screens hand images and flags over with.
 */
public class SharedImageState {
    public static Bitmap bitmap;
    public static Bitmap imageBitmap;
    public static Bitmap effectBitmap;
    public static Bitmap pendingBitmap;
    public static int bitmapHeight;
    public static boolean edited;
    public static boolean saved;
    public static boolean backRequested;
    public static boolean exitRequested;
    public static boolean backFromEditor;
    public static boolean editorClosed;
}
