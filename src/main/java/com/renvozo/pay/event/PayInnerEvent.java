package com.renvozo.pay.event;

/**
 * Events the pay module sends to its own screens: 257 the order must be paid again, 258 finish the
 * URI screen, 259 dismiss the channel dialog.
 */
public class PayInnerEvent {
    public int type;
    public int subType;
    public String message;

    public PayInnerEvent(int type, int subType, String message) {
        this.type = type;
        this.subType = subType;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public String getMessage() {
        return message;
    }
}
