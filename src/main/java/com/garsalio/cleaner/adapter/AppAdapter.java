/*
 * Binds each AppList entry to a single_app_layout row, filling its four views from the entry's
 * getters. The list is held by reference, so changes to it show only after the owner notifies the
 * adapter. A row's click listener is set again on every bind, so it targets the entry bound last.
 */
package com.garsalio.cleaner.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.cleaner.R;
import com.garsalio.cleaner.model.AppList;

import java.util.ArrayList;

/**
 * Rows of installed apps with icon, name, version and size; a tap asks the system to uninstall
 * that app.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.MyViewHolder> {
    ArrayList<AppList> appList;
    Context context;

    public AppAdapter(ArrayList<AppList> appList, Context context) {
        this.appList = appList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AppList app = appList.get(position);
        holder.iconView.setImageDrawable(app.getIcon());
        holder.nameView.setText(app.getName());
        holder.versionView.setText(app.getVersion());
        holder.sizeView.setText(app.getSize());
        // The listener captures this position's entry, and a tap opens the system's uninstall
        // prompt for its package, e.g. "package:org.test.notes".
        holder.itemView.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + app.getPackages()));
            context.startActivity(intent);
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here: RecyclerView adds it itself, and passing the parent only
        // lets the layout's size attributes apply.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_app_layout, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView versionView;
        TextView sizeView;

        /**
         * The four views are looked up once per holder, so each bind only sets their contents.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon);
            nameView = itemView.findViewById(R.id.app_name);
            versionView = itemView.findViewById(R.id.app_version);
            sizeView = itemView.findViewById(R.id.app_size);
        }
    }
}
