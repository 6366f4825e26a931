package com.renvozo.mtee.interaction;

/** Stand-in for the native render engine's interaction callback (the engine library is not in the tree). */
public interface MTEEInteractionCallback {
    void adsorbEvent(MTEELayerAdsorbInfo adsorbInfo);

    void dragBeginEvent(long timestamp);

    void dragEndEvent(long timestamp);

    void dragMoveEvent(long timestamp);

    void editDrawingInfoEvent(MTEEEditDrawingInfo editDrawingInfo);

    void editTextEvent(long timestamp, MTEETextInteraction textInteraction);

    void invalidClickEvent();

    void selectedEvent(long layerIdTag, boolean selected);
}
