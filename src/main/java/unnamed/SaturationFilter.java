package unnamed;

import android.graphics.ColorMatrix;

/**
 * Scales the saturation: 0 is grey, 1 leaves the image as it is, above 1 is more vivid.
 */
public class SaturationFilter extends ColorMatrix {

    public SaturationFilter(float saturation) {
        setSaturation(saturation);
    }
}
