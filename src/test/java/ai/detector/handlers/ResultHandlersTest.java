/*
 * Tests that TeethHandler and SkinHandler add their face-dependent bits to a module option's flags
 * only when the engine result holds faces, that a zero option stays zero, that a reset zeroes the
 * flags, and that FaceUtils.largestFace picks the face by its bounds. The Option subclass lets the
 * handlers run on a plain module option in the JVM.
 */
package ai.detector.handlers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.RectF;

import app.media.FaceUtils;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the result handlers turn a face result into the next run's detector options. */
@RunWith(RobolectricTestRunner.class)
public class ResultHandlersTest {
    /** A module option without a native instance (the engine library is not loaded in tests). */
    static final class Option extends MTAiEngineOption {
        @Override public int detectorType() { return 0; }
        @Override public void syncOption() { }
        @Override public void clearOption() { option = 0; }
        @Override public long getNativeInstance() { return 0; }
    }

    /**
     * Every face spans the same height (10 to 60), so only its width decides its size: face(0, 20)
     * is 20 wide and face(5, 45) is 40 wide, so the second is the larger one at the last check.
     */
    static MTFace face(float left, float right) {
        MTFace face = new MTFace();
        face.faceBounds = new RectF(left, 10, right, 60);
        return face;
    }

    @Test
    public void faceDependentBitsAreAddedOnlyWhenFacesWereFound() {
        MTAiEngineResult result = new MTAiEngineResult();
        Option option = new Option();
        option.option = 0x1L;
        // With no faceResult set, the teeth handler leaves the existing 0x1 bit unchanged.
        new TeethHandler().updateOption(option, result);
        assertEquals(0x1L, option.option);

        result.faceResult = new MTFaceResult();
        result.faceResult.faces = new MTFace[] {face(0, 20), face(5, 45)};
        new TeethHandler().updateOption(option, result);
        // 0x1 | 0x4 = 0x5: once faces exist, the teeth handler adds 0x4 and keeps the bit already
        // set.
        assertEquals(0x5L, option.option);
        new SkinHandler().updateOption(option, result);
        // The skin handler adds 0x4000000 on top of 0x5, giving 0x4000005.
        assertEquals(0x4000005L, option.option);

        // A switched-off detector stays off even with faces.
        Option off = new Option();
        new SkinHandler().updateOption(off, result);
        assertEquals(0L, off.option);

        // The reset clears the whole word, including the 0x1 and skin bits, not only the teeth
        // bit.
        new TeethHandler().reset(new MTTeethResult(), option);
        assertEquals(0L, option.option);
        assertSame(result.faceResult.faces[1], FaceUtils.largestFace(result.faceResult.faces));
    }

    @Test
    public void largestFacePassesOverAFirstFaceWithoutBounds() {
        // The first face has no bounds set, so largestFace must step past it and return the
        // second.
        MTFace[] faces = {new MTFace(), face(0, 20)};
        assertSame(faces[1], FaceUtils.largestFace(faces));
    }
}
