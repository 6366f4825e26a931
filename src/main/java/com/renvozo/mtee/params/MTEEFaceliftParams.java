/*
 * Groups 49 MTEEParamDegree children under one MTEEBaseParams object and keeps them tied to a
 * native counterpart. Fresh or copied instances create their children in Java. setNativeInstance
 * then takes one parent handle, stores it in the inherited nativeInstance field and asks a native
 * getter for each child's own handle. load and sync each run the base class step first and then
 * the same step on every child in declaration order, so callers can treat the whole set as one
 * unit. Every child appears in the same order in its field, both constructors, load,
 * setNativeInstance and sync, and it has its own native getter.
 */
package com.renvozo.mtee.params;

/**
 * Declares no state of its own other than the child references; anything else it carries comes
 * from MTEEBaseParams.
 */
public class MTEEFaceliftParams extends MTEEBaseParams {
    /**
     * Each field is public and final: callers reach a child directly and may act on it, but the
     * reference is fixed for the object's lifetime, so the child that setNativeInstance binds
     * stays the one callers hold. Because the fields are final, the compiler rejects any
     * constructor that leaves one of them unassigned.
     */
    public final MTEEParamDegree eyeTrans;
    public final MTEEParamDegree eyeDistance;
    public final MTEEParamDegree eyeCorner;
    public final MTEEParamDegree eyelid;
    public final MTEEParamDegree eyeHeight;
    public final MTEEParamDegree eyeWidth;
    public final MTEEParamDegree eyeTilt;
    public final MTEEParamDegree smilingEyes;
    public final MTEEParamDegree innerCanthusAdj;
    public final MTEEParamDegree eyeSlender;
    public final MTEEParamDegree headScale;
    public final MTEEParamDegree faceTrans;
    public final MTEEParamDegree faceWhittle;
    public final MTEEParamDegree faceSmaller;
    public final MTEEParamDegree faceNarrow;
    public final MTEEParamDegree faceShort;
    public final MTEEParamDegree faceWidth;
    public final MTEEParamDegree faceForehead;
    public final MTEEParamDegree fluffyHair;
    public final MTEEParamDegree faceTemple;
    public final MTEEParamDegree cheekBone;
    public final MTEEParamDegree jawTrans;
    public final MTEEParamDegree mandible;
    public final MTEEParamDegree squareJaw;
    public final MTEEParamDegree scaleAlaNasi;
    public final MTEEParamDegree shrinkNose;
    public final MTEEParamDegree noseLonger;
    public final MTEEParamDegree nasalTip;
    public final MTEEParamDegree nasalRoot;
    public final MTEEParamDegree mouthTrans;
    public final MTEEParamDegree philtrumWarp;
    public final MTEEParamDegree mouthBreadth;
    public final MTEEParamDegree upperLip;
    public final MTEEParamDegree lowerLip;
    public final MTEEParamDegree lipHeight;
    public final MTEEParamDegree comicMouthShapeM;
    public final MTEEParamDegree eyebrowsCompre;
    public final MTEEParamDegree eyebrowsHeight;
    public final MTEEParamDegree eyebrowsTilt;
    public final MTEEParamDegree eyebrowsDistance;
    public final MTEEParamDegree eyebrowsSize;
    public final MTEEParamDegree eyebrowsRidge;
    public final MTEEParamDegree trapezius;
    public final MTEEParamDegree longLeg;
    public final MTEEParamDegree thinUpperLip;
    public final MTEEParamDegree thinLowerLip;
    public final MTEEParamDegree outerEyeCorner;
    public final MTEEParamDegree innerEyeCorner;
    /**
     * Last child in the declared order; every method below follows this same order from eyeTrans
     * to chinImplants.
     */
    public final MTEEParamDegree chinImplants;

