/*
 * Runs a TCP ping task that is described as JSON in the task's extend field. execute checks that
 * field, parses it into a TcpData list and takes the first entry. excTCPing then launches a
 * TCPingRun block on the IO dispatcher with those values.
 */
package com.caldevel.routerservice.policy

import android.text.TextUtils
import com.caldevel.toolkit.bean.TaskData
import com.caldevel.toolkit.bean.TcpData
import com.caldevel.toolkit.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import java.util.function.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TCPingTask(taskData: TaskData, taskId: Long) : Order(taskData, taskId) {
    override fun execute(onSuccess: Consumer<Void>, onError: Consumer<Exception>) {
        if (taskData == null || TextUtils.isEmpty(taskData!!.extend)) {
            onError.accept(Exception("taskData == null || TextUtils.isEmpty(taskData.extend)"))
            return
        }
        val tcpDataList: List<TcpData> = GsonUtils.fromJson(taskData!!.extend, object : TypeToken<List<TcpData>>() {}.type)
        // Only the first entry is used, and an empty list starts nothing.
        if (tcpDataList.isNotEmpty()) {
            val host = tcpDataList[0].address
            val port = tcpDataList[0].port
            val cycleCount = tcpDataList[0].n
            val delay = tcpDataList[0].i
            val timeout = tcpDataList[0].w
            val printTime = tcpDataList[0].d
            excTCPing(host, port, cycleCount, delay, timeout, printTime)
        }
    }

    private fun excTCPing(hostName: String, port: String, cycleCount: Int, delay: Int, timeout: Int, printTime: Boolean) {
        // This is a new scope tied to no lifecycle, so execute returns before the ping begins and
        // nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch(
            block = TCPingRun(cycleCount, printTime, hostName, port, this, delay, timeout)
        )
    }
}
