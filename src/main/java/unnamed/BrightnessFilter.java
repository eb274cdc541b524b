package unnamed;

import android.graphics.ColorMatrix;

/**
 * Adds the brightness to each colour channel (0 to 255); 0 leaves the image as it is.
 */
public class BrightnessFilter extends ColorMatrix {

    public BrightnessFilter(float brightness) {
        super(new float[] {
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0});
    }
}
