/*
 * Gson model for a top-level menu entry. When is_sub_menu is true, the entry groups its sub_menu
 * list, and MainActivity shows it as a header row with each SubMenuItem beneath it. A missing flag
 * reads as false.
 */
package com.apps.tv9live.tv9kannadaliveapp.NewModelsresponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuItem implements Serializable {

	@SerializedName("id")
	private String id;

	@SerializedName("section_name")
	private String sectionName;

	@SerializedName("url")
	private String url;

	@SerializedName("is_sub_menu")
	private boolean isSubMenu;

	@SerializedName("sub_menu")
	private List<SubMenuItem> subMenu;

	public String getId() {
		return id;
	}

	public String getSectionName() {
		return sectionName;
	}

	public String getUrl() {
		return url;
	}

	public boolean getIsSubMenu() {
		return isSubMenu;
	}

	public List<SubMenuItem> getSubMenu() {
		return subMenu;
	}
}
