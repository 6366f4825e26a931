package com.renvozo.library.media.arcore.init;

import i.a.c.g.a.init.CameraInitJob;

/**
 * Stand-in for the camera SDK's AR core module, which the tree does not hold: its init job, which
 * CameraJobFactory appends last when the module is present. It has no work of its own here: no
 * UI step and no background step.
 */
public class MTArCoreCameraInitJob extends CameraInitJob {

    public MTArCoreCameraInitJob() {
        super("MTArCoreCameraInitJob");
    }

    @Override
    public String getConfigName() {
        return "MTArCoreCameraInitJob";
    }
}
