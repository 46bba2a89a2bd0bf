/*
 * One test plays the part of WeChat's get-message call. A GetMessageFromWX.Req with transaction
 * "t1" is written into the activity's extras, the send button is clicked, and the intent the app
 * then starts toward the WeChat package is read back as a GetMessageFromWX.Resp. That response
 * must echo the transaction, title the page with the user's name and point at a URL ending in the
 * user id, and the activity must finish.
 */
package com.ixvevio.auyouwmp.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.ixvevio.auyouwmp.R;
import com.ixvevio.auyouwmp.pubapplication;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WeChat's get-message request (forwarded by WXEntryActivity) is answered, under its transaction, with the user's card page. */
@RunWith(RobolectricTestRunner.class)
public class GetWXActivityTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();

  @Test
  public void answersWeChatWithTheUsersCard() {
    app.c_pub_cur_user = "demo01";
    app.c_pub_cur_name = "张三";
    app.c_pub_cur_ismp = "1";
    GetMessageFromWX.Req req = new GetMessageFromWX.Req();
    req.transaction = "t1";
    Bundle b = new Bundle();
    // toBundle puts the request into the bundle in the SDK's own key layout, so the activity can
    // parse it back as a request.
    req.toBundle(b);
    Activity page = Robolectric.buildActivity(GetWXActivity.class, new Intent(app, GetWXActivity.class).putExtras(b)).setup().get();
    page.findViewById(R.id.btn_getwx_send).performClick();

    Intent sent = shadowOf(app).getNextStartedActivity();
    assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
    GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp(sent.getExtras());
    assertEquals("t1", resp.transaction);
    // The title is the current user's name followed by 的微名片.
    assertEquals("张三的微名片", resp.message.title);
    assertTrue(((WXWebpageObject) resp.message.mediaObject).webpageUrl.endsWith("/mp/demo01"));
    assertTrue(page.isFinishing());
  }
}
