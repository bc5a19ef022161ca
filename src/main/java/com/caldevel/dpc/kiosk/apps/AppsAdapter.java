/*
 * Shows a list of AppInfo entries as grid cells with a title and an icon, and starts the matching
 * app when a cell is tapped. The adapter keeps the list it is given and reads it on each bind, so
 * the owner of the list edits it and then calls a notify method. Since holders are reused,
 * bindItem sets the text, the icon and the click listener afresh for the entry at each position.
 */
package com.caldevel.dpc.kiosk.apps;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.caldevel.dpc.R;
import com.caldevel.toolkit.bean.AppInfo;
import com.caldevel.toolkit.bitmap.GrayscaleTransformation;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's list. The caller keeps ownership, so its
     * edits appear here once it notifies.
     */
    private List<AppInfo> mData = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    private Context context;

    public AppsAdapter(Context context, List<AppInfo> data) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.view_item_app_detail,parent,false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an AppViewHolder; there is only
        // one view type.
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        appViewHolder.bindItem(mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty grid rather than throwing.
        return mData != null ? mData.size() : 0;
    }

    class AppViewHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;
        private final ImageView imgIcon;

        AppViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            imgIcon = view.findViewById(R.id.imgIcon);
        }

        void bindItem(AppInfo app) {
            LogUtils.d("Adapter bindItem==>" + app.toString());
            tvTitle.setText(app.getAppName());
            // Suspended apps get a grayscale copy loaded through Glide plus half opacity. The
            // other branch resets opacity to 1 because a reused holder keeps its last alpha.
            if (app.isSuspended()) {
                Glide.with(context)
                        .load(app.getDrawable())
                        .apply(RequestOptions.bitmapTransform(new GrayscaleTransformation()))
                        .into(imgIcon);
                imgIcon.setAlpha(0.5f);
            } else {
                // A grayscale load still pending for the holder's earlier app is dropped first.
                Glide.with(context).clear(imgIcon);
                imgIcon.setImageDrawable(app.getDrawable());
                imgIcon.setAlpha(1.0f);
            }

            // Set on every bind, so a reused holder starts the app it now shows, not the one
            // captured at an earlier bind.
            itemView.setOnClickListener(v -> {
                LogUtils.d("click====>" + app.toString());
                // App type 100 opens the settings activity by class name inside this app's own
                // package; every other entry is launched by its package name.
                if (app.getAppType() == 100) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(context.getPackageName(), "com.caldevel.settings.ui.SettingActivity"));
                    context.startActivity(intent);
                } else
                    AppUtils.launchApp(v.getContext(), app.getAppPkgName());
            });
        }
    }
}
