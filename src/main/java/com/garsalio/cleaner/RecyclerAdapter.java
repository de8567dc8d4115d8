/*
 * Shows a list of Apps as rows with an icon and a name, and runs a short clean-up sequence.
 * setCleaned marks every row with the selected icon, then empties the list 1.5 seconds later. The
 * adapter keeps the caller's List reference rather than a copy, so that clear also empties the
 * caller's list.
 */
package com.garsalio.cleaner;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.cleaner.Classes.Apps;

import java.util.List;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.MyViewHolder> {


   public class MyViewHolder extends RecyclerView.ViewHolder {
       ImageView image;
       public TextView name;
       ImageView deselectedIcon;

       public MyViewHolder(View view) {
           super(view);

           image = view.findViewById(R.id.appimage);
           deselectedIcon = view.findViewById(R.id.deselected_icon);
           name = view.findViewById(R.id.app_name);

       }
   }

    public List<Apps> apps;

    public RecyclerAdapter(List<Apps> lst) {
        apps = lst;
    }

    @Override
    public int getItemCount() {
         return apps.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder vh, int i) {
       Apps app = apps.get(i);
        vh.image.setImageDrawable(app.getImage());
        vh.name.setText(app.getName());

        // While cleaned is true, every rebound row swaps its deselected_icon view to the
        // selected_icon drawable.
        if(cleaned){
            vh.deselectedIcon.setImageDrawable(ContextCompat.getDrawable(vh.itemView.getContext(),R.drawable.selected_icon));
        }

    }

    boolean cleaned = false;
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup vg, int i) {
        View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.recycler_apps, vg, false);
        return new MyViewHolder(view);
    }

    /**
     * notifyDataSetChanged rebinds every row so the new icon shows at once. The Runnable then runs
     * on the main thread 1500 ms later.
     */
    public void setCleaned(boolean cleaned){
        this.cleaned = cleaned;
        notifyDataSetChanged();

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                notifyItemRemoved(apps.size());
                apps.clear();
                notifyDataSetChanged();
            }
        }, 1500);
    }


}
