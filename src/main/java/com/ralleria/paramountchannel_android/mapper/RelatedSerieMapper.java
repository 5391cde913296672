package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.model.Film;
import com.ralleria.paramountchannel_android.model.Serie;

/**
 * Maps any feed entry: a series entry becomes a Serie, anything else a Film. Used for every film
 * list, not only a series' related videos.
 */
public class RelatedSerieMapper extends BaseMapper<SerieResponse, Film> {

	@Override
	public Film map(SerieResponse responseEntity) {
		Serie serie = new SerieMapper().map(responseEntity);
		Film film = responseEntity.isSerie() ? serie : new Film();
		film.setId(serie.getId());
		film.setTitle(serie.getTitle());
		film.setPictureUrl(serie.getPictureUrl());
		film.setSinopsis(serie.getSinopsis());
		film.setHastag(serie.getHastag());
		film.setBroadcastTime(serie.getBroadcastTime());
		film.setGenre(responseEntity.getGenre());
		film.setDuration(responseEntity.getDuration() * 60000L);
		return film;
	}
}
