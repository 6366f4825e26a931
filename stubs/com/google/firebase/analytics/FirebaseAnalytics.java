/*
 * Stand-in for Firebase Analytics' entry class (the versions that the registry serves need newer
 * androidx than the build keeps). The analytics provider registry only checks that the class
 * loads (analytics.providers.DependencyChecks); no member is called.
 */
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
    private FirebaseAnalytics() {
    }
}
