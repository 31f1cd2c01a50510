/*
 * Binds a list of VideoItem to rows inflated from video_item. The row root must be a TextView,
 * since binding casts itemView to one and sets only the title. The list is held by reference, and
 * setItems swaps it without notifying the RecyclerView, so the caller must notify for the rows to
 * redraw.
 */
package hd.movies.player.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import hd.movies.player.R;

import java.util.List;

/**
 * Shows each video's title in a row.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<VideoItem> items;
    private final Context context;

    public VideoAdapter(List<VideoItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setItems(List<VideoItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract and no extra fields
        // are needed here.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(items.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        // Reads the current list each time, so after setItems the count follows the new list.
        return items.size();
    }
}
