/*
 * Follows a first business card from the main screen. UserCard is opened for demo01, whose row
 * says the card is not open yet, and it starts UserCardInfo for a result. The test fills and saves
 * that page and hands the result back. It checks that the card's WebView loads /mp/demo01 and that
 * the page served there shows the name and mobile. It then opens the card folder from the main
 * screen's footer and checks its single entry. A second test checks that UserCard without a login
 * finishes and starts UserLogin.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** The business card: my card from the main screen, its info page, and the card folder. */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  @Test
  public void aFirstCardIsFilledInThenShownAndListedInTheCardFolder() throws Exception {
    app.c_pub_cur_user = "demo01";
    app.pub_mOpenHelper.getWritableDatabase().execSQL("insert into ixvevio_user (cUid, cName, cISMP) values ('demo01', '演示用户', '0')");
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    main.findViewById(R.id.img_wmpmain_gxmp).performClick();
    UserCard card = Robolectric.buildActivity(UserCard.class, shadowOf(main).getNextStartedActivity()).setup().get();
    // With cISMP '0', the card page starts its info page for a result during setup, before
    // anything is clicked.
    IntentForResult info = shadowOf(card).getNextStartedActivityForResult();
    Activity page = Robolectric.buildActivity(UserCardInfo.class, info.intent).setup().get();
    ((EditText) page.findViewById(R.id.txt_usercardinfo_name)).setText("张三");
    ((EditText) page.findViewById(R.id.txt_usercardinfo_comp)).setText("演示公司");
    ((EditText) page.findViewById(R.id.txt_usercardinfo_mob)).setText("13900000001");
    page.findViewById(R.id.btn_usercardinfo_save).performClick();
    ScreenRule.until(page::isFinishing);
    // Robolectric does not pass results between activities, so the info page's result code is
    // given to the card by hand, with a null data intent.
    shadowOf(card).receiveResult(info.intent, shadowOf(page).getResultCode(), null);
    String mine = app.c_pub_webdomain_m + "/mp/demo01";
    // The card answers the result by loading the user's card URL into its WebView.
    assertEquals(mine, shadowOf((WebView) card.findViewById(R.id.web_usercard)).getLastLoadedUrl());
    // The WebView runs no page here, so the URL is fetched directly to see what it serves.
    try (InputStream in = new URL(mine).openStream()) {
      String shown = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      assertTrue(shown, shown.contains("张三") && shown.contains("13900000001"));
    }

    main.findViewById(R.id.lay_wmpmain_foot_ht).performClick();
    ListmainMP folder = Robolectric.buildActivity(ListmainMP.class, shadowOf(main).getNextStartedActivity()).setup().get();
    ScreenRule.until(() -> folder.listadapter.getCount() > 0);
    // The folder holds only the card just made.
    assertEquals(1, folder.listadapter.getCount());
    // The entry's date begins with today's date in yyyy-MM-dd form, so it comes from this run.
    assertTrue(((ListViewModel) folder.listadapter.getItem(0)).list_model_date.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    // Taps entry 0 with no view, going straight to the list's item-click listener.
    folder.mListView.performItemClick(null, 0, 0);
    Intent web = shadowOf(folder).getNextStartedActivity();
    assertEquals(webmain.class.getName(), web.getComponent().getClassName());
    assertEquals(mine, web.getStringExtra("c_cur_url"));
    // The shared name begins with the card's name and may carry more after it.
    assertTrue(web.getStringExtra("c_share_name").startsWith("张三"));
  }

  @Test
  public void theCardNeedsALogin() {
    // An empty user id counts as logged out.
    app.c_pub_cur_user = "";
    UserCard card = Robolectric.buildActivity(UserCard.class).setup().get();
    // Checked straight after setup: the card page gives up while being created.
    assertTrue(card.isFinishing());
    assertEquals(UserLogin.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
  }
}
