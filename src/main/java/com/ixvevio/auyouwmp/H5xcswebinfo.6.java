package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
public class H5xcswebinfo extends Activity {

    private UMShareListener umShareListener;
    private Handler load_handler;
    private WebView mWebmainView = null,mWeViewFM = null;

    private String c_afferent_locid = "", c_afferent_xcsid = "", c_afferent_title = "", c_afferent_desc = "", c_afferent_pic = "", c_afferent_locpic = "", c_afferent_oldlocpic = "", c_afferent_piclist = "",
                   c_afferent_flag = "0", c_afferent_scflag = "0";
    private int c_afferent_lyfs = 1;

    JSONObject json_pub_Object;

    private String SD_PICFILE_FM = "";
    private int tmp_cur_isuploading = 0, c_sel_picwidth = 0, c_sel_picheight = 0;
    int c_jt_sumpagenum;
    private boolean c_tmp_ismodi_picflag =false;

    //提交相册状态
    private boolean dgxcflagdata(String tmp_xcsid,String tmp_iflag,String tmp_fm) {
        boolean flag = false;
        String tmp_reststr = "";
        // The sign is an MD5 over fixed text, the flag, "9", the album id, the user and the app
        // tag. These parts must be joined in this order, and they must match the parameters sent
        // below.
        String strvalue = "update_album_CLFlag" + tmp_iflag + "9" + tmp_xcsid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm);
        String showmd5val = MD5.lowMD5(strvalue);
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "9");
        params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_xcid", tmp_xcsid);
        params.put("i_state", tmp_iflag);
        params.put("c_fmpic", tmp_fm);
        params.put("c_sign", showmd5val);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        try {
            tmp_reststr = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url, params, "utf-8", 6);
            // The server returns "http_error_400" instead of JSON on failure. Any other text that
            // is not JSON throws, and the catch leaves the result false.
            if (!tmp_reststr.equalsIgnoreCase("http_error_400")) {
                json_pub_Object = new JSONObject(tmp_reststr);
                flag = json_pub_Object.optString("success", "false").equalsIgnoreCase("true");
                json_pub_Object = null;
            }
        } catch (Exception e) {
        }
        return flag;
    }
    //保存多张图片到网站
    private boolean savemorepictoweb(String tmp_addimg,String tmp_addtxt) {
        boolean flag = false;
        String tmp_reststr = "";
        // The sign covers the album id, the union id, the user and the app tag, but not the image
        // or text lists themselves.
        String strvalue = "add_album_insert7" + c_afferent_xcsid + ((pubapplication) getApplication()).c_pub_cur_wxunionid + ((pubapplication) getApplication()).c_pub_cur_user + "a" + getResources().getString(R.string.name_lm);
        String showmd5val = MD5.lowMD5(strvalue);
        Map<String, String> params = new HashMap<>();
        params.put("c_lb", "7");
        params.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
        params.put("c_unionid", ((pubapplication) getApplication()).c_pub_cur_wxunionid);
        params.put("c_xcid", c_afferent_xcsid);
        params.put("c_addImg", tmp_addimg);
        params.put("c_addTxt", tmp_addtxt);
        params.put("c_app", "a" + getResources().getString(R.string.name_lm));
        params.put("c_sign", showmd5val);
        try {
            tmp_reststr = pubfunc.sendPostRequest(((pubapplication) getApplication()).c_cur_wby_domain + ((pubapplication) getApplication()).c_read_dgxc_url, params, "utf-8", 6);
            if (!tmp_reststr.equalsIgnoreCase("http_error_400")) {
                json_pub_Object = new JSONObject(tmp_reststr);
                flag = json_pub_Object.optString("success", "false").equalsIgnoreCase("true");
                json_pub_Object = null;
            }
        } catch (Exception e) {
        }
        return flag;
    }
    //上传图片到云
    private String uploadaliyunoss(String tmp_lpath,int tmp_type){
        String tmp_lpoints = "";
        try {
            // Cuts off a query string, so "a.jpg?x=1" becomes "a.jpg" before decoding and before
            // the extension is read.
            if(tmp_lpath.indexOf("?")>0){
                tmp_lpath = tmp_lpath.substring(0, tmp_lpath.indexOf("?"));
            }
            // An upload only happens when alioss_uploadfs is "1". In any other case the method
            // returns an empty string, and callers treat that as a failure.
            if(((pubapplication) getApplication()).alioss_uploadfs.equalsIgnoreCase("1")){
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                Uri outputUri = null;
                // On Android Q and later, a path outside the app's own package directory is read
                // through a content Uri instead of a plain file path. The same test picks the
                // decoder again below, so outputUri is only used when it was set here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_lpath.indexOf(getPackageName())<=0){
                    try {
                        outputUri = ((pubapplication) getApplication()).getImageContentUri(this,tmp_lpath);
                        BitmapFactory.decodeFileDescriptor(getContentResolver().openFileDescriptor(outputUri, "r").getFileDescriptor(), null, opts);
                    } catch (Exception ignore){

                    }
                }else{
                    BitmapFactory.decodeFile(tmp_lpath, opts);
                }
                c_sel_picwidth = opts.outWidth;
                c_sel_picheight = opts.outHeight;

                // Scales so the longer side becomes 800 and the aspect ratio is kept. The smaller
                // of the two ratios wins: for 1600x1200, width gives 0.5 and height gives 0.667,
                // so the result is 800x600. Images whose sides are both 800 or less keep their
                // size.
                if (c_sel_picwidth > 800 || c_sel_picheight > 800) {
                    double power_width = 800.0 / Float.valueOf(c_sel_picwidth);
                    double power_height = 800.0 / Float.valueOf(c_sel_picheight);
                    if (power_width > power_height) {
                        c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * power_width);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * power_width);
                    } else {
                        c_sel_picwidth = (int) (Float.valueOf(c_sel_picwidth) * power_height);
                        c_sel_picheight = (int) (Float.valueOf(c_sel_picheight) * power_height);
                    }
                }
                Bitmap bmppic = null;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_lpath.indexOf(getPackageName())<=0) {
                        bmppic = ((pubapplication) getApplication()).getBitmapFromUri(this, outputUri, null);
                    }else {
                        bmppic = BitmapFactory.decodeFile(tmp_lpath, null);
                    }
                } catch (OutOfMemoryError err) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 4;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && tmp_lpath.indexOf(getPackageName())<=0) {
                        bmppic =((pubapplication) getApplication()).getBitmapFromUri(this,outputUri, options);
                    }else {
                        bmppic = BitmapFactory.decodeFile(tmp_lpath, options);
                    }
                }
                if (bmppic != null) {
                    // The extension decides the encoding: png or gif gives type 2 and anything
                    // else gives type 1. A path with no "." makes substring throw, and the outer
                    // catch then returns an empty string.
                    String picExtVo = tmp_lpath.substring(tmp_lpath.lastIndexOf("."));
                    int picext = 1;
                    if(picExtVo.toLowerCase().indexOf("png")>0 || picExtVo.toLowerCase().indexOf("gif")>0){
                        picext=2;
                    }
                    String tmp_pic_7n_name="";
                    if(tmp_type==2){
                        tmp_pic_7n_name="fm";
                    }
                    String dirpicpath = ((pubapplication) getApplication()).readaliyunuploadpath(((pubapplication) getApplication()).c_pub_cur_user, c_afferent_xcsid, "0",tmp_lpath, 36,tmp_pic_7n_name,"");
                    byte[] data = ((pubapplication) getApplication()).PicBitmaptoBytes(2,"",bmppic,c_sel_picwidth,c_sel_picheight,100,picext);
                    if(data != null) {
                        PutObjectRequest putObjectRequest = new PutObjectRequest(((pubapplication) getApplication()).alioss_wxxcxbucket, dirpicpath, data);
                        try {
                            com.alibaba.sdk.android.oss.model.PutObjectResult resstr = ((pubapplication) getApplication()).alioss_wxxcxoss.putObject(putObjectRequest);
                            // The public address is only built on HTTP 200. Any other status or
                            // exception leaves the result empty.
                            if (resstr.getStatusCode() == 200) {
                                tmp_lpoints =((pubapplication) getApplication()).alioss_wxxcxpoint + "/"+dirpicpath;
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
                // Recycled right after the upload so the full-size bitmap does not stay in memory
                // while the next picture in the list is processed.
                if (bmppic != null && !bmppic.isRecycled()) {
                    bmppic.recycle();
                    System.gc();
                }
            }
        }catch (Exception ignore){
        }
        return tmp_lpoints;
    }

    //上传图片到网站(详细)
    private void uploadwebdgxcpic(){
        if(c_afferent_piclist.length()>0) {
            final String dirpath = c_afferent_piclist;
            try {
                JSONArray menuArray = new JSONArray(dirpath);
                int i,grnum = 0,tmp_p_flag = 0;
                String tmp_url="",tmp_text="";
                String strurl_all = "";
                String strtext_all = "";
                for (i = 0; i < menuArray.length(); i++) {
                    JSONObject presentURL = menuArray.getJSONObject(i);
                    tmp_url = presentURL.optString("url", "");
                    tmp_text = presentURL.optString("text", "");
                    if (tmp_url.substring(0, 7).toLowerCase().equalsIgnoreCase("http://") || tmp_url.substring(0, 8).toLowerCase().equalsIgnoreCase("https://")){
                        grnum++;
                    }else {
                        Message msg06 = new Message();
                        Bundle data06 = new Bundle();
                        msg06.what = 30;
                        data06.putInt("msg_f", 2);
                        // Once tmp_cur_isuploading is 2, the remaining local pictures are skipped
                        // rather than uploaded, and their url stays unchanged in the list.
                        if (tmp_cur_isuploading==2) {
                            data06.putString("msg_a", getResources().getString(R.string.xcs_zdqx));
                            msg06.setData(data06);
                            load_handler.sendMessage(msg06);
                            tmp_url = "";
                        } else {
                            data06.putString("msg_a", "正在上传图片，请稍等...\n共有" + menuArray.length() + "张图片，正在上传第" + (i + 1) + "张图片。");
                            msg06.setData(data06);
                            load_handler.sendMessage(msg06);
                            tmp_cur_isuploading=1;
                            tmp_url = uploadaliyunoss(tmp_url,1);//上传
                        }
                        // Only a successful upload replaces the local path in the JSON list.
                        // Failed entries keep their local path, so a later run can retry them.
                        if(tmp_url.length()>0){
                            presentURL.put("url",tmp_url);
                            strurl_all += tmp_url + ";";
                            strtext_all += tmp_text + "§";
                            grnum++;
                        }
                    }
                }
                final String tmp_p_listval = menuArray.toString();
                c_afferent_piclist = tmp_p_listval;
                SQLiteDatabase db_stu = ((pubapplication) getApplication()).pub_mOpenHelper.getWritableDatabase();
                List<Object> sql_args = new ArrayList<>();
                String sql_s = "UPDATE xcs_dgxclist set cModiDate=? ";
                sql_args.add(((pubapplication) getApplication()).GetNowDate(2));
                // An empty JSON array serialises to "[]", which is longer than 1, so the image
                // list column is still written in that case.
                if (tmp_p_listval.length() > 1) {
                    sql_s += ",cImgLists=?";
                    sql_args.add(tmp_p_listval);
                }
                // The flag becomes "3" only when every entry is remote. A partial run sets "2"
                // only when uploading was stopped. Otherwise cFlag is left as it was.
                if(grnum>=menuArray.length()) {//完成
                    c_afferent_scflag = "3";
                    sql_s += ",cFlag='3'" ;
                }else{
                    if(tmp_cur_isuploading==2) {//未完成
                        c_afferent_scflag = "2";
                        sql_s += ",cFlag='2'" ;
                    }
                }
                sql_s += " where autoid=? and cUid=?";
                sql_args.add(c_afferent_locid);
                sql_args.add(((pubapplication) getApplication()).c_pub_cur_user);
                try {
                    db_stu.execSQL(sql_s, sql_args.toArray());
                } catch (SQLException ignored) {
                }
                tmp_p_flag=0;
                // The web edit is tried twice. If both attempts fail, the local row is forced to
                // cFlag '2' even if the loop above had marked it '3'.
                if(dgxceditwebdata()){
                    tmp_p_flag=2;
                }else{
                    if(dgxceditwebdata()){
                        tmp_p_flag=2;
                    }
                }
                if(tmp_p_flag<2){//发送错误
                    ((pubapplication) getApplication()).showpubToast("提交网上同步失败，请检查文字中是否有特殊字符或网络是否正常，可以App全部关闭后再打开去再试试。");
                    SQLiteDatabase db_edit = db_stu;
                    String sql_update = "UPDATE xcs_dgxclist set cFlag='2' where autoid=? and cUid=?";
                    try {
                        db_edit.execSQL(sql_update, new Object[]{c_afferent_locid, ((pubapplication) getApplication()).c_pub_cur_user});
                    } catch (SQLException ignored) {
                    }
                }
                // The cover is uploaded only when a new local cover exists that differs from the
                // last one uploaded.
                if(c_afferent_locpic.length()>0 && !c_afferent_oldlocpic.equalsIgnoreCase(c_afferent_locpic)) {
                    String tmp_oldloc_fm = c_afferent_pic;
                    c_afferent_pic = uploadaliyunoss(c_afferent_locpic,2);//封面
                    if(c_afferent_pic.length()>0) {
                        savelocxcsedit(5, c_afferent_pic, "");
                        // The old remote cover is deleted only when it lies under this user's and
                        // this album's dgxc folder, so a shared or foreign image is never removed.
                        if(tmp_oldloc_fm.toLowerCase().indexOf("/dgxc/" + (((pubapplication) getApplication()).c_pub_cur_user).toLowerCase() + "/" + c_afferent_xcsid + "/")>0) {
                            ((pubapplication) getApplication()).deluserfilesdk(tmp_oldloc_fm, 2);
                        }
                    }else{
                        // On a failed cover upload the previous remote cover is restored.
                        c_afferent_pic = tmp_oldloc_fm;
                    }
                }
                // The server album state is sent only after a complete upload.
                if(c_afferent_scflag.equalsIgnoreCase("3")){
                    dgxcflagdata(c_afferent_xcsid,c_afferent_scflag,c_afferent_pic);
                }
            } catch (Exception ignore) {

            }
        }
    }

    //图片截图到本地
    private void webfmdraw(int picsize){
        c_tmp_ismodi_picflag =false;
        Bitmap tmp_webimg = null;
        if(picsize==2) {
            mWebmainView.setDrawingCacheEnabled(true);//是否使用缓存
            tmp_webimg = mWebmainView.getDrawingCache();//获得缓存图片
        }else{
            mWeViewFM.setDrawingCacheEnabled(true);//是否使用缓存
            tmp_webimg = mWeViewFM.getDrawingCache();//获得缓存图片
        }
        if (tmp_webimg != null) {
            // The timestamp gives every capture a new file name, so a cached old cover is never
            // reused.
            SD_PICFILE_FM = ((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm" + c_afferent_locid + "_" + System.currentTimeMillis() + ".jpg";
            Bitmap tmplpic = ((pubapplication) getApplication()).PicdecodeFile_4(tmp_webimg, 360);
            if(((pubapplication) getApplication()).Bitmaptofile(tmplpic, SD_PICFILE_FM, 90)) {
                // The previous local cover is remembered as the uploaded one, so the next upload
                // notices the change.
                c_afferent_oldlocpic =c_afferent_locpic;
                savelocxcsedit(4, SD_PICFILE_FM,"");
                //删除原来的封面图片
                if(c_afferent_locpic.length()>0){
                    // The "@@" prefix makes indexOf return a value above 0 only when the path
                    // starts with the temp "dgxclocfm" prefix. Only covers this screen created
                    // itself are ever deleted.
                    if(("@@"+c_afferent_locpic).indexOf("@"+((pubapplication) getApplication()).XCS_TEMP_MYPATH + "dgxclocfm")>0) {
                        File c_file = new File(c_afferent_locpic);
                        if (c_file.exists()) {
                            c_file.delete();
                        }
                    }
                }
                c_afferent_locpic =SD_PICFILE_FM;
                c_tmp_ismodi_picflag =true;
            }
            if (tmp_webimg != null && !tmp_webimg.isRecycled()) {
                tmp_webimg.recycle();
                System.gc();
            }
        }
        // The drawing cache is turned off again in every case, so later captures draw fresh
        // content.
        if(picsize==2) {
            mWebmainView.setDrawingCacheEnabled(false);//是否使用缓存
        }else{
            mWeViewFM.setDrawingCacheEnabled(false);//是否使用缓存
        }
    }

    //打开发送页面
    private void readopensend(String C_URL){
        Intent to_send_page = new Intent(H5xcswebinfo.this,HlqjSend.class);
        Bundle to_send_page_bd = new Bundle();
        to_send_page_bd.putString("c_in_type","");
        to_send_page_bd.putString("c_in_sort","");
        to_send_page_bd.putString("c_in_xlsort","");
        to_send_page_bd.putString("c_in_hlid", c_afferent_xcsid);
        to_send_page_bd.putString("c_in_cjid", c_afferent_locid);
        to_send_page_bd.putString("c_in_url", C_URL);
        to_send_page_bd.putString("c_in_title", c_afferent_title);
        to_send_page_bd.putString("c_in_desc", c_afferent_desc);
        to_send_page_bd.putString("c_in_pic", c_afferent_pic);
        to_send_page_bd.putString("c_in_price", "0");
        if(c_afferent_flag.equalsIgnoreCase("1")) {
            to_send_page_bd.putBoolean("c_in_flag", true);
        }else{
            to_send_page_bd.putBoolean("c_in_flag", false);
        }
        to_send_page_bd.putString("c_in_xcs", "");
        to_send_page_bd.putString("c_in_date", "");
        to_send_page_bd.putInt("c_in_pnum", c_jt_sumpagenum);
        // Source mode 1 is passed to the send page as 4. Every other mode is passed through
        // unchanged.
        if(c_afferent_lyfs==1){
            to_send_page_bd.putInt("c_in_lyfs", 4);
        }else{
            to_send_page_bd.putInt("c_in_lyfs", c_afferent_lyfs);
        }
        to_send_page.putExtras(to_send_page_bd);
        startActivityForResult(to_send_page, 1003);
    }
    //选择分享方式
    private void readsharefun(final String tmp_title, final String tmp_url){
        final String[] arrays = getResources().getStringArray(R.array.send_share_item2);
        MMAlert.showAlert(H5xcswebinfo.this, getString(R.string.send_share), arrays, null, new MMAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                // Choices 0 and 1 are both WeChat targets, and the index itself tells readweixin
                // which one.
                switch (whichButton) {
                    case 0:
                    case 1:
                        readweixin(whichButton,tmp_title,tmp_url);
                        break;
                    case 2://系统浏览器
                        openwebBrowser(tmp_url);
                        break;
                    case 3://更多
                        readumengshare(tmp_title,tmp_url);
                        break;
                }
            }
        });
    }
    //调用第三方浏览器
    private void openwebBrowser(String parm){
        try {
            // 1.获取要跳转的网址
            Uri uri = Uri.parse(parm.toString());
            // 2.创建Intent
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // 3.开启Activity
            startActivity(intent);
        } catch (Exception e) {
            ((pubapplication) getApplication()).showpubToast("对不起，不能打开第三方游览器。");
        }
    }
    //分享
    private void readumengshare(String ex_title,String ex_url){
        UMImage tmp_thumb = new UMImage(H5xcswebinfo.this, BitmapFactory.decodeResource(H5xcswebinfo.this.getResources(),R.drawable.icon));
        UMWeb web = new UMWeb(ex_url);
        web.setTitle(ex_title);//标题
        web.setThumb(tmp_thumb);  //缩略图
        web.setDescription("我正在使用“"+getResources().getString(R.string.app_name)+"”手机APP，觉的这个挺好的，分享给你看一下。");//描述
        // withText and withMedia are called twice. The web media and text set last are the ones
        // shared.
        new ShareAction(H5xcswebinfo.this)
                .withText(ex_title)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .withMedia(tmp_thumb)
                .withText(ex_title)
                .withMedia(web)
                .setCallback(umShareListener)
                .open();
    }
}
