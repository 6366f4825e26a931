/*
 * Keeps one shared list of default face-part beans and converts between numeric part types, type
 * names, group numbers and csp keys. The static list is filled on the first call to
 * getDefaultParts and returned itself on every later call, so every caller shares the same beans.
 * mergeWithDb walks that list in order and puts a stored bean of the same type in place of each
 * default. It then saves the merged list through FacePartDBHelper before returning it. The other
 * lookups are pure mappings with no shared state.
 */
package app.beauty.facepart.model;

import com.renvozo.library.medical.common.bean.FacePartBean;
import com.renvozo.library.medical.common.bean.FacePartDBHelper;

import app.cache.config.CacheConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Callers reach the methods through INSTANCE; mergeWithDb also reads the defaults through INSTANCE
 * rather than through the object it is called on.
 */
public final class FacePartManager {
    /**
     * Lazily filled cache of the default beans. It is returned to callers as it is, so adding,
     * removing or changing entries outside this class changes the defaults for every later caller
     * and for mergeWithDb.
     */
    public static final List<FacePartBean> cachedParts = new ArrayList<>();
    public static final FacePartManager INSTANCE = new FacePartManager();

    /**
     * Fills the cache only when it is empty, so the 48 beans are built once. If a caller empties
     * the list, the next call rebuilds it and reads the version check again.
     */
    public final List<FacePartBean> getDefaultParts() {
        if (cachedParts.isEmpty()) {
            cachedParts.add(new FacePartBean(1, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(2, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(3, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(4, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(5, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(6, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(11, 0, 0, 100, "", "",false));
            // Types 12, 13 and 85 take 50 and 2 as the second and third arguments, where most
            // types take 0 and 0. Every bean takes 100 as the fourth argument.
            cachedParts.add(new FacePartBean(12, 50, 2, 100, "", "",false));
            cachedParts.add(new FacePartBean(13, 50, 2, 100, "", "",false));
            cachedParts.add(new FacePartBean(31, 0, 1, 100, "", "",false));
            cachedParts.add(new FacePartBean(32, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(33, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(34, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(35, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(36, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(37, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(38, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(39, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(40, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(41, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(42, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(43, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(44, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(45, 50, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(46, 40, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(52, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(61, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(62, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(71, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(72, 20, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(73, 40, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(74, 60, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(75, 79, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(76, 97, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(80, 0, 1, 100, "", "",false));
            cachedParts.add(new FacePartBean(81, 0, 1, 100, "", "",false));
            cachedParts.add(new FacePartBean(82, 0, 1, 100, "", "",false));
            cachedParts.add(new FacePartBean(83, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(84, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(85, 50, 2, 100, "", "",false));
            cachedParts.add(new FacePartBean(86, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(87, 0, 0, 100, "", "",false));

            cachedParts.add(new FacePartBean(88, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(89, 0, 0, 100, "", "",false));
            cachedParts.add(new FacePartBean(90, 0, 0, 100, "", "",false));

            // type 102 takes the place of 101 when supported
            if (CacheConfig.INSTANCE.isVersionSupported()) {
                // The version check runs only while the cache is being filled, so a later change
                // to CacheConfig does not alter a list that is already built.
                cachedParts.add(new FacePartBean(102, 25, 0, 100, "", "", true));
            } else {
                cachedParts.add(new FacePartBean(101, 15, 0, 100, "", "", true));
            }
            // Only the last three beans take true as the final argument; all the ones above take
            // false.
            cachedParts.add(new FacePartBean(103, 30, 0, 100, "", "", true));
            cachedParts.add(new FacePartBean(104, 50, 0, 100, "", "", true));


        }
        // The returned list is the static cache itself, not a copy.
        return cachedParts;
    }



    // Group of a part type, -1 if the type belongs to none
    public final int getPartGroup(Integer num){
        // A null argument is read as 0, which matches no group, so it returns -1.
        int value = num != null ? num.intValue() : 0;
        // The first matching branch gives the group: for example 45 gives 3, 85 gives 6 and 90
        // gives 7. Types 101 to 104 from the default list match no branch and give -1, while 21 to
        // 25 have a group but no default bean.
        return value == 1 || value == 2 || value == 3 || value == 4 || value == 5 || value == 6 || value == 11 || value == 12 || value == 13 ? 1
                : value == 21 || value == 22 || value == 23 || value == 24 || value == 25 || value == 31 || value == 32 || value == 33 || value == 34 || value == 35 ? 2
                : value == 36 || value == 37 || value == 38 || value == 39 || value == 40 || value == 41 || value == 42 || value == 43 || value == 44 || value == 45 || value == 46 ? 3
                : value == 52 || value == 61 || value == 62 ? 4
                : value == 71 || value == 72 || value == 73 || value == 74 || value == 75 || value == 76 || value == 80 || value == 81 || value == 82 ? 5
                : value == 83 || value == 84 || value == 85 || value == 86 || value == 87 || value == 88 ? 6
                : value == 89 || value == 90 ? 7
                : -1;
    }


    /**
     * Maps a csp key to an index from 1 to 7, or -1 for an unknown key. A null key throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public final int getCspIndex(String type) {

        switch (type){
            case "csp_mouth":
                return 6;
            case "csp_hair":
                return 7;
            case "csp_eyebrow":
                return 1;
            case "csp_eye":
                return 2;
            case "csp_nose":
                return 4;
            case "csp_face":
                return 3;
            case  "csp_skin":
                return 5;
            default:
                return -1;
        }
    }


    /**
     * Reverses getCspIndex only for 1 ("csp_eyebrow") and 6 ("csp_mouth"). Every other value, null
     * included, returns the same string as the final fallback.
     */
    public final String getCspKey(Integer num){
        int value = num != null ? num.intValue() : 0;
        return value == 1 ? "csp_eyebrow" : value == 2 ? "" : value == 3 ? "" : value == 4 ? "" : value == 5 ? "" : value == 6 ? "csp_mouth" : value == 7 ? "" : "";
    }

    /**
     * The parameter order differs from the constructor: enabled, the third parameter here, is
     * passed last, and curLevel and maxLevel move up one place each.
     */
    public final FacePartBean createFacePart(int id, int defLevel, boolean enabled, int curLevel, int maxLevel, String text1, String text2) {
        return new FacePartBean(id, defLevel,  curLevel,  maxLevel, text1, text2, enabled);
    }

    /**
     * Reverses getTypeName for the named types: for example "dimple" gives 45, and getTypeName(45)
     * gives "dimple" back.
     */
    public final int getTypeIdByName(String str) {
        if (str == null) {
            return -1;
        }
        // these two keys are matched by hash first, then by value
        switch (str.hashCode()) {
            // A string whose hash equals one of these two cases returns from this switch with
            // either the listed type or -1 and never reaches the name switch below.
            case 74048417:
                return str.equals("") ? 85 : -1;
            case 1193941432:
                return str.equals("") ? 35 : -1;
            default:
                break;
        }
        // Matching is exact and case-sensitive, so "Dimple" or a name with spaces around it gives
        // -1.
        switch (str) {
            case "skincolor_05":
                return 76;
            case "skincolor_04":
                return 75;
            case "skincolor_03":
                return 74;
            case "skincolor_02":
                return 73;
            case "skincolor_01":
                return 72;
            case "face_thin":
                return 36;
            case "chin_implant":
                return 37;
            case "temple_implant":
                return 38;
            case "forehead_implant":
                return 39;
            case "cheekbone_implant":
                return 40;
            case "full_face_implant":
                return 41;
            case "cheekbone_shrink":
                return 42;
            case "philtrum_shrink":
                return 43;
            case "dimple_formation":
                return 44;
            case "dimple":
                return 45;
            case "fossette":
                return 46;
            case "rhinoplasty":
                return 52;
            case "nasal_alar_shrink":
                return 61;
            case "nasal_tip_shrink":
                return 62;
            case "upper_lip_thicken":
                return 83;
            case "lower_lip_thicken":
                return 84;
            case "mouth_conner_lift":
                return 86;
            case "upper_lip_thin":
                return 87;
            case "lower_lip_thin":
                return 88;
            case "eyebrow_sharp":
                return 1;
            case "synophrys":
                return 2;
            case "wild_eyebrow":
                return 3;
            case "lanceted_eyebrow":
                return 4;
            case "raised_eyebrow":
                return 5;
            case "crescent_eyebrow":
                return 6;
            case "eyebrow_thick":
                return 11;
            case "eyebrow_height":
                return 12;
            case "eyebrow_spacing":
                return 13;
            case "double_eyelid":
                return 21;
            case "parallel":
                return 22;
            case "sector":
                return 23;
            case "single_eyelid":
                return 24;
            case "european":
                return 25;
            case "circle_clear":
                return 31;
            case "inner_canthus_increase":
                return 32;
            case "outer_canthus_increase":
                return 33;
            case "lower_eyelid_adjust":
                return 34;
            case "skin_whitening":
                return 71;
            case "nasolabial_fold_removal":
                return 81;
            case "freckle&acne_removal":
                return 82;
            case "skin_hydrated":
                return 80;
            case "hairline_expand":
                return 89;
            case "hairline_shrink":
                return 90;
            // "empty" gives -1 like any unknown name, which makes it the round trip of
            // getTypeName(-1).
            case "empty":
                return -1;
            default:
                return -1;
        }
    }

    /**
     * A null argument is read as 0, which falls through to the final fallback string.
     */
    public final String getTypeName(Integer num) {
        int value = num != null ? num.intValue() : 0;
        // Types 101 to 104 from the default list have no branch here, so they share the fallback
        // string with unknown values and cannot be sent back through getTypeIdByName.
        return value == -1 ? "empty" : value == 1 ? "eyebrow_sharp" : value == 2 ? "synophrys" : value == 3 ? "wild_eyebrow" : value == 4 ? "lanceted_eyebrow" : value == 5 ? "raised_eyebrow" : value == 6 ? "crescent_eyebrow"
                : value == 11 ? "eyebrow_thick" : value == 12 ? "eyebrow_height" : value == 13 ? "eyebrow_spacing"
                : value == 21 ? "double_eyelid" : value == 22 ? "parallel" : value == 23 ? "sector" : value == 24 ? "single_eyelid" : value == 25 ? "european"
                : value == 31 ? "circle_clear" : value == 32 ? "inner_canthus_increase" : value == 33 ? "outer_canthus_increase" : value == 34 ? "lower_eyelid_adjust" : value == 35 ? ""
                : value == 36 ? "face_thin" : value == 37 ? "chin_implant" : value == 38 ? "temple_implant" : value == 39 ? "forehead_implant" : value == 40 ? "cheekbone_implant"
                : value == 41 ? "full_face_implant" : value == 42 ? "cheekbone_shrink" : value == 43 ? "philtrum_shrink" : value == 44 ? "dimple_formation" : value == 45 ? "dimple" : value == 46 ? "fossette"
                : value == 52 ? "rhinoplasty" : value == 61 ? "nasal_alar_shrink" : value == 62 ? "nasal_tip_shrink"
                : value == 71 ? "skin_whitening" : value == 72 ? "skincolor_01" : value == 73 ? "skincolor_02" : value == 74 ? "skincolor_03" : value == 75 ? "skincolor_04" : value == 76 ? "skincolor_05"
                : value == 80 ? "skin_hydrated" : value == 81 ? "nasolabial_fold_removal" : value == 82 ? "freckle&acne_removal"
                : value == 83 ? "upper_lip_thicken" : value == 84 ? "lower_lip_thicken" : value == 85 ? "" : value == 86 ? "mouth_conner_lift" : value == 87 ? "upper_lip_thin" : value == 88 ? "lower_lip_thin"
                : value == 89 ? "hairline_expand" : value == 90 ? "hairline_shrink" : "";
    }

    // Default parts, each replaced by the stored bean of the same type if there is one; the result is saved
    public final List<FacePartBean> mergeWithDb(List<? extends FacePartBean> dbList) {
        // Calling this fills the shared cache if it is still empty, so the merge always runs over
        // the full default list.
        Iterable defParts = INSTANCE.getDefaultParts();
        List<FacePartBean> merged = new ArrayList<>();
        // The merged list keeps the order and size of the defaults, 48 entries. Stored beans whose
        // type is not among the defaults are dropped; for example, a stored 101 bean is left out
        // when the defaults hold 102.
        Iterator iterator = defParts.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                // Saving happens only after every default has been handled. An exception during
                // the loop, such as a null dbList, means nothing is saved.
                FacePartDBHelper.INSTANCE.updateFacePartBeanList(merged);
                return merged;
            }
            Object object = iterator.next();
            FacePartBean bean = (FacePartBean)object;
            int type = bean.getType();
            // Linear scan of the stored list for each default, so the cost grows as defaults times
            // stored beans.
            Iterator dbIterator = dbList.iterator();
            while(true) {
                if(!dbIterator.hasNext()) {
                    // The reused variable is cleared so that a finished scan with no match falls
                    // back to the default bean below.
                    object = null;
                    break;
                }
                object = dbIterator.next();
                // The scan stops at the first stored bean with an equal type, so with duplicate
                // types the earlier one wins.
                if(((FacePartBean)object).getType() == type) {
                    break;
                }
            }

            // For example, if dbList holds one bean of type 45, that bean takes type 45's place in
            // the result and the other 47 entries stay the default beans.
            FacePartBean chosen = object == null ? bean : ((FacePartBean)object);
            merged.add(chosen);
        }
    }

}
