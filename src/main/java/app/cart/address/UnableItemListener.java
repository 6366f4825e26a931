/*
 * A callback with no arguments, fired when an UnableCartAdapter row is clicked.
 */
package app.cart.address;

/**
 * 处理一下点击事件
 *
 */
public interface UnableItemListener {
    void onUnableItemClick();
}
