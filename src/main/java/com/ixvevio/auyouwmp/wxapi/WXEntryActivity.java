/*
 * Handles callbacks from the WeChat SDK: auth results for login or account binding, share results,
 * and requests for content coming from WeChat. handleIntent hands each incoming intent to onReq or
 * onResp. onResp reads the mode kept in the shared pubapplication object (c_cur_wyxreturn_flag) to
 * pick a branch. For login, it trades the auth code for a token, reads the WeChat profile and
 * calls userlogindata to load the app account, retrying on 2-second delays. If the account still
 * cannot be loaded, it can register one through regwxlogindata and savesendtext_coop, whose
 * outcome reaches load_handler as a message. Results are written to pubapplication fields and
 * local records through its helpers, and finished branches close the activity with finish().
 */
package com.ixvevio.auyouwmp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Window;

import com.ixvevio.auyouwmp.R;
import com.ixvevio.auyouwmp.Wmpmain;
import com.ixvevio.auyouwmp.pubapplication;
import com.ixvevio.auyouwmp.pubfunc;
import com.ixvevio.auyouwmp.tools.MD5;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayInputStream;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 登录成功后，返回和免登录登录方式
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{
    /**
     * Built in onCreate from pubapplication's AppID_WX; onNewIntent reuses it, so onCreate must
     * have run before any later intent is handled.
     */
    private IWXAPI wexin_api;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The title bar is turned off before super.onCreate, because window features have to be
        // requested before any content is attached to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The API object is created and registered with the same app id; false is passed as the
        // signature-check flag of createWXAPI.
        wexin_api = WXAPIFactory.createWXAPI(this, ((pubapplication) getApplication()).AppID_WX, false);
        wexin_api.registerApp(((pubapplication) getApplication()).AppID_WX);
        // handleIntent parses the launch intent and calls back onReq or onResp on this object;
        // without it the activity would receive the SDK result but never act on it.
        wexin_api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so a later getIntent, as used by goToGetMsg,
        // returns the new extras rather than the ones the activity was first started with.
        setIntent(intent);
        wexin_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
        // Only a get-message request is acted on; any other request type returns without work and
        // leaves the activity open.
        switch (req.getType())
        {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                goToGetMsg();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp)
    {
        // errCode chooses one of three outcomes: refused or cancelled, success, or anything else,
        // which only closes the activity.
        switch (resp.errCode)
        {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // In mode 2 a refusal records c_cur_wxauth_flag = 2, while a success records 1
                // just below, so the screen that started the auth can tell the outcomes apart
                // after this activity closes.
                if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 2)
                {// 绑定微信授权登录
                    ((pubapplication) getApplication()).c_cur_wxauth_flag = 2;
                }
                // A refusal in mode 1 changes no flag and just closes.
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // The auth flag for mode 2 is set before any network call, so it reads 1 even if
                // the token exchange that follows fails.
                if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 2)
                {// 绑定微信授权登录
                    ((pubapplication) getApplication()).c_cur_wxauth_flag = 1;
                }
                // Modes 1 and 2 take the auth path; any other mode value treats a successful
                // response as a finished share and goes to the share branch further down.
                if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 1
                    || ((pubapplication) getApplication()).c_cur_wyxreturn_flag == 2)
                {// 绑定微信授权登录
                    // Only a SendAuth response carries a one-time code, and any other successful
                    // type just closes. After this block returns, the mode is reset to 0, so the
                    // delayed retries started below run later with the mode already at 0 and do
                    // not depend on it.
                    if (resp instanceof SendAuth.Resp)
                    {
                            String sd_code = ((SendAuth.Resp) resp).code;
                            // 获取openid accessTOken值用户后续调用
                            String tmp_url = "";
                            // The one-time code, AppID_WX and SECRETID_WX from pubapplication go
                            // to WeChat's OAuth access_token endpoint. The reply is JSON holding
                            // the access token, openid and unionid.
                            tmp_url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid="
                                      + ((pubapplication) getApplication()).AppID_WX + "&secret="
                                      + ((pubapplication) getApplication()).SECRETID_WX + "&code=" + sd_code
                                      + "&grant_type=authorization_code";
                            // pubfunc.getContent returns the text "http_error_400" for a failed
                            // request. The same URL is then retried once with an extra ron=1
                            // parameter. A second failure only shows a toast, and the leftover
                            // sentinel text then fails the access_token check below.
                            String tmpreturntext = pubfunc.getContent(tmp_url, "utf-8", 6);
                            if (tmpreturntext.equalsIgnoreCase("http_error_400"))
                            {
                                tmpreturntext = pubfunc.getContent(tmp_url + "&ron=1", "utf-8", 6);
                                if (tmpreturntext.equalsIgnoreCase("http_error_400"))
                                {
                                    // 错误处理
                                    ((pubapplication) getApplication()).showpubToast("微信授权失败！网络错误。");
                                }
                            }
                            // A null result becomes empty, so the access_token check below finds
                            // nothing and the flow ends in the branch that resets the mode and
                            // closes.
                            if (tmpreturntext == null)
                            {
                                tmpreturntext = "";
                            }
                            // The JSON is not parsed; each value is cut out by its position after
                            // the key name, up to the next double quote.
                            if (tmpreturntext.indexOf("access_token") >= 0)
                            {
                                ((pubapplication) getApplication()).showpubToast("请稍等，正在加载中...");
                                String tmp_access_token = "";
                                String tmp_openid = "";
                                String tmp_unionid = "";
                                String tmp_nickname = "";
                                String tmp_headimgurl = "";
                                // Both keys must appear past position 0; otherwise a toast reports
                                // the failure, the mode resets and the activity closes.
                                if (tmpreturntext.indexOf("access_token") > 0
                                    && tmpreturntext.indexOf("openid") > 0)
                                {
                                    // Offset 15 skips the 12-character key and the three
                                    // characters quote, colon, quote. For
                                    // {"access_token":"AB12","expires_in":7200} the cut starts at
                                    // A, and the next quote ends it, giving AB12.
                                    tmp_access_token = tmpreturntext.substring(tmpreturntext.indexOf("access_token")
                                                                               + 15);
                                    tmp_access_token = tmp_access_token.substring(0,
                                        tmp_access_token.indexOf("\""));
                                    // The same pattern applies: "openid" is 6 characters plus 3,
                                    // giving 9, and "unionid" is 7 characters plus 3, giving 10.
                                    tmp_openid = tmpreturntext.substring(tmpreturntext.indexOf("openid") + 9);
                                    tmp_openid = tmp_openid.substring(0, tmp_openid.indexOf("\""));
                                    tmp_unionid = tmpreturntext.substring(tmpreturntext.indexOf("unionid") + 10);
                                    tmp_unionid = tmp_unionid.substring(0, tmp_unionid.indexOf("\""));
                                    // A unionid shorter than 10 characters is treated as unusable:
                                    // a toast asks the user to authorize again, the mode resets
                                    // and the activity closes.
                                    if (tmp_unionid.length() < 10)
                                    {
                                        ((pubapplication) getApplication()).showpubToast("获取用户信息失败！请重新授权登陆。");
                                        ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                        finish();
                                    }
                                    else
                                    {
                                        // Login mode fetches the full profile and looks up the
                                        // account; binding mode, in the else branch, only stores
                                        // the ids and posts them.
                                        if (((pubapplication) getApplication()).c_cur_wyxreturn_flag == 1)
                                        {
                                            // 获取个人微信公众号信息
                                            String tmp_wxinfo_gzh_url = "https://api.weixin.qq.com/sns/userinfo?access_token="
                                                                        + tmp_access_token
                                                                        + "&openid="
                                                                        + tmp_openid;

                                            // The token and openid fetch the user profile. The
                                            // same sentinel retry applies here, with ron=2 as the
                                            // extra parameter.
                                            tmpreturntext = pubfunc.getContent(tmp_wxinfo_gzh_url, "utf-8", 6);
                                            if (tmpreturntext.equalsIgnoreCase("http_error_400"))
                                            {
                                                tmpreturntext = pubfunc.getContent(tmp_wxinfo_gzh_url + "&ron=2",
                                                    "utf-8", 6);
                                                if (tmpreturntext.equalsIgnoreCase("http_error_400"))
                                                {
                                                    // 错误处理
                                                    ((pubapplication) getApplication()).showpubToast("获取用户信息失败！网络错误。");
                                                }
                                            }
                                            if (tmpreturntext == null)
                                            {
                                                tmpreturntext = "";
                                            }
                                            // The profile must contain an openid; without one the
                                            // mode resets and the activity closes with no toast.
                                            if (tmpreturntext.indexOf("openid") >= 0)
                                            {
                                                if (tmpreturntext.indexOf("nickname") > 0)
                                                {
                                                    // "nickname" is 8 characters plus 3, giving offset
                                                    // 11. With no nickname key the fixed fallback name
                                                    // is used instead.
                                                    tmp_nickname = tmpreturntext.substring(tmpreturntext.indexOf("nickname") + 11);
                                                    tmp_nickname = tmp_nickname.substring(0, tmp_nickname.indexOf("\""));
                                                }
                                                else
                                                {
                                                    tmp_nickname = "微信用户";
                                                }
                                                if (tmpreturntext.indexOf("headimgurl") > 0)
                                                {
                                                    // Backslashes are stripped from the rest of the text
                                                    // before cutting, because JSON writes slashes as \/;
                                                    // a\/b\/c becomes a/b/c. "headimgurl" is 10
                                                    // characters plus 3, giving 13. Without the key, the
                                                    // picture stays empty.
                                                    tmp_headimgurl = tmpreturntext.substring(tmpreturntext.indexOf("headimgurl") + 13).replace("\\",
                                                        "");
                                                    tmp_headimgurl = tmp_headimgurl.substring(0, tmp_headimgurl.indexOf("\""));
                                                }
                                                // 获得微信用户信息
                                                ((pubapplication) getApplication()).c_tmp_login_openid = tmp_openid;
                                                ((pubapplication) getApplication()).c_tmp_login_unionid = tmp_unionid;
                                                ((pubapplication) getApplication()).c_tmp_login_nickname = tmp_nickname;
                                                ((pubapplication) getApplication()).c_tmp_login_headimgurl = tmp_headimgurl;
                                                ((pubapplication) getApplication()).c_tmp_login_sex = "女";
                                                // 获取用户资料
                                                tmp_return_aa = userlogindata("0", "6",
                                                    ((pubapplication) getApplication()).c_tmp_login_unionid, "");
                                                // The profile is first stored in the c_tmp_login_*
                                                // fields, with sex set to a fixed value, because
                                                // regwxlogindata and the retries read it from there
                                                // later. userlogindata then looks the account up by
                                                // unionid with sort "6". tmp_return_aa is a field so
                                                // the Runnables below can assign it.
                                                if (tmp_return_aa == false)
                                                {// 再获取一次
                                                    ((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
                                                    // The Handler is created on the main thread, so its
                                                    // Runnable runs there after 2000 ms. The lookups
                                                    // happen at about 0 s, 2 s and, on the last path, 4
                                                    // s.
                                                    Handler tmptimerunusr_login_handler = new Handler();
                                                    tmptimerunusr_login_handler.postDelayed(new Runnable()
                                                    {
                                                        public void run()
                                                        {
                                                            // This second lookup uses the same unionid read back
                                                            // from pubapplication, since the local variables
                                                            // above have gone out of scope by now.
                                                            tmp_return_aa = userlogindata("0", "6",
                                                                ((pubapplication) getApplication()).c_tmp_login_unionid,
                                                                "");
                                                            // If the second lookup fails and c_cur_login_wxzc is
                                                            // "1", a new account is registered from the stored
                                                            // profile. Otherwise one last lookup runs 2 s later.
                                                            if (tmp_return_aa == false)
                                                            {
                                                                if (((pubapplication) getApplication()).c_cur_login_wxzc.equalsIgnoreCase("1"))
                                                                {// 微信注册
                                                                    regwxlogindata();
                                                                }
                                                                else
                                                                {
                                                                    ((pubapplication) getApplication()).showpubToast("请稍等，我正在努力加载中...");
                                                                    Handler tmptimerunusr_login_handler1 = new Handler();
                                                                    tmptimerunusr_login_handler1.postDelayed(new Runnable()
                                                                    {
                                                                        public void run()
                                                                        {
                                                                            // The result of this last lookup is not checked; the
                                                                            // mode resets and the activity closes either way.
                                                                            tmp_return_aa = userlogindata("0",
                                                                                "6",
                                                                                ((pubapplication) getApplication()).c_tmp_login_unionid,
                                                                                "");
                                                                            ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                                                            finish();
                                                                        }
                                                                    }, 2000);
                                                                }
                                                            }
                                                            else
                                                            {
                                                                ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                                                // The second lookup succeeded, so the account fields
                                                                // are already filled and the activity can close.
                                                                finish();
                                                            }
                                                        }
                                                    }, 2000);
                                                }
                                                else
                                                {
                                                    ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                                    // The first lookup succeeded; userlogindata has
                                                    // already filled the current-user fields and local
                                                    // records.
                                                    finish();
                                                }
                                            }
                                            else
                                            {
                                                ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                                // No openid in the profile reply means the lookup is
                                                // skipped entirely.
                                                finish();
                                            }
                                        }
                                        else
                                        {
                                            ((pubapplication) getApplication()).c_tmp_login_openid = tmp_openid;
                                            ((pubapplication) getApplication()).c_tmp_login_unionid = tmp_unionid;
                                            ((pubapplication) getApplication()).c_pub_cur_wxunionid = tmp_unionid;
                                            // Binding mode copies the unionid into both the
                                            // temporary and the current-user fields. useruniondata
                                            // then posts it with the current account id,
                                            // synchronously, before the mode resets and the
                                            // activity closes.
                                            if (tmp_unionid.length() > 0)
                                            {
                                                useruniondata();
                                                ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                                finish();
                                            }
                                            else
                                            {
                                                ((pubapplication) getApplication()).showpubToast("微信授权失败！网络中断。");
                                                ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;
                                                // An empty unionid shows a network toast and closes
                                                // without posting anything.
                                                finish();
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    ((pubapplication) getApplication()).showpubToast("获取用户信息失败！网络中断。");
                                    ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                    // This is reached when access_token or openid sits at position
                                    // 0 or is missing from the token reply.
                                    finish();
                                }
                            }
                            else
                            {
                                ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                                // The token reply had no access_token text at all, including the
                                // case of a double sentinel failure.
                                finish();
                            }
                    }
                    else
                    {
                        // A successful response that is not SendAuth gets no handling beyond
                        // closing.
                        finish();
                    }
                    ((pubapplication) getApplication()).c_cur_wyxreturn_flag = 0;// 绑定微信授权登录
                }
                else
                {// 分享
                    // 分享后更新个人百科分享
                    ((pubapplication) getApplication()).savebaikeshare();
                    // Any mode other than 1 or 2 treats the success as a finished share;
                    // pubapplication.savebaikeshare records it before the activity closes.
                    finish();
                }
                break;
            default:
                // Every other error code closes the activity without changing any flag.
                finish();
                break;
        }
    }

    private void goToGetMsg()
    {
        // All extras of the current SDK intent are copied into the intent that starts
        // GetWXActivity; this activity then closes so it does not stay in the back stack.
        Intent i = new Intent(this, GetWXActivity.class);
        i.putExtras(getIntent());
        startActivity(i);
        finish();
    }

    private void goToShowMsg(ShowMessageFromWX.Req showReq)
    {

        // The media object is cast to WXAppExtendObject, so a message carrying another media type
        // throws ClassCastException here.
        WXMediaMessage wxMsg = showReq.message;
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

        // The text joins description, extInfo and filePath, each with a label and on its own line.
        StringBuffer msg = new StringBuffer();// 组织一个待显示的消息内容
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);

        // Wmpmain is opened with empty c_in_type and c_in_value extras.
        Intent intent = new Intent(this, Wmpmain.class);
        Bundle bundle = new Bundle();
        bundle.putString("c_in_type", "");
        bundle.putString("c_in_value", "");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        finish();
    }

    private void regwxlogindata()
    {
        // readrnduserid supplies a candidate account id. checkuserid receives "1" and the
        // lower-cased id; a result of 0 lets registration go ahead, and any other result just
        // closes the activity.
        String tmpuser = ((pubapplication) getApplication()).readrnduserid();
        if (((pubapplication) getApplication()).checkuserid("1", tmpuser.toLowerCase()) == 0)// 注册
        {
            String tmpname = ((pubapplication) getApplication()).c_tmp_login_nickname;
            String tmppic = ((pubapplication) getApplication()).c_tmp_login_headimgurl;
            // A random password is generated, since a WeChat sign-up has no password typed by the
            // user.
            String tmppassword = createRandomPassword();
            String tmptjuser = "";
            // No area is taken from the WeChat profile, so a fixed default area code and area name
            // are sent instead.
            String tmparea = "277101";// 默认区域
            String tmpareaname = "杭州";
            String tmpsex = ((pubapplication) getApplication()).c_tmp_login_sex;
            String tmpage = "";
            String tmpopenid = ((pubapplication) getApplication()).c_tmp_login_openid;
            String tmpunionid = ((pubapplication) getApplication()).c_tmp_login_unionid;

            // The positional arguments map to savesendtext_coop's extras as: age, area code, area
            // name, sex, picture, referrer, openid, unionid, then an empty last value.
            savesendtext_coop(tmpuser, tmppassword, tmpname, tmpage, tmparea, tmpareaname, tmpsex,
                tmppic, tmptjuser, tmpopenid, tmpunionid, "");
        }
        else
        {
            finish();
        }
    }

    private static String createRandomPassword()
    {
        // Each of the 16 characters is drawn independently from the 36-character alphabet by
        // SecureRandom, giving 36^16, about 7.96e24, possible passwords.
        final String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++)
        {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    // 注册微信用户，注册未成功时稍后重试登录
    private void savesendtext_coop(String tmp_user, String tmp_pass, String tmp_name, String tmp_extra1,
                                   String tmp_extra2, String tmp_extra3, String tmp_extra4, String tmp_extra5,
                                   String tmp_extra6, String tmp_extra7, String tmp_extra8, String tmp_extra9)
    {
        try
        {
            // The referrer id comes from the preferences file app_umeng_ulink under key
            // c_umeng_tjuser. If that is empty, c_cur_user_sxhy is used when it is longer than one
            // character; otherwise the referrer stays empty.
            SharedPreferences read1 = getSharedPreferences("app_umeng_ulink", 0);
            String app_uumeng_tjuser = read1.getString("c_umeng_tjuser", "");
            if (app_uumeng_tjuser.length() == 0
                && ((pubapplication) getApplication()).c_cur_user_sxhy.length() > 1)
            {
                app_uumeng_tjuser = ((pubapplication) getApplication()).c_cur_user_sxhy;
            }
            // userregdata returns a code: 0 means registered, 2 or 3 lead to login retries, and
            // any other value is reported as a failure. It is final so the delayed Runnable can
            // read it.
            final int tmp_rid = ((pubapplication) getApplication()).userregdata(tmp_user, tmp_pass, tmp_name,
                tmp_extra1, app_uumeng_tjuser, tmp_extra2, tmp_extra3, tmp_extra4, tmp_extra5, tmp_extra6,
                tmp_extra7, tmp_extra8, tmp_extra9, "1");
            if (tmp_rid == 0)
            {// 注册成功
                ((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_user, tmp_pass, "", "", "1");
                // After a successful registration the login record is saved first. Then a message
                // with what 10 and msg_i 1 makes load_handler show the success toast and close.
                Message fmsg = new Message();
                fmsg.what = 10;
                Bundle bdmsg = new Bundle();
                bdmsg.putInt("msg_i", 1);
                fmsg.setData(bdmsg);
                load_handler.sendMessage(fmsg);
            }
            else
            {
                // For codes 2 or 3, login by account id with sort "2" is tried after 2 s and again
                // after 4 s. If both fail, the account and name are kept and userregerrordata
                // records the unionid, yet msg_i 1 is still sent.
                Handler tmptimerunusr_reg_handler = new Handler();
                tmptimerunusr_reg_handler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        if (tmp_rid == 2 || tmp_rid == 3)
                        {
                            boolean tmp_return_aa = false;
                            try
                            {
                                ((pubapplication) getApplication()).showpubToast("网络有点慢，正在努力加载中...");
                                // Exceptions from the toast or the lookup are swallowed, so a
                                // throwing lookup counts as a failed one.
                                tmp_return_aa = userlogindata("0", "2", tmp_user, "");
                            }
                            catch (Exception et)
                            {
                            }
                            // The first retry found the account, so success is reported without
                            // waiting for the second delay.
                            if (tmp_return_aa)
                            {// 获取用户资料
                                Message fmsg = new Message();
                                fmsg.what = 10;
                                Bundle bdmsg = new Bundle();
                                bdmsg.putInt("msg_i", 1);
                                fmsg.setData(bdmsg);
                                load_handler.sendMessage(fmsg);
                            }
                            else
                            {
                                Handler tmptimerunusr_reg_handler = new Handler();
                                tmptimerunusr_reg_handler.postDelayed(new Runnable()
                                {
                                    public void run()
                                    {
                                        boolean tmp_return_aa = false;
                                        try
                                        {
                                            ((pubapplication) getApplication()).showpubToast("请稍等，我正在努力加载中...");
                                            tmp_return_aa = userlogindata("0", "2", tmp_user, "");
                                        }
                                        catch (Exception et)
                                        {
                                        }
                                        // After two failed lookups, the id and name are kept as
                                        // the current user so the app can still treat it as logged
                                        // in locally.
                                        if (!tmp_return_aa)
                                        {
                                            ((pubapplication) getApplication()).c_pub_cur_user = tmp_user;
                                            ((pubapplication) getApplication()).c_pub_cur_name = tmp_name;
                                            ((pubapplication) getApplication()).userregerrordata(tmp_user, tmp_pass,
                                                tmp_name, "", tmp_extra8);
                                        }
                                        // This message is sent whether or not the second retry
                                        // succeeded, so this path always ends in the success toast
                                        // and closes.
                                        Message fmsg = new Message();
                                        fmsg.what = 10;
                                        Bundle bdmsg = new Bundle();
                                        bdmsg.putInt("msg_i", 1);
                                        fmsg.setData(bdmsg);
                                        load_handler.sendMessage(fmsg);
                                    }
                                }, 2000);
                            }
                        }
                        else
                        {
                            // 注册具体信息问题、
                            Message fmsg = new Message();
                            // Any other registration code sends msg_i 0: load_handler shows the
                            // failure toast and leaves the activity open.
                            fmsg.what = 10;
                            Bundle bdmsg = new Bundle();
                            bdmsg.putInt("msg_i", 0);
                            fmsg.setData(bdmsg);
                            load_handler.sendMessage(fmsg);
                        }
                    }
                }, 2000);
            }
        }
        catch (Exception et)
        {
            // An exception anywhere above, including from userregdata, is also reported as msg_i
            // 0.
            Message fmsg = new Message();
            fmsg.what = 10;
            Bundle bdmsg = new Bundle();
            bdmsg.putInt("msg_i", 0);
            fmsg.setData(bdmsg);
            load_handler.sendMessage(fmsg);
        }
    }

    /* Handler */
    private Handler load_handler = new Handler()
    {
        // load_handler is made with the no-argument Handler constructor while the activity is
        // being constructed. It is therefore bound to the main looper, and messages sent from
        // load_Thread's worker thread are handled on the main thread.
        @Override
        public void handleMessage(Message msg)
        {
            // Codes 1 and 2 come from load_Thread and only close the activity; code 10 comes from
            // savesendtext_coop and carries the outcome in msg_i.
            switch (msg.what)
            {
                case 1:
                    finish();
                    break;
                case 2:
                    finish();
                    break;
                case 10:
                    // Only msg_i 1 closes the activity; msg_i 0 leaves it open behind the failure
                    // toast.
                    if (msg.getData().getInt("msg_i") == 1)
                    {
                        ((pubapplication) getApplication()).showpubToast("微信登录成功！");
                        finish();
                    }
                    else
                    {
                        ((pubapplication) getApplication()).showpubToast("注册用户失败，请检查您的网络是否正常2！");
                    }
                    break;
            }
        }
    };
    /**
     * It is a field rather than a local variable because the anonymous Runnables in onResp assign
     * it, and Java inner classes may only read effectively final locals.
     */
    boolean tmp_return_aa = false;

    /**
     * 获取用户信息
     */
    private boolean userlogindata(String lb, String sort, String uid, String rum)
    {
        // userlogindata builds a signed GET request and parses the XML reply. On success it copies
        // the reply into pubapplication's c_pub_cur_* fields and local storage, then returns true.
        // A network sentinel, a non-zero error, or any exception returns false.
        try
        {
            // c_ac is the lower-case MD5 of "ixvevio_pubdata_" plus the string from GetNowDate(1).
            // c_ac2 is the MD5 of "wyx_wxyz_" followed by lb and uid. The date string itself is
            // also sent as c_acdate.
            String tmp_ac1 = ((pubapplication) getApplication()).GetNowDate(1);
            tmp_ac1 = "ixvevio_pubdata_" + tmp_ac1;
            tmp_ac1 = MD5.lowMD5(tmp_ac1);
            String tmp_ac2 = "wyx_wxyz_" + lb + uid;
            tmp_ac2 = MD5.lowMD5(tmp_ac2);
            // An empty c_cur_user_domain falls back to c_pub_webdomain_m. The path is appended
            // from c_read_pubxml_url.
            String tmp_host_webname = ((pubapplication) getApplication()).c_cur_user_domain;
            if (tmp_host_webname.length() == 0)
            {
                tmp_host_webname = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            String tmp_url_str = tmp_host_webname + ((pubapplication) getApplication()).c_read_pubxml_url;
            String tmpStr = "";
            // For lb "0", sort "6" and uid U, the query reads
            // ?c_lb=0&c_sort=6&c_uid=U&c_ac=…&c_ac2=…&c_acdate=…&c_rum=. Values are appended
            // without URL encoding.
            tmpStr += "?c_lb=" + lb + "&c_sort=" + sort + "&c_uid=" + uid;
            tmpStr += "&c_ac=" + tmp_ac1 + "&c_ac2=" + tmp_ac2 + "&c_acdate="
                      + ((pubapplication) getApplication()).GetNowDate(1) + "&c_rum=" + rum;
            tmp_url_str += tmpStr;
            String returntext = pubfunc.getContent(tmp_url_str, "utf-8", 6);
            if (returntext.equalsIgnoreCase("http_error_400"))
            {
                return false;
            }
            // The reply string is turned back into bytes with getBytes, which uses the platform
            // default charset, UTF-8 on Android.
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            ByteArrayInputStream bis = new ByteArrayInputStream(returntext.getBytes());

            Element root = builder.parse(bis).getDocumentElement();
            // The first error element's text must parse as an integer, and any value other than 0
            // returns false. A missing element or non-numeric text throws and also ends in false.
            NodeList nodelist_error = root.getElementsByTagName("error");
            Element elementerror = (Element) nodelist_error.item(0);
            Node textFNlist_error = elementerror.getFirstChild();
            String this_error = textFNlist_error.getNodeValue();
            int tmp_error = Integer.parseInt(this_error);
            if (tmp_error != 0)
            {
                return false;
            }
            // 解析返回的用户资料
            String tmp_userno = "";
            String tmp_name = "";
            String tmp_areano = "";
            String tmp_areaname = "";
            String tmp_userpic = "";
            String tmp_locpic = "";
            String tmp_usersex = "";
            String tmp_userage = "";
            String tmp_email = "";
            String tmp_rsgy = "";
            String tmp_userkm = "";
            String tmp_wxid = "";
            String tmp_c_compname;
            String tmp_c_add;
            String tmp_c_xueli;
            String tmp_c_job;
            String tmp_c_mob;
            String tmp_c_qq;
            String tmp_c_like;
            String tmp_c_describ;
            String tmp_c_chinhttp;
            String tmp_c_userwymb;
            String tmp_c_userwymbpic;
            String tmp_c_openid;
            String tmp_c_unionid;
            String tmp_c_vip;
            String tmp_c_dlgrade;
            String tmp_c_qymp;
            String tmp_c_qykt;
            String tmp_c_tjuser;
            String tmp_c_hyend;
            String tmp_c_yztxt;

            // Every tag is read as the text of its first element's first child. A missing tag, or
            // an empty element with no child, throws here, so the server has to send each tag and
            // writes "0" for an empty value.
            NodeList nodelist_userno = root.getElementsByTagName("userno");
            Element elementuserno = (Element) nodelist_userno.item(0);
            Node textFNlist_userno = elementuserno.getFirstChild();
            String this_userno = textFNlist_userno.getNodeValue();

            NodeList nodelist_fn_name = root.getElementsByTagName("name");
            Element elementname = (Element) nodelist_fn_name.item(0);
            Node textFNlist_fn_name = elementname.getFirstChild();
            String this_name = textFNlist_fn_name.getNodeValue();

            NodeList nodelist_areano = root.getElementsByTagName("areano");
            Element elementareano = (Element) nodelist_areano.item(0);
            Node textFNlist_areano = elementareano.getFirstChild();
            String this_areano = textFNlist_areano.getNodeValue();

            NodeList nodelist_areaname = root.getElementsByTagName("areaname");
            Element elementareaname = (Element) nodelist_areaname.item(0);
            Node textFNlist_areaname = elementareaname.getFirstChild();
            String this_areaname = textFNlist_areaname.getNodeValue();

            NodeList nodelist_userpic = root.getElementsByTagName("userpic");
            Element elementuserpic = (Element) nodelist_userpic.item(0);
            Node textFNlist_userpic = elementuserpic.getFirstChild();
            String this_userpic = textFNlist_userpic.getNodeValue();

            NodeList nodelist_usersex = root.getElementsByTagName("usersex");
            Element elementusersex = (Element) nodelist_usersex.item(0);
            Node textFNlist_usersex = elementusersex.getFirstChild();
            String this_usersex = textFNlist_usersex.getNodeValue();

            NodeList nodelist_userage = root.getElementsByTagName("userage");
            Element elementuserage = (Element) nodelist_userage.item(0);
            Node textFNlist_userage = elementuserage.getFirstChild();
            String this_userage = textFNlist_userage.getNodeValue();

            NodeList nodelist_email = root.getElementsByTagName("email");
            Element elementemail = (Element) nodelist_email.item(0);
            Node textFNlist_email = elementemail.getFirstChild();
            String this_email = textFNlist_email.getNodeValue();

            NodeList nodelist_rsgy = root.getElementsByTagName("rsgy");
            Element elementrsgy = (Element) nodelist_rsgy.item(0);
            Node textFNlist_rsgy = elementrsgy.getFirstChild();
            String this_rsgy = textFNlist_rsgy.getNodeValue();

            NodeList nodelist_userkm = root.getElementsByTagName("userkm");
            Element elementuserkm = (Element) nodelist_userkm.item(0);
            Node textFNlist_userkm = elementuserkm.getFirstChild();
            String this_userkm = textFNlist_userkm.getNodeValue();

            NodeList nodelist_c_compname = root.getElementsByTagName("c_compname");
            Element elementc_compname = (Element) nodelist_c_compname.item(0);
            Node textFNlist_c_compname = elementc_compname.getFirstChild();
            String this_c_compname = textFNlist_c_compname.getNodeValue();

            NodeList nodelist_c_add = root.getElementsByTagName("c_add");
            Element elementc_add = (Element) nodelist_c_add.item(0);
            Node textFNlist_c_add = elementc_add.getFirstChild();
            String this_c_add = textFNlist_c_add.getNodeValue();

            NodeList nodelist_c_xueli = root.getElementsByTagName("c_xueli");
            Element elementc_xueli = (Element) nodelist_c_xueli.item(0);
            Node textFNlist_c_xueli = elementc_xueli.getFirstChild();
            String this_c_xueli = textFNlist_c_xueli.getNodeValue();

            NodeList nodelist_c_job = root.getElementsByTagName("c_job");
            Element elementc_job = (Element) nodelist_c_job.item(0);
            Node textFNlist_c_job = elementc_job.getFirstChild();
            String this_c_job = textFNlist_c_job.getNodeValue();

            NodeList nodelist_c_mob = root.getElementsByTagName("c_mob");
            Element elementc_mob = (Element) nodelist_c_mob.item(0);
            Node textFNlist_c_mob = elementc_mob.getFirstChild();
            String this_c_mob = textFNlist_c_mob.getNodeValue();

            NodeList nodelist_c_qq = root.getElementsByTagName("c_qq");
            Element elementc_qq = (Element) nodelist_c_qq.item(0);
            Node textFNlist_c_qq = elementc_qq.getFirstChild();
            String this_c_qq = textFNlist_c_qq.getNodeValue();

            // c_yahoo holds several ids packed into one string; only the part after "1:" is kept
            // further down.
            NodeList nodelist_c_yahoo = root.getElementsByTagName("c_yahoo");
            Element elementc_yahoo = (Element) nodelist_c_yahoo.item(0);
            Node textFNlist_c_yahoo = elementc_yahoo.getFirstChild();
            String this_c_yahoo = textFNlist_c_yahoo.getNodeValue();

            // Two tag names differ from their variables: userwymb has no c_ prefix, and
            // this_c_qykt is read from c_qympkt.
            NodeList nodelist_c_userwymb = root.getElementsByTagName("userwymb");
            Element elementc_userwymb = (Element) nodelist_c_userwymb.item(0);
            Node textFNlist_c_userwymb = elementc_userwymb.getFirstChild();
            String this_c_userwymb = textFNlist_c_userwymb.getNodeValue();

            NodeList nodelist_c_openid = root.getElementsByTagName("c_openid");
            Element elementc_openid = (Element) nodelist_c_openid.item(0);
            Node textFNlist_c_openid = elementc_openid.getFirstChild();
            String this_c_openid = textFNlist_c_openid.getNodeValue();

            NodeList nodelist_c_unionid = root.getElementsByTagName("c_unionid");
            Element elementc_unionid = (Element) nodelist_c_unionid.item(0);
            Node textFNlist_c_unionid = elementc_unionid.getFirstChild();
            String this_c_unionid = textFNlist_c_unionid.getNodeValue();

            NodeList nodelist_c_vip = root.getElementsByTagName("c_vip");
            Element elementc_vip = (Element) nodelist_c_vip.item(0);
            Node textFNlist_c_vip = elementc_vip.getFirstChild();
            String this_c_vip = textFNlist_c_vip.getNodeValue();

            NodeList nodelist_c_dlgrade = root.getElementsByTagName("c_dlgrade");
            Element elementc_dlgrade = (Element) nodelist_c_dlgrade.item(0);
            Node textFNlist_c_dlgrade = elementc_dlgrade.getFirstChild();
            String this_c_dlgrade = textFNlist_c_dlgrade.getNodeValue();

            NodeList nodelist_c_qymp = root.getElementsByTagName("c_qymp");
            Element elementc_qymp = (Element) nodelist_c_qymp.item(0);
            Node textFNlist_c_qymp = elementc_qymp.getFirstChild();
            String this_c_qymp = textFNlist_c_qymp.getNodeValue();

            NodeList nodelist_c_qykt = root.getElementsByTagName("c_qympkt");
            Element elementc_qykt = (Element) nodelist_c_qykt.item(0);
            Node textFNlist_c_qykt = elementc_qykt.getFirstChild();
            String this_c_qykt = textFNlist_c_qykt.getNodeValue();

            NodeList nodelist_c_tjuser = root.getElementsByTagName("c_tjuser");
            Element elementc_tjuser = (Element) nodelist_c_tjuser.item(0);
            Node textFNlist_c_tjuser = elementc_tjuser.getFirstChild();
            String this_c_tjuser = textFNlist_c_tjuser.getNodeValue();

            NodeList nodelist_c_hyend = root.getElementsByTagName("c_hyend");
            Element elementc_hyend = (Element) nodelist_c_hyend.item(0);
            Node textFNlist_c_hyend = elementc_hyend.getFirstChild();
            String this_c_hyend = textFNlist_c_hyend.getNodeValue();

            NodeList nodelist_c_yztxt = root.getElementsByTagName("c_yztxt");
            Element elementc_yztxt = (Element) nodelist_c_yztxt.item(0);
            Node textFNlist_c_yztxt = elementc_yztxt.getFirstChild();
            String this_c_yztxt = textFNlist_c_yztxt.getNodeValue();

            // For most text fields "0" is turned into an empty string. usersex, userage, userkm,
            // userwymb, c_vip, c_dlgrade, c_qymp, c_qympkt, c_tjuser and c_yztxt are kept exactly
            // as sent.
            tmp_userno = this_userno;
            if (this_name.equalsIgnoreCase("0"))
            {
                this_name = "";
            }
            tmp_name = this_name;
            if (this_areano.equalsIgnoreCase("0"))
            {
                this_areano = "";
            }
            tmp_areano = this_areano;
            if (this_areaname.equalsIgnoreCase("0"))
            {
                this_areaname = "";
            }
            tmp_areaname = this_areaname;

            if (this_userpic.equalsIgnoreCase("0"))
            {
                this_userpic = "";
            }
            // A one-character picture value leaves both picture fields empty. Any other value,
            // including one blanked from "0", is kept and passed to getImageURI, whose failure
            // leaves the local picture empty.
            if (this_userpic.length() == 1)
            {
                tmp_locpic = "";
            }
            else
            {
                tmp_userpic = this_userpic;
                try
                {
                    tmp_locpic = ((pubapplication) getApplication()).getImageURI(tmp_userpic, "");
                }
                catch (Exception et)
                {
                    tmp_locpic = "";
                }
            }
            tmp_usersex = this_usersex;

            tmp_userage = this_userage;

            if (this_email.equalsIgnoreCase("0"))
            {
                this_email = "";
            }
            tmp_email = this_email;

            if (this_rsgy.equalsIgnoreCase("0"))
            {
                this_rsgy = "";
            }
            tmp_rsgy = this_rsgy;

            tmp_userkm = this_userkm;

            if (this_c_yahoo.equalsIgnoreCase("0"))
            {
                this_c_yahoo = "";
            }

            if (this_c_openid.equalsIgnoreCase("0"))
            {
                this_c_openid = "";
            }
            if (this_c_unionid.equalsIgnoreCase("0"))
            {
                this_c_unionid = "";
            }
            if (this_c_hyend.equalsIgnoreCase("0"))
            {
                this_c_hyend = "";
            }
            // The id is the text after the first "1:", up to a ";" if there is one. "1:abc;2:xyz"
            // gives abc, while "2:xyz" alone gives an empty id.
            if (this_c_yahoo.indexOf("1:") >= 0)// 微信ID
            {
                this_c_yahoo = this_c_yahoo.substring(this_c_yahoo.indexOf("1:") + 2);
                if (this_c_yahoo.indexOf(";") >= 0)
                {
                    this_c_yahoo = this_c_yahoo.substring(0, this_c_yahoo.indexOf(";"));
                }
            }
            else
            {
                this_c_yahoo = "";
            }
            tmp_wxid = this_c_yahoo;

            if (this_c_compname.equalsIgnoreCase("0"))
            {
                this_c_compname = "";
            }
            tmp_c_compname = this_c_compname;

            if (this_c_add.equalsIgnoreCase("0"))
            {
                this_c_add = "";
            }
            tmp_c_add = this_c_add;

            if (this_c_xueli.equalsIgnoreCase("0"))
            {
                this_c_xueli = "";
            }
            tmp_c_xueli = this_c_xueli;

            if (this_c_job.equalsIgnoreCase("0"))
            {
                this_c_job = "";
            }
            tmp_c_job = this_c_job;

            if (this_c_mob.equalsIgnoreCase("0"))
            {
                this_c_mob = "";
            }
            tmp_c_mob = this_c_mob;

            if (this_c_qq.equalsIgnoreCase("0"))
            {
                this_c_qq = "";
            }
            tmp_c_qq = this_c_qq;

            // c_like, c_describ and c_chinhttp are read later than the other tags but the same
            // way, and they throw in the same cases.
            NodeList nodelist_fn_like = root.getElementsByTagName("c_like");
            Element elementlike = (Element) nodelist_fn_like.item(0);
            Node textFNlist_fn_like = elementlike.getFirstChild();
            String this_like = textFNlist_fn_like.getNodeValue();
            if (this_like.equalsIgnoreCase("0"))
            {
                this_like = "";
            }
            tmp_c_like = this_like;

            NodeList nodelist_fn_describ = root.getElementsByTagName("c_describ");
            Element elementdescrib = (Element) nodelist_fn_describ.item(0);
            Node textFNlist_fn_describ = elementdescrib.getFirstChild();
            String this_describ = textFNlist_fn_describ.getNodeValue();
            if (this_describ.equalsIgnoreCase("0"))
            {
                this_describ = "";
            }
            tmp_c_describ = this_describ;

            NodeList nodelist_fn_c_chinhttp = root.getElementsByTagName("c_chinhttp");
            Element elementc_chinhttp = (Element) nodelist_fn_c_chinhttp.item(0);
            Node textFNlist_fn_c_chinhttp = elementc_chinhttp.getFirstChild();
            String this_c_chinhttp = textFNlist_fn_c_chinhttp.getNodeValue();
            if (this_c_chinhttp.equalsIgnoreCase("0"))
            {
                this_c_chinhttp = "";
            }
            tmp_c_chinhttp = this_c_chinhttp;

            tmp_c_userwymb = this_c_userwymb;
            // No picture is stored for the userwymb value.
            tmp_c_userwymbpic = "";
            tmp_c_openid = this_c_openid;
            tmp_c_unionid = this_c_unionid;
            tmp_c_vip = this_c_vip;

            tmp_c_dlgrade = this_c_dlgrade;
            tmp_c_qymp = this_c_qymp;
            tmp_c_qykt = this_c_qykt;
            tmp_c_tjuser = this_c_tjuser;
            tmp_c_hyend = this_c_hyend;
            tmp_c_yztxt = this_c_yztxt;

            // 更新到本地数据库

            ((pubapplication) getApplication()).c_pub_cur_user = tmp_userno;
            ((pubapplication) getApplication()).c_pub_cur_name = tmp_name;
            ((pubapplication) getApplication()).c_pub_cur_pic = tmp_userpic;
            ((pubapplication) getApplication()).c_pub_cur_locpic = tmp_locpic;
            ((pubapplication) getApplication()).c_pub_cur_sex = tmp_usersex;
            ((pubapplication) getApplication()).c_pub_cur_age = tmp_userage;
            ((pubapplication) getApplication()).c_pub_cur_area = tmp_areano;
            ((pubapplication) getApplication()).c_pub_cur_areaname = tmp_areaname;
            ((pubapplication) getApplication()).c_pub_cur_walkkm = tmp_userkm;
            ((pubapplication) getApplication()).c_pub_cur_rsgy = tmp_rsgy;
            ((pubapplication) getApplication()).c_pub_cur_mob = tmp_c_mob;

            ((pubapplication) getApplication()).c_pub_cur_email = tmp_email;
            ((pubapplication) getApplication()).c_pub_cur_wxid = tmp_wxid;
            ((pubapplication) getApplication()).c_pub_cur_qqid = tmp_c_qq;
            ((pubapplication) getApplication()).c_pub_cur_compname = tmp_c_compname;
            ((pubapplication) getApplication()).c_pub_cur_address = tmp_c_add;
            ((pubapplication) getApplication()).c_pub_cur_xueli = tmp_c_xueli;
            ((pubapplication) getApplication()).c_pub_cur_job = tmp_c_job;
            ((pubapplication) getApplication()).c_pub_cur_like = tmp_c_like;
            ((pubapplication) getApplication()).c_pub_cur_desc = tmp_c_describ;
            ((pubapplication) getApplication()).c_pub_cur_http = tmp_c_chinhttp;
            ((pubapplication) getApplication()).c_pub_cur_wymb = tmp_c_userwymb;
            ((pubapplication) getApplication()).c_pub_cur_wymbpic = tmp_c_userwymbpic;
            ((pubapplication) getApplication()).c_pub_cur_wxopenid = tmp_c_openid;
            ((pubapplication) getApplication()).c_pub_cur_wxunionid = tmp_c_unionid;
            ((pubapplication) getApplication()).c_pub_cur_oldvip = tmp_c_vip;
            ((pubapplication) getApplication()).c_pub_cur_viptime = tmp_c_hyend;
            // The VIP id starts as the server's c_vip. c_pub_cur_oldvip, set above, keeps that raw
            // value, while c_pub_cur_uservip gets the value after the check below.
            String tmp_vipid = tmp_c_vip;
            // Only an end value of at least 8 characters is checked; an end value blanked from "0"
            // keeps the server's VIP id.
            if (tmp_c_hyend.length() >= 8)
            {
                // DateTimeAdd is given the end value, and when the number it returns is zero or
                // more, the stored VIP id becomes "0".
                double c_diffhour = ((pubapplication) getApplication()).DateTimeAdd(1, tmp_c_hyend, 1, 4);
                if (c_diffhour >= 0)
                {
                    tmp_vipid = "0";
                }
            }
            ((pubapplication) getApplication()).c_pub_cur_uservip = tmp_vipid;
            ((pubapplication) getApplication()).c_pub_cur_usergrade = tmp_c_dlgrade;
            ((pubapplication) getApplication()).c_pub_cur_userqymp = tmp_c_qymp;
            ((pubapplication) getApplication()).c_pub_cur_userqykt = tmp_c_qykt;
            ((pubapplication) getApplication()).c_pub_cur_tjuser = tmp_c_tjuser;

            ((pubapplication) getApplication()).c_cur_useradset = 0;
            ((pubapplication) getApplication()).UpdateSQLUser(tmp_userno,
                ((pubapplication) getApplication()).c_pub_cur_mob, "", tmp_name, tmp_c_yztxt, tmp_userpic,
                tmp_locpic, tmp_usersex, tmp_userage, tmp_areano, tmp_areaname, tmp_email, tmp_rsgy,
                tmp_userkm, 1, 1, "", "", "", "", tmp_c_xueli, tmp_c_job, tmp_wxid, tmp_c_qq, tmp_c_like,
                tmp_c_describ, tmp_c_chinhttp, tmp_c_userwymb, "", tmp_c_compname, tmp_c_add, "", tmp_c_openid,
                tmp_c_unionid, tmp_vipid, tmp_c_dlgrade, tmp_c_qymp, tmp_c_qykt, tmp_c_tjuser, tmp_c_hyend);
            ((pubapplication) getApplication()).c_cur_baike_add = 0;
            ((pubapplication) getApplication()).UpdateSQLUserLogin(tmp_userno, tmp_c_yztxt, "", "", "1");
        }
        catch (Exception et)
        {
            return false;
        }
        // Reaching here means every tag was read. UpdateSQLUser has written the profile, and
        // UpdateSQLUserLogin has saved the account with c_yztxt as its second value.
        return true;
    }

    // 保存微信用户通道数据
    private boolean useruniondata()
    {
        // c_ac is the lower-case MD5 of "ixvevio_savepuddata_24" followed by the date from
        // GetNowDate(1); the 24 matches the c_lb value sent in the form.
        String tmp_ac = ((pubapplication) getApplication()).GetNowDate(1);
        tmp_ac = "ixvevio_savepuddata_24" + tmp_ac;
        tmp_ac = MD5.lowMD5(tmp_ac);
        String tmpurl = "";
        Map<String, String> params_item = new HashMap<String, String>();
        params_item.put("c_lb", "24");
        // The account id comes from c_pub_cur_user and the unionid from c_tmp_login_unionid, so
        // both must be set before this call.
        params_item.put("c_uid", ((pubapplication) getApplication()).c_pub_cur_user);
        params_item.put("c_unionid", ((pubapplication) getApplication()).c_tmp_login_unionid);
        // c_wx_type comes from the string resource user_wxlb.
        params_item.put("c_wx_type", getResources().getString(R.string.user_wxlb));
        params_item.put("c_ac", tmp_ac);
        params_item.put("c_acdate", ((pubapplication) getApplication()).GetNowDate(1));
        boolean a_return = false;
        try
        {
            String tmp_host_webname = ((pubapplication) getApplication()).c_cur_user_domain;
            if (tmp_host_webname.length() == 0)
            {
                tmp_host_webname = ((pubapplication) getApplication()).c_pub_webdomain_m;
            }
            tmpurl = tmp_host_webname + ((pubapplication) getApplication()).c_save_pubdata_m_url;
            // The form is sent by POST to the same host rule as userlogindata, using the path in
            // c_save_pubdata_m_url. Only a reply body of exactly "1", ignoring case, returns true;
            // the sentinel, any other text, or an exception returns false.
            String tmpStr = pubfunc.sendPostRequest(tmpurl, params_item, "utf-8", 6);
            if (!tmpStr.equalsIgnoreCase("http_error_400"))
            {
                if (tmpStr.equalsIgnoreCase("1"))
                {
                    a_return = true;
                }
            }
        }
        catch (Exception et)
        {
        }
        return a_return;
    }

    // 线程
    private void load_Thread(final int tmp_lb)
    {
        // Work starts only when isNetworkAvailable reports a connection; otherwise a toast shows
        // the net_message string.
        if (((pubapplication) getApplication()).isNetworkAvailable())
        {
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Looper.prepare gives the worker thread its own looper. Looper.loop at the
                    // end blocks, so the thread stays alive after sending its message until that
                    // looper is quit.
                    Looper.prepare();
                    Message message = new Message();
                    message.what = tmp_lb;
                    boolean a_return = false;
                    switch (tmp_lb)
                    {
                        // Mode 1 looks the account up by unionid up to three times, one right
                        // after another, and stops at the first success.
                        case 1:
                            a_return = userlogindata("0", "6",
                                ((pubapplication) getApplication()).c_tmp_login_unionid, "");
                            if (!a_return)
                            {
                                a_return = userlogindata("0", "6",
                                    ((pubapplication) getApplication()).c_tmp_login_unionid, "");
                            }
                            if (!a_return)
                            {
                                a_return = userlogindata("0", "6",
                                    ((pubapplication) getApplication()).c_tmp_login_unionid, "");
                            }
                            break;
                        // Mode 2 posts the stored unionid through useruniondata.
                        case 2:
                            useruniondata();
                            break;
                    }
                    // The message code equals tmp_lb, so load_handler closes the activity for both
                    // 1 and 2 regardless of a_return.
                    load_handler.sendMessage(message);
                    Looper.loop();
                }
            }).start();
        }
        else
        {
            ((pubapplication) getApplication()).showpubToast(getResources().getString(R.string.net_message));
        }
    }
}
