/*
 * Feeds a RecyclerView with ShortVideo items. It inflates one item layout per row and hands each
 * row's VerticalMoviePlayer the row position and its entity. The list is held by reference through
 * setNewData, and getData creates an empty list on demand, so binding never reads a null list.
 */
package app.shortvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.farmhand.verbal.reactor.R;
import com.zendenor.scan.shortvideo.bean.ShortVideo;
import com.zendenor.scan.shortvideo.player.view.VerticalMoviePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 短剧竖向列表适配器
 */
public class VerticalMovieAdapter extends RecyclerView.Adapter<VerticalMovieAdapter.MovieViewHolder> {

    /**
     * Stays null until setNewData or getData runs; getItemCount reports 0 while it is null.
     */
    public List<ShortVideo> videos;
    public final LayoutInflater inflater;

    public VerticalMovieAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        return new MovieViewHolder(inflater.inflate(R.layout.item_movie_vertical, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder holder, int position) {
        // Skips a position past the end, e.g. position 5 with 5 items, so the row keeps its
        // previous content.
        if (getData() != null && getData().size() > position) {
            ShortVideo entity = getData().get(position);
            // The position is stored as the player's tag so it can be read back from that view
            // alone.
            getPlayer(holder).setTag(position);
            getPlayer(holder).bindData(position, entity);
        }
    }

    @Override
    public int getItemCount() {
        return videos != null ? videos.size() : 0;
    }

    /**
     * The old list is cleared before the new one is kept, unless the same list instance is passed
     * again.
     */
    public void setNewData(List<ShortVideo> list) {
        if (this.videos != null && this.videos != list) {
            this.videos.clear();
        }
        this.videos = list;
        notifyDataSetChanged();
    }

    public List<ShortVideo> getData() {
        // Unlike the videos field, this never returns null: an empty list is created and kept.
        if (this.videos == null) {
            this.videos = new ArrayList<>();
        }
        return videos;
    }

    private static VerticalMoviePlayer getPlayer(MovieViewHolder holder) {
        return holder.player;
    }

    public static class MovieViewHolder extends RecyclerView.ViewHolder {
        public VerticalMoviePlayer player;
        public MovieViewHolder(@NonNull View itemView) {
            super(itemView);
            player = itemView.findViewById(R.id.movie_player);
        }
    }
}
