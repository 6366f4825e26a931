/*
 * Maps raw pixel pointer events onto ten fixed slots and reports each one, divided by width and
 * height, through the listener. handlePointer finds the active slot that holds the pointer id. It
 * claims a free slot for a new pointer that lands inside the width-by-height area, and frees the
 * slot when the pointer goes up or leaves that area. Width and height must be set before the first
 * event, and the listener must be a TouchInteractionLayer.LayerListener, because every report
 * casts to it.
 */
package app.render.material.controller.interaction;

public class PointerTracker {
    public int height;
    public Listener listener;
    /**
     * Fixed capacity: a new pointer that arrives while all ten slots are active is ignored.
     */
    public PointerSlot[] slots = new PointerSlot[10];
    public int width;

    public interface Listener {
    }

    public class PointerSlot {
        public boolean active;
        public int index;
        public int lastX;
        public int lastY;
        public int pointerId;

        public PointerSlot() {
        }
    }

    public PointerTracker(Listener listener) {
        for (int i = 0; i < this.slots.length; i++) {
            this.slots[i] = new PointerSlot();
        }
        this.listener = listener;
    }

    /**
     * Reports code 0 when a slot is claimed, 1 when an active slot moves inside the area, and 2
     * when a slot is freed. The area test includes the edges, so x equal to width is inside. A
     * pointer with no slot is dropped if it is outside or no slot is free.
     */
    public void handlePointer(boolean isUp, int x, int y, int pointerId, long timestamp) {
        boolean inside = x >= 0 && y >= 0 && x <= this.width && y <= this.height;
        int i = 0;
        while (i < this.slots.length && !(this.slots[i].active && this.slots[i].pointerId == pointerId)) {
            i++;
        }
        int j;
        if (i == this.slots.length) {
            if (inside) {
                j = 0;
                while (j < this.slots.length && this.slots[j].active) {
                    j++;
                }
                if (j != this.slots.length) {
                    this.slots[j].active = true;
                    this.slots[j].lastX = x;
                    this.slots[j].lastY = y;
                    this.slots[j].index = j;
                    this.slots[j].pointerId = pointerId;
                    if (this.listener != null) {
                        ((TouchInteractionLayer.LayerListener) this.listener).onTouchEvent(0, ((float) x) / ((float) this.width), ((float) y) / ((float) this.height), j, timestamp);
                    }
                    // A pointer that goes up on its first event still gets a claim report, then a
                    // release at the same point.
                    if (isUp) {
                        this.slots[j].active = false;
                        dispatchMove(x, y, j, timestamp);
                    }
                }
            }
        } else if (inside) {
            if (isUp) {
                this.slots[i].active = false;
                dispatchMove(x, y, i, timestamp);
            } else {
                this.slots[i].lastX = x;
                this.slots[i].lastY = y;
                if (this.listener != null) {
                    ((TouchInteractionLayer.LayerListener) this.listener).onTouchEvent(1, ((float) x) / ((float) this.width), ((float) y) / ((float) this.height), i, timestamp);
                }
            }
        } else {
            // Leaving the area ends the pointer, and the release is reported at the nearest edge:
            // with width 100, an x of -5 becomes 0 and an x of 130 becomes 100.
            this.slots[i].active = false;
            if (x < 0) {
                x = 0;
            } else if (x > this.width) {
                x = this.width;
            }
            if (y < 0) {
                y = 0;
            } else if (y > this.height) {
                y = this.height;
            }
            dispatchMove(x, y, i, timestamp);
        }
    }

    public final void dispatchMove(int excludeX, int excludeY, int excludeSlot, long timestamp) {
        if (this.listener != null) {
            ((TouchInteractionLayer.LayerListener) this.listener).onTouchEvent(2, ((float) excludeX) / ((float) this.width), ((float) excludeY) / ((float) this.height), excludeSlot, timestamp);
        }
    }
}
