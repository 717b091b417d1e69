/*
 * Binds a PortalUser to an integer selector; invoke casts its argument to LockableStringSerializer
 * and passes both to one of two static PortalUser methods.
 */
package com.sytenix.portal;

import com.sytenix.internal.io.LockableStringSerializer;

import w6.k_2;

public final class PortalUserFunction implements k_2 {
    public final int classId;
    public final PortalUser user;

    public PortalUserFunction(PortalUser portalUser, int i) {
        this.classId = i;
        this.user = portalUser;
    }

    // Dispatches to the serializer callback selected by classId.
    @Override
    public final Object invoke(Object obj) {
        // An argument of another type throws ClassCastException here.
        LockableStringSerializer lockableStringSerializer = (LockableStringSerializer) obj;
        switch (this.classId) {
            case 0:
                return PortalUser.d(this.user, lockableStringSerializer);
            // Every classId except 0 reaches c.
            default:
                return PortalUser.c(this.user, lockableStringSerializer);
        }
    }
}
