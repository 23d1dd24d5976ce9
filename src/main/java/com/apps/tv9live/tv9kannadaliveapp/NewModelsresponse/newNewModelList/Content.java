/*
 * Gson wrapper for the rendered field, the HTML form of a post's content in the WordPress REST
 * shape.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

public class Content {

	@SerializedName("rendered")
	private String rendered;

	public String getRendered() {
		return rendered;
	}
}
