package com.ralleria.paramountchannel_android.component.news.newdetail;

import android.support.v4.app.Fragment;

// News detail: only named by Utils; not built.
public class NewsDetailFragment extends Fragment {}