    /**
     * Creates each child with its no-argument constructor and passes no native handle to any of
     * them; handles arrive only through setNativeInstance.
     */
    public MTEEFaceliftParams() {
        super();
        // Assignment order matches the field declarations; keeping that order in load,
        // setNativeInstance and sync makes a missing child easy to spot when comparing the lists.
        eyeTrans = new MTEEParamDegree();
        eyeDistance = new MTEEParamDegree();
        eyeCorner = new MTEEParamDegree();
        eyelid = new MTEEParamDegree();
        eyeHeight = new MTEEParamDegree();
        eyeWidth = new MTEEParamDegree();
        eyeTilt = new MTEEParamDegree();
        smilingEyes = new MTEEParamDegree();
        innerCanthusAdj = new MTEEParamDegree();
        eyeSlender = new MTEEParamDegree();
        headScale = new MTEEParamDegree();
        faceTrans = new MTEEParamDegree();
        faceWhittle = new MTEEParamDegree();
        faceSmaller = new MTEEParamDegree();
        faceNarrow = new MTEEParamDegree();
        faceShort = new MTEEParamDegree();
        faceWidth = new MTEEParamDegree();
        faceForehead = new MTEEParamDegree();
        fluffyHair = new MTEEParamDegree();
        faceTemple = new MTEEParamDegree();
        cheekBone = new MTEEParamDegree();
        jawTrans = new MTEEParamDegree();
        mandible = new MTEEParamDegree();
        squareJaw = new MTEEParamDegree();
        scaleAlaNasi = new MTEEParamDegree();
        shrinkNose = new MTEEParamDegree();
        noseLonger = new MTEEParamDegree();
        nasalTip = new MTEEParamDegree();
        nasalRoot = new MTEEParamDegree();
        mouthTrans = new MTEEParamDegree();
        philtrumWarp = new MTEEParamDegree();
        mouthBreadth = new MTEEParamDegree();
        upperLip = new MTEEParamDegree();
        lowerLip = new MTEEParamDegree();
        lipHeight = new MTEEParamDegree();
        comicMouthShapeM = new MTEEParamDegree();
        eyebrowsCompre = new MTEEParamDegree();
        eyebrowsHeight = new MTEEParamDegree();
        eyebrowsTilt = new MTEEParamDegree();
        eyebrowsDistance = new MTEEParamDegree();
        eyebrowsSize = new MTEEParamDegree();
        eyebrowsRidge = new MTEEParamDegree();
        trapezius = new MTEEParamDegree();
        longLeg = new MTEEParamDegree();
        thinUpperLip = new MTEEParamDegree();
        thinLowerLip = new MTEEParamDegree();
        outerEyeCorner = new MTEEParamDegree();
        innerEyeCorner = new MTEEParamDegree();
        chinImplants = new MTEEParamDegree();
    }

    /**
     * Delegates loading: the base class loads first, then each of the 49 children in declaration
     * order. What each load reads or writes belongs to MTEEBaseParams and MTEEParamDegree; this
     * method adds only the fan-out and its order. A child left out of this list is simply not
     * loaded when the parent is.
     */
    @Override
    public void load() {
        // Runs before any child, so whatever base state it loads is already in place when eyeTrans
        // loads.
        super.load();
        // A new child needs its own load call here, in the same position as its field, or it is
        // skipped whenever the parent loads.
        eyeTrans.load();
        eyeDistance.load();
        eyeCorner.load();
        eyelid.load();
        eyeHeight.load();
        eyeWidth.load();
        eyeTilt.load();
        smilingEyes.load();
        innerCanthusAdj.load();
        eyeSlender.load();
        headScale.load();
        faceTrans.load();
        faceWhittle.load();
        faceSmaller.load();
        faceNarrow.load();
        faceShort.load();
        faceWidth.load();
        faceForehead.load();
        fluffyHair.load();
        faceTemple.load();
        cheekBone.load();
        jawTrans.load();
        mandible.load();
        squareJaw.load();
        scaleAlaNasi.load();
        shrinkNose.load();
        noseLonger.load();
        nasalTip.load();
        nasalRoot.load();
        mouthTrans.load();
        philtrumWarp.load();
        mouthBreadth.load();
        upperLip.load();
        lowerLip.load();
        lipHeight.load();
        comicMouthShapeM.load();
        eyebrowsCompre.load();
        eyebrowsHeight.load();
        eyebrowsTilt.load();
        eyebrowsDistance.load();
        eyebrowsSize.load();
        eyebrowsRidge.load();
        trapezius.load();
        longLeg.load();
        thinUpperLip.load();
        thinLowerLip.load();
        outerEyeCorner.load();
        innerEyeCorner.load();
        chinImplants.load();
    }

