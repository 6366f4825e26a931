/*
 * Lists the six model files that basic face detection needs, each resolved under
 * LabAnalysisUtils2's model directory from a key in ModelType.FaceModels.models.
 */
package com.renvozo.library.mtpicturecollection.job.detect

import app.analysis.LabAnalysisUtils2
import com.renvozo.library.mtpicturecollection.core.entity.ModelType
import java.io.File

/**
 * 说明：人脸检测，基础面部信息检测，所需的模型文件
 */
object FaceDetectBaseFaceModelFile : Function0<Array<File>> {
    override fun invoke(): Array<File> {
        // Entries keep this listed order, not numeric key order, and the model directory is
        // fetched again for each one; a key absent from the map yields a null child name, which
        // the File constructor rejects with NullPointerException.
        return arrayOf(
                File(LabAnalysisUtils2.getModelDir(), ModelType.FaceModels.models["1110"]),
                File(LabAnalysisUtils2.getModelDir(), ModelType.FaceModels.models["1132"]),
                File(LabAnalysisUtils2.getModelDir(), ModelType.FaceModels.models["1134"]),
                File(LabAnalysisUtils2.getModelDir(), ModelType.FaceModels.models["1133"]),
                File(LabAnalysisUtils2.getModelDir(), ModelType.FaceModels.models["1135"]),
                File(LabAnalysisUtils2.getModelDir(), ModelType.FaceModels.models["1136"])
        )
    }
}
