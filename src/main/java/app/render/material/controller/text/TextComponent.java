/*
 * Connects touch input and text-layer editing to the engine's interaction service. attach sets the
 * service and the canvas settings. touchEnd, together with the begin and move steps in
 * TouchInteractionLayer, writes the shared touch fields and sends rotated, normalized points to
 * the service. The service calls back through the MTEEInteractionCallback methods, which mostly
 * forward to the listener; the two edit callbacks also turn a pending touch end into onTouchEnd
 * with the current transform. selectLayer finds a layer by id, picks its last text interaction and
 * writes the listener's text and transform into it.
 */
package app.render.material.controller.text;

import android.graphics.Point;
import android.graphics.PointF;

import com.renvozo.mtee.interaction.MTEECanvasProperty;
import com.renvozo.mtee.interaction.MTEEEditDrawingInfo;
import com.renvozo.mtee.interaction.MTEEInteractionCallback;
import com.renvozo.mtee.interaction.MTEELayerAdsorbInfo;
import com.renvozo.mtee.interaction.MTEELayerInteraction;
import com.renvozo.mtee.interaction.MTEEPublicInteractionService;
import com.renvozo.mtee.interaction.MTEETextInteraction;

import i.a.c.g.a.camera.util.CameraLogger;

public class TextComponent implements MTEEInteractionCallback {
    public MTEECanvasProperty canvasProperty = null;
    /**
     * Taken from the canvas size in attach, and left unchanged when the canvas reports no size.
     */
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Reset to zero by attach; while either one is zero, editDrawingInfoEvent ignores events, and
     * both are used to divide vertex coordinates.
     */
    public int viewWidth;
    public int viewHeight;
    public int orientation;
    public int selectionIndex;
    public int touchPointerId;
    /**
     * Last normalized touch position and pointer, written on touch begin, move and end, and used
     * again when a listener result ends the touch.
     */
    public float touchX;
    public float touchY;
    /**
     * -1 means no layer is current.
     */
    public long currentLayerId = -1;
    public MTEEPublicInteractionService interactionService;
    public boolean needsDispatch;
    /**
     * One instance, overwritten on each drawing event, so a listener that keeps it will see later
     * changes.
     */
    public EditDrawingInfo drawingInfo = new EditDrawingInfo();
    public boolean hasText = false;
    public InteractionListener listener = null;
    public MTEELayerInteraction layerInteraction = null;
    public String logTag = "EETextComponent";
    /**
     * Set by touchEnd and cleared on touch begin; the next edit callback turns it into a single
     * onTouchEnd call.
     */
    public boolean touchEndPending;
    /**
     * Becomes true the first time a layer with text is selected, so onFirstTextSelected fires at
     * most once.
     */
    public boolean initialized = false;
    /**
     * While true, touch begin, move and end skip this component entirely.
     */
    public boolean touchLocked = false;
    public MTEETextInteraction textInteraction = null;
    public InteractionInfo transformInfo;
    public PointF[] vertexPoints = null;

    /**
     * This callback and the other plain callbacks forward to the listener, and do nothing when no
     * listener is set.
     */
    @Override
    public void adsorbEvent(MTEELayerAdsorbInfo mteeLayerAdsorbInfo) {
        InteractionListener listener = getListener();
        if (listener != null) {
            listener.adsorbEvent(mteeLayerAdsorbInfo);
        }
    }

    /**
     * Returns one shared instance that is refreshed in place on each call. Without a layer, the
     * transform keeps its previous values, or the identity on first use, while the view size is
     * always copied.
     */
    public InteractionInfo getInteractionInfo() {
        if (this.transformInfo == null) {
            this.transformInfo = new InteractionInfo();
        }
        if (this.layerInteraction != null) {
            int[] trans = this.layerInteraction.getTrans();
            this.transformInfo.offsetX = trans[0];
            this.transformInfo.offsetY = trans[1];
            this.transformInfo.rotate = this.layerInteraction.getRotate();
            this.transformInfo.scale = this.layerInteraction.getScale();
        }
        this.transformInfo.viewWidth = this.viewWidth;
        this.transformInfo.viewHeight = this.viewHeight;
        return this.transformInfo;
    }

