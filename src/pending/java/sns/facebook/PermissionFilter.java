/*
 * Splits permission names into publish and non-publish sets. A name counts as publish if it starts
 * with "publish" or "manage", or if it appears in fbPermissions. Both filters return a new
 * HashSet, empty for null or empty input, with duplicates collapsed.
 */
package sns.facebook;

import com.renvozo.libmtsns.Facebook.FacebookUtils$1;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class PermissionFilter {
    public static final Set<String> fbPermissions;

    static {
        // The set built by FacebookUtils$1 is wrapped read-only, so nothing can change it through
        // fbPermissions.
        Set<String> s = new FacebookUtils$1();
        fbPermissions = Collections.unmodifiableSet(s);
    }

    public PermissionFilter() {
        super();
    }

    /**
     * For ["email", "publish_actions", "publish_actions"] this returns {"publish_actions"}.
     */
    public static Set<String> filterPublish(Collection<String> permissions) {
        HashSet<String> ret = new HashSet<String>();
        if(permissions != null) {
            if(!permissions.isEmpty()) {
                Iterator permissionIterator = permissions.iterator();
                while(permissionIterator.hasNext()) {
                    String permission = (String)permissionIterator.next();
                    if(PermissionFilter.isPublishPermission(permission)) {
                        ret.add(permission);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Null entries land here, because isPublishPermission is false for null. ["email",
     * "publish_actions", null] yields {"email", null}.
     */
    public static Set<String> filterNonPublish(Collection<String> permissions) {
        HashSet<String> ret = new HashSet<String>();
        if(permissions != null) {
            if(!permissions.isEmpty()) {
                Iterator permissionIterator = permissions.iterator();
                while(permissionIterator.hasNext()) {
                    String permission = (String)permissionIterator.next();
                    if(!PermissionFilter.isPublishPermission(permission)) {
                        ret.add(permission);
                    }
                }
            }
        }

        return ret;
    }

    public static boolean isPublishPermission(String permission) {
        // The prefix tests are case-sensitive, so "Publish_x" counts only if fbPermissions lists
        // it.
        return permission != null && (permission.startsWith("publish") || permission.startsWith("manage") ||
                PermissionFilter.fbPermissions.contains(permission));
    }
}
