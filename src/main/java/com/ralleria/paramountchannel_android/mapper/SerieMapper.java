/*
 * Converts one SerieResponse into a Serie model, copying the fields across and parsing the
 * publication date. Related videos are converted by a nested RelatedSerieMapper.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.SerieResponse;
import com.ralleria.paramountchannel_android.model.Serie;
import com.ralleria.paramountchannel_android.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SerieMapper extends BaseMapper<SerieResponse, Serie> {

	@Override
	public Serie map(SerieResponse responseEntity) {
		Serie modelSerie = new Serie();
		
		// A null id becomes an empty string, so a Serie never holds a null id.
		modelSerie.setId(responseEntity.getId() == null?"":responseEntity.getId());
		modelSerie.setTitle(responseEntity.getTitle());
		
		modelSerie.setPictureUrl(responseEntity.getImage());

        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. Locale.ENGLISH makes month abbreviations such as Mar parse whatever the device
        // language is. The device's default time zone is used.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss", Locale.ENGLISH);
        try {
	        // An empty or null pubDate skips parsing, and a date that fails to parse is only
	        // logged. In both cases the broadcast time is left unset, and the rest of the mapping
	        // still runs.
	        if(!StringUtils.isEmpty(responseEntity.getPubDate())) {
                Date emisionDate = formatter.parse(responseEntity.getPubDate());
                modelSerie.setBroadcastTime(emisionDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
		
		modelSerie.setSinopsis(responseEntity.getDescription());
		modelSerie.setHastag(responseEntity.getHashtag());
		RelatedSerieMapper mapper = new RelatedSerieMapper();
		modelSerie.setRelatedVideos(mapper.map(responseEntity.getRelated()));
		
		return modelSerie;
	}
}
