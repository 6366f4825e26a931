/*
 * Holds a fixed catalog of face-part materials, filled once when the object is first used.
 * idToName maps numeric ids, stored as strings, to material names, and itemsByName maps those
 * names to ModelData entries. getItemById chains the two lookups, and containsItem checks a name
 * directly. Only pear_dimples points at a remote zip URL, with true and 277751L as its extra
 * arguments.
 */
package app.cache.model

import android.util.SparseArray

object MaterialRegistry {
    // 素材名到素材信息的映射表
    val itemsByName = HashMap<String, ModelData>(6)
    /**
     * Keys are id.toString(), so id 45 is stored as "45" and maps to "dimples".
     */
    val idToName = HashMap<String, String>(6)


    init {
        val dimples = "dimples"
        val pear_dimples = "pear_dimples"
        val rhinoplasty = "straight_nose"
        val forehead = "forehead_fill_model"
        val eyebrow_01 = "eyebrow_01"
        val eyebrow_02 = "eyebrow_02"
        val eyebrow_03 = "eyebrow_03"
        val eyebrow_04 = "eyebrow_04"
        val eyebrow_05 = "eyebrow_05"

        // 写死的 id 到素材名的映射
        val sparseArray = SparseArray<Any>(8)
        idToName.put(45.toString(), dimples)
        idToName.put(46.toString(), pear_dimples)
        idToName.put(39.toString(), forehead)
        idToName.put(52.toString(), rhinoplasty)
        // Eyebrow ids are offset by one from their names: ids 2 to 6 map to eyebrow_01 through
        // eyebrow_05.
        idToName.put(2.toString(), eyebrow_01)
        idToName.put(3.toString(), eyebrow_02)
        idToName.put(4.toString(), eyebrow_03)
        idToName.put(5.toString(), eyebrow_04)
        idToName.put(6.toString(), eyebrow_05)
        // 写死的素材信息
        itemsByName.put(dimples, ModelData(dimples, "selfie/dimples/dimples", false, 0L, 0, 0))
        itemsByName.put(
            pear_dimples, ModelData(
                pear_dimples,
                "http://material.example/model/zip/v2/dimple_small/630ed01663b7d96.zip",
                true,
                277751L,
                0,
                0
            )
        )
        // The forehead entry below passes this entry's name, "straight_nose", as its second
        // argument instead of a file path.
        itemsByName.put(
            rhinoplasty,
            ModelData(rhinoplasty, "selfie/3d_nose/3DFaceLift/configurationZhiBi.plist", false, 0L, 0, 0)
        )
        // 隆额用直鼻的矫正模型
        itemsByName.put(forehead, ModelData(forehead, rhinoplasty, false, 0L, 0, 0))
        itemsByName.put(eyebrow_01, ModelData(eyebrow_01, "selfie/eyebrow/001/configuration.plist", false, 0L, 0, 0))
        itemsByName.put(eyebrow_02, ModelData(eyebrow_02, "selfie/eyebrow/002/configuration.plist", false, 0L, 0, 0))
        itemsByName.put(eyebrow_03, ModelData(eyebrow_03, "selfie/eyebrow/003/configuration.plist", false, 0L, 0, 0))
        itemsByName.put(eyebrow_04, ModelData(eyebrow_04, "selfie/eyebrow/004/configuration.plist", false, 0L, 0, 0))
        itemsByName.put(eyebrow_05, ModelData(eyebrow_05, "selfie/eyebrow/005/configuration.plist", false, 0L, 0, 0))

    }

    /**
     * An unknown id yields a null name, and looking up null in itemsByName returns null; id 52
     * resolves through "52" and "straight_nose" to the nose entry.
     */
    fun getItemById(id: Int): ModelData? {
        val name = idToName[id.toString()]
        return itemsByName[name]
    }


    /**
     * A null name returns false, since no null key is ever stored.
     */
    fun containsItem(name: String?): Boolean = itemsByName.containsKey(name)
}
