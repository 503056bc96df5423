/*
 * Decides whether a user holds at least one role from an allowed set, where a null set admits
 * everyone. Roles arrive either as an array or as a comma-separated string split by
 * StringUtil.tokenize. An instance keeps its set for repeated checks, while the static hasRole
 * methods check a set once.
 */
package com.obsavio.network.server;

import com.obsavio.network.User;
import com.obsavio.util.StringUtil;

public class RoleChecker {
    /**
     * Null means no restriction, and both hasRequiredRole and toString treat it that way.
     */
    private String[] allowedRoles;

    /**
     * @param allowedRoles = null means any role is allowed
     */
    public RoleChecker(String[] allowedRoles) {
        this.allowedRoles = allowedRoles;
    }

    public RoleChecker(String allowedRoles) {
        this.allowedRoles = getRoles(allowedRoles);
    }

    private static String[] getRoles(String roles) {
        if (roles == null) {
            return null;
        }
        return StringUtil.tokenize(roles, ',');
    }

    public static boolean hasRole(User user, String roles) {
        return hasRole(user, getRoles(roles));
    }

    public static boolean hasRole(User user, String[] roles) {
        // A null list passes any user without consulting it, while an empty array passes nobody
        // because the loop never runs.
        if (roles == null) {
            return true;
        }
        for (int i = 0; i < roles.length; i++) {
            if (user.hasRole(roles[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean hasRequiredRole(User user) {
        return hasRole(user, allowedRoles);
    }

    public String toString() {
        // For the roles {"admin","guest"} the result is "admin or guest".
        if (allowedRoles == null) {
            return "any";
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < allowedRoles.length; i++) {
            if (i > 0) {
                result.append(" or ");
            }

            result.append(allowedRoles[i]);
        }

        return result.toString();
    }
}
