package unnamed;

import android.content.res.Resources;

/**
 * Holds the resources of the screen that created it.
 */
public class ResourceHelper {
    private final Resources resources;

    public ResourceHelper(Resources resources) {
        this.resources = resources;
    }
}
