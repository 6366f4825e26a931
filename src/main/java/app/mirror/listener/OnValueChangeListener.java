/*
 * Callback reporting an integer value and whether it is still moving.
 */
package app.mirror.listener;

/**
 * 数值变化回调
 */
public interface OnValueChangeListener {
    void onValueChanged(int value, boolean isMoving);
}