    @Override
    public void dragBeginEvent(long timestamp) {
        InteractionListener listener = getListener();
        if (listener != null) {
            listener.dragBeginEvent(timestamp);
        }
    }

    @Override
    public void dragEndEvent(long timestamp) {
        InteractionListener listener = getListener();
        if (listener != null) {
            listener.dragEndEvent(timestamp);
        }
    }

    @Override
    public void dragMoveEvent(long timestamp) {
        InteractionListener listener = getListener();
        if (listener != null) {
            listener.dragMoveEvent(timestamp);
        }
    }

    /**
     * Both arguments must be non-null, since each is used at once. Resets view size, orientation,
     * selection, the dispatch flag and the current layer, but leaves touchLocked, initialized,
     * hasText and touchEndPending as they were.
     */
    public void attach(MTEEPublicInteractionService interactionService, MTEECanvasProperty canvasProperty) {
        this.interactionService = interactionService;
        this.canvasProperty = canvasProperty;
        this.interactionService.registerVertexEventMark(new int[]{0, 0, 0, 4});
        this.interactionService.setEnableDeselect(true);
        int[] canvasSize = this.canvasProperty.getCanvasSize();
        if (canvasSize != null) {
            this.canvasWidth = canvasSize[0];
            this.canvasHeight = canvasSize[1];
        }
        this.viewHeight = 0;
        this.viewWidth = 0;
        this.orientation = 0;
        this.selectionIndex = 0;
        this.needsDispatch = false;
        this.currentLayerId = -1;
    }

    @Override
    public void editDrawingInfoEvent(MTEEEditDrawingInfo mteeEditDrawingInfo) {
        // Dropped with no listener call until the view size is known, and a pending touch end
        // stays pending.
        if (this.viewWidth == 0 || this.viewHeight == 0) {
            return;
        }
        this.drawingInfo.isFirstSelected = mteeEditDrawingInfo.isFirstSelected;
        this.drawingInfo.selectedTag = mteeEditDrawingInfo.selectedTag;
        this.drawingInfo.selectVertex = mteeEditDrawingInfo.selectVertex;
        this.drawingInfo.textCount = mteeEditDrawingInfo.textCount;
        this.drawingInfo.textSelectIndex = mteeEditDrawingInfo.textSelectIndex;
        if (mteeEditDrawingInfo.vertex != null) {
            int len = mteeEditDrawingInfo.vertex.length;
            // The point buffer is reallocated only when the vertex count changes; otherwise the
            // same PointF objects are overwritten.
            if (this.vertexPoints == null || len != this.vertexPoints.length) {
                this.vertexPoints = new PointF[len];
                for (int i = 0; i < len; i++) {
                    this.vertexPoints[i] = new PointF(0.0f, 0.0f);
                }
            }
            this.drawingInfo.vertex = this.vertexPoints;
            // Normalize the vertices to the view size.
            for (int vertexIndex = 0; vertexIndex < mteeEditDrawingInfo.vertex.length; vertexIndex++) {
                this.drawingInfo.vertex[vertexIndex].x = (((float) mteeEditDrawingInfo.vertex[vertexIndex].x) * 1.0f) / ((float) this.viewWidth);
                this.drawingInfo.vertex[vertexIndex].y = (((float) mteeEditDrawingInfo.vertex[vertexIndex].y) * 1.0f) / ((float) this.viewHeight);
            }
        }
        InteractionListener listener = getListener();
        // A true result ends the touch at the last recorded position, which, unless the component
        // is locked, sets the pending flag so that onTouchEnd follows in this same call.
        if (listener != null && listener.onEditDrawingInfo(this.drawingInfo, this.selectionIndex)) {
            touchEnd(this.touchX, this.touchY, this.touchPointerId);
        }
        // A touch end sent earlier from TouchInteractionLayer is also reported here, at the next
        // edit callback; the flag is cleared even when no listener is set.
        if (this.touchEndPending) {
            this.touchEndPending = false;
            if (listener != null) {
                InteractionInfo attachment = getInteractionInfo();
                listener.onTouchEnd(attachment);
                if (CameraLogger.enabled) {
                    CameraLogger.warn(this.logTag, "onTouchEnd info = " + attachment);
                }
            }
        }
    }

