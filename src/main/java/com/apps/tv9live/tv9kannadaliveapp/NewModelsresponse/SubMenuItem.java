/*
 * Gson model for an entry nested under a MenuItem, with an id, a display name and a URL.
 * MainActivity indents its name in the drawer.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubMenuItem implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("section_name")
	private String sectionName;

	@SerializedName("url")
	private String url;

	public String getId() {
		return id;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getUrl() {
		return url;
	}
}
