package com.ralleria.paramountchannel_android.component.gallery;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralleria.paramountchannel_android.R;
import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * One row per gallery (image and title); clicks report the row's position.
 */
public class GalleryRecyclerViewAdapter extends RecyclerView.Adapter<GalleryRecyclerViewAdapter.ViewHolder> {

	private final List<Gallery> mGalleryList;
	private final OnRecyclerItemListener mListener;

	public GalleryRecyclerViewAdapter(List<Gallery> galleryList, OnRecyclerItemListener listener) {
		mGalleryList = galleryList;
		mListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_gallery, parent, false);
		ViewHolder holder = new ViewHolder(view);
		view.setOnClickListener(v -> mListener.onItemClick(holder.getAdapterPosition()));
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		Gallery gallery = mGalleryList.get(position);
		holder.title.setText(gallery.getTitle());
		if (!StringUtils.isEmpty(gallery.getImage())) {
			Picasso.with(holder.image.getContext()).load(gallery.getImage()).into(holder.image);
		}
	}

	@Override
	public int getItemCount() {
		return mGalleryList.size();
	}

	static class ViewHolder extends RecyclerView.ViewHolder {
		final ImageView image;
		final TextView title;

		ViewHolder(View view) {
			super(view);
			image = (ImageView) view.findViewById(R.id.gallery_row_image);
			title = (TextView) view.findViewById(R.id.gallery_row_title);
		}
	}
}
