/*
 * Fills a RecyclerView with one image cell per saved picture path. Glide loads each cell's
 * ImageView from its path, and a tap on a cell passes that cell's view and current position to the
 * OnItemClickListener.
 */
package com.lorlavia.footballphotoeditorcutpastephoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Grid of the saved pictures in CutOutAllPicShow, one cell per path.
 */
public class PicListAdapter extends RecyclerView.Adapter<PicListAdapter.ViewHolder> {
    private Context context;
    /**
     * Kept as given, not copied; getItemCount reads its size each time.
     */
    private ArrayList<String> picPaths;
    private Listener listener;
    private OnItemClickListener onItemClickListener;

    public interface Listener {
        void onUpdate();
    }

    public PicListAdapter(Context context, ArrayList<String> picPaths, Listener listener, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.picPaths = picPaths;
        this.listener = listener;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent for its layout params but not attached; RecyclerView
        // attaches it.
        return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.piclistitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Glide.with(this.context).load(this.picPaths.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it stays right after items move; it can be
                // RecyclerView.NO_POSITION while the item is being removed or a change is pending.
                PicListAdapter.this.onItemClickListener.onItemClick(view, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.picPaths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.picItem);
        }
    }
}
