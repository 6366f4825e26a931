/*
 * Holds the editing state of the selected text layer, which TextComponent copies from each engine
 * drawing event and hands to its listener.
 */
package app.render.material.controller.text;

import android.graphics.PointF;

import java.util.Arrays;

public class EditDrawingInfo {
    public long selectedTag = 0;
    public boolean isFirstSelected = false;
    /**
     * Stays -1 until the first engine event is copied in.
     */
    public int selectVertex = -1;
    /**
     * Vertex coordinates normalized to the view size; TextComponent reuses this array across
     * events.
     */
    public PointF[] vertex;

    public int textCount = 0;
    public int textSelectIndex = 0;
    public PointF[][] textVertex = null;

    @Override
    public String toString() {
        return "AREditDrawingInfo{" +
                "selectedTag=" + selectedTag +
                ", isFirstSelected=" + isFirstSelected +
                ", selectVertex=" + selectVertex +
                ", vertex=" + Arrays.toString(vertex) +
                ", textCount=" + textCount +
                ", textSelectIndex=" + textSelectIndex +
                ", textVertex=" + Arrays.deepToString(textVertex) +
                '}';
    }
}
