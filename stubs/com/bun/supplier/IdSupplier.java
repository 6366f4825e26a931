/*
 * Stand-in for the MSA OAID SDK's id supplier (com.bun.supplier; no registry serves the SDK):
 * the device's advertising ids that the SDK reports, and whether the device supports them.
 */
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
