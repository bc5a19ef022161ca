/*
 * Wraps closing a socket as a suspend function of a coroutine scope, so it can run as a coroutine
 * block.
 */
package com.caldevel.routerservice.policy

import java.net.Socket
import kotlinx.coroutines.CoroutineScope

/** Closes the socket. */
internal class TCPingSocketClose(
    private val socket: Socket
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        socket.close()
    }
}
