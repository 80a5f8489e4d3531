/* Stand-in for the device-identifier SDK: the device's identifiers. */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getAAID();

    String getVAID();
}
