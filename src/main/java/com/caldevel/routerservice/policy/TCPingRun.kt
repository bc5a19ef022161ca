package com.caldevel.routerservice.policy

import com.caldevel.toolkit.utils.LogUtils
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay as pause

/**
 * Body of [TCPingTask.excTCPing], tcping's options: [cycleCount] TCP connects (-n) to hostName:port,
 * [delay] seconds apart (-i), each with a [timeout] in seconds (-w), logged with its time and, when
 * [printTime] (-d), the clock time.
 */
internal class TCPingRun(
    private val cycleCount: Int,
    private val printTime: Boolean,
    private val hostName: String,
    private val port: String,
    private val task: TCPingTask,
    private val delay: Int,
    private val timeout: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * A cycleCount of 0 or less still makes one connect, and the summary divides by the same
     * maxOf, so -n 0 reports "done x/1".
     */
    override suspend fun invoke(scope: CoroutineScope) {
        var ok = 0
        for (i in 1..maxOf(cycleCount, 1)) {
            val socket = Socket()
            val start = System.currentTimeMillis()
            try {
                // Port text is trimmed before parsing. A non-numeric or out-of-range port throws
                // here and is logged below as a failed attempt. For example, timeout 2 becomes
                // 2000 ms.
                TCPingSocketConnect(socket, InetSocketAddress(hostName, port.trim().toInt()), timeout * 1000).invoke(scope)
                ok++
                LogUtils.d("TCPing $hostName:$port seq=$i time=${System.currentTimeMillis() - start}ms" +
                        if (printTime) " at ${java.util.Date()}" else "")
            } catch (e: Exception) {
                LogUtils.e("TCPing $hostName:$port seq=$i failed: ${e.message}")
            } finally {
                // Runs after success or failure, so each cycle's socket is closed before the
                // pause.
                TCPingSocketClose(socket).invoke(scope)
            }
            // There is no pause after the last cycle.
            if (i < cycleCount && delay > 0) pause(delay * 1000L)
        }
        LogUtils.d("TCPing $hostName:$port done $ok/${maxOf(cycleCount, 1)} (${task.javaClass.simpleName})")
    }
}
