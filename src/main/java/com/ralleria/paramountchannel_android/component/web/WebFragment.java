package com.ralleria.paramountchannel_android.component.web;

import android.support.v4.app.Fragment;

// Web section: only named by Utils; not built.
public class WebFragment extends Fragment {}
