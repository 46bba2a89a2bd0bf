package com.ixvevio.auyouwmp;

/** One picture of a user's card album (FriendList): its id, address, caption and date. */
public class JieBanListModel {
	/**
	 * All four start empty. addFriendListView overwrites them with whatever it is passed.
	 */
	public String list_jbmodel_jbid = "";
	public String list_jbmodel_pic = "";
	public String list_jbmodel_title = "";
	public String list_jbmodel_date = "";
}
