package com.ralleria.paramountchannel_android.base;

/**
 * Base of the fragments that show a list of items.
 */
public class BaseListFragment extends BaseFragment {
}
