/*
 * Gson model for one home section: id, section type, display name, content URL, and the web_view
 * and widget_url values. web_view arrives as a String, not a boolean, so it carries whatever text
 * the JSON holds.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SectionsItem implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("section")
	private String section;

	@SerializedName("section_name")
	private String sectionName;

	@SerializedName("url")
	private String url;

	@SerializedName("web_view")
	private String webView;

	@SerializedName("widget_url")
	private String widgetUrl;

	public String getId() {
		return id;
	}

	public String getSection() {
		return section;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getUrl() {
		return url;
	}

	public String getWebView() {
		return webView;
	}

	public String getWidgetUrl() {
		return widgetUrl;
	}
}
