/*
 * Final class with an empty body that declares no constants, fields or methods.
 */
package app.cart.confirm;

public final class CartConstants {
}
