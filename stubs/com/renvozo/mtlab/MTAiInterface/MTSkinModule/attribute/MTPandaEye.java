package com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute;

import android.graphics.PointF;

import java.util.ArrayList;

/** Stand-in for the native AI engine's MTPandaEye type (the engine library is not in the tree). */
public class MTPandaEye implements Cloneable {
    public boolean leftPigmentHave;
    public int leftPigmentLevel;
    public boolean leftShadowHave;
    public int leftShadowLevel;
    public boolean leftVesselHave;
    public int leftVesselLevel;
    public boolean rightPigmentHave;
    public int rightPigmentLevel;
    public boolean rightShadowHave;
    public int rightShadowLevel;
    public boolean rightVesselHave;
    public int rightVesselLevel;

    public boolean left_panda_eye;
    public boolean right_panda_eye;
    public ArrayList<ArrayList<PointF>> left_path_points;
    public ArrayList<ArrayList<PointF>> right_path_points;

    public MTPandaEyeLevel[] left_level;
    public MTPandaEyeLevel[] right_level;
    public MTPandaEyeType[] left_type;
    public MTPandaEyeType[] right_type;

    public enum MTPandaEyeLevel { NONE, MILD, MODERATE, SEVERE }

    public enum MTPandaEyeType { PIGMENT, VESSEL, SHADOW }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