    /**
     * Binds this object and all its children to native state from one parent handle inst. The
     * parent handle goes into nativeInstance first; then, for each child, the matching native
     * getter is called with the same inst and the long it returns becomes that child's handle. For
     * example, eyeTrans receives native_getEyeTrans(inst), not inst itself. The method assigns
     * nativeInstance directly and does not call super.setNativeInstance, so nothing the base
     * implementation does runs here.
     */
    @Override
    public void setNativeInstance(long inst) {
        // Stored before any child is bound. The child getters below receive the argument inst
        // directly rather than reading this field.
        this.nativeInstance = inst;
        // Each line makes one native call, and Java passes the returned handle on without checking
        // it, so a zero or unexpected value reaches the child as is. If no native implementation
        // is bound for a getter, the call throws UnsatisfiedLinkError, and children later in the
        // list are not touched by this call.
        this.eyeTrans.setNativeInstance(native_getEyeTrans(inst));
        this.eyeDistance.setNativeInstance(native_getEyeDistance(inst));
        this.eyeCorner.setNativeInstance(native_getEyeCorner(inst));
        this.eyelid.setNativeInstance(native_getEyelid(inst));
        this.eyeHeight.setNativeInstance(native_getEyeHeight(inst));
        this.eyeWidth.setNativeInstance(native_getEyeWidth(inst));
        this.eyeTilt.setNativeInstance(native_getEyeTilt(inst));
        this.smilingEyes.setNativeInstance(native_getSmilingEyes(inst));
        this.innerCanthusAdj.setNativeInstance(native_getInnerCanthusAdj(inst));
        this.eyeSlender.setNativeInstance(native_getEyeSlender(inst));
        this.headScale.setNativeInstance(native_getHeadScale(inst));
        this.faceTrans.setNativeInstance(native_getFaceTrans(inst));
        this.faceWhittle.setNativeInstance(native_getFaceWhittle(inst));
        this.faceSmaller.setNativeInstance(native_getFaceSmaller(inst));
        this.faceNarrow.setNativeInstance(native_getFaceNarrow(inst));
        this.faceShort.setNativeInstance(native_getFaceShort(inst));
        this.faceWidth.setNativeInstance(native_getFaceWidth(inst));
        this.faceForehead.setNativeInstance(native_getFaceForehead(inst));
        this.fluffyHair.setNativeInstance(native_getFluffyHair(inst));
        this.faceTemple.setNativeInstance(native_getFaceTemple(inst));
        this.cheekBone.setNativeInstance(native_getCheekBone(inst));
        this.jawTrans.setNativeInstance(native_getJawTrans(inst));
        this.mandible.setNativeInstance(native_getMandible(inst));
        this.squareJaw.setNativeInstance(native_getSquareJaw(inst));
        this.scaleAlaNasi.setNativeInstance(native_getScaleAlaNasi(inst));
        this.shrinkNose.setNativeInstance(native_getShrinkNose(inst));
        this.noseLonger.setNativeInstance(native_getNoseLonger(inst));
        this.nasalTip.setNativeInstance(native_getNasalTip(inst));
        this.nasalRoot.setNativeInstance(native_getNasalRoot(inst));
        this.mouthTrans.setNativeInstance(native_getMouthTrans(inst));
        this.philtrumWarp.setNativeInstance(native_getPhiltrumWarp(inst));
        this.mouthBreadth.setNativeInstance(native_getMouthBreadth(inst));
        this.upperLip.setNativeInstance(native_getUpperLip(inst));
        this.lowerLip.setNativeInstance(native_getLowerLip(inst));
        this.lipHeight.setNativeInstance(native_getLipHeight(inst));
        this.comicMouthShapeM.setNativeInstance(native_getComicMouthShapeM(inst));
        this.eyebrowsCompre.setNativeInstance(native_getEyebrowsCompre(inst));
        this.eyebrowsHeight.setNativeInstance(native_getEyebrowsHeight(inst));
        this.eyebrowsTilt.setNativeInstance(native_getEyebrowsTilt(inst));
        this.eyebrowsDistance.setNativeInstance(native_getEyebrowsDistance(inst));
        this.eyebrowsSize.setNativeInstance(native_getEyebrowsSize(inst));
        this.eyebrowsRidge.setNativeInstance(native_getEyebrowsRidge(inst));
        this.trapezius.setNativeInstance(native_getTrapezius(inst));
        this.longLeg.setNativeInstance(native_getLongLeg(inst));
        this.thinUpperLip.setNativeInstance(native_getThinUpperLip(inst));
        this.thinLowerLip.setNativeInstance(native_getThinLowerLip(inst));
        this.outerEyeCorner.setNativeInstance(native_getOuterEyeCorner(inst));
        this.innerEyeCorner.setNativeInstance(native_getInnerEyeCorner(inst));
        // Bound last; once this line returns, every child has been given a handle derived from the
        // same inst.
        this.chinImplants.setNativeInstance(native_getChinImplants(inst));
    }

