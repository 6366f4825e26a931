/*
 * The contract for an object that carries out a permission request described by a
 * PermissionConfig.
 */
package app.permission.action;

import com.renvozo.rensarix.core.permission.PermissionConfig;

import org.jetbrains.annotations.NotNull;

public interface PermissionAction {

    void apply(@NotNull PermissionConfig config);
}
