/*
 * A Film that also carries a list of related films, which is read and replaced as a whole.
 */
package com.ralleria.paramountchannel_android.model;

import java.util.List;

public class Serie extends Film {

    private List<Film> relatedVideos;

    public List<Film> getRelatedVideos() { return relatedVideos; }

    public void setRelatedVideos(List<Film> relatedVideos) { this.relatedVideos = relatedVideos; }
}
