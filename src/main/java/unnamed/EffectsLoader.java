package unnamed;

import android.content.Context;
import android.graphics.ColorMatrix;

/**
 * The 26 colour effects of the effects screen, by index 0 to 25.
 */
public class EffectsLoader {

    public EffectsLoader(Context context) {
    }

    public ColorMatrix load(int index) {
        ColorMatrix effect = new ColorMatrix();
        if (index >= 7 && index <= 12) {
            // Hue turns about the red, green and blue axes, a quarter turn and a half turn each.
            effect.setRotate((index - 7) % 3, index < 10 ? 90 : 180);
            return effect;
        }
        switch (index) {
            case 0: // black and white
                effect.setSaturation(0);
                break;
            case 1: // sepia
                effect.setSaturation(0);
                effect.postConcat(channels(1f, 0.85f, 0.65f, 0));
                break;
            case 2: // negative
                effect.set(channels(-1, -1, -1, 255));
                break;
            case 3: // vivid
                effect.setSaturation(2);
                break;
            case 4: // muted
                effect.setSaturation(0.4f);
                break;
            case 5: // warm
                effect.set(channels(1.15f, 1f, 0.8f, 0));
                break;
            case 6: // cool
                effect.set(channels(0.8f, 1f, 1.2f, 0));
                break;
            case 13: // red tint
                effect.set(channels(1.3f, 0.8f, 0.8f, 0));
                break;
            case 14: // green tint
                effect.set(channels(0.8f, 1.3f, 0.8f, 0));
                break;
            case 15: // blue tint
                effect.set(channels(0.8f, 0.8f, 1.3f, 0));
                break;
            case 16: // red and blue swapped
                effect.set(new float[] {0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 17: // red and green swapped
                effect.set(new float[] {0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 18: // green and blue swapped
                effect.set(new float[] {1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1, 0});
                break;
            case 19: // high contrast
                effect.set(channels(1.5f, 1.5f, 1.5f, -64));
                break;
            case 20: // low contrast
                effect.set(channels(0.6f, 0.6f, 0.6f, 51));
                break;
            case 21: // bright
                effect.set(channels(1, 1, 1, 50));
                break;
            case 22: // dark
                effect.set(channels(0.6f, 0.6f, 0.6f, 0));
                break;
            case 23: // faded
                effect.setSaturation(0.5f);
                effect.postConcat(channels(0.8f, 0.8f, 0.8f, 40));
                break;
            case 24: // vintage
                effect.setSaturation(0.7f);
                effect.postConcat(channels(1.1f, 1f, 0.75f, 15));
                break;
            default: // 25: hard black and white
                effect.setSaturation(0);
                effect.postConcat(channels(2, 2, 2, -128));
                break;
        }
        return effect;
    }

    /**
     * Scales the red, green and blue channels and adds the same offset to each.
     */
    private static ColorMatrix channels(float red, float green, float blue, float offset) {
        return new ColorMatrix(new float[] {
                red, 0, 0, 0, offset,
                0, green, 0, 0, offset,
                0, 0, blue, 0, offset,
                0, 0, 0, 1, 0});
    }
}
