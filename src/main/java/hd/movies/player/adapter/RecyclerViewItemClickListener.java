/*
 * Callback pair that CustomRVItemTouchListener calls with the touched row view and its adapter
 * position.
 */
package hd.movies.player.adapter;

import android.view.View;

public interface RecyclerViewItemClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
