/*
 * Receives a click on a list row, identified by the row's position.
 */
package com.ralleria.paramountchannel_android.base.listeners;

public interface OnRecyclerItemListener {

    void onItemClick(int position);
}
