package unnamed;

import android.graphics.ColorMatrix;

import java.util.ArrayList;

/**
 * The colour filters an ImageEditPipeline applies, in the order they were added.
 */
public class FilterChain extends ArrayList<ColorMatrix> {
}