    /**
     * Same fan-out as load: base class first, then every child in declaration order. How sync
     * differs from load is decided in MTEEBaseParams and MTEEParamDegree; this method only fixes
     * the order. An exception from one child ends the method, so later children are not synced in
     * that call.
     */
    @Override
    public void sync() {
        super.sync();
        // As in load, a child missing from this list is left out whenever the parent syncs.
        eyeTrans.sync();
        eyeDistance.sync();
        eyeCorner.sync();
        eyelid.sync();
        eyeHeight.sync();
        eyeWidth.sync();
        eyeTilt.sync();
        smilingEyes.sync();
        innerCanthusAdj.sync();
        eyeSlender.sync();
        headScale.sync();
        faceTrans.sync();
        faceWhittle.sync();
        faceSmaller.sync();
        faceNarrow.sync();
        faceShort.sync();
        faceWidth.sync();
        faceForehead.sync();
        fluffyHair.sync();
        faceTemple.sync();
        cheekBone.sync();
        jawTrans.sync();
        mandible.sync();
        squareJaw.sync();
        scaleAlaNasi.sync();
        shrinkNose.sync();
        noseLonger.sync();
        nasalTip.sync();
        nasalRoot.sync();
        mouthTrans.sync();
        philtrumWarp.sync();
        mouthBreadth.sync();
        upperLip.sync();
        lowerLip.sync();
        lipHeight.sync();
        comicMouthShapeM.sync();
        eyebrowsCompre.sync();
        eyebrowsHeight.sync();
        eyebrowsTilt.sync();
        eyebrowsDistance.sync();
        eyebrowsSize.sync();
        eyebrowsRidge.sync();
        trapezius.sync();
        longLeg.sync();
        thinUpperLip.sync();
        thinLowerLip.sync();
        outerEyeCorner.sync();
        innerEyeCorner.sync();
        chinImplants.sync();
    }

    /**
     * Builds a copy of from by running the MTEEParamDegree copy constructor on each matching child
     * of from. Every child is a new object, so the copy and the source never share a child
     * reference. Whether the copy also shares the source's native handle depends on those copy
     * constructors and on MTEEBaseParams(from). A null from fails with a NullPointerException no
     * later than the read of from.eyeTrans.
     */
    public MTEEFaceliftParams(MTEEFaceliftParams from) {
        super(from);
        eyeTrans = new MTEEParamDegree(from.eyeTrans);
        eyeDistance = new MTEEParamDegree(from.eyeDistance);
        eyeCorner = new MTEEParamDegree(from.eyeCorner);
        eyelid = new MTEEParamDegree(from.eyelid);
        eyeHeight = new MTEEParamDegree(from.eyeHeight);
        eyeWidth = new MTEEParamDegree(from.eyeWidth);
        eyeTilt = new MTEEParamDegree(from.eyeTilt);
        smilingEyes = new MTEEParamDegree(from.smilingEyes);
        innerCanthusAdj = new MTEEParamDegree(from.innerCanthusAdj);
        eyeSlender = new MTEEParamDegree(from.eyeSlender);
        headScale = new MTEEParamDegree(from.headScale);
        faceTrans = new MTEEParamDegree(from.faceTrans);
        faceWhittle = new MTEEParamDegree(from.faceWhittle);
        faceSmaller = new MTEEParamDegree(from.faceSmaller);
        faceNarrow = new MTEEParamDegree(from.faceNarrow);
        faceShort = new MTEEParamDegree(from.faceShort);
        faceWidth = new MTEEParamDegree(from.faceWidth);
        faceForehead = new MTEEParamDegree(from.faceForehead);
        fluffyHair = new MTEEParamDegree(from.fluffyHair);
        faceTemple = new MTEEParamDegree(from.faceTemple);
        cheekBone = new MTEEParamDegree(from.cheekBone);
        jawTrans = new MTEEParamDegree(from.jawTrans);
        mandible = new MTEEParamDegree(from.mandible);
        squareJaw = new MTEEParamDegree(from.squareJaw);
        scaleAlaNasi = new MTEEParamDegree(from.scaleAlaNasi);
        shrinkNose = new MTEEParamDegree(from.shrinkNose);
        noseLonger = new MTEEParamDegree(from.noseLonger);
        nasalTip = new MTEEParamDegree(from.nasalTip );
        nasalRoot = new MTEEParamDegree(from.nasalRoot);
        mouthTrans = new MTEEParamDegree(from.mouthTrans);
        philtrumWarp = new MTEEParamDegree(from.philtrumWarp);
        mouthBreadth = new MTEEParamDegree(from.mouthBreadth);
        upperLip = new MTEEParamDegree(from.upperLip);
        lowerLip = new MTEEParamDegree(from.lowerLip);
        lipHeight = new MTEEParamDegree(from.lipHeight);
        comicMouthShapeM = new MTEEParamDegree(from.comicMouthShapeM);
        eyebrowsCompre = new MTEEParamDegree(from.eyebrowsCompre);
        eyebrowsHeight = new MTEEParamDegree(from.eyebrowsHeight);
        eyebrowsTilt = new MTEEParamDegree(from.eyebrowsTilt);
        eyebrowsDistance = new MTEEParamDegree(from.eyebrowsDistance);
        eyebrowsSize = new MTEEParamDegree(from.eyebrowsSize);
        eyebrowsRidge = new MTEEParamDegree(from.eyebrowsRidge);
        trapezius = new MTEEParamDegree(from.trapezius);
        longLeg = new MTEEParamDegree(from.longLeg);
        thinUpperLip = new MTEEParamDegree(from.thinUpperLip);
        thinLowerLip = new MTEEParamDegree(from.thinLowerLip);
        outerEyeCorner = new MTEEParamDegree(from.outerEyeCorner);
        innerEyeCorner = new MTEEParamDegree(from.innerEyeCorner);
        chinImplants = new MTEEParamDegree(from.chinImplants);
    }

