package unnamed;

import android.view.View;

import com.BraviRex.GardenPhotoEditor.ThirdActivity;

public class ClickListenerFactory {

    /**
     * A click listener that selects the effect with this index on the effects screen.
     */
    public static View.OnClickListener create(final ThirdActivity activity, final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.selectEffect(index, view);
            }
        };
    }
}
