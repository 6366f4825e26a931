/*
 * Three static lookups turn an integer face part code into a display string. Each one tests the
 * code against a fixed set of constants in a nested if chain and passes the matching StringIds
 * constant to CommonUtils.getString2. getFacePartName reads the code from a FacePartBean and picks
 * a medical_iconfont_ id. getFacePartText takes the code directly and picks a medical_text_ id,
 * for the same codes plus sixteen more. getSeekbarDesc picks one of two
 * medical_beauty_seekbar_desc_ ids for a smaller set of codes, choosing between them with a
 * boolean flag. The methods share no state and need no call order, and each returns the empty
 * string for a null or unlisted code.
 */
package app.beauty.stats;

import com.renvozo.library.medical.common.bean.FacePartBean;

import app.common.util.CommonUtils;
import app.res.strings.StringIds;

/**
 * Maps face part types to their icon font glyphs, seek bar descriptions and display texts.
 */
public final class FacePartStrings {

    /**
     * Returns what CommonUtils.getString2 yields for the medical_iconfont_ id paired with the
     * bean's type code, or the empty string when the bean is null, its type is null, or the code
     * has no pairing. The 35 codes handled are 1, 11 to 13, 21, 31 to 44, 52, 61, 62, 71, 80 to 90
     * and -1. getFacePartText handles the same codes with a medical_text_ id of the same suffix,
     * except for -1: here it maps to medical_iconfont_select_none, there to medical_none.
     */
    public static final String getFacePartName(FacePartBean facePartBean) {
        // Every path through the chain below assigns name exactly once. The value returned is
        // therefore either the id chosen by the matching branch or the empty string set in the
        // innermost branch.
        String name = "";
        // A null bean and a bean whose getType returns null both leave partType null, and from
        // here on the two cases are handled the same way. partType is a boxed Integer, so every
        // test below has to guard against null before it compares.
        Integer partType = facePartBean != null ? facePartBean.getType() : null;
        // Each level tests one code and descends to the next level only on a mismatch; the else of
        // that level holds the code's result. partType == null comes first in each condition
        // because || short-circuits: with null it stops there and never unboxes partType for the
        // != comparison, which would throw NullPointerException. A null code therefore passes
        // every test and reaches the innermost branch. Example: code 12 passes the tests for 1 and
        // 11, stops at the third level and takes its else, medical_iconfont_eye_brow_high.
        if (partType == null || partType != 1) {
            if (partType == null || partType != 11) {
                if (partType == null || partType != 12) {
                    if (partType == null || partType != 13) {
                        // The codes jump from 13 to 21 and then to 31. Codes 2 to 6 and 22 to 25,
                        // which getFacePartText pairs with text, reach the empty-string branch in
                        // this method.
                        if (partType == null || partType != 21) {
                            // From 31 the tests run through 44 without gaps, fourteen codes in
                            // all, each paired with its own medical_iconfont_ id in the else
                            // branches further down.
                            if (partType == null || partType != 31) {
                                if (partType == null || partType != 32) {
                                    if (partType == null || partType != 33) {
                                        if (partType == null || partType != 34) {
                                            if (partType == null || partType != 35) {
                                                if (partType == null || partType != 36) {
                                                    if (partType == null || partType != 37) {
                                                        if (partType == null || partType != 38) {
                                                            if (partType == null || partType != 39) {
                                                                if (partType == null || partType != 40) {
                                                                    if (partType == null || partType != 41) {
                                                                        if (partType == null || partType != 42) {
                                                                            if (partType == null || partType != 43) {
                                                                                // Code 44 ends the 31 to 44 run. Codes 45 and 46 are
                                                                                // not tested here, so this method returns the empty
                                                                                // string for them, while getFacePartText gives them
                                                                                // medical_text_dimples and
                                                                                // medical_text_pear_dimples.
                                                                                if (partType == null || partType != 44) {
                                                                                    // After 44 the next code tested is 52, so codes 45
                                                                                    // to 51 all fall through to the empty string.
                                                                                    if (partType == null || partType != 52) {
                                                                                        if (partType == null || partType != 61) {
                                                                                            if (partType == null || partType != 62) {
                                                                                                // Code 71 is tested but 72 to 76 are not. Those five
                                                                                                // codes get text from getFacePartText but an empty
                                                                                                // result here.
                                                                                                if (partType == null || partType != 71) {
                                                                                                    // Codes 80 to 90 form a run of eleven consecutive
                                                                                                    // tests with no gaps.
                                                                                                    if (partType == null || partType != 80) {
                                                                                                        if (partType == null || partType != 81) {
                                                                                                            if (partType == null || partType != 82) {
                                                                                                                if (partType == null || partType != 83) {
                                                                                                                    if (partType == null || partType != 84) {
                                                                                                                        if (partType == null || partType != 85) {
                                                                                                                            if (partType == null || partType != 86) {
                                                                                                                                if (partType == null || partType != 87) {
                                                                                                                                    if (partType == null || partType != 88) {
                                                                                                                                        if (partType == null || partType != 89) {
                                                                                                                                            if (partType == null || partType != 90) {
                                                                                                                                                // -1 is the only negative code tested, and the 35th
                                                                                                                                                // and last test. Zero, any other negative value and
                                                                                                                                                // any code outside the listed set pass all 35 tests
                                                                                                                                                // and end in the branch below.
                                                                                                                                                if (partType == null || partType != -1) {
                                                                                                                                                    // Reached by null and by every unlisted code, such
                                                                                                                                                    // as 0, 2 or 100. CommonUtils.getString2 is not
                                                                                                                                                    // called on this path.
                                                                                                                                                    name = "";
                                                                                                                                                } else {
                                                                                                                                                    // Taken only for code -1. Its id is
                                                                                                                                                    // medical_iconfont_select_none, whereas
                                                                                                                                                    // getFacePartText maps -1 to medical_none.
                                                                                                                                                    name = CommonUtils.getString2(StringIds.medical_iconfont_select_none);
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                // The else branches unwind in reverse order of the
                                                                                                                                                // tests. The first one after the -1 branch belongs
                                                                                                                                                // to code 90, the one after that to 89, and so on
                                                                                                                                                // out to code 1 at the outermost level. Code 90
                                                                                                                                                // matches on the 34th test and gets
                                                                                                                                                // medical_iconfont_brow_up.
                                                                                                                                                name = CommonUtils.getString2(StringIds.medical_iconfont_brow_up);
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            // Code 89 gets medical_iconfont_brow_down. In
                                                                                                                                            // getFacePartText, codes 89 and 90 map to the
                                                                                                                                            // medical_text_ ids with the same brow_down and
                                                                                                                                            // brow_up suffixes.
                                                                                                                                            name = CommonUtils.getString2(StringIds.medical_iconfont_brow_down);
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        // Code 88 gets medical_iconfont_thin_down_lip and
                                                                                                                                        // code 87, one branch further out,
                                                                                                                                        // medical_iconfont_thin_up_lip.
                                                                                                                                        name = CommonUtils.getString2(StringIds.medical_iconfont_thin_down_lip);
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    name = CommonUtils.getString2(StringIds.medical_iconfont_thin_up_lip);
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                // Code 86 gets medical_iconfont_mouth_corner_up.
                                                                                                                                name = CommonUtils.getString2(StringIds.medical_iconfont_mouth_corner_up);
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            // Code 85 gets medical_iconfont_m_lib. In
                                                                                                                            // getSeekbarDesc, 85 is also the only code from 83
                                                                                                                            // to 90 whose pair does not start with the normal
                                                                                                                            // description.
                                                                                                                            name = CommonUtils.getString2(StringIds.medical_iconfont_m_lib);
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // Code 84 gets medical_iconfont_thick_down_lip and
                                                                                                                        // code 83, at the next branch out,
                                                                                                                        // medical_iconfont_thick_up_lip.
                                                                                                                        name = CommonUtils.getString2(StringIds.medical_iconfont_thick_down_lip);
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    name = CommonUtils.getString2(StringIds.medical_iconfont_thick_up_lip);
                                                                                                                }
                                                                                                            } else {
                                                                                                                // Code 82 gets medical_iconfont_acne_clean.
                                                                                                                // getSeekbarDesc has no pairing for 82 and returns
                                                                                                                // the empty string for it.
                                                                                                                name = CommonUtils.getString2(StringIds.medical_iconfont_acne_clean);
                                                                                                            }
                                                                                                        } else {
                                                                                                            // Code 81 gets medical_iconfont_nasolabial_fold and
                                                                                                            // code 80, at the next branch out,
                                                                                                            // medical_iconfont_skin_water. getSeekbarDesc
                                                                                                            // returns the empty string for both.
                                                                                                            name = CommonUtils.getString2(StringIds.medical_iconfont_nasolabial_fold);
                                                                                                        }
                                                                                                    } else {
                                                                                                        name = CommonUtils.getString2(StringIds.medical_iconfont_skin_water);
                                                                                                    }
                                                                                                } else {
                                                                                                    // Code 71 gets medical_iconfont_skin_white.
                                                                                                    // getFacePartText pairs 71 with the unsuffixed
                                                                                                    // medical_text_skin_white, which is separate from
                                                                                                    // the numbered ids it uses for 72 to 76.
                                                                                                    name = CommonUtils.getString2(StringIds.medical_iconfont_skin_white);
                                                                                                }
                                                                                            } else {
                                                                                                // Code 62 gets medical_iconfont_nose_head and code
                                                                                                // 61, one branch out, medical_iconfont_nose_wing.
                                                                                                name = CommonUtils.getString2(StringIds.medical_iconfont_nose_head);
                                                                                            }
                                                                                        } else {
                                                                                            name = CommonUtils.getString2(StringIds.medical_iconfont_nose_wing);
                                                                                        }
                                                                                    } else {
                                                                                        // Code 52, the only code tested between 44 and 61,
                                                                                        // gets medical_iconfont_nose_fill.
                                                                                        name = CommonUtils.getString2(StringIds.medical_iconfont_nose_fill);
                                                                                    }
                                                                                } else {
                                                                                    // Code 44 gets medical_iconfont_dimples_folder.
                                                                                    // getSeekbarDesc does not handle 44.
                                                                                    name = CommonUtils.getString2(StringIds.medical_iconfont_dimples_folder);
                                                                                }
                                                                            } else {
                                                                                // Code 43 gets medical_iconfont_short_rengzhong and
                                                                                // code 42, one branch out,
                                                                                // medical_iconfont_guang_gu.
                                                                                name = CommonUtils.getString2(StringIds.medical_iconfont_short_rengzhong);
                                                                            }
                                                                        } else {
                                                                            name = CommonUtils.getString2(StringIds.medical_iconfont_guang_gu);
                                                                        }
                                                                    } else {
                                                                        // Code 41 gets medical_iconfont_face_fill, code 40
                                                                        // medical_iconfont_app_muscle and code 39
                                                                        // medical_iconfont_forehead_fill.
                                                                        name = CommonUtils.getString2(StringIds.medical_iconfont_face_fill);
                                                                    }
                                                                } else {
                                                                    name = CommonUtils.getString2(StringIds.medical_iconfont_app_muscle);
                                                                }
                                                            } else {
                                                                name = CommonUtils.getString2(StringIds.medical_iconfont_forehead_fill);
                                                            }
                                                        } else {
                                                            // Code 38 passes twelve tests (1, 11, 12, 13, 21 and
                                                            // 31 to 37), matches on the thirteenth and gets
                                                            // medical_iconfont_temple.
                                                            name = CommonUtils.getString2(StringIds.medical_iconfont_temple);
                                                        }
                                                    } else {
                                                        // Code 37 gets medical_iconfont_scroll_jaw and code
                                                        // 36, one branch out, medical_iconfont_slim_face.
                                                        name = CommonUtils.getString2(StringIds.medical_iconfont_scroll_jaw);
                                                    }
                                                } else {
                                                    name = CommonUtils.getString2(StringIds.medical_iconfont_slim_face);
                                                }
                                            } else {
                                                // Code 35 gets medical_iconfont_wo_can.
                                                name = CommonUtils.getString2(StringIds.medical_iconfont_wo_can);
                                            }
                                        } else {
                                            // Code 34 gets medical_iconfont_down_eyelid, code 33
                                            // medical_iconfont_out_eye_corner and code 32
                                            // medical_iconfont_in_eye_corner.
                                            name = CommonUtils.getString2(StringIds.medical_iconfont_down_eyelid);
                                        }
                                    } else {
                                        name = CommonUtils.getString2(StringIds.medical_iconfont_out_eye_corner);
                                    }
                                } else {
                                    name = CommonUtils.getString2(StringIds.medical_iconfont_in_eye_corner);
                                }
                            } else {
                                // Code 31 gets medical_iconfont_panda_eye. getSeekbarDesc has no
                                // pairing for 31, though it handles 32 to 43.
                                name = CommonUtils.getString2(StringIds.medical_iconfont_panda_eye);
                            }
                        } else {
                            // Code 21 gets medical_iconfont_double_eyelid. Codes 22 to 25 get no
                            // icon from this method.
                            name = CommonUtils.getString2(StringIds.medical_iconfont_double_eyelid);
                        }
                    } else {
                        // Code 13 gets medical_iconfont_eye_brow_space, code 12
                        // medical_iconfont_eye_brow_high and code 11
                        // medical_iconfont_eye_brow_shade.
                        name = CommonUtils.getString2(StringIds.medical_iconfont_eye_brow_space);
                    }
                } else {
                    name = CommonUtils.getString2(StringIds.medical_iconfont_eye_brow_high);
                }
            } else {
                name = CommonUtils.getString2(StringIds.medical_iconfont_eye_brow_shade);
            }
        } else {
            // Outermost else, taken only when the very first test finds code 1, which gets
            // medical_iconfont_eye_brow_shape. Codes 2 to 6 are never tested here and return the
            // empty string.
            name = CommonUtils.getString2(StringIds.medical_iconfont_eye_brow_shape);
        }
        // This method keeps no cache of its own, so each call repeats the lookup through
        // CommonUtils.getString2.
        return name;
    }

    /**
     * Returns a description for the given code. start chooses between the two ids in the matching
     * branch: true picks the first, false the second, and the chosen id is resolved through
     * CommonUtils.getString2. The 26 codes handled are 11 to 13, 32 to 43, 52, 61, 62 and 83 to
     * 90. Codes 1, 21, 31, 44, 71, 80 to 82 and -1, which both other methods map, return the empty
     * string here for either value of start, and so do null and any unlisted code.
     */
    public static final String getSeekbarDesc(Integer type, boolean start) {
        // Every path below assigns desc, and the innermost branch leaves it empty, so an unmatched
        // code returns the empty string.
        String desc = "";
        // Uses the same null-first test as getFacePartName. A null type short-circuits past the
        // unboxing on every level and falls through all 26 tests to the empty-string branch. start
        // is read only inside a matching branch, so for null or an unlisted code, true and false
        // give the same result.
        if (type == null || type != 11) {
            if (type == null || type != 12) {
                if (type == null || type != 13) {
                    // The tests jump from 13 to 32. Codes 21 and 31, which get icons and text
                    // elsewhere, are not tested here.
                    if (type == null || type != 32) {
                        // The extra parentheses do not change how this condition evaluates; it
                        // behaves like the tests around it.
                        if (type == null || (type != 33)) {
                            if (type == null || type != 34) {
                                if (type == null || type != 35) {
                                    if (type == null || type != 36) {
                                        if (type == null || type != 37) {
                                            if (type == null || type != 38) {
                                                if (type == null || type != 39) {
                                                    if (type == null || type != 40) {
                                                        if (type == null || type != 41) {
                                                            if (type == null || type != 42) {
                                                                if (type == null || type != 43) {
                                                                    // After 43 the next test is 52, so code 44 returns
                                                                    // the empty string here, although getFacePartName
                                                                    // and getFacePartText both map it.
                                                                    if (type == null || type != 52) {
                                                                        if (type == null || type != 61) {
                                                                            if (type == null || type != 62) {
                                                                                // After 62 the next test is 83, so 71 and 80 to 82
                                                                                // fall through to the empty string. From 83 the
                                                                                // tests run through 90 without gaps.
                                                                                if (type == null || type != 83) {
                                                                                    if (type == null || type != 84) {
                                                                                        if (type == null || type != 85) {
                                                                                            if (type == null || type != 86) {
                                                                                                if (type == null || type != 87) {
                                                                                                    if (type == null || type != 88) {
                                                                                                        if (type == null || type != 89) {
                                                                                                            if (type == null || type != 90) {
                                                                                                                // Reached by null and by every code not tested
                                                                                                                // above, whatever start is. Example:
                                                                                                                // getSeekbarDesc(44, true) and getSeekbarDesc(44,
                                                                                                                // false) both return the empty string.
                                                                                                                desc = "";
                                                                                                            } else {
                                                                                                                // The first else on the way out belongs to code 90,
                                                                                                                // the 26th and last test. start true gives
                                                                                                                // medical_beauty_seekbar_desc_normal; false gives
                                                                                                                // medical_beauty_seekbar_desc_move_back.
                                                                                                                desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                                                        : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_move_back);
                                                                                                            }
                                                                                                        } else {
                                                                                                            // Code 89 pairs medical_beauty_seekbar_desc_normal
                                                                                                            // with medical_beauty_seekbar_desc_luxuriant.
                                                                                                            desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                                                    : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_luxuriant);
                                                                                                        }
                                                                                                    } else {
                                                                                                        // Code 88 pairs normal with
                                                                                                        // medical_beauty_seekbar_desc_thinning. Code 87, in
                                                                                                        // the next branch out, uses exactly the same pair,
                                                                                                        // so the two codes return identical strings for both
                                                                                                        // values of start.
                                                                                                        desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                                                : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_thinning);
                                                                                                    }
                                                                                                } else {
                                                                                                    desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                                            : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_thinning);
                                                                                                }
                                                                                            } else {
                                                                                                // Code 86 pairs normal with
                                                                                                // medical_beauty_seekbar_desc_rise.
                                                                                                desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                                        : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_rise);
                                                                                            }
                                                                                        } else {
                                                                                            // Code 85 is the only code in the 83 to 90 run whose
                                                                                            // first id is not
                                                                                            // medical_beauty_seekbar_desc_normal. It pairs
                                                                                            // medical_beauty_seekbar_desc_little_m with
                                                                                            // medical_beauty_seekbar_desc_big_m.
                                                                                            desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_little_m)
                                                                                                    : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_big_m);
                                                                                        }
                                                                                    } else {
                                                                                        // Codes 84 and 83, this branch and the next, both
                                                                                        // pair normal with medical_beauty_seekbar_desc_full.
                                                                                        // Six codes use full as their second id: 35, 39, 40,
                                                                                        // 41, 83 and 84.
                                                                                        desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                                : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_full);
                                                                                    }
                                                                                } else {
                                                                                    desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                            : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_full);
                                                                                }
                                                                            } else {
                                                                                // Codes 62 and 61, this branch and the next, share
                                                                                // the pair normal and
                                                                                // medical_beauty_seekbar_desc_narrow.
                                                                                desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                        : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_narrow);
                                                                            }
                                                                        } else {
                                                                            desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                    : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_narrow);
                                                                        }
                                                                    } else {
                                                                        // Code 52 pairs normal with
                                                                        // medical_beauty_seekbar_desc_tall.
                                                                        desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                                : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_tall);
                                                                    }
                                                                } else {
                                                                    // Code 43 pairs normal with
                                                                    // medical_beauty_seekbar_desc_short, the reverse of
                                                                    // the tall end used by 52 one branch in.
                                                                    desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                            : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_short);
                                                                }
                                                            } else {
                                                                // Code 42 pairs normal with
                                                                // medical_beauty_seekbar_desc_in_push.
                                                                desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                        : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_in_push);
                                                            }
                                                        } else {
                                                            // Codes 41, 40 and 39, this branch and the two after
                                                            // it, all pair normal with
                                                            // medical_beauty_seekbar_desc_full, so the three
                                                            // codes return the same descriptions.
                                                            desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                    : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_full);
                                                        }
                                                    } else {
                                                        desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                                : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_full);
                                                    }
                                                } else {
                                                    desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                            : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_full);
                                                }
                                            } else {
                                                // Code 38 pairs normal with
                                                // medical_beauty_seekbar_desc_implant.
                                                desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                        : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_implant);
                                            }
                                        } else {
                                            // Code 37 pairs normal with
                                            // medical_beauty_seekbar_desc_long, and code 36, one
                                            // branch out, pairs normal with
                                            // medical_beauty_seekbar_desc_thin.
                                            desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                    : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_long);
                                        }
                                    } else {
                                        desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_normal)
                                                : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_thin);
                                    }
                                } else {
                                    // Code 35 switches the first id from normal to
                                    // medical_beauty_seekbar_desc_nature. Codes 32 to 35 all start
                                    // with nature, and every handled code from 36 through 90
                                    // except 85 starts with normal.
                                    desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_nature)
                                            : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_full);
                                }
                            } else {
                                // Code 34 pairs nature with medical_beauty_seekbar_desc_down_to.
                                desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_nature)
                                        : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_down_to);
                            }
                        } else {
                            // Codes 33 and 32, this branch and the next, both pair nature with
                            // medical_beauty_seekbar_desc_expand.
                            desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_nature)
                                    : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_expand);
                        }
                    } else {
                        desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_nature)
                                : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_expand);
                    }
                } else {
                    // Code 13 pairs medical_beauty_seekbar_desc_close with
                    // medical_beauty_seekbar_desc_far.
                    desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_close)
                            : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_far);
                }
            } else {
                // Code 12 pairs medical_beauty_seekbar_desc_low with
                // medical_beauty_seekbar_desc_high. Example: getSeekbarDesc(12, true) resolves low
                // and getSeekbarDesc(12, false) resolves high.
                desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_low)
                        : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_high);
            }
        } else {
            // Outermost else, taken only when the first test finds code 11, which pairs
            // medical_beauty_seekbar_desc_light with medical_beauty_seekbar_desc_strong. Codes 11,
            // 12, 13 and 85 are the only ones whose first id is neither normal nor nature.
            desc = (start) ? CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_light)
                    : CommonUtils.getString2(StringIds.medical_beauty_seekbar_desc_strong);
        }
        // The result comes straight from the chosen branch, with no cache kept here, so each call
        // looks the id up again through CommonUtils.getString2.
        return desc;
    }

    /**
     * Returns what CommonUtils.getString2 yields for the medical_text_ id paired with the code, or
     * the empty string for null or an unlisted code. It tests 51 codes. The first 35 are those
     * getFacePartName handles, each mapped to the medical_text_ id with the same suffix, except
     * -1, which maps to medical_none. The other sixteen are 2 to 6, 22 to 25, 72 to 76, 45 and 46;
     * they have text here but no icon from getFacePartName.
     */
    public static final String getFacePartText(Integer type) {
        // Every path below assigns text once; the innermost branch leaves it empty for codes that
        // match none of the 51 tests.
        String text = "";
        // Uses the same null-first guard as the other methods, so null never gets unboxed and
        // passes every level. Example: type 24 passes the 35 shared tests and the tests for 2, 3,
        // 4, 5, 6, 22 and 23, matches at the test for 24, and takes medical_text_double_eyelid_03.
        if (type == null || type != 1) {
            if (type == null || type != 11) {
                if (type == null || type != 12) {
                    if (type == null || type != 13) {
                        if (type == null || type != 21) {
                            if (type == null || type != 31) {
                                if (type == null || type != 32) {
                                    if (type == null || type != 33) {
                                        if (type == null || type != 34) {
                                            if (type == null || type != 35) {
                                                if (type == null || type != 36) {
                                                    if (type == null || type != 37) {
                                                        if (type == null || type != 38) {
                                                            if (type == null || type != 39) {
                                                                if (type == null || type != 40) {
                                                                    if (type == null || type != 41) {
                                                                        if (type == null || type != 42) {
                                                                            if (type == null || type != 43) {
                                                                                if (type == null || type != 44) {
                                                                                    if (type == null || type != 52) {
                                                                                        if (type == null || type != 61) {
                                                                                            if (type == null || type != 62) {
                                                                                                if (type == null || type != 71) {
                                                                                                    if (type == null || type != 80) {
                                                                                                        if (type == null || type != 81) {
                                                                                                            if (type == null || type != 82) {
                                                                                                                if (type == null || type != 83) {
                                                                                                                    if (type == null || type != 84) {
                                                                                                                        if (type == null || type != 85) {
                                                                                                                            if (type == null || type != 86) {
                                                                                                                                if (type == null || type != 87) {
                                                                                                                                    if (type == null || type != 88) {
                                                                                                                                        if (type == null || type != 89) {
                                                                                                                                            if (type == null || type != 90) {
                                                                                                                                                // -1 is the last of the codes shared with
                                                                                                                                                // getFacePartName. The sixteen tests after it exist
                                                                                                                                                // only in this method.
                                                                                                                                                if (type == null || type != -1) {
                                                                                                                                                    // Codes 2 to 6 are numerically next to 1 but are
                                                                                                                                                    // tested deep in the chain. Each test matches one
                                                                                                                                                    // exact value, so where a test sits never changes
                                                                                                                                                    // which branch a code takes; it only changes how
                                                                                                                                                    // many comparisons run before the match.
                                                                                                                                                    if (type == null || type != 2) {
                                                                                                                                                        if (type == null || type != 3) {
                                                                                                                                                            if (type == null || type != 4) {
                                                                                                                                                                if (type == null || type != 5) {
                                                                                                                                                                    if (type == null || type != 6) {
                                                                                                                                                                        // Codes 22 to 25 follow. They map onto
                                                                                                                                                                        // medical_text_double_eyelid_01 to _04, and the
                                                                                                                                                                        // suffix equals the code minus 21.
                                                                                                                                                                        if (type == null || type != 22) {
                                                                                                                                                                            if (type == null || type != 23) {
                                                                                                                                                                                if (type == null || type != 24) {
                                                                                                                                                                                    if (type == null || type != 25) {
                                                                                                                                                                                        // Codes 72 to 76 follow. They map onto
                                                                                                                                                                                        // medical_text_skin_white_01 to _05, and the suffix
                                                                                                                                                                                        // equals the code minus 71.
                                                                                                                                                                                        if (type == null || type != 72) {
                                                                                                                                                                                            if (type == null || type != 73) {
                                                                                                                                                                                                if (type == null || type != 74) {
                                                                                                                                                                                                    // This test and the next call intValue() instead of
                                                                                                                                                                                                    // relying on automatic unboxing; the null guard and
                                                                                                                                                                                                    // the comparison behave the same as in the other
                                                                                                                                                                                                    // tests.
                                                                                                                                                                                                    if (type == null || type.intValue() != 75) {
                                                                                                                                                                                                        if (type == null || type.intValue() != 76) {
                                                                                                                                                                                                            // 45 and 46 are tested last. Numerically they sit
                                                                                                                                                                                                            // between 44 and 52, but only this method handles
                                                                                                                                                                                                            // them.
                                                                                                                                                                                                            if (type == null || type != 45) {
                                                                                                                                                                                                                if (type == null || type != 46) {
                                                                                                                                                                                                                    // Reached by null and by any code outside the 51
                                                                                                                                                                                                                    // tested, such as 0, 7, 47 or 100, after all 51
                                                                                                                                                                                                                    // comparisons.
                                                                                                                                                                                                                    text = "";
                                                                                                                                                                                                                } else {
                                                                                                                                                                                                                    // Code 46, matched on the 51st and last test, gets
                                                                                                                                                                                                                    // medical_text_pear_dimples.
                                                                                                                                                                                                                    text = CommonUtils.getString2(StringIds.medical_text_pear_dimples);
                                                                                                                                                                                                                }
                                                                                                                                                                                                            } else {
                                                                                                                                                                                                                // Code 45 gets medical_text_dimples.
                                                                                                                                                                                                                text = CommonUtils.getString2(StringIds.medical_text_dimples);
                                                                                                                                                                                                            }
                                                                                                                                                                                                        } else {
                                                                                                                                                                                                            // Code 76 gets medical_text_skin_white_05. Each
                                                                                                                                                                                                            // branch further out steps one code and one suffix
                                                                                                                                                                                                            // down, ending with 72 at
                                                                                                                                                                                                            // medical_text_skin_white_01.
                                                                                                                                                                                                            text = CommonUtils.getString2(StringIds.medical_text_skin_white_05);
                                                                                                                                                                                                        }
                                                                                                                                                                                                    } else {
                                                                                                                                                                                                        text = CommonUtils.getString2(StringIds.medical_text_skin_white_04);
                                                                                                                                                                                                    }
                                                                                                                                                                                                } else {
                                                                                                                                                                                                    text = CommonUtils.getString2(StringIds.medical_text_skin_white_03);
                                                                                                                                                                                                }
                                                                                                                                                                                            } else {
                                                                                                                                                                                                text = CommonUtils.getString2(StringIds.medical_text_skin_white_02);
                                                                                                                                                                                            }
                                                                                                                                                                                        } else {
                                                                                                                                                                                            // Code 72 gets medical_text_skin_white_01, which is
                                                                                                                                                                                            // 72 minus 71.
                                                                                                                                                                                            text = CommonUtils.getString2(StringIds.medical_text_skin_white_01);
                                                                                                                                                                                        }
                                                                                                                                                                                    } else {
                                                                                                                                                                                        // Code 25 gets medical_text_double_eyelid_04. The
                                                                                                                                                                                        // branches further out give 24 _03, 23 _02 and 22
                                                                                                                                                                                        // _01.
                                                                                                                                                                                        text = CommonUtils.getString2(StringIds.medical_text_double_eyelid_04);
                                                                                                                                                                                    }
                                                                                                                                                                                } else {
                                                                                                                                                                                    text = CommonUtils.getString2(StringIds.medical_text_double_eyelid_03);
                                                                                                                                                                                }
                                                                                                                                                                            } else {
                                                                                                                                                                                text = CommonUtils.getString2(StringIds.medical_text_double_eyelid_02);
                                                                                                                                                                            }
                                                                                                                                                                        } else {
                                                                                                                                                                            // Code 22 gets medical_text_double_eyelid_01, which
                                                                                                                                                                            // is 22 minus 21.
                                                                                                                                                                            text = CommonUtils.getString2(StringIds.medical_text_double_eyelid_01);
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        // Code 6 gets medical_text_eye_brow_05. Codes 2 to 6
                                                                                                                                                                        // map onto _01 to _05, and the suffix equals the
                                                                                                                                                                        // code minus 1, so 4 gets _03.
                                                                                                                                                                        text = CommonUtils.getString2(StringIds.medical_text_eye_brow_05);
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    text = CommonUtils.getString2(StringIds.medical_text_eye_brow_04);
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                text = CommonUtils.getString2(StringIds.medical_text_eye_brow_03);
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            text = CommonUtils.getString2(StringIds.medical_text_eye_brow_02);
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        // Code 2 gets medical_text_eye_brow_01, which is
                                                                                                                                                        // separate from the unsuffixed
                                                                                                                                                        // medical_text_eye_brow_shape given to code 1.
                                                                                                                                                        text = CommonUtils.getString2(StringIds.medical_text_eye_brow_01);
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    // Code -1 gets medical_none, not a medical_text_ id,
                                                                                                                                                    // unlike every other code in this method.
                                                                                                                                                    text = CommonUtils.getString2(StringIds.medical_none);
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                // From here outward, the branches follow
                                                                                                                                                // getFacePartName one for one, from code 90 down to
                                                                                                                                                // code 1, with medical_text_ in place of
                                                                                                                                                // medical_iconfont_. Code 90 gets
                                                                                                                                                // medical_text_brow_up.
                                                                                                                                                text = CommonUtils.getString2(StringIds.medical_text_brow_up);
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            // Code 89 gets medical_text_brow_down, code 88
                                                                                                                                            // medical_text_thin_down_lip and code 87
                                                                                                                                            // medical_text_thin_up_lip.
                                                                                                                                            text = CommonUtils.getString2(StringIds.medical_text_brow_down);
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        text = CommonUtils.getString2(StringIds.medical_text_thin_down_lip);
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    text = CommonUtils.getString2(StringIds.medical_text_thin_up_lip);
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                // Code 86 gets medical_text_mouth_corner_up and code
                                                                                                                                // 85 medical_text_m_lib.
                                                                                                                                text = CommonUtils.getString2(StringIds.medical_text_mouth_corner_up);
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            text = CommonUtils.getString2(StringIds.medical_text_m_lib);
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        // Code 84 gets medical_text_thick_down_lip and code
                                                                                                                        // 83 medical_text_thick_up_lip.
                                                                                                                        text = CommonUtils.getString2(StringIds.medical_text_thick_down_lip);
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    text = CommonUtils.getString2(StringIds.medical_text_thick_up_lip);
                                                                                                                }
                                                                                                            } else {
                                                                                                                // Code 82 gets medical_text_acne_clean, code 81
                                                                                                                // medical_text_nasolabial_fold and code 80
                                                                                                                // medical_text_skin_water.
                                                                                                                text = CommonUtils.getString2(StringIds.medical_text_acne_clean);
                                                                                                            }
                                                                                                        } else {
                                                                                                            text = CommonUtils.getString2(StringIds.medical_text_nasolabial_fold);
                                                                                                        }
                                                                                                    } else {
                                                                                                        text = CommonUtils.getString2(StringIds.medical_text_skin_water);
                                                                                                    }
                                                                                                } else {
                                                                                                    // Code 71 gets the unsuffixed
                                                                                                    // medical_text_skin_white, which is separate from
                                                                                                    // the _01 to _05 ids used for 72 to 76.
                                                                                                    text = CommonUtils.getString2(StringIds.medical_text_skin_white);
                                                                                                }
                                                                                            } else {
                                                                                                // Code 62 gets medical_text_nose_head, code 61
                                                                                                // medical_text_nose_wing and code 52
                                                                                                // medical_text_nose_fill.
                                                                                                text = CommonUtils.getString2(StringIds.medical_text_nose_head);
                                                                                            }
                                                                                        } else {
                                                                                            text = CommonUtils.getString2(StringIds.medical_text_nose_wing);
                                                                                        }
                                                                                    } else {
                                                                                        text = CommonUtils.getString2(StringIds.medical_text_nose_fill);
                                                                                    }
                                                                                } else {
                                                                                    // Code 44 gets medical_text_dimples_folder, which is
                                                                                    // separate from medical_text_dimples used for 45.
                                                                                    text = CommonUtils.getString2(StringIds.medical_text_dimples_folder);
                                                                                }
                                                                            } else {
                                                                                // Code 43 gets medical_text_short_rengzhong and code
                                                                                // 42 medical_text_guang_gu.
                                                                                text = CommonUtils.getString2(StringIds.medical_text_short_rengzhong);
                                                                            }
                                                                        } else {
                                                                            text = CommonUtils.getString2(StringIds.medical_text_guang_gu);
                                                                        }
                                                                    } else {
                                                                        // Code 41 gets medical_text_face_fill, code 40
                                                                        // medical_text_app_muscle and code 39
                                                                        // medical_text_forehead_fill.
                                                                        text = CommonUtils.getString2(StringIds.medical_text_face_fill);
                                                                    }
                                                                } else {
                                                                    text = CommonUtils.getString2(StringIds.medical_text_app_muscle);
                                                                }
                                                            } else {
                                                                text = CommonUtils.getString2(StringIds.medical_text_forehead_fill);
                                                            }
                                                        } else {
                                                            // Code 38 gets medical_text_temple, code 37
                                                            // medical_text_scroll_jaw and code 36
                                                            // medical_text_slim_face.
                                                            text = CommonUtils.getString2(StringIds.medical_text_temple);
                                                        }
                                                    } else {
                                                        text = CommonUtils.getString2(StringIds.medical_text_scroll_jaw);
                                                    }
                                                } else {
                                                    text = CommonUtils.getString2(StringIds.medical_text_slim_face);
                                                }
                                            } else {
                                                // Code 35 gets medical_text_wo_can and code 34
                                                // medical_text_down_eyelid.
                                                text = CommonUtils.getString2(StringIds.medical_text_wo_can);
                                            }
                                        } else {
                                            text = CommonUtils.getString2(StringIds.medical_text_down_eyelid);
                                        }
                                    } else {
                                        // Code 33 gets medical_text_out_eye_corner, code 32
                                        // medical_text_in_eye_corner and code 31
                                        // medical_text_panda_eye.
                                        text = CommonUtils.getString2(StringIds.medical_text_out_eye_corner);
                                    }
                                } else {
                                    text = CommonUtils.getString2(StringIds.medical_text_in_eye_corner);
                                }
                            } else {
                                text = CommonUtils.getString2(StringIds.medical_text_panda_eye);
                            }
                        } else {
                            // Code 21 gets the unsuffixed medical_text_double_eyelid, which is
                            // separate from the _01 to _04 ids used for 22 to 25.
                            text = CommonUtils.getString2(StringIds.medical_text_double_eyelid);
                        }
                    } else {
                        // Code 13 gets medical_text_eye_brow_space, code 12
                        // medical_text_eye_brow_high and code 11 medical_text_eye_brow_shade.
                        text = CommonUtils.getString2(StringIds.medical_text_eye_brow_space);
                    }
                } else {
                    text = CommonUtils.getString2(StringIds.medical_text_eye_brow_high);
                }
            } else {
                text = CommonUtils.getString2(StringIds.medical_text_eye_brow_shade);
            }
        } else {
            // Outermost else, taken only when the first test finds code 1, which gets
            // medical_text_eye_brow_shape.
            text = CommonUtils.getString2(StringIds.medical_text_eye_brow_shape);
        }
        // Example: getFacePartText(3) resolves medical_text_eye_brow_02, getFacePartText(-1)
        // resolves medical_none, and getFacePartText(null) returns the empty string without
        // calling CommonUtils.getString2.
        return text;
    }
}