    /**
     * Native accessors, one per child. Each takes the parent handle and returns the handle of one
     * child; they are private and called only from setNativeInstance. A native library supplies
     * their bodies through JNI, which looks them up by class and method name, so renaming a method
     * or moving the class breaks that link.
     */
    private native long native_getEyeTrans(long inst);
    private native long native_getEyeDistance(long inst);
    private native long native_getEyeCorner(long inst);
    private native long native_getEyelid(long inst);
    private native long native_getEyeHeight(long inst);
    private native long native_getEyeWidth(long inst);
    private native long native_getEyeTilt(long inst);
    private native long native_getSmilingEyes(long inst);
    private native long native_getInnerCanthusAdj(long inst);
    private native long native_getEyeSlender(long inst);
    private native long native_getHeadScale(long inst);
    private native long native_getFaceTrans(long inst);
    private native long native_getFaceWhittle(long inst);
    private native long native_getFaceSmaller(long inst);
    private native long native_getFaceNarrow(long inst);
    private native long native_getFaceShort(long inst);
    private native long native_getFaceWidth(long inst);
    private native long native_getFaceForehead(long inst);
    private native long native_getFluffyHair(long inst);
    private native long native_getFaceTemple(long inst);
    private native long native_getCheekBone(long inst);
    private native long native_getJawTrans(long inst);
    private native long native_getMandible(long inst);
    private native long native_getSquareJaw(long inst);
    private native long native_getScaleAlaNasi(long inst);
    private native long native_getShrinkNose(long inst);
    private native long native_getNoseLonger(long inst);
    private native long native_getNasalTip(long inst);
    private native long native_getNasalRoot(long inst);
    private native long native_getMouthTrans(long inst);
    private native long native_getPhiltrumWarp(long inst);
    private native long native_getMouthBreadth(long inst);
    private native long native_getUpperLip(long inst);
    private native long native_getLowerLip(long inst);
    private native long native_getLipHeight(long inst);
    private native long native_getComicMouthShapeM(long inst);
    private native long native_getEyebrowsCompre(long inst);
    private native long native_getEyebrowsHeight(long inst);
    private native long native_getEyebrowsTilt(long inst);
    private native long native_getEyebrowsDistance(long inst);
    private native long native_getEyebrowsSize(long inst);
    private native long native_getEyebrowsRidge(long inst);
    private native long native_getTrapezius(long inst);
    private native long native_getLongLeg(long inst);
    private native long native_getThinUpperLip(long inst);
    private native long native_getThinLowerLip(long inst);
    private native long native_getOuterEyeCorner(long inst);
    private native long native_getInnerEyeCorner(long inst);
    private native long native_getChinImplants(long inst);

}
