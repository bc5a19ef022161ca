/*
 * An interface through which callers plug in their own permission-request logic.
 */
package com.lzf.easyfloat.interfaces

/**
 * @Desc：自定义权限获取
 */
interface PermissionRequester {

    /**
     * Implementations report the outcome through resultCallback.
     */
    fun requestPermission(resultCallback: OnPermissionResult)
}
