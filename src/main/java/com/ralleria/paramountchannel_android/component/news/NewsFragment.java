package com.ralleria.paramountchannel_android.component.news;

import android.support.v4.app.Fragment;

// News section: only named by Utils; not built.
public class NewsFragment extends Fragment {}
