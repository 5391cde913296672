/*
 * Binds rows of four strings to the item_section layout: title text, an image loaded with Picasso,
 * and two optional buttons. The item click and each button click report the holder's current
 * adapter position to one of the three listeners given at construction. filmRows turns films into
 * rows whose labels are both null, so lists built from films show no buttons.
 */
package com.ralleria.paramountchannel_android.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of title and image shared by the section lists. A row is {title, imageUrl, leftLabel,
 * rightLabel}; a null label hides that button.
 */
public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.Holder> {

    private final List<String[]> mRows;
    private final OnRecyclerItemListener mListener, mLeftListener, mRightListener;

    public ItemRecyclerViewAdapter(List<String[]> rows, OnRecyclerItemListener listener,
                                   OnRecyclerItemListener leftListener, OnRecyclerItemListener rightListener) {
        // The list is kept by reference, so getItemCount and binding read whatever the caller's
        // list holds at that moment; changes to it reach the screen only after a notify call.
        mRows = rows;
        mListener = listener;
        mLeftListener = leftListener;
        mRightListener = rightListener;
    }

    /**
     * Each film gives one row, in list order; an empty list gives an adapter with no rows.
     */
    public static List<String[]> filmRows(List<? extends Film> films) {
        List<String[]> rows = new ArrayList<>();
        for (Film film : films) {
            rows.add(new String[]{film.getTitle(), film.getPictureUrl(), null, null});
        }
        return rows;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_section, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String[] row = mRows.get(position);
        holder.title.setText(row[0]);
        // A row without a URL clears the image, otherwise a recycled holder would keep the
        // previous row's picture.
        if (!StringUtils.isEmpty(row[1])) {
            Picasso.with(holder.image.getContext()).load(row[1]).into(holder.image);
        } else {
            holder.image.setImageDrawable(null);
        }
        bindButton(holder, holder.left, row[2], mLeftListener);
        bindButton(holder, holder.right, row[3], mRightListener);
        // The position is read at click time rather than captured at bind time, so it follows rows
        // that have moved; RecyclerView.NO_POSITION can arrive while the holder is being removed.
        holder.itemView.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
    }

    private void bindButton(Holder holder, TextView button, String label, OnRecyclerItemListener listener) {
        // GONE rather than INVISIBLE lets the row collapse the space of a missing button; the
        // click listener is set either way.
        button.setVisibility(label == null ? View.GONE : View.VISIBLE);
        button.setText(label);
        button.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return mRows.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title, left, right;
        final ImageView image;

        Holder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.item_title);
            image = (ImageView) view.findViewById(R.id.item_image);
            left = (TextView) view.findViewById(R.id.item_left);
            right = (TextView) view.findViewById(R.id.item_right);
        }
    }
}
