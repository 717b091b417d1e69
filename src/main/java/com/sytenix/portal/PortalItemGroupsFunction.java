/*
 * Binds a PortalItemGroups instance to an integer selector, and invoke, taking no arguments,
 * passes that instance to one of six static PortalItemGroups methods chosen by classId.
 */
package com.sytenix.portal;

import w6.a_2;

public final class PortalItemGroupsFunction implements a_2 {
    public final int classId;
    public final PortalItemGroups groups;

    public PortalItemGroupsFunction(PortalItemGroups portalItemGroups, int i) {
        this.classId = i;
        this.groups = portalItemGroups;
    }

    // Dispatches to the accessor selected by classId.
    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return PortalItemGroups.f(this.groups);
            case 1:
                return PortalItemGroups.b(this.groups);
            case 2:
                return PortalItemGroups.d(this.groups);
            case 3:
                return PortalItemGroups.e(this.groups);
            case 4:
                return PortalItemGroups.a(this.groups);
            // Any classId outside 0 to 4, negative included, lands here instead of failing.
            default:
                return PortalItemGroups.c(this.groups);
        }
    }
}
