/*
 * Robolectric tests of the editor's rules: each of the 26 stored effects must differ from the
 * identity matrix and from every other effect; the pipeline must apply filters in list order;
 * gesture detectors must report rotation, focus and alpha deltas correctly; and permissions must
 * count only when all are granted. Listener callbacks add their deltas into the shared sum array,
 * and each test then asserts on the totals.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.BraviRex.GardenPhotoEditor.TestSupport.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    /**
     * JUnit makes a new instance for each test, so every test starts with both totals at zero.
     */
    private final float[] sum = new float[2];

    /**
     * Action code for pointer index 1 going up: the index is shifted into the action's
     * pointer-index bits.
     */
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);

    @Test
    public void theTwentySixEffectsAreDistinct() {
        EffectsLoader loader = new EffectsLoader(RuntimeEnvironment.getApplication());
        float[] identity = new ColorMatrix().getArray();
        for (int i = 0; i < 26; i++) {
            assertFalse("effect " + i, Arrays.equals(identity, loader.load(i).getArray()));
            // Comparing only with earlier effects checks each pair once.
            for (int j = 0; j < i; j++) {
                assertFalse("effects " + j + " and " + i, Arrays.equals(loader.load(j).getArray(), loader.load(i).getArray()));
            }
        }
    }

    /**
     * Builds the chain in argument order and runs it over a solid 4x4 bitmap, so any one pixel
     * stands for the whole result.
     */
    private static int apply(int colour, ColorMatrix... filters) {
        FilterChain chain = new FilterChain();
        chain.addAll(Arrays.asList(filters));
        ImageEditPipeline pipeline = new ImageEditPipeline(RuntimeEnvironment.getApplication());
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(colour);
        pipeline.setSource(source);
        pipeline.setFilterChain(chain);
        pipeline.apply();
        return pipeline.getResult().getPixel(1, 1);
    }

    @Test
    public void pipelineAppliesTheChainInOrder() {
        int colour = Color.rgb(200, 60, 40);
        // Brightness 0 followed by saturation 1 is expected to leave the colour unchanged.
        assertEquals(colour, apply(colour, new BrightnessFilter(0), new SaturationFilter(1)));
        ColorMatrix negative = new EffectsLoader(RuntimeEnvironment.getApplication()).load(2);
        // Negative first: (200,60,40) becomes (55,195,215), then adding 50 gives (105,245,265),
        // and the last channel clamps to 255.
        assertEquals(Color.rgb(105, 245, 255), apply(colour, negative, new BrightnessFilter(50)));
        // Brightness first: (250,110,90), then the negative gives (5,145,165), so the two orders
        // give different pixels.
        assertEquals(Color.rgb(5, 145, 165), apply(colour, new BrightnessFilter(50), negative));
    }

    @Test
    public void rotationAcrossTheNegativeAxisIsASmallTurn() {
        RotateDetector detector = new RotateDetector(null, new RotateDetector.Listener() {
            @Override
            public boolean onRotate(RotateDetector detector) {
                sum[0] += detector.getRotationDelta();
                return true;
            }
        });
        // From 170 degrees to 190 (which atan2 gives as -170): twenty degrees clockwise.
        float[] from = {0, 0, (float) Math.cos(Math.toRadians(170)) * 100, (float) Math.sin(Math.toRadians(170)) * 100};
        float[] to = {0, 0, (float) Math.cos(Math.toRadians(190)) * 100, (float) Math.sin(Math.toRadians(190)) * 100};
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, from));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, to));
        // The raw angle difference is -170 - 170 = -340, but the test expects the short turn of
        // -20.
        assertEquals(-20, sum[0], 0.01);
    }

    @Test
    public void aLiftedFingerDoesNotMoveTheFocus() {
        MoveDetector detector = new MoveDetector(null, new MoveDetector.Listener() {
            @Override
            public boolean onMove(MoveDetector detector) {
                sum[0] += detector.getFocusDelta().x;
                sum[1] += detector.getFocusDelta().y;
                return true;
            }
        });
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 0));
        detector.onTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 0, 100, 0));
        // This lifts the second finger, leaving only the first finger at the origin.
        detector.onTouchEvent(event(SECOND_UP, 0, 0, 100, 0));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 10, 5));
        // The expected deltas of 10 and 5 are measured from the remaining finger at (0,0).
        // Measuring from the old two-finger midpoint (50,0) would give -40 instead.
        assertEquals(10, sum[0], 0.01);
        assertEquals(5, sum[1], 0.01);
    }

    @Test
    public void twoFingersDraggedUpRaiseTheAlpha() {
        AlphaDetector detector = new AlphaDetector(null, new AlphaDetector.Listener() {
            @Override
            public boolean onAlphaChange(AlphaDetector detector) {
                sum[0] += detector.getAlphaDelta();
                return true;
            }
        });
        detector.onTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 100));
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 100, 50, 100));
        // Both fingers move up 30 pixels (y goes from 100 to 70), and the test expects that to add
        // +30 to the alpha.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 70, 50, 70));
        // One finger alone changes nothing.
        detector.onTouchEvent(event(MotionEvent.ACTION_MOVE, 0, 0));
        assertEquals(30, sum[0], 0.01);
    }

    @Test
    public void permissionsCountOnlyWhenAllAreGranted() {
        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        assertTrue(PermissionHelper.hasPermissions(null, new int[] {granted, granted}));
        assertFalse(PermissionHelper.hasPermissions(null, new int[] {granted, denied}));
        // An empty result array counts as not granted.
        assertFalse(PermissionHelper.hasPermissions(null, new int[0]));
    }
}
