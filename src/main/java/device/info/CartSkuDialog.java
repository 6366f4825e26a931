/*
 * Empty interface that SafeJsonObject's chainable put methods use as their return type.
 */
package device.info;

public interface CartSkuDialog {
}
