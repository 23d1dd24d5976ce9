/*
 * Gson model for one embedded taxonomy term, keeping only its name.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse.newNewModelList;

import com.google.gson.annotations.SerializedName;

public class WpTermItemItem {

	@SerializedName("name")
	private String name;

	public String getName() {
		return name;
	}
}
