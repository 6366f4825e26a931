/*
 * Writes the tab list and then the face part list through the shared FacePartDBHelper instance.
 * The second list may be null and is passed on unchanged.
 */
package com.renvozo.library.medical.common.model

import com.renvozo.library.medical.common.bean.FacePartBean
import com.renvozo.library.medical.common.bean.FacePartDBHelper
import com.renvozo.library.medical.common.bean.FacePartTabBean

fun updateFacePartLists(
        facePartTabBeans: List<FacePartTabBean>,
        facePartBeanList: List<FacePartBean>?
) {
    FacePartDBHelper.INSTANCE.updateFacePartTabBeanList(facePartTabBeans)
    FacePartDBHelper.INSTANCE.updateFacePartBeanList(facePartBeanList)
}
