package com.caldevel.toolkit.bean

/**
 * One TCPing request: host, port, count n, interval i, timeout w, print time d.
 */
data class TcpData(val address: String = "", val port: String = "", val n: Int = 0, val i: Int = 0, val w: Int = 0, val d: Boolean = false)
