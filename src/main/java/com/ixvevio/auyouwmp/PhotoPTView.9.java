package com.ixvevio.auyouwmp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import org.json.JSONObject;

public class PhotoPTView extends Activity {
    private Handler load_handler; //定义Handler对象
    private String c_tmp_dh_scale = "1"; //用于记录当前用户点击的模板倍率

    private String c_cur_ptmb_mbid = "";//当前选定模板的编号
    private String c_cur_ptmb_falg = "0";//当前选定模板是否是付费的
    private String c_cur_ptmb_type = "0";//当前选定模板的分类
    private String c_cur_ptmb_width = "351";//当前选定模板的宽度
    private String c_cur_ptmb_height = "351";//当前选定模板的高度
    private String c_cur_ptmb_pic = "";//当前选定模板的预览小图

    private boolean c_tmp_edit_flag = false;//记录该文本是否为编辑状态
    private boolean c_tmp_isyouedit_flag = false;//记录文本是否被用户进行过编辑
    private boolean c_tmp_issave_flag = false;//记录文本是否被保存过

    private class JsDHInterface {  //读取H5JS返回的选定模板数据
        private Context dhContext;

        public JsDHInterface(Context context) {
            dhContext = context;
        }

        /**
         * Called by page script on a WebView thread, not the UI thread. Fields are only written
         * here, and the handler message (what 9) hands the UI work to the handler's thread.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readwebdhdata(String pdata) {
            // A null pdata throws here before the try. Empty input is ignored. Malformed JSON is
            // swallowed and no message is sent.
            if (pdata.length() > 0) { //交互传递的值不为空
                try {
                    JSONObject tmp_json_data = new JSONObject(pdata);
                    c_cur_ptmb_mbid = tmp_json_data.optString("pt_mbname", "");//模板编号
                    c_cur_ptmb_type = tmp_json_data.optString("pt_type", "");//模板分类
                    // Missing width or height default to 540 and 960, not to the 351 the fields
                    // start with.
                    c_cur_ptmb_width = tmp_json_data.optString("pt_width", "540");//模板宽度
                    c_cur_ptmb_height = tmp_json_data.optString("pt_height", "960");//模板高度
                    c_cur_ptmb_pic = tmp_json_data.optString("pt_pic", "");//模板预览小图
                    c_cur_ptmb_falg = tmp_json_data.optString("pt_flag", "0");//模板付费标志
                    c_tmp_dh_scale = tmp_json_data.optString("pt_scale", "1");//模板倍率

                    // When the application flag c_cur_jf_iszzfw is "0", the paid flag is forced to
                    // "0", so every template is treated as free whatever the page sends.
                    if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
                        c_cur_ptmb_falg = "0";
                    }

                    Message msg = new Message();
                    msg.what = 9;
                    load_handler.sendMessage(msg);
                } catch (Exception ex) {
                    return;
                }
            } else {
                return;
            }
        }
    }

    private class JsPTInterface {  //读取H5JS返回的编辑数据
        private Context mContext;

        public JsPTInterface(Context context) {
            mContext = context;
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readbodydata(String pdwj, String mbtype, int mbwidth, int mbheight, String mbtitle) {
            String tmp_tips = getResources().getString(R.string.nav_save) +
                    getResources().getString(R.string.nav_fail);
            // An empty returned path means the save failed. The flags below are reset only on
            // success, so a failed save keeps the unsaved-edit state.
            String tmp_dhfile = savetolocdata(pdwj, mbtype, mbwidth, mbheight, mbtitle);

            if (tmp_dhfile.length() > 0) {
                c_tmp_issave_flag = true;
                c_tmp_edit_flag = false;
                c_tmp_isyouedit_flag = false;
                tmp_tips = getResources().getString(R.string.nav_save) +
                        getResources().getString(R.string.nav_success) + "。您可以到我的海报中去查看。";
            }

            // Message 12 is sent on success and on failure. msg_a is empty when the save failed.
            Message msg = new Message();
            msg.what = 12;
            Bundle bundle = new Bundle();
            bundle.putString("msg_a", tmp_dhfile);
            bundle.putString("msg_b", tmp_tips);
            bundle.putInt("msg_c", mbwidth);
            msg.setData(bundle);
            load_handler.sendMessage(msg);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readwebptdata(String pdata) {
        }

        /**
         * ptmb_id is received but not used. Only pcck reaches the handler as msg_a of message 11.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void readseltxtdata(int pcck, String ptmb_id) {
            Message msg = new Message();
            msg.what = 11;
            Bundle bundle = new Bundle();
            bundle.putInt("msg_a", pcck);
            msg.setData(bundle);
            load_handler.sendMessage(msg);
        }
    }
}
