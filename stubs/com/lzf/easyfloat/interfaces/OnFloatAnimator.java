// Stand-in for EasyFloat (not served): com.lzf.easyfloat.interfaces.OnFloatAnimator; the small
// replacement shows and hides without animation.
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}
