/*
 * Keeps only the text of a twitter4j Status; its user, date and other fields are not carried over.
 */
package com.ralleria.paramountchannel_android.mapper;

import com.ralleria.paramountchannel_android.base.BaseMapper;

import twitter4j.Status;

/**
 * A tweet as its text.
 */
public class TweetMapper extends BaseMapper<Status, String> {

	@Override
	public String map(Status responseEntity) {
		return responseEntity.getText();
	}
}
