/*
 * Registers a teeth detector module (id 26) with two model files; its option carries a flag word
 * plus a strengths array. Besides the flag handling it shares with the other modules,
 * collectResult copies per-face data from a face detection result onto the enable option: face
 * points, lip mask images and mask matrices. Each of the three is built in its own pass over the
 * same faces array, so index i in each refers to the same face.
 */
package app.teeth;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.MTTeethModule.MTTeethOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineImage;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.MapsKt;

import kotlin.collections.ArraysKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterable;
import kotlin.collections.IndexingIterator;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

public final class PritaLix extends BaseAiModule {

    public static final Map<String, String> MODELS = MapsKt.mapOf(new Pair("MTAIENGINE_MODEL_TEETH_CLASSIFY", "squeezenet_teeth_classify.manis"), new Pair("MTAIENGINE_MODEL_TEETH_REFINE", "n2n_teeth.manis"));

    /**
     * Created once as {1}; createOption assigns this same array to every option, so writing to it
     * changes the strengths of all options made by this instance.
     */
    public final int[] strengths;

    public PritaLix() {
        this.strengths = new int[]{1};
    }

    @Override
    public String getTag() {
        return "[MTHubAi]pritaLix";
    }

    @Override
    public int getModuleId() {
        return 26;
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTTeethOption oldTeethOption = (MTTeethOption) oldOption;
        MTTeethOption newTeethOption = (MTTeethOption) newOption;
        Intrinsics.checkNotNullParameter(oldTeethOption, "oldOption");
        Intrinsics.checkNotNullParameter(newTeethOption, "newOption");
        // Only the flag word is copied; nStrengths on the old option is left as it was.
        oldTeethOption.option = newTeethOption.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug(getTag(), "register flag changed:" + Long.toBinaryString(newTeethOption.option));
        }
    }

    @Override
    public Map<String, String> getModelFiles() {
        return MODELS;
    }

    @Override
    public MTAiEngineOption createOption(long flag) {
        MTTeethOption teethOption = new MTTeethOption();
        teethOption.option = flag;
        teethOption.nStrengths = this.strengths;
        return teethOption;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTTeethOption oldTeethOption = (MTTeethOption) oldOption;
        MTTeethOption newTeethOption = (MTTeethOption) newOption;
        Intrinsics.checkNotNullParameter(detectOption, "detectOption");
        // With either option missing, the flags of the teeth option already on the enable option
        // are zeroed instead of the object being replaced.
        if (oldTeethOption == null || newTeethOption == null) {
            detectOption.teethOption.option = 0;
        } else {
            // The enable option shares newOption afterwards, including its strengths array.
            detectOption.teethOption = newTeethOption;
        }
    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        Intrinsics.checkNotNullParameter(option, "option");
        ((MTTeethOption) option).option = 0;
    }

    // Feeds the face points, lip masks and mask matrices of the detected faces into the teeth option.
    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult detectedResult) {
        Intrinsics.checkNotNullParameter(option, "option");
        Intrinsics.checkNotNullParameter(option, "option");
        MTAiEngineImage[] mouthMasks = null;
        MTFaceResult faceResult = detectedResult != null ? detectedResult.faceResult : null;
        MTFace[] resultFaces = faceResult != null ? faceResult.faces : null;
        // Stays null unless there is a face result with at least one face, so the enable option
        // gets null, not an empty list, when no face was found.
        ArrayList facePointsList = null;
        if (resultFaces != null) {
            MTFace[] faces = detectedResult.faceResult.faces;
            Intrinsics.checkNotNullExpressionValue(faces, "faceResult.faces");
            if (!(faces.length == 0)) {
                ArrayList points = new ArrayList();
                // One entry per face in array order; for example, two faces give a list of two
                // point sets.
                for (MTFace oFaceRect : detectedResult.faceResult.faces) {
                    points.add(oFaceRect.facePoints);
                }
                facePointsList = points;
            }
        }
        // Assigned unconditionally, so a frame without faces clears points left from an earlier
        // call.
        option.facePointsList = facePointsList;
        MTFaceResult maskFaceResult = detectedResult != null ? detectedResult.faceResult : null;
        if ((maskFaceResult != null ? maskFaceResult.faces : null) != null) {
            MTFace[] checkedFaces = detectedResult.faceResult.faces;
            Intrinsics.checkNotNullExpressionValue(checkedFaces, "faceResult.faces");
            if (!(checkedFaces.length == 0)) {
                MTFace[] maskFaces = detectedResult.faceResult.faces;
                // Sized to the face count so that slot i matches face i; a null face leaves its
                // slot null.
                mouthMasks = new MTAiEngineImage[maskFaces.length];
                Intrinsics.checkNotNullExpressionValue(maskFaces, "faces");
                Iterator it = ((IndexingIterable) ArraysKt.withIndex(maskFaces)).iterator();
                while (true) {
                    IndexingIterator indexedIterator = (IndexingIterator) it;
                    if (!indexedIterator.hasNext()) {
                        break;
                    }
                    IndexedValue indexedValue = indexedIterator.next();
                    int index = indexedValue.getIndex();
                    MTFace face = (MTFace) indexedValue.getValue();
                    MTAiEngineImage mask = null;
                    if (face != null) {
                        int maskWidth = face.maskWidth;
                        // Builds a grey image from the face's lip mask bytes, passing maskWidth
                        // both as the width and as the last argument.
                        mask = MTAiEngineImage.createImageFromFormatByteBuffer(maskWidth, face.maskHeight, face.lipMaskData, MTAiEngineImage.PixelFormat.GRAY, 1, maskWidth);
                    }
                    mouthMasks[index] = mask;
                }
            }
        }
        option.mouthMasks = mouthMasks;
        // Same rule as the other lists: null when there are no faces, otherwise one matrix per
        // face in order.
        ArrayList maskMatrixs = null;
        MTFaceResult matrixFaceResult = detectedResult != null ? detectedResult.faceResult : null;
        if ((matrixFaceResult != null ? matrixFaceResult.faces : null) != null) {
            MTFace[] checkedFaces = detectedResult.faceResult.faces;
            Intrinsics.checkNotNullExpressionValue(checkedFaces, "faceResult.faces");
            if (!(checkedFaces.length == 0)) {
                MTFace[] matrixFaces = detectedResult.faceResult.faces;
                ArrayList matrices = new ArrayList();
                Intrinsics.checkNotNullExpressionValue(matrixFaces, "faces");
                for (MTFace matrix : matrixFaces) {
                    matrices.add(matrix.maskMatrix);
                }
                maskMatrixs = matrices;
            }
        }
        option.maskMatrixs = maskMatrixs;
    }
}
