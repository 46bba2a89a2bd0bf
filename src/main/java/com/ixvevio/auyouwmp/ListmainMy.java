package com.ixvevio.auyouwmp;

import android.content.Intent;
import android.os.Bundle;

/**
 * 我已发布的内容列表界面类: my articles, events and tasks (the owner's rows, lmlb 3, which offer
 * promotion, the sign-ups of an event and the audit state of a task). Needs a logged-in user.
 */
public class ListmainMy extends Listmain {

	@Override
	void onInitList(Bundle extras) {
		if (mApp.c_pub_cur_user.length() == 0) {
			startActivity(new Intent(this, UserLogin.class));
			finish();
		}
		c_where_user = mApp.c_pub_cur_user;
		// Owner rows (lmlb 3) come in three kinds, articles, events and tasks; the list opens on
		// the first.
		c_cur_lmlb = 3;
		c_kind_count = 3;
		setkind(1);
	}
}
