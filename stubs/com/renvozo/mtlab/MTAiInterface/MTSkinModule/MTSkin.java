package com.renvozo.mtlab.MTAiInterface.MTSkinModule;

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.*;

/** Stand-in for the native AI engine's MTSkin type (the engine library is not in the tree). */
public class MTSkin implements Cloneable {
    public MTCrowFeet crowFeet;
    public MTForeheadWrinkle foreheadWrinkle;
    public MTNevus nevus;
    public MTSkinTone skinTone;
    public MTPore pore;
    public MTShiny shiny;
    public MTSkinType skinType;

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

    public com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinRuntime skinRuntime;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
