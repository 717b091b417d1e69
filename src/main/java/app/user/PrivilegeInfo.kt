package app.user

import com.sytenix.portal.PortalPrivilege

/**
 * One privilege of the signed-in user.
 */
data class PrivilegeInfo(val privilege: PortalPrivilege)
