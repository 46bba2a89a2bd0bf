/*
 * Drives the account screens under Robolectric with ScreenRule as a JUnit rule. The tests cover
 * the account page and VIP checkout, coupon redemption, the wallet's exchange of cash for points,
 * and the points list. Before each test, logIn writes one user row into the app's database and
 * reads it back, so every screen works with user demo01. Each page is built from the Intent the
 * previous page started, and results are handed back with receiveResult, because Robolectric does
 * not run these transitions by itself.
 */
package com.ixvevio.auyouwmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account page and the wallet's exchange of cash for points, for the stand-in's user with 100 yuan cash. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
  /**
   * Cast to the app's own Application class to reach its database helper and ReadSQLUser.
   */
  private final pubapplication app = (pubapplication) RuntimeEnvironment.getApplication();
  @Rule public final ScreenRule server = new ScreenRule();

  /** The saved user as a start finds it (iIsOne), logged in. */
  @Before
  public void logIn() {
    // iIsOne set to '1' marks the row as the saved user that ReadSQLUser("") then loads.
    app.pub_mOpenHelper.getWritableDatabase().execSQL("insert into ixvevio_user (cUid, cName, cAreaNo, cAreaName, cUserVIP, iIsOne)"
        + " values ('demo01', '演示用户', '110100', '北京市', '0', '1')");
    app.ReadSQLUser("");
  }

  private static String text(Activity page, int id) {
    return text(page.getWindow().getDecorView(), id);
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  /**
   * Opens the main page, taps the footer item and builds UserMain from the Intent that the tap
   * started.
   */
  private UserMain account() {
    Wmpmain main = Robolectric.buildActivity(Wmpmain.class).setup().get();
    main.findViewById(R.id.lay_wmpmain_foot_my).performClick();
    return Robolectric.buildActivity(UserMain.class, shadowOf(main).getNextStartedActivity()).setup().get();
  }

  /** Balances, weather, the VIP upgrade to the checkout, the wallet. */
  @Test
  public void theAccountShowsTheBalancesAndWeatherAndTheVipUpgradeGoesToTheCheckout() throws Exception {
    UserMain page = account();
    assertEquals("100", text(page, R.id.txt_usermain_xjcount));
    // The weather loads asynchronously, so the test waits until w_pic_1 is stored before it checks
    // the suffix of w_day_1.
    ScreenRule.until(() -> app.getSharedPreferences("appweather", 0).getString("w_pic_1", "").length() > 0);
    assertTrue(app.getSharedPreferences("appweather", 0).getString("w_day_1", "").endsWith("日"));

    page.findViewById(R.id.btn_userfeng_viphy).performClick();
    // The upgrade button's Intent builds the checkout page, whose title and amount must match
    // fixed texts, with 128 as the amount.
    Intent pay = shadowOf(page).getNextStartedActivity();
    Activity checkout = Robolectric.buildActivity(UserAdDZ.class, pay).setup().get();
    assertEquals("开通个人VIP会员", text(checkout, R.id.txt_useradz_title));
    assertEquals("应付金额：￥128元", text(checkout, R.id.txt_useradz_zfje));

    page.findViewById(R.id.lay_usermain_qbgl).performClick();
    Activity wallet = Robolectric.buildActivity(UserMonery.class, shadowOf(page).getNextStartedActivity()).setup().get();
    assertEquals("￥100元", text(wallet, R.id.txt_usermonery_xj));
  }

  /** A coupon code chosen on the coupon page is redeemed; a second time it is refused. */
  @Test
  public void aCouponIsRedeemedOnce() throws Exception {
    UserMain page = account();
    StringBuilder answers = new StringBuilder();
    // The same code is entered twice; each round opens the coupon list, enters and redeems the
    // code, and hands the list's result back to the account page.
    for (String code : new String[] {"VIP2024", "VIP2024"}) {
      page.findViewById(R.id.btn_usermain_dhyhq).performClick();
      IntentForResult list = shadowOf(page).getNextStartedActivityForResult();
      Activity coupons = Robolectric.buildActivity(UserYHQList.class, list.intent).setup().get();
      ((EditText) coupons.findViewById(R.id.txt_useryhqlist_code)).setText(code);
      coupons.findViewById(R.id.btn_useryhqlist_dh).performClick();
      shadowOf(page).receiveResult(list.intent, shadowOf(coupons).getResultCode(), null);
      // Reset before waiting, so the wait and the read below see only the dialog from this round.
      ShadowAlertDialog.reset();
      ScreenRule.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
      answers.append(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).append('|');
    }
    // The first answer must start with the first fixed text, followed by anything; the second
    // answer must equal the second text exactly.
    assertTrue(answers.toString(), answers.toString().matches("兑换成功！.*\\|对不起，无效的兑换码或已使用！\\|"));
  }

  /** From the wallet: at most the cash held. */
  @Test
  public void cashIsExchangedForTenTimesThePoints() throws Exception {
    // Built without an Intent, so the wallet reads the user from the saved data.
    Activity wallet = Robolectric.buildActivity(UserMonery.class).setup().get();
    ScreenRule.until(() -> text(wallet, R.id.txt_usermonery_xj).equals("￥100元"));
    wallet.findViewById(R.id.btn_usermonery_dh).performClick();
    IntentForResult exchange = shadowOf(wallet).getNextStartedActivityForResult();
    Activity page = Robolectric.buildActivity(UserHBDH.class, exchange.intent).setup().get();
    ((EditText) page.findViewById(R.id.txt_userhbdh_dhxj)).setText("300");
    page.findViewById(R.id.btn_userhbdh_qrdh).performClick();
    assertEquals("对不起，您当前的可用现金不足！请先充值后才能兑换，谢谢！", ShadowToast.getTextOfLatestToast());
    ((EditText) page.findViewById(R.id.txt_userhbdh_dhxj)).setText("30");
    // Points are shown as ten times the cash: 30 gives 300.0.
    assertEquals("300.0", text(page, R.id.txt_userhbdh_dhjb));
    page.findViewById(R.id.btn_userhbdh_qrdh).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ScreenRule.until(page::isFinishing);
    // Handing the exchange page's result back makes the wallet reload: 100 - 30 leaves 70 in cash,
    // and 300 points are added.
    shadowOf(wallet).receiveResult(exchange.intent, shadowOf(page).getResultCode(), null);
    ScreenRule.until(() -> text(wallet, R.id.txt_usermonery_xj).equals("￥70元"));
    assertEquals("￥70元", text(wallet, R.id.txt_usermonery_xj));
    assertEquals("300", text(wallet, R.id.txt_usermonery_jf));
  }

  /** The points list (c_fs 1) shows the share's points; the record opens the shared article. */
  @Test
  public void thePointsListShowsASharesPointsAndOpensTheSharedArticle() throws Exception {
    UserMain page = account();
    page.findViewById(R.id.btn_userfeng_feng).performClick();
    UserFeng points = Robolectric.buildActivity(UserFeng.class, shadowOf(page).getNextStartedActivity()).setup().get();
    ListView list = points.findViewById(R.id.lview_userfeng);
    // The list fills asynchronously, so the test waits for at least one row.
    ScreenRule.until(() -> list.getAdapter().getCount() > 0);
    assertEquals("分享到微信朋友圈", text(list.getAdapter().getView(0, null, list), R.id.txt_listmainview_title));
    shadowOf(list).performItemClick(0);
    Intent article = shadowOf(points).getNextStartedActivity();
    assertEquals(coopwebmain.class.getName(), article.getComponent().getClassName());
    // The article URL has to carry the share's article id 77 and the id demo01 of the user logged
    // in by logIn.
    assertTrue(article.getStringExtra("c_cur_url"), article.getStringExtra("c_cur_url").contains("/wenzhang/info.asp?c_id=77&c_zid=demo01"));
    // The default 0 means a missing extra fails the check against sort 1.
    assertEquals(1, article.getIntExtra("c_share_sort", 0));
  }
}
