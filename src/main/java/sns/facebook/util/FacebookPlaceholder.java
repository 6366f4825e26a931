/*
 * Declares an empty class with no fields, methods or behavior.
 */
package sns.facebook.util;

public class FacebookPlaceholder {
}
