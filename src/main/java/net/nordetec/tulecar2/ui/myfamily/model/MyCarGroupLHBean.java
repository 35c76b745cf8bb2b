/*
 * Wraps the list of MainGroupLHModel that GetGroupLHParams names as its response payload type.
 */
package net.nordetec.tulecar2.ui.myfamily.model;

import java.io.Serializable;
import java.util.List;

public class MyCarGroupLHBean implements Serializable {
	private List<MainGroupLHModel> data;

	public List<MainGroupLHModel> getData() {
		return data;
	}

	public void setData(List<MainGroupLHModel> data) {
		this.data = data;
	}
}
