/*
 * Binds a list of films to guide rows inflated from row_tvprogram. Each ViewHolder caches its
 * three text views, onBindViewHolder fills them from the film at that position, and a click
 * reports the holder's current adapter position to the listener.
 */
package com.ralleria.paramountchannel_android.component.tvprograms;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.DateUtils;
import com.ralleria.paramountchannel_android.utils.Utils;

import java.util.List;

/**
 * Rows of time, title and genre; row 0 (the featured copy) is drawn larger. Positions index the
 * given list. The day is the guide's day; rows show only the time.
 */
public class TVProgramsRecyclerViewAdapter extends RecyclerView.Adapter<TVProgramsRecyclerViewAdapter.ViewHolder> {

    /**
     * Held as given, not copied; positions index it directly and getItemCount is its size.
     */
    private final List<Film> mFilmList;
    private final OnRecyclerItemListener mListener;

    public TVProgramsRecyclerViewAdapter(List<Film> filmList, OnRecyclerItemListener listener, String day) {
        mFilmList = filmList;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tvprogram, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Set once per holder. The position is read at click time, so a recycled holder reports
        // its current row, or RecyclerView.NO_POSITION (-1) while it is being removed.
        view.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Film film = mFilmList.get(position);
        // Lower-cased after formatting, so any AM/PM marker shows in lower case.
        holder.time.setText(DateUtils.getFormattedTime(film.getBroadcastTime()).toLowerCase());
        holder.title.setText(film.getTitle());
        // Both sizes are set on every bind because holders are recycled; without the 16 sp branch,
        // a holder first used for row 0 would keep 24 sp in later rows.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, position == 0 ? 24 : 16);
        holder.genre.setText(film.getGenre());
        // The genre colour is likewise set again on every bind, so a recycled row never keeps
        // another film's colour.
        holder.genre.setTextColor(Utils.getCategoryColor(film.getGenre()));
    }

    @Override
    public int getItemCount() {
        return mFilmList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView title;
        final TextView genre;

        ViewHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.tvprogram_time);
            title = (TextView) view.findViewById(R.id.tvprogram_title);
            genre = (TextView) view.findViewById(R.id.tvprogram_genre);
        }
    }
}