    @Override
    public void editTextEvent(long timestamp, MTEETextInteraction mteeTextInteraction) {
        this.textInteraction = mteeTextInteraction;
        InteractionListener listener = getListener();
        // Same pattern as editDrawingInfoEvent: a true result ends the touch, and any pending end
        // is then reported once with the current transform.
        if (listener != null && listener.editTextEvent(timestamp, mteeTextInteraction)) {
            touchEnd(this.touchX, this.touchY, this.touchPointerId);
        }
        if (this.touchEndPending) {
            this.touchEndPending = false;
            if (listener != null) {
                InteractionInfo attachment = getInteractionInfo();
                listener.onTouchEnd(attachment);
                if (CameraLogger.enabled) {
                    CameraLogger.warn(this.logTag, "onTouchEnd info = " + attachment);
                }
            }
        }
    }

    /**
     * Replaces canvasProperty with a new configuration. Click time and distance are set to zero
     * and double-touch translate is off. Move and rotate adsorption are on, each with its two
     * threshold values. There are four datum angles a right angle apart and four datum lines.
     */
    public final void initCanvasProperty() {
        this.canvasProperty = new MTEECanvasProperty();
        this.canvasProperty.setClickEventTimeValue(0);
        this.canvasProperty.setClickEventDistanceValue(0);
        this.canvasProperty.setLayerEnableDoubleTouchTranslate(false);
        this.canvasProperty.setEnableMoveAdsorb(true);
        this.canvasProperty.setLayerMoveAdsorbIValue(8);
        this.canvasProperty.setLayerMoveAdsorbOValue(25);
        this.canvasProperty.setLayerEnableRotateAdsorb(true);
        this.canvasProperty.setLayerRotateAdsorbIValue(2);
        this.canvasProperty.setLayerRotateAdsorbOValue(5);
        this.canvasProperty.setLayerAdsorbDatumAngleCount(4);
        this.canvasProperty.setLayerAdsorbDatumAngles(0, 0);
        this.canvasProperty.setLayerAdsorbDatumAngles(1, 90);
        this.canvasProperty.setLayerAdsorbDatumAngles(2, 180);
        this.canvasProperty.setLayerAdsorbDatumAngles(3, 270);
        this.canvasProperty.setLayerAdsorbDatumLineCount(4);
        this.canvasProperty.setLayerAdsorbDatumLines(0, 0, 0);
        this.canvasProperty.setLayerAdsorbDatumLines(1, 1, 0);
        this.canvasProperty.setLayerAdsorbDatumLines(2, 1, 100);
        this.canvasProperty.setLayerAdsorbDatumLines(3, 1, -100);
    }

    @Override
    public void invalidClickEvent() {
        InteractionListener listener = getListener();
        if (listener != null) {
            listener.invalidClickEvent();
        }
    }

