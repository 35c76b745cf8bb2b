/*
 * One header of the family group list: a display name and the child groups listed under it, read
 * by GreatNumberAdapter for header text and row count.
 */
package net.nordetec.tulecar2.ui.myfamily.model;

import java.util.List;

import net.nordetec.tulecar2.bean.MainFamilyGroupModel;

public class GroupBean {
	private String groupName;
	/**
	 * Must be non-null while the group is shown, since the adapter calls size on it.
	 */
	private List<MainFamilyGroupModel> children;

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<MainFamilyGroupModel> getChildren() {
		return children;
	}

	public void setChildren(List<MainFamilyGroupModel> children) {
		this.children = children;
	}
	
	public GroupBean(String groupName,List<MainFamilyGroupModel> children) {
		this.groupName=groupName;
		this.children=children;
	}

	public GroupBean() {
		super();
	}
}
