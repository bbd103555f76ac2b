// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which no registry serves: what a device says
// about its OAID.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
