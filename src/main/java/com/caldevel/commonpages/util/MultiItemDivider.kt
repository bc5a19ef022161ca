package com.caldevel.commonpages.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a drawable between list items. Mode DIVIDER_ALL puts one after every item, DIVIDER_INSIDE
 * only between items; with clipToChildPadding the divider spans the item's content, not its padding.
 */
class MultiItemDivider(context: Context?, private val orientation: Int, drawableRes: Int) : RecyclerView.ItemDecoration() {
    /**
     * Any mode value other than DIVIDER_ALL behaves like DIVIDER_INSIDE.
     */
    companion object {
        const val DIVIDER_ALL = 0
        const val DIVIDER_INSIDE = 1
    }

    /**
     * Null when context is null. A null divider disables both offsets and drawing.
     */
    private val divider: Drawable? = context?.let { ContextCompat.getDrawable(it, drawableRes) }
    private var mode = DIVIDER_ALL
    private var clipToChildPadding = false

    fun setDividerMode(mode: Int) {
        this.mode = mode
    }

    fun clipToChildPadding(clip: Boolean) {
        clipToChildPadding = clip
    }

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // Views that are being removed, or not yet bound, have no adapter position and get no
        // divider.
        if (position == RecyclerView.NO_POSITION) return false
        // With 4 items, DIVIDER_INSIDE gives positions 0 to 2 a divider and skips 3. With no
        // adapter, no item qualifies.
        return mode == DIVIDER_ALL || position < (parent.adapter?.itemCount ?: 0) - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        if (!hasDivider(view, parent)) return
        // The space goes below each item, or to its right when horizontal, which is exactly where
        // onDraw paints.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, d.intrinsicHeight)
        else outRect.set(0, 0, d.intrinsicWidth, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val d = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            if (orientation == LinearLayoutManager.VERTICAL) {
                // With clipToChildPadding, the divider is inset by the child's horizontal padding.
                val left = child.left + if (clipToChildPadding) child.paddingLeft else 0
                val right = child.right - if (clipToChildPadding) child.paddingRight else 0
                // Fills the gap that getItemOffsets reserved under the child.
                d.setBounds(left, child.bottom, right, child.bottom + d.intrinsicHeight)
            } else {
                val top = child.top + if (clipToChildPadding) child.paddingTop else 0
                val bottom = child.bottom - if (clipToChildPadding) child.paddingBottom else 0
                d.setBounds(child.right, top, child.right + d.intrinsicWidth, bottom)
            }
            d.draw(c)
        }
    }
}
