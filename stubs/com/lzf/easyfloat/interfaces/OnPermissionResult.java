// Stand-in for EasyFloat (not served): com.lzf.easyfloat.interfaces.OnPermissionResult, used by
// the project's own PermissionRequester.
package com.lzf.easyfloat.interfaces;

public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
