package com.ralleria.paramountchannel_android.component.news.tablet;

import android.support.v4.app.Fragment;

// News section (tablet): only named by Utils; not built.
public class NewsTabletFragment extends Fragment {}
