/*
 * Reads the host name of a socket's remote peer.
 */
package com.sytenix.internal.javaextensions

import java.net.InetSocketAddress
import java.net.Socket

/**
 * The remote address host name as a string, or an empty string if the remote address is not an [InetSocketAddress].
 */
public val Socket.hostName: String
    get() {
        // An unconnected socket has a null remote address, which falls to the empty-string branch.
        return when (val socketAddress = this.remoteSocketAddress) {
            is InetSocketAddress -> socketAddress.address.hostName
            else -> ""
        }
    }
