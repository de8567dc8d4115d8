/*
 * Shows AppsTwo items as rows with an icon, a name and a checkbox. Each tick is written back into
 * its item and then reported to a MainActivity2.onCheckListener. The constructor keeps the list by
 * reference, so removeItems and the delayed clear started by setCleaned also change the caller's
 * list. Both end with notifyDataSetChanged, which rebinds every row and refreshes the positions
 * the check listeners hold.
 */
package com.garsalio.cleaner;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.cleaner.Classes.AppsTwo;

import java.util.List;

public class RecyclerAdapterMain extends RecyclerView.Adapter<RecyclerAdapterMain.MyViewHolder> {

    /**
     * Receives every tick change, after the item itself has been updated.
     */
    MainActivity2.onCheckListener checkListener;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public TextView nameMain;
        CheckBox checkBox;

        public MyViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.appimage_main);
            checkBox = view.findViewById(R.id.unchecked);
            nameMain = view.findViewById(R.id.app_name_main);
        }
    }

    public List<AppsTwo> apps;

    public RecyclerAdapterMain(List<AppsTwo> lst,MainActivity2.onCheckListener checkListener) {
        apps = lst;
        this.checkListener = checkListener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int i) {
        // Copied into a final local so the lambda below can capture it. It stays correct only
        // until the list changes; removeItems and removeAllItems both call notifyDataSetChanged,
        // which rebinds rows with fresh positions.
        final int position = i;
        AppsTwo app = apps.get(i);
        vh.image.setImageDrawable(app.getImage());
        vh.checkBox.setTag(i);
        vh.nameMain.setText(app.getName());

        // The tick comes from the item, set before the new listener so that it reports nothing; a
        // recycled row so shows its own item's tick.
        vh.checkBox.setOnCheckedChangeListener(null);
        vh.checkBox.setChecked(app.isChecked());
        vh.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onItemCheckedChanged(position, buttonView, isChecked));
    }

    void onItemCheckedChanged(int position, CompoundButton buttonView, boolean isChecked){
        apps.get(position).setChecked(isChecked);
        checkListener.onCheckChanged(apps.get(position), isChecked);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.recycler_apps_mainactivity_two, vg, false);
        return new MyViewHolder(view);
    }


    /**
     * removeAll drops every element that equals one in favorites, by the elements' equals,
     * including duplicates.
     */
    public void removeItems(List<AppsTwo> favorites){
        apps.removeAll(favorites);
        notifyDataSetChanged();
    }

    public void setCleaned(boolean cleaned){

        notifyDataSetChanged();

        // removeAllItems runs on the main thread 1500 ms after this rebind and empties the list.
        new Handler(Looper.getMainLooper()).postDelayed(this::removeAllItems, 1500);
    }
    void removeAllItems(){
        notifyItemRemoved(apps.size());
        apps.clear();
        notifyDataSetChanged();
    }


}
