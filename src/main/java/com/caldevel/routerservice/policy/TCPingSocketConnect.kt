package com.caldevel.routerservice.policy

import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope

/** Connects the socket to the given address, failing after [timeout] milliseconds. */
internal class TCPingSocketConnect(
    private val socket: Socket,
    private val inetSocketAddress: InetSocketAddress,
    private val timeout: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Socket.connect blocks the calling thread until it connects or the timeout expires; a timeout
     * of 0 waits without limit.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The timeout is in milliseconds; TCPingRun passes seconds times 1000. A negative value
        // makes connect throw IllegalArgumentException.
        socket.connect(inetSocketAddress, timeout)
    }
}
