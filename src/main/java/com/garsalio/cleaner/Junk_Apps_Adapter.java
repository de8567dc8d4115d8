/*
 * Binds a list of Apps entries to junk_recycler_apps rows, showing each entry's size text and
 * icon. The adapter keeps the list object passed to its constructor and reads it on every count
 * and bind, so changes to that list show only after the matching RecyclerView notify call.
 */
package com.garsalio.cleaner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.cleaner.Classes.Apps;

import java.util.List;

public class Junk_Apps_Adapter extends RecyclerView.Adapter<Junk_Apps_Adapter.MyViewHolder> {
    public List<Apps> apps;

    public Junk_Apps_Adapter(List<Apps> apps) {
        this.apps = apps;
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Apps apps = this.apps.get(position);
        holder.size.setText(apps.getSize());
        holder.appImage.setImageDrawable(apps.getImage());
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.junk_recycler_apps, parent, false));
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView size;
        ImageView appImage;
        /**
         * Row views are looked up once per holder, so rebinding a recycled row skips findViewById.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            size = itemView.findViewById(R.id.apptext);
            appImage = itemView.findViewById(R.id.appimage);
        }
    }
}
