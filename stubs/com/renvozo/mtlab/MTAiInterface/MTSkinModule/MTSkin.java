package com.renvozo.mtlab.MTAiInterface.MTSkinModule;

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.*;

/** Stand-in for the native AI engine's MTSkin type (the engine library is not in the tree). */
public class MTSkin implements Cloneable {
    public MTBlackHead blackHead;
    public MTAcne acne;
    public MTNasolabialFold nasolabialFold;
    public MTPandaEye pandaEye;
    public MTBlackHeadDL blackHeadDL;
    public MTSkinSensitivity skinSensitivity;
    public MTSkinSensitivityFront skinSensitivityFront;
    public MTAcneSeg acneSeg;
    public MTAcneMark acneMark;
    public MTStain stain;
    public MTFlaw flaw;
    public MTWrinkleLYHPort wrinkleLYHPort;
    public MTEyeBag eyeBag;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
