package com.renvozo.library.account.widget.date.wheel;

/** Told when a wheel's current item changes. */
public interface OnWheelChangedListener {
    void onChanged(MeltaZaWheelView wheel, int oldValue, int newValue);
}
