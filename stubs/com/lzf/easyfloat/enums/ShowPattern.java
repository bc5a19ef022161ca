// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, JitPack, not served): com.lzf.easyfloat.enums.ShowPattern.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    CURRENT_ACTIVITY, FOREGROUND, BACKGROUND, ALL_TIME
}
