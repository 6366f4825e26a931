package com.renvozo.library.media.arcore.detect;

/**
 * Stand-in for the camera SDK's AR core module (not in the tree; see MTArCoreCameraInitJob): the
 * receiver contract that a detector implements to take the module's ArCoreInfo data. The
 * module's frames do not exist here, so it declares nothing that the tree calls.
 */
public interface ArCoreInfoReceiver {
}
