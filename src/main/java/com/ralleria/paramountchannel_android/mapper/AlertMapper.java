/*
 * Maps one backend alert topic to an Alert model, copying the topic id and title unchanged and
 * keeping nothing else.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;
import com.ralleria.paramountchannel_android.data.AlertResponse;
import com.ralleria.paramountchannel_android.model.Alert;

public class AlertMapper extends BaseMapper<AlertResponse.Topic, Alert> {

	@Override
	public Alert map(AlertResponse.Topic responseEntity) {
		return new Alert(responseEntity.getTopicId(), responseEntity.getTitle());
	}
}
