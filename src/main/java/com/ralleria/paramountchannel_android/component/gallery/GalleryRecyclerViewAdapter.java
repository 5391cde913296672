/*
 * Feeds galleries to the shared row adapter as rows of title and image, with only row clicks
 * wired.
 */
package com.ralleria.paramountchannel_android.component.gallery;

import com.ralleria.paramountchannel_android.base.listeners.OnRecyclerItemListener;
import com.ralleria.paramountchannel_android.model.Gallery;
import com.ralleria.paramountchannel_android.view.ItemRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per gallery (image and title); clicks report the row's position.
 */
public class GalleryRecyclerViewAdapter extends ItemRecyclerViewAdapter {

	public GalleryRecyclerViewAdapter(List<Gallery> galleryList, OnRecyclerItemListener listener) {
		super(rows(galleryList), listener, null, null);
	}

	/**
	 * Static because it runs inside the super(...) argument, before the instance exists; the two
	 * trailing nulls leave the related-title slots empty.
	 */
	private static List<String[]> rows(List<Gallery> galleryList) {
		List<String[]> rows = new ArrayList<>();
		for (Gallery gallery : galleryList) {
			rows.add(new String[]{gallery.getTitle(), gallery.getImage(), null, null});
		}
		return rows;
	}
}
