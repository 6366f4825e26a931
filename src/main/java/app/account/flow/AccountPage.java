/*
 * Declares an empty marker annotation for types, kept at runtime so reflection can read it.
 */
package app.account.flow;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface AccountPage {
}
