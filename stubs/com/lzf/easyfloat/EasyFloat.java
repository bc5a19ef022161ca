// Stand-in for EasyFloat (com.github.princekin-f:EasyFloat 2.x, JitPack, not served): a small
// working replacement with the builder members the app calls. It shows one overlay window
// (TYPE_APPLICATION_OVERLAY, needs SYSTEM_ALERT_WINDOW) through WindowManager; dismiss() removes it.
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnInvokeView;

public class EasyFloat {
    private static View floatView;
    private static WindowManager floatWindowManager;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Removes the float shown last, if any. */
    public static void dismiss() {
        runOnMain(() -> {
            if (floatView != null && floatWindowManager != null) {
                try {
                    floatWindowManager.removeViewImmediate(floatView);
                } catch (IllegalArgumentException ignored) {
                    // already removed
                }
            }
            floatView = null;
            floatWindowManager = null;
        });
    }

    /** The float's view while one is shown, else null. */
    public static View getFloatView() {
        return floatView;
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }

    public static class Builder {
        private final Context context;
        /**
         * Never read: the float is always a system overlay, unlike EasyFloat's in-activity float
         * for CURRENT_ACTIVITY.
         */
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private boolean widthMatch;
        private boolean heightMatch;
        /**
         * No drag code here, so the float never moves, and false blocks all touches, unlike
         * EasyFloat, where it only stops dragging.
         */
        private boolean dragEnable = true;
        private int layoutId;
        private OnInvokeView invokeView;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setMatchParent(boolean widthMatch, boolean heightMatch) {
            this.widthMatch = widthMatch;
            this.heightMatch = heightMatch;
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            this.dragEnable = dragEnable;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** Replaces a float already shown with this one. */
        public void show() {
            runOnMain(() -> {
                dismiss();
                View view = LayoutInflater.from(context).inflate(layoutId, null);
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        widthMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                        heightMatch ? WindowManager.LayoutParams.MATCH_PARENT : WindowManager.LayoutParams.WRAP_CONTENT,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                                : WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | (dragEnable ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE),
                        PixelFormat.TRANSLUCENT);
                lp.gravity = gravity;
                lp.x = offsetX;
                lp.y = offsetY;
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.addView(view, lp);
                floatView = view;
                floatWindowManager = wm;
                if (invokeView != null) invokeView.invoke(view);
            });
        }
    }
}
