/*
 * An empty holder type with no fields, constructors or methods declared.
 */
package app.account.params;

public class EmptyHolder {
}
