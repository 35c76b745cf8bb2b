/*
 * Mutable holder for one apply id string, null until it is set.
 */
package com.hyphenate.easeui.model;

public class ApplyId {
	private String applyId;

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

}
