package com.ralleria.paramountchannel_android.component.videos.tablet;

import android.support.v4.app.Fragment;

// Videos section (tablet): only named by Utils; not built.
public class VideosTabletFragment extends Fragment {}
