/*
 * Gson model for an embedded featured media entry: its page link, the full image source_url, and
 * media_details with the per-size variants.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

public class WpFeaturedmediaItem {

	@SerializedName("link")
	private String link;

	@SerializedName("source_url")
	private String sourceUrl;

	@SerializedName("media_details")
	private MediaDetails mediaDetails;

	public String getLink() {
		return link;
	}

	public String getSourceUrl() {
		return sourceUrl;
	}

	public MediaDetails getMediaDetails() {
		return mediaDetails;
	}
}
