package com.ralleria.paramountchannel_android.component.news.newdetail.page;

import android.support.v4.app.Fragment;

// News detail page: only named by Utils; not built.
public class NewsDetailPageFragment extends Fragment {}
