/*
 * Adds a fixed pixel margin on all four sides of each list item.
 */
package com.ralleria.paramountchannel_android.component.gallery.tablet;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space around each grid item.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

	private final int mSpace;

	public SpacesItemDecoration(int space) {
		mSpace = space;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		// Each side gets mSpace, so neighbours end up 2 × space apart: space 8 gives 16 px between
		// items and 8 px at the outer edges.
		outRect.set(mSpace, mSpace, mSpace, mSpace);
	}
}
