/*
 * Keeps the rows of a picture list in a Vector. addFriendListView keeps only four of its arguments
 * (id, picture address, caption and date) in a new model and appends it. getView inflates a row or
 * reuses one, then fills the picture, caption and date from the model at that position. clean
 * empties the rows so a new list can be built.
 */
package com.ixvevio.auyouwmp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.Vector;

/**
 * The pictures of a user's card album (FriendList): one row per picture, shown the screen's
 * width, with its caption and date. Built like ListMasterAdapter: clean, then add rows.
 */
public class JieBanListAdapter extends BaseAdapter {
	private final LayoutInflater mInflater;
	private final Context mContext;
	private final Vector<JieBanListModel> mModels = new Vector<JieBanListModel>();
	/**
	 * Screen width in pixels, taken from iW; it caps each picture's width.
	 */
	private final int mDisplaymetrics;//屏幕像素

	public JieBanListAdapter(IWXAPI msgApi, Context context, ListView listview, GridView mGridView, View load_FL,
			String cur_loginuser, String cur_user, int iW, pubapplication application) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		mDisplaymetrics = iW;
	}

	/** Adds one picture row; FriendList passes the owner's details too, which the row does not show. */
	public void addFriendListView(int list_sort, String list_user, String list_username, String list_usersex,
			String list_userpic, int list_flag, String list_jbid, String list_title, String list_text, String list_pic,
			String list_text2, String list_text3, String list_date, String list_plcount, String list_state, int list_lb) {
		JieBanListModel item = new JieBanListModel();
		item.list_jbmodel_jbid = list_jbid;
		item.list_jbmodel_pic = list_pic;
		item.list_jbmodel_title = list_title;
		item.list_jbmodel_date = list_date;
		mModels.add(item);
	}

	public void clean() {
		mModels.clear();
	}

	@Override
	public int getCount() {
		return mModels.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null instead of throwing when the position is past the end.
		return position < mModels.size() ? mModels.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift after clean.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A reused row has its picture and both texts set again below, so nothing from its earlier
		// position stays on screen.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.jiebanlistview, parent, false);
		}
		JieBanListModel model = mModels.get(position);
		ImageView pic = (ImageView) convertView.findViewById(R.id.img_jiebanlistview_pic);
		pic.setMaxWidth(mDisplaymetrics);
		Glide.with(mContext).load(model.list_jbmodel_pic).into(pic);
		((TextView) convertView.findViewById(R.id.txt_jiebanlistview_title)).setText(model.list_jbmodel_title);
		((TextView) convertView.findViewById(R.id.txt_jiebanlistview_date)).setText(model.list_jbmodel_date);
		return convertView;
	}
}
