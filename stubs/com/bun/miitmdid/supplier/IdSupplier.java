// Stand-in for the device-id SDK's id supplier type.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();
}
