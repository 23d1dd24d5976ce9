/*
 * Gson model for a live TV entry, with its channel and icon kept as raw strings.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LivetvItem implements Serializable {

	@SerializedName("icon")
	private String icon;

	@SerializedName("channel")
	private String channel;

	public String getIcon() {
		return icon;
	}

	public String getChannel() {
		return channel;
	}
}
