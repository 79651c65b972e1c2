/*
 * Groups hike responses under a title that is fixed at construction, with the list attached
 * afterwards through the setter.
 */
package com.obvezo.cuneotrekking.models;

import com.obvezo.cuneotrekking.requests.responses.HikeResponse;

import java.util.List;

public class Section {

	private String title;
	/**
	 * Null until setHikeResponses is called.
	 */
	private List<HikeResponse> hikeResponses;

	public Section(String title) {
		this.title = title;
	}

	public List<HikeResponse> getHikeResponses() {
		return hikeResponses;
	}

	public String getTitle() {
		return title;
	}

	public void setHikeResponses(List<HikeResponse> hikeResponses) {
		this.hikeResponses = hikeResponses;
	}
}
