/*
 * Receives the text-interaction events that TextComponent forwards from the engine, and supplies
 * the text and transform that TextComponent applies when it selects a layer.
 */
package app.render.material.controller.text;

import com.renvozo.mtee.interaction.MTEELayerAdsorbInfo;
import com.renvozo.mtee.interaction.MTEETextInteraction;

public interface InteractionListener {
    void adsorbEvent(MTEELayerAdsorbInfo mteeLayerAdsorbInfo);

    /**
     * Returning true, here or from onEditDrawingInfo, makes TextComponent end the current touch at
     * its last recorded position.
     */
    boolean editTextEvent(long timestamp, MTEETextInteraction mteeTextInteraction);

    void dragBeginEvent(long timestamp);

    void dragEndEvent(long timestamp);

    void dragMoveEvent(long timestamp);

    boolean onEditDrawingInfo(EditDrawingInfo drawingInfo, int selectionIndex);

    InteractionInfo getInteractionInfo();

    String getText();

    void invalidClickEvent();

    void onFirstTextSelected();

    void onTouchEnd(InteractionInfo interactionInfo);

    void reset();

    void selectedEvent(long layerIdTag, boolean selected);
}
