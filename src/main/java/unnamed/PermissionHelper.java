package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.design.widget.Snackbar;
import android.view.View;

public class PermissionHelper {

    /**
     * True when the request was answered and every permission in it was granted. A cancelled
     * request delivers an empty array and counts as refused.
     */
    public static boolean hasPermissions(Activity activity, int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like hasPermissions, and tells the user on the given view when a permission was refused.
     */
    public static boolean hasPermissionsOrNotify(Activity activity, View view, int[] grantResults) {
        boolean granted = hasPermissions(activity, grantResults);
        if (!granted) {
            Snackbar.make(view, "Required permissions are not granted", Snackbar.LENGTH_LONG).show();
        }
        return granted;
    }
}
