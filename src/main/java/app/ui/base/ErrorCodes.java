/*
 * Declares one shared Integer constant, BASE_ERROR_CODE, set to 20400.
 */
package app.ui.base;

public final class ErrorCodes {
    public static final Integer BASE_ERROR_CODE = 20400;
}
