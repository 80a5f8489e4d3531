/* Stand-in for the device-identifier SDK: hears whether the device supports the identifiers. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
