/*
 * Stand-in for the MSA OAID SDK's result listener (com.bun.supplier; no registry serves the SDK).
 */
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean support, IdSupplier supplier);
}
