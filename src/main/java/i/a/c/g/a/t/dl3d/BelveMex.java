/*
 * Registers an AI-engine module with a network model and a mesh data file, and manages its long
 * register flag through the same create, apply, reset and attach calls. After detection,
 * collectResult fills the enable option with each face's landmark points and a parallel array of
 * face IDs. When a face result exists, it also writes the image width, height and orientation. The
 * points list and the ID array share face order, so index i in both refers to the same face.
 */
package i.a.c.g.a.t.dl3d;

import com.renvozo.mtlab.MTAiInterface.MTAiEngineResult;
import com.renvozo.mtlab.MTAiInterface.MTDL3DModule.MTDL3DOption;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace;
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineEnableOption;
import com.renvozo.mtlab.MTAiInterface.common.MTAiEngineOption;

import i.a.c.g.a.camera.util.CameraLogger;
import ai.engine.detector.BaseAiModule;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.IndexedValue;

public final class BelveMex extends BaseAiModule {

    public static final Map<String, String> modelFiles = MapsKt.mapOf(
            new Pair("MTAIENGINE_MODEL_DL3D_NET", "model.manis"),
            new Pair("MTAIENGINE_MODEL_DL3D_MESH", "CoreTensor.bin")

    );

    public BelveMex() {
    }

    @Override
    public int getModuleId() {
        return 24;
    }

    @Override
    public Map<String, String> getModelFiles() {
        return modelFiles;
    }

    @Override
    public void applyOption(MTAiEngineOption oldOption, MTAiEngineOption newOption) {
        MTDL3DOption oc = (MTDL3DOption)oldOption;
        MTDL3DOption nc = (MTDL3DOption)newOption;
        // Copies the flag onto the existing option object, so holders of oldOption see the change.
        // Mismatched option types make the casts throw.
        oc.option = nc.option;
        if (CameraLogger.enabled) {
            CameraLogger.debug("[MTHubAi]belveMex", "register flag changed:" + Long.toBinaryString(nc.option));
        }

    }

    @Override
    public void resetOption(MTAiEngineOption option) {
        MTDL3DOption co = (MTDL3DOption)option;
        co.option = 0L;
    }

    @Override
    public MTAiEngineOption createOption(long registerFlag) {
        MTAiEngineOption o = new MTDL3DOption();
        o.option = registerFlag;
        return o;
    }

    @Override
    public void attachOptions(MTAiEngineEnableOption detectOption, MTAiEngineOption globalOption, MTAiEngineOption frameOption) {
        MTDL3DOption global = (MTDL3DOption)globalOption;
        MTDL3DOption frame = (MTDL3DOption)frameOption;
        // Without both options the module is switched off for this frame
        if (global != null && frame != null) {
            // Installs the frame option object itself, so the engine reads its current flag. The
            // global option is only tested for null.
            detectOption.dl3dOption = frame;
        } else {
            detectOption.dl3dOption.option = 0L;
        }

    }
    @Override
    public void collectResult(MTAiEngineEnableOption option, MTAiEngineResult result) {
        ArrayList pointsList = null;
        int[] faceIds = null;

        MTFaceResult faceResult = result != null ? result.faceResult : null;
        if ( (faceResult != null ? faceResult.faces : null) != null) {
            // Zero faces leave the points list null instead of empty.
            boolean b = ( faceResult.faces.length == 0 )?true:false;            if (!b) {
                pointsList = new ArrayList();
                MTFace[] faces = faceResult.faces;
                int length = faces.length;

                for(int i = 0; i < length; ++i) {
                    MTFace face = faces[i];
                    pointsList.add(face.facePoints);
                }
            }
        }

        option.facePointsList = pointsList;

        MTFaceResult idFaceResult = result != null ? result.faceResult : null;
        if( (idFaceResult != null ? idFaceResult.faces : null) != null ){
            boolean noFaces = idFaceResult.faces.length == 0;
            if( !noFaces ){
                // The ID array is sized exactly to the face count, and zero faces leave faceIds
                // null.
                faceIds = new int[idFaceResult.faces.length];
                MTFace[] faces = idFaceResult.faces;
                // withIndex pairs each face with its position, so each ID lands at the same index
                // as that face's points. For example, faces [A with ID 7, B with ID 3] give
                // faceIds {7, 3}.
                Iterator iterator = ArraysKt.withIndex(faces).iterator();

                // Store each face's ID at the face's index
                while ( iterator.hasNext() ) {
                    IndexedValue indexedValue = ( IndexedValue)iterator.next();
                    int index = indexedValue.getIndex();
                    MTFace face = (MTFace)indexedValue.component2();
                    faceIds [index] =face.ID ;
                }
            }
        }

        option.faceIds = faceIds;
        // Size and orientation are written only when a face result exists, and otherwise keep
        // their earlier values. A null size writes width and height as 0, while orientation is
        // still copied.
        if( result != null ){
            MTFaceResult sizeFaceResult = result != null?result.faceResult:null;
            if( sizeFaceResult != null ){
                option.nImageWidth = sizeFaceResult.size != null? sizeFaceResult.size.width:0;
                option.nImageHeight = sizeFaceResult.size != null? sizeFaceResult.size.height:0;
                option.nImageOrientation = sizeFaceResult.orientation;
            }
        }


    }


    @Override
    public String getTag() {
        // Same string that applyOption uses as its log tag.
        return "[MTHubAi]belveMex";
    }



}
