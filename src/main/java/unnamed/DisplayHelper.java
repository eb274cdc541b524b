package unnamed;

import android.content.res.Resources;

public class DisplayHelper {

    /**
     * The display's width in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
