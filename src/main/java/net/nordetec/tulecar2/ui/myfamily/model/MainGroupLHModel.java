/*
 * Holds three separate lists of MainFamilyGroupModel in the fields wuGroupS, siGroupS and
 * sanGroupS, each with a getter and setter. Instances are the elements of MyCarGroupLHBean's data
 * list and, like it, are marked Serializable.
 */
package net.nordetec.tulecar2.ui.myfamily.model;

import java.io.Serializable;
import java.util.List;

import net.nordetec.tulecar2.bean.MainFamilyGroupModel;

public class MainGroupLHModel implements Serializable {
	/**
	 * A list absent from the source data stays null.
	 */
	private List<MainFamilyGroupModel> wuGroupS;
	private List<MainFamilyGroupModel> siGroupS;
	private List<MainFamilyGroupModel> sanGroupS;

	public List<MainFamilyGroupModel> getWuGroupS() {
		return wuGroupS;
	}

	public void setWuGroupS(List<MainFamilyGroupModel> wuGroupS) {
		this.wuGroupS = wuGroupS;
	}

	public List<MainFamilyGroupModel> getSiGroupS() {
		return siGroupS;
	}

	public void setSiGroupS(List<MainFamilyGroupModel> siGroupS) {
		this.siGroupS = siGroupS;
	}

	public List<MainFamilyGroupModel> getSanGroupS() {
		return sanGroupS;
	}

	public void setSanGroupS(List<MainFamilyGroupModel> sanGroupS) {
		this.sanGroupS = sanGroupS;
	}

}
