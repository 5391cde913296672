package com.ralleria.paramountchannel_android.model;

import java.io.Serializable;

/**
 * Where a menu item leads: home, featured, tvGuide, ourCinema, series, gallery, live, webview...
 */
public class Section implements Serializable {

    private String sectionType;

    public Section(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getSectionType() { return sectionType; }
}
