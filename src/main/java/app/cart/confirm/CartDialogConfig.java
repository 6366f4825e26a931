/*
 * Mutable options holder whose defaults are unchecked, an empty name and description, and a count
 * of 1.
 */
package app.cart.confirm;

public final class CartDialogConfig {
    public boolean isChecked;
    public String name = "";
    public String description = "";
    public int count = 1;
}
