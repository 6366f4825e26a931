/*
 * Holds the output of one segmentation pass: many MTSegment results (each null when absent), an
 * array of MTBrowSegment values and the run time. clone starts from the shallow field copy made by
 * Object.clone. It then replaces each non-null segment reference with a clone of its target, so
 * the copy owns its own segment objects and can be changed without touching the original.
 */
package com.renvozo.mtlab.MTAiInterface.MTSegmentModule;

/**
 * Implementing Cloneable is what lets super.clone in clone succeed instead of throwing
 * CloneNotSupportedException.
 */
public class MTSegmentResult implements Cloneable{
    /**
     * Copied element by element in clone; a null array stays null in the copy.
     */
    public MTBrowSegment[] browSegments;
    /**
     * A primitive, so the field copy from super.clone already gives the clone its own value.
     */
    public float runTime = 0;

    public MTSegment cwSegment;
    public MTSegment halfBodySegment;
    public MTSegment hairSegment;
    public MTSegment skinSegment;
    public MTSegment skySegment;
    public MTSegment wholeBodySegment;
    public MTSegment faceContourSkinSegment;
    public MTSegment faceContourBackgroudSegment;
    public MTSegment facialBackgroundSegment;
    public MTSegment facialFaceSkinSegment;
    public MTSegment facialBrowSegment;
    public MTSegment facialEyeSegment;
    public MTSegment facialNoseSegment;
    public MTSegment facialLipSegment;
    public MTSegment facialTeethSegment;
    public MTSegment facialPupillaSegment;
    public MTSegment facialGlassesSegment;
    public MTSegment facialBeardSegment;
    public MTSegment headSegment;
    public MTSegment clothSegment;

    public MTSegment mutiBodySegment;
    public MTSegment mutiSkinSegment;
    public MTSegment mutiHairSegment;
    public MTSegment mutiClothSegment;

    /**
     * Returns an MTSegmentResult typed as Object, which callers cast back. Each segment field is
     * handled on its own, so a result with only hairSegment and skinSegment set gets exactly those
     * two cloned, and every other segment field stays null in the copy.
     */
    public Object clone() throws CloneNotSupportedException
    {
        MTSegmentResult o=null;
        // Object.clone copies every field as-is, so at this point the copy still shares all
        // segment objects with this one; the steps below swap in separate clones.
        o=(MTSegmentResult)super.clone();
        if( o != null ){
            if (halfBodySegment != null) {
                o.halfBodySegment = (MTSegment) halfBodySegment.clone();
            }
            if (wholeBodySegment != null) {
                o.wholeBodySegment = (MTSegment) wholeBodySegment.clone();
            }
            if (hairSegment != null) {
                o.hairSegment = (MTSegment) hairSegment.clone();
            }
            if (skinSegment != null) {
                o.skinSegment = (MTSegment) skinSegment.clone();
            }
            if (skySegment != null) {
                o.skySegment = (MTSegment) skySegment.clone();
            }
            if (cwSegment != null) {
                o.cwSegment = (MTSegment) cwSegment.clone();
            }
            if (faceContourSkinSegment != null) {
                o.faceContourSkinSegment = (MTSegment) faceContourSkinSegment.clone();
            }
            if (faceContourBackgroudSegment != null) {
                o.faceContourBackgroudSegment = (MTSegment) faceContourBackgroudSegment.clone();
            }
            if (facialBackgroundSegment != null) {
                o.facialBackgroundSegment = (MTSegment) facialBackgroundSegment.clone();
            }
            if (facialFaceSkinSegment != null) {
                o.facialFaceSkinSegment = (MTSegment) facialFaceSkinSegment.clone();
            }
            if (facialBrowSegment != null) {
                o.facialBrowSegment = (MTSegment) facialBrowSegment.clone();
            }
            if (facialEyeSegment != null) {
                o.facialEyeSegment= (MTSegment) facialEyeSegment.clone();
            }
            if (facialNoseSegment != null) {
                o.facialNoseSegment = (MTSegment) facialNoseSegment.clone();
            }
            if (facialLipSegment != null) {
                o.facialLipSegment= (MTSegment) facialLipSegment.clone();
            }
            if (facialTeethSegment != null) {
                o.facialTeethSegment= (MTSegment) facialTeethSegment.clone();
            }
            if (facialPupillaSegment != null) {
                o.facialPupillaSegment = (MTSegment) facialPupillaSegment.clone();
            }
            if (facialGlassesSegment != null) {
                o.facialGlassesSegment = (MTSegment) facialGlassesSegment.clone();
            }
            if (facialBeardSegment != null) {
                o.facialBeardSegment = (MTSegment) facialBeardSegment.clone();
            }
            if (headSegment != null) {
                o.headSegment = (MTSegment) headSegment.clone();
            }
            if (clothSegment != null) {
                o.clothSegment = (MTSegment) clothSegment.clone();
            }
            if (mutiBodySegment != null) {
                o.mutiBodySegment = (MTSegment) mutiBodySegment.clone();
            }
            if (mutiSkinSegment != null) {
                o.mutiSkinSegment = (MTSegment) mutiSkinSegment.clone();
            }
            if (mutiHairSegment != null) {
                o.mutiHairSegment= (MTSegment) mutiHairSegment.clone();
            }
            if (mutiClothSegment != null) {
                o.mutiClothSegment= (MTSegment) mutiClothSegment.clone();
            }
            // An empty array is not rebuilt: the copy keeps the same zero-length array reference
            // from super.clone, which holds nothing to share.
            if (browSegments != null && browSegments.length > 0) {
                // A new array of the same length, for example two brows give a two-slot array, so
                // changing the copy's array never alters this one's.
                MTBrowSegment[] temp = new MTBrowSegment[browSegments.length];
                for (int i = 0; i < browSegments.length; i++) {
                    temp[i] = (MTBrowSegment) browSegments[i].clone();
                }
                o.browSegments = temp;
            }
        }

        return o;
    }
}
