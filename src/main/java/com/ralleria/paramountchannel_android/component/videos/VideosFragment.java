package com.ralleria.paramountchannel_android.component.videos;

import android.support.v4.app.Fragment;

// Videos section: only named by Utils; not built.
public class VideosFragment extends Fragment {}