    public void selectLayer(long layerId) {
        // Each call first clears textInteraction. Selecting the layer that is already current, or
        // an id with no layer, sets hasText to false and changes nothing else; for example, a
        // second call with id 7 right after the first leaves no text interaction.
        this.layerInteraction = this.interactionService == null ? null : this.interactionService.findLayer(layerId);
        this.textInteraction = null;
        if (this.layerInteraction == null || (this.currentLayerId == layerId && this.currentLayerId != -1)) {
            this.hasText = false;
        } else {
            this.currentLayerId = layerId;
            MTEETextInteraction[] textInteractions = this.layerInteraction.getTextFuncStructVector();
            if (textInteractions == null || textInteractions.length <= 0) {
                this.hasText = false;
            } else {
                // Only the layer's last text interaction is used.
                this.textInteraction = textInteractions[textInteractions.length - 1];
                this.hasText = true;
                if (this.listener != null) {
                    // The listener's text and transform are read first. The layer is then found
                    // again by id, and they are written into its last text interaction. A null
                    // text becomes the empty string, a null transform resets the layer to the
                    // identity, and a dispatch follows both the text and the transform.
                    String textValue = this.listener.getText();
                    InteractionInfo interactionInfo = this.listener.getInteractionInfo();
                    long id = this.currentLayerId;
                    // Re-resolve the layer and apply the listener's text and transform to it.
                    this.layerInteraction = this.interactionService == null ? null : this.interactionService.findLayer(id);
                    this.textInteraction = null;
                    if (this.layerInteraction != null) {
                        this.currentLayerId = id;
                        MTEETextInteraction[] refreshedInteractions = this.layerInteraction.getTextFuncStructVector();
                        if (refreshedInteractions != null && refreshedInteractions.length > 0) {
                            this.textInteraction = refreshedInteractions[refreshedInteractions.length - 1];
                            if (textValue == null) {
                                textValue = "";
                            }
                            if (this.textInteraction != null) {
                                this.textInteraction.setText(textValue);
                                dispatchInteraction();
                            }
                            if (this.layerInteraction != null) {
                                if (interactionInfo != null) {
                                    this.layerInteraction.setScale(interactionInfo.scale);
                                    this.layerInteraction.setTrans(interactionInfo.offsetX, interactionInfo.offsetY);
                                    this.layerInteraction.setRotate(interactionInfo.rotate);
                                } else {
                                    this.layerInteraction.setScale(1.0f);
                                    this.layerInteraction.setTrans(0, 0);
                                    this.layerInteraction.setRotate(0.0f);
                                }
                                dispatchInteraction();
                            }
                        }
                    }
                }
                // initialized is set even when the second lookup found no text interaction; in
                // that case onFirstTextSelected is not called and hasText stays true.
                if (!this.initialized) {
                    if (this.textInteraction != null) {
                        InteractionListener listener = getListener();
                        if (listener != null) {
                            listener.onFirstTextSelected();
                        }
                    }
                    this.initialized = true;
                }
            }
        }
    }

    @Override
    public void selectedEvent(long layerIdTag, boolean selected) {
        InteractionListener listener = getListener();
        if (listener != null) {
            listener.selectedEvent(layerIdTag, selected);
        }
    }

    /**
     * Returns the listener field, or null when none is set.
     */
    public InteractionListener getListener() {
        if (this.listener == null) {
            return null;
        }
        return this.listener;
    }

    /**
     * Does nothing while touchLocked, so any pending end stays as it was. Otherwise it records the
     * position, marks the end pending for the next edit callback and sends the rotated point to
     * the service when one is set.
     */
    public void touchEnd(float touchXIn, float touchYIn, int pointerId) {
        if (!this.touchLocked) {
            this.touchEndPending = true;
            this.touchX = touchXIn;
            this.touchY = touchYIn;
            this.touchPointerId = pointerId;
            if (CameraLogger.enabled) {
                CameraLogger.debug(this.logTag, "TouchEnd " + touchXIn + "," + touchYIn);
            }
            PointF p = rotatePoint(touchXIn, touchYIn, this.orientation);
            if (this.interactionService != null) {
                this.interactionService.touchEnd(p.x, p.y, pointerId);
            }
            this.needsDispatch = true;
        }
    }

    /**
     * Does nothing while no service is set.
     */
    public void dispatchInteraction() {
        if (this.interactionService != null) {
            this.interactionService.dispatch();
        }
    }

    /**
     * Maps a normalized point for orientations 1 to 8, where n and n+4 behave alike: 1 keeps the
     * point, 2 gives (y, 1-x), 3 gives (1-x, 1-y) and 4 gives (1-y, x). Example: (0.25, 0.1) at 2
     * becomes (0.1, 0.75). Any other value, including the 0 that attach sets, gives (0, 0).
     */
    public final PointF rotatePoint(float x, float y, int orientation) {
        switch (orientation) {
            case 1:
            case 5:
                return new PointF(x, y);
            case 2:
            case 6:
                return new PointF(y, 1.0f - x);
            case 3:
            case 7:
                return new PointF(1.0f - x, 1.0f - y);
            case 4:
            case 8:
                return new PointF(1.0f - y, x);
            default:
                return new PointF();
        }
    }
}
