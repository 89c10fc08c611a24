/*
 * Holds one package-private constant, the bundle identifier string.
 */
package io.realm;

class RealmConfig {
    public static final String bundleId = "frog_bill";
}
