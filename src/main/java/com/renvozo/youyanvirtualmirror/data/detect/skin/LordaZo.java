/*
 * Holds one skin-analysis result as a set of optional sub-results, each bound by Gson to a
 * snake_case key through @SerializedName, and turns it back into a Gson JsonObject in two forms.
 * Parsing fills the public fields by reflection. toJsonObject and toShortJsonObject then walk the
 * same fields in a fixed order, skip any that are null, and write each one under the key it was
 * read from, so a parsed object round-trips to the same set of keys. The accessors only read or
 * replace the fields and do no checking.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renvozo.youyanvirtualmirror.data.detect.StringValue;

@Keep
public class LordaZo {
    /**
     * Every field defaults to null and stays null when its key is absent from the parsed JSON, so
     * callers of the getters must null-check each one.
     */
    @SerializedName("blackhead")
    public BlackHead blackHead;

    @SerializedName("forehead_wrinkle")
    public ForeheadWrinkle foreheadWrinkle;

    /**
     * CrowFeet is the type for six regions: both crow's-feet, both eye wrinkles and both
     * nasolabial folds. All six therefore share one JSON shape.
     */
    @SerializedName("left_crowfeet")
    public CrowFeet leftCrowFeet;

    @SerializedName("left_eyewrinkle")
    public CrowFeet leftEyeWrinkle;

    @SerializedName("left_nasolabial_fold")
    public CrowFeet leftNasolabialFold;

    @SerializedName("left_pandaeye")
    public PandaEye leftPandaEye;

    @SerializedName("right_crowfeet")
    public CrowFeet rightCrowFeet;

    /**
     * This key has a capital W, unlike left_eyewrinkle. Gson matches keys case-sensitively, and
     * both output methods write the same spelling, so a change must be made in all three places to
     * keep input and output in step.
     */
    @SerializedName("right_eyeWrinkle")
    public CrowFeet rightEyeWrinkle;

    @SerializedName("right_nasolabial_fold")
    public CrowFeet rightNasolabialFold;

    @SerializedName("right_pandaeye")
    public PandaEye rightPandaEye;

    @SerializedName("shiny")
    public Shiny shiny;

    /**
     * SkinAcne is the shared type for acne, acnemark, mole, pimple, spot, papule, tophus and
     * healthy. Each is a separate instance under its own key.
     */
    @SerializedName("acne")
    public SkinAcne skinAcne;

    @SerializedName("acnemark")
    public SkinAcne skinAcneMark;

    /**
     * StringValue fields are written through toJsonObject in both output methods, because the
     * short form calls no shorter variant for this type.
     */
    @SerializedName("color_hue")
    public StringValue skinColorHue;

    @SerializedName("color_level")
    public StringValue skinColorLevel;

    @SerializedName("mole")
    public SkinAcne skinMole;

    @SerializedName("pimple")
    public SkinAcne skinPimple;

    /**
     * SkinPore and SkinSensitivity each back a single key, and like StringValue they are written
     * in full form even by toShortJsonObject.
     */
    @SerializedName("pore")
    public SkinPore skinPore;

    @SerializedName("sensitivity")
    public SkinSensitivity skinSensitivity;

    @SerializedName("spot")
    public SkinAcne skinSpot;

    /**
     * skin_type is declared in the middle of the fields but is written second-to-last, just before
     * tone24, by both output methods.
     */
    @SerializedName("skin_type")
    public StringValue skinType;

    @SerializedName("papule")
    public SkinAcne papule;

    @SerializedName("tophus")
    public SkinAcne tophus;

    @SerializedName("healthy")
    public SkinAcne healthy;
    @SerializedName("tone24")
    public StringValue skinTone24;

    /**
     * The getters and setters mirror the public fields one-to-one with no validation; a setter
     * stores the given reference, so assigning the field directly has the same effect.
     */
    public BlackHead getBlackHead() {
        return blackHead;
    }

    public ForeheadWrinkle getForeheadWrinkle() {
        return foreheadWrinkle;
    }

    public SkinAcne getHealthy() {
        return healthy;
    }

    public CrowFeet getLeftCrowFeet() {
        return leftCrowFeet;
    }

    public CrowFeet getLeftEyeWrinkle() {
        return leftEyeWrinkle;
    }

    public CrowFeet getLeftNasolabialFold() {
        return leftNasolabialFold;
    }

    public PandaEye getLeftPandaEye() {
        return leftPandaEye;
    }

    public SkinAcne getPapule() {
        return papule;
    }

    public CrowFeet getRightCrowFeet() {
        return rightCrowFeet;
    }

    public CrowFeet getRightEyeWrinkle() {
        return rightEyeWrinkle;
    }

    public CrowFeet getRightNasolabialFold() {
        return rightNasolabialFold;
    }

    public PandaEye getRightPandaEye() {
        return rightPandaEye;
    }

    public Shiny getShiny() {
        return shiny;
    }

    public SkinAcne getSkinAcne() {
        return skinAcne;
    }

    public SkinAcne getSkinAcneMark() {
        return skinAcneMark;
    }

    public StringValue getSkinColorHue() {
        return skinColorHue;
    }

    public StringValue getSkinColorLevel() {
        return skinColorLevel;
    }

    public SkinAcne getSkinMole() {
        return skinMole;
    }

    public SkinAcne getSkinPimple() {
        return skinPimple;
    }

    public SkinPore getSkinPore() {
        return skinPore;
    }

    public SkinSensitivity getSkinSensitivity() {
        return skinSensitivity;
    }

    public SkinAcne getSkinSpot() {
        return skinSpot;
    }

    public StringValue getSkinTone24() {
        return skinTone24;
    }

    public StringValue getSkinType() {
        return skinType;
    }

    public SkinAcne getTophus() {
        return tophus;
    }

    public void setBlackHead(BlackHead blackHead) {
        this.blackHead = blackHead;
    }

    public void setForeheadWrinkle(ForeheadWrinkle foreheadWrinkle) {
        this.foreheadWrinkle = foreheadWrinkle;
    }

    public void setHealthy(SkinAcne healthy) {
        this.healthy = healthy;
    }

    public void setLeftCrowFeet(CrowFeet leftCrowFeet) {
        this.leftCrowFeet = leftCrowFeet;
    }

    public void setLeftEyeWrinkle(CrowFeet leftEyeWrinkle) {
        this.leftEyeWrinkle = leftEyeWrinkle;
    }

    public void setLeftNasolabialFold(CrowFeet leftNasolabialFold) {
        this.leftNasolabialFold = leftNasolabialFold;
    }

    public void setLeftPandaEye(PandaEye leftPandaEye) {
        this.leftPandaEye = leftPandaEye;
    }

    public void setPapule(SkinAcne papule) {
        this.papule = papule;
    }

    public void setRightCrowFeet(CrowFeet rightCrowFeet) {
        this.rightCrowFeet = rightCrowFeet;
    }

    public void setRightEyeWrinkle(CrowFeet rightEyeWrinkle) {
        this.rightEyeWrinkle = rightEyeWrinkle;
    }

    public void setRightNasolabialFold(CrowFeet rightNasolabialFold) {
        this.rightNasolabialFold = rightNasolabialFold;
    }

    public void setRightPandaEye(PandaEye rightPandaEye) {
        this.rightPandaEye = rightPandaEye;
    }

    public void setShiny(Shiny shiny) {
        this.shiny = shiny;
    }

    public void setSkinAcne(SkinAcne skinAcne) {
        this.skinAcne = skinAcne;
    }

    public void setSkinAcneMark(SkinAcne skinAcneMark) {
        this.skinAcneMark = skinAcneMark;
    }

    public void setSkinColorHue(StringValue skinColorHue) {
        this.skinColorHue = skinColorHue;
    }

    public void setSkinColorLevel(StringValue skinColorLevel) {
        this.skinColorLevel = skinColorLevel;
    }

    public void setSkinMole(SkinAcne skinMole) {
        this.skinMole = skinMole;
    }

    public void setSkinPimple(SkinAcne skinPimple) {
        this.skinPimple = skinPimple;
    }

    public void setSkinPore(SkinPore skinPore) {
        this.skinPore = skinPore;
    }

    public void setSkinSensitivity(SkinSensitivity skinSensitivity) {
        this.skinSensitivity = skinSensitivity;
    }

    public void setSkinSpot(SkinAcne skinSpot) {
        this.skinSpot = skinSpot;
    }

    public void setSkinTone24(StringValue skinTone24) {
        this.skinTone24 = skinTone24;
    }

    public void setSkinType(StringValue skinType) {
        this.skinType = skinType;
    }

    public void setTophus(SkinAcne tophus) {
        this.tophus = tophus;
    }

    /**
     * Builds the full form. Each non-null field is converted by its own toJsonObject and added
     * under its SerializedName key. Null fields are left out entirely rather than written as JSON
     * null, so an instance with every field null yields {}. Gson's JsonObject keeps insertion
     * order, so the output ends with papule, tophus, healthy, skin_type and tone24, not in field
     * declaration order.
     */
    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // Each child is called only after its null check; without the checks, any key missing from
        // the source JSON would cause a NullPointerException here.
        if (blackHead != null) {
            jsonObject.add("blackhead", blackHead.toJsonObject());
        }
        if (foreheadWrinkle != null) {
            jsonObject.add("forehead_wrinkle", foreheadWrinkle.toJsonObject());
        }
        if (leftCrowFeet != null) {
            jsonObject.add("left_crowfeet", leftCrowFeet.toJsonObject());
        }
        if (leftEyeWrinkle != null) {
            jsonObject.add("left_eyewrinkle", leftEyeWrinkle.toJsonObject());
        }
        if (leftNasolabialFold != null) {
            jsonObject.add("left_nasolabial_fold", leftNasolabialFold.toJsonObject());
        }
        if (leftPandaEye != null) {
            jsonObject.add("left_pandaeye", leftPandaEye.toJsonObject());
        }
        if (rightCrowFeet != null) {
            jsonObject.add("right_crowfeet", rightCrowFeet.toJsonObject());
        }
        if (rightEyeWrinkle != null) {
            // Uses the same capital-W key as the field annotation, so a parsed object writes back
            // under the key it was read from.
            jsonObject.add("right_eyeWrinkle", rightEyeWrinkle.toJsonObject());
        }
        if (rightNasolabialFold != null) {
            jsonObject.add("right_nasolabial_fold", rightNasolabialFold.toJsonObject());
        }
        if (rightPandaEye != null) {
            jsonObject.add("right_pandaeye", rightPandaEye.toJsonObject());
        }
        if (shiny != null) {
            jsonObject.add("shiny", shiny.toJsonObject());
        }
        if (skinAcne != null) {
            jsonObject.add("acne", skinAcne.toJsonObject());
        }
        if (skinAcneMark != null) {
            jsonObject.add("acnemark", skinAcneMark.toJsonObject());
        }
        if (skinColorHue != null) {
            jsonObject.add("color_hue", skinColorHue.toJsonObject());
        }
        if (skinColorLevel != null) {
            jsonObject.add("color_level", skinColorLevel.toJsonObject());
        }
        if (skinMole != null) {
            jsonObject.add("mole", skinMole.toJsonObject());
        }
        if (skinPimple != null) {
            jsonObject.add("pimple", skinPimple.toJsonObject());
        }
        if (skinPore != null) {
            jsonObject.add("pore", skinPore.toJsonObject());
        }
        if (skinSensitivity != null) {
            jsonObject.add("sensitivity", skinSensitivity.toJsonObject());
        }
        if (skinSpot != null) {
            jsonObject.add("spot", skinSpot.toJsonObject());
        }
        if (papule != null) {
            jsonObject.add("papule", papule.toJsonObject());
        }
        if (tophus != null) {
            jsonObject.add("tophus", tophus.toJsonObject());
        }
        if (healthy != null) {
            jsonObject.add("healthy", healthy.toJsonObject());
        }
        if (skinType != null) {
            jsonObject.add("skin_type", skinType.toJsonObject());
        }
        if (skinTone24 != null) {
            jsonObject.add("tone24", skinTone24.toJsonObject());
        }
        return jsonObject;
    }

    /**
     * Builds the compact form with the same keys, order and null skipping as toJsonObject. Only
     * fields of types that offer toShortJsonObject switch to it: BlackHead, ForeheadWrinkle,
     * CrowFeet, PandaEye, Shiny and SkinAcne. StringValue, SkinPore and SkinSensitivity fields
     * still use toJsonObject, so their output is identical in both forms.
     */
    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        if (blackHead != null) {
            jsonObject.add("blackhead", blackHead.toShortJsonObject());
        }
        if (foreheadWrinkle != null) {
            jsonObject.add("forehead_wrinkle", foreheadWrinkle.toShortJsonObject());
        }
        if (leftCrowFeet != null) {
            jsonObject.add("left_crowfeet", leftCrowFeet.toShortJsonObject());
        }
        if (leftEyeWrinkle != null) {
            jsonObject.add("left_eyewrinkle", leftEyeWrinkle.toShortJsonObject());
        }
        if (leftNasolabialFold != null) {
            jsonObject.add("left_nasolabial_fold", leftNasolabialFold.toShortJsonObject());
        }
        if (leftPandaEye != null) {
            jsonObject.add("left_pandaeye", leftPandaEye.toShortJsonObject());
        }
        if (rightCrowFeet != null) {
            jsonObject.add("right_crowfeet", rightCrowFeet.toShortJsonObject());
        }
        if (rightEyeWrinkle != null) {
            jsonObject.add("right_eyeWrinkle", rightEyeWrinkle.toShortJsonObject());
        }
        if (rightNasolabialFold != null) {
            jsonObject.add("right_nasolabial_fold", rightNasolabialFold.toShortJsonObject());
        }
        if (rightPandaEye != null) {
            jsonObject.add("right_pandaeye", rightPandaEye.toShortJsonObject());
        }
        if (shiny != null) {
            jsonObject.add("shiny", shiny.toShortJsonObject());
        }
        if (skinAcne != null) {
            jsonObject.add("acne", skinAcne.toShortJsonObject());
        }
        if (skinAcneMark != null) {
            jsonObject.add("acnemark", skinAcneMark.toShortJsonObject());
        }
        // No short variant is called for the colour fields; they produce the same objects as in
        // toJsonObject.
        if (skinColorHue != null) {
            jsonObject.add("color_hue", skinColorHue.toJsonObject());
        }
        if (skinColorLevel != null) {
            jsonObject.add("color_level", skinColorLevel.toJsonObject());
        }
        if (skinMole != null) {
            jsonObject.add("mole", skinMole.toShortJsonObject());
        }
        if (skinPimple != null) {
            jsonObject.add("pimple", skinPimple.toShortJsonObject());
        }
        // Pore and sensitivity also use their full toJsonObject here.
        if (skinPore != null) {
            jsonObject.add("pore", skinPore.toJsonObject());
        }
        if (skinSensitivity != null) {
            jsonObject.add("sensitivity", skinSensitivity.toJsonObject());
        }
        if (skinSpot != null) {
            jsonObject.add("spot", skinSpot.toShortJsonObject());
        }
        if (papule != null) {
            jsonObject.add("papule", papule.toShortJsonObject());
        }
        if (tophus != null) {
            jsonObject.add("tophus", tophus.toShortJsonObject());
        }
        if (healthy != null) {
            jsonObject.add("healthy", healthy.toShortJsonObject());
        }
        // skin_type and tone24 stay last, matching the key order of toJsonObject.
        if (skinType != null) {
            jsonObject.add("skin_type", skinType.toJsonObject());
        }
        if (skinTone24 != null) {
            jsonObject.add("tone24", skinTone24.toJsonObject());
        }
        // A new outer JsonObject is built on every call; this instance does not cache or keep the
        // returned tree.
        return jsonObject;
    }
}
