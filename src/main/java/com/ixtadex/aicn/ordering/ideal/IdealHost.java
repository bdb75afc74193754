/*
 * Marker interface with no members; iDEAL callers are cast to it.
 */
package com.ixtadex.aicn.ordering.ideal;

public interface IdealHost {
}
