package com.caldevel.dpc.kiosk.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.dpc.R;
import com.caldevel.toolkit.utils.AppUtils;

import java.util.List;

/**
 * Grid of the apps the lock screen allows; a tap launches the app.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    /**
     * One grid tile. This is separate from the toolkit's AppInfo bean that AppsViewModel uses.
     */
    public static class AppInfo {
        public final String packageName;
        public final String appName;
        public final Drawable appIcon;

        public AppInfo(String packageName, String appName, Drawable appIcon) {
            this.packageName = packageName;
            this.appName = appName;
            this.appIcon = appIcon;
        }
    }

    private final List<AppInfo> apps;

    public AppListAdapter(List<AppInfo> apps) {
        // The list is kept by reference, not copied. Changes made by the caller show only after a
        // notify call on this adapter.
        this.apps = apps;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_app_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppInfo app = apps.get(position);
        holder.tvTitle.setText(app.appName);
        holder.imgIcon.setImageDrawable(app.appIcon);
        // Holders are reused across positions, so the listener is set again on every bind. Each
        // listener captures its own app, so a tap launches the package shown.
        holder.itemView.setOnClickListener(v -> AppUtils.launchApp(v.getContext(), app.packageName));
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle;
        final ImageView imgIcon;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            imgIcon = view.findViewById(R.id.imgIcon);
        }
    }
}
