/*
 * Empty final class with no members and no behavior.
 */
package account.util;

public final class AccountUtils {

}
