/*
 * Turns a Vector of ListViewModel rows into list item views for many kinds of content, all in one
 * adapter. Callers fill the list through the add…ListView methods. Each one packs its arguments
 * into the shared ListViewModel fields, often under field names that differ from the argument
 * names. getView then switches on list_model_sort to pick a layout and decides how those fields
 * are read back. Row taps open other activities, show dialogs, or post to the server:
 * savetoprwdata and savetoycwzdata run through load_Thread, which shows the wait layer, does the
 * request off the UI thread and hides the layer again through load_handler, while
 * savetodzcountdata starts its own thread and ignores the reply.
 */
package com.ixvevio.auyouwmp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevio.auyouwmp.tools.MD5;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * BaseAdapter whose rows all live in mModels. It keeps references from the hosting screen
 * (context, list, wait layer, application object) and reads login and setting values straight from
 * pubapplication fields each time a row is bound or tapped. A row therefore reflects those values
 * as they were at its last bind, and a tap reads them as they are at tap time.
 */
public class ListMasterAdapter extends BaseAdapter {

    /**
     * Built from the constructor's context. Every row layout is inflated with a null parent, so
     * layout attributes on the root of a row XML are not resolved against a parent when the view
     * is created.
     */
    private LayoutInflater mInflater;
    /**
     * Scratch holder for the row being bound. getView resets it to null on entry, then either
     * creates one or reads it back from the recycled view's tag, so its value only means something
     * during a single getView call.
     */
    ViewHolder list_holder=null;
    /**
     * Row data in display order. getCount, getItem and getView all index into it, and each add
     * method appends at the end. As with any BaseAdapter, after a change the ListView only sees
     * the new contents once notifyDataSetChanged is called on the UI thread.
     */
    private Vector<ListViewModel> mModels = new Vector<ListViewModel>();
    private Context mContext;
    private pubapplication mApp;
    private ListView mListView;
    /**
     * Screen width in pixels as the caller passed it (iW). The constructor uses it only to size
     * the three-per-row thumbnails.
     */
    private int mDisplaymetrics=0;//屏幕像素
    /**
     * Layout params worked out once in the constructor: two square cells for a three-across image
     * row, the second with a 5 px left gap, and one cell of fixed 200 px height.
     */
    private LinearLayout.LayoutParams mlayoutParam_3a,mlayoutParam_3b,mlayoutParam_160;//图片布局参数:每行3张
    /**
     * Overlay shown while load_Thread runs a server request. closeloadshowpar shows it at once and
     * hides it after a delay.
     */
    private View loadshowFramelayout;//等待框
    /**
     * Color spans resolved once in the constructor. The same two instances are set on each new
     * builder rather than creating a span per row.
     */
    private ForegroundColorSpan tmp_blueSpan,tmp_redSpan;//字体颜色
    /**
     * Scratch builder for colored text. Each binding that uses it assigns a new builder first, so
     * nothing carries over between rows.
     */
    private SpannableStringBuilder tmp_builder;//字体颜色
    /**
     * Scratch text shared by several cases. Every case that reads it assigns it first in that same
     * bind.
     */
    private String tmp_info="";

    //构造函数
    public ListMasterAdapter(IWXAPI msgApi,Context context,ListView listview,GridView mGridView,View load_FL,String cur_loginuser,int iW,pubapplication application){
        // Keeps the hosting screen's context, list, wait layer, width and application object. The
        // context is also used to start activities and to build AlertDialogs from row taps, so it
        // has to be a context that can show dialogs, such as an Activity.
        mInflater = LayoutInflater.from(context);
        mContext = context;
        loadshowFramelayout = load_FL;//读取时等待框
        mListView=listview;
        mDisplaymetrics=iW;
        mApp=application;
        // Thumbnail side: screen width minus the photo_thum_78 dimension, split three ways, less 3
        // px. With a 1080 px width and a 234 px dimension this gives (1080-234)/3-3 = 282-3 = 279
        // px. Integer division drops any remainder before the 3 is taken off.
        int singleW=(mDisplaymetrics-mContext.getResources().getDimensionPixelSize(R.dimen.photo_thum_78))/3-3;//图片宽度:屏幕-边框/每行3张
        // This width comes from a dimension resource, so it scales with screen density. The height
        // paired with it below is a fixed 200 px.
        int singleH2=mContext.getResources().getDimensionPixelSize(R.dimen.photo_thum_160);//图片宽度
        mlayoutParam_3a = new LinearLayout.LayoutParams(singleW, singleW);//左侧
        mlayoutParam_3b = new LinearLayout.LayoutParams(singleW, singleW);//右侧
        // Only the second cell gets a 5 px left margin. The first cell stays flush with the edge,
        // and the next one is pushed off it.
        mlayoutParam_3b.setMargins(5, 0, 0, 0);
        mlayoutParam_160 = new LinearLayout.LayoutParams(singleH2,200);
        // getColor resolves the color resource once here, and each span keeps the resolved color
        // value, not the resource id.
        tmp_blueSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.blue_4));
        tmp_redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.red));
    }
    //增加百科信息
    public void addBaiKeListView(int list_model_sort,String list_model_lb,String list_model_id, String list_model_user,
                                 String list_model_user_name, String list_model_user_pic, String list_model_user_sex,
                                 String list_model_title, String list_model_pic, String list_model_date, String list_model_count,
                                 String list_model_istj, String list_model_desc, String list_model_isms, String list_model_kyjf, String list_model_yyjf,
                                 String list_model_area,String list_model_area_name,String list_model_isfx,int list_model_lmlb) {
        // Appends an article row for getView case 1. list_model_desc and list_model_isms are
        // parsed with Integer.valueOf, so a null or non-numeric string throws
        // NumberFormatException before the row is added. The other values are stored as given.
        // Case 1 later calls length(), equalsIgnoreCase or Integer.valueOf on id, lb, isfx,
        // areaname, count, pic and username, so those must be non-null.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_lb = list_model_lb;//栏目类别
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user;//作者会员
        item.list_model_username = list_model_user_name;//作者名称
        item.list_model_userpic = list_model_user_pic;//作者头像
        item.list_model_usersex = list_model_user_sex;//作者性别
        item.list_model_title = list_model_title;//标题
        item.list_model_pic = list_model_pic;//图片
        item.list_model_date = list_model_date;//时间
        item.list_model_count = list_model_count;//阅读数
        item.list_model_istj = list_model_istj;//是否置顶
        // Parsed here so getView can switch on it directly. Case 1 turns 0 into an empty star and
        // 1 to 5 into that many filled stars.
        item.list_model_desc = Integer.valueOf(list_model_desc);//推荐指数，点赞
        // Case 1 treats 1 as a paid promotion row, with the points totals, badge and (outside
        // list_model_lmlb 3) the large picture. Any other value gives the plain layout.
        item.list_model_isms = Integer.valueOf(list_model_isms);//是软文推广
        item.list_model_kyjf = list_model_kyjf;//总积分
        item.list_model_yyjf = list_model_yyjf;//剩余积分
        item.list_model_area = list_model_area;//投放区域代码
        item.list_model_areaname = list_model_area_name;//投放区域中文
        item.list_model_isfx = list_model_isfx;//是否分享
        // Screen variant flag that getView compares with 3 in most cases. In case 1, for example,
        // 3 shows the read count instead of the author line.
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加活动信息
    public void addHuoDongListView(int list_model_sort,String list_model_lb,String list_model_id, String list_model_user,
                                   String list_model_user_name, String list_model_user_pic, String list_model_user_sex,
                                   String list_model_title, String list_model_pic, String list_model_date,String list_model_sdate,String list_model_edate,
                                   String list_model_isfs,String list_model_count, String list_model_desc, String list_model_istj,String list_model_isms,
                                   String list_model_kyjf,String list_model_yyjf,int list_model_lmlb) {
        // Appends an activity row for getView case 2. desc and isms go through Integer.valueOf and
        // throw on null or non-numeric input, as in addBaiKeListView. Case 2 compares
        // list_model_edate with the start date and with fixed strings for an unset end, and also
        // passes it to mApp.compare_date, so it must be non-null.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_lb = list_model_lb;//栏目类别
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user;//作者会员
        item.list_model_username = list_model_user_name;//作者名称
        item.list_model_userpic = list_model_user_pic;//作者头像
        item.list_model_usersex = list_model_user_sex;//作者性别
        item.list_model_title = list_model_title;//标题
        item.list_model_pic = list_model_pic;//图片
        item.list_model_date = list_model_date;//时间
        item.list_model_sdate = list_model_sdate;//开始时间
        item.list_model_edate = list_model_edate;//结束时间
        // Case 2 shows the sign-up button for '1', but only in the list_model_lmlb 3 variant.
        item.list_model_isfs = list_model_isfs;//是否可报名
        item.list_model_count = list_model_count;//阅读数
        item.list_model_desc = Integer.valueOf(list_model_desc);//推荐指数，点赞
        item.list_model_istj = list_model_istj;//是否置顶
        item.list_model_isms = Integer.valueOf(list_model_isms);//是软文推广
        item.list_model_kyjf = list_model_kyjf;//总积分
        item.list_model_yyjf = list_model_yyjf;//剩余积分
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加活动报名信息
    public void addHuoDongBMListView(int list_model_sort,String list_model_id, String list_model_user, String list_model_title,String list_model_sex,String list_model_email,
                                     String list_model_other, String list_model_phone, String list_model_num,String list_model_date,String list_model_istj,
                                     String list_model_monery) {
        // Appends a sign-up record for getView case 3 and reuses the date fields for contact data;
        // case 3 reads them back under the phone and email labels. Nothing is parsed, so this
        // method cannot throw on bad strings. list_model_monery must be non-null because case 3
        // compares it with '0'.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user;//作者联系人
        item.list_model_title = list_model_title;//标题
        item.list_model_usersex = list_model_sex;//性别
        item.list_model_date = list_model_date;//时间
        item.list_model_sdate = list_model_phone;//电话
        item.list_model_edate = list_model_email;//邮箱
        item.list_model_count = list_model_num;//数量
        item.list_model_istj = list_model_istj;//是否通过
        item.list_model_monery = list_model_monery;//支付金额
        mModels.add(item);
    }
    //增加任务信息
    public void addRenWuListView(int list_model_sort,String list_model_lb,String list_model_id, String list_model_user,
                                 String list_model_user_name, String list_model_user_pic, String list_model_user_sex,
                                 String list_model_title, String list_model_pic, String list_model_date,String list_model_edate,String list_model_monery,
                                 String list_model_price,String list_model_count, String list_model_kyjf, String list_model_istj,
                                 String list_model_isfs,String list_model_remark,String list_model_url,String list_model_wxid,int list_model_lmlb) {
        // Appends a task row for getView case 5. Several fields carry task data under other names,
        // as the trailing notes show, and case 5 reads them back with the same meanings. Nothing
        // is parsed here, but case 5 sizes color spans from the lengths of list_model_monery and
        // list_model_price, so both must be non-null.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_lb = list_model_lb;//栏目类别
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user;//作者会员
        item.list_model_username = list_model_user_name;//商家名称
        item.list_model_userpic = list_model_user_pic;//商家头像
        item.list_model_usersex = list_model_user_sex;//地址
        item.list_model_title = list_model_title;//标题
        item.list_model_pic = list_model_pic;//图片
        item.list_model_date = list_model_date;//时间
        item.list_model_edate = list_model_edate;//结束时间
        item.list_model_monery = list_model_monery;//总赏金(需支付)
        item.list_model_price = list_model_price;//任务费用
        item.list_model_count = list_model_count;//人气
        item.list_model_kyjf = list_model_kyjf;//需要稿件
        item.list_model_istj = list_model_istj;//是否完成
        item.list_model_isfs = list_model_isfs;//是否通过
        item.list_model_remark = list_model_remark;//失败原因
        item.list_model_http = list_model_url;//任务网址
        item.list_model_wxid = list_model_wxid;//微信id
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加高级任务信息
    public void addRenWuGJListView(int list_model_sort,String list_model_id, String list_model_sdate, String list_model_edate,String list_model_user,
                                   String list_model_user_name, String list_model_user_pic, String list_model_user_sex,
                                   String list_model_pic1, String list_model_pic2, String list_model_pic3,
                                   String list_model_title,String list_model_date,String list_model_kyjf, String list_model_isfs) {
        // Appends a submission row for getView case 6. That case shows list_model_username as the
        // title, list_model_title as the second line and list_model_price as the reward. The kyjf
        // argument lands in list_model_price, and list_model_isfs is read as the review state: '1'
        // passed, '2' rejected, anything else pending.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id

        item.list_model_sdate = list_model_sdate;//开始时间
        item.list_model_edate = list_model_edate;//结束时间

        item.list_model_user = list_model_user;//用户id
        item.list_model_username = list_model_user_name;//用户名
        item.list_model_userpic = list_model_user_pic;//用户头像
        item.list_model_usersex = list_model_user_sex;//用户性别

        item.list_model_pic = list_model_pic1;//任务截图1
        item.list_model_pic2 = list_model_pic2;//任务截图2
        item.list_model_pic3 = list_model_pic3;//任务截图3

        item.list_model_title = list_model_title;//标题
        item.list_model_date = list_model_date;//时间
        item.list_model_price = list_model_kyjf;
        item.list_model_isfs = list_model_isfs;
        mModels.add(item);
    }
    //增加名片管理信息
    public void addMPListListView(int list_model_sort,String list_model_user,String list_model_user_name,
                                  String list_model_user_pic,String list_model_mp_age,String list_model_dlr_user,
                                  String list_model_tjr_user,String list_model_sdate,String list_model_count,String list_model_istj,
                                  String list_model_isfs,int list_model_lmlb) {
        // Appends a business-card row for getView case 9. The argument names differ from their
        // slots: the card age goes to list_model_remark, the agent to list_model_title and the
        // referrer to list_model_id. Case 9 tests list_model_user, not list_model_id, for
        // emptiness, so a card with an empty referrer is still bound.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_user = list_model_user;//作者会员
        item.list_model_username = list_model_user_name;//作者名称
        item.list_model_userpic = list_model_user_pic;//作者头像
        item.list_model_remark=list_model_mp_age;//名片年龄
        item.list_model_title = list_model_dlr_user;//代理人
        item.list_model_id = list_model_tjr_user;//推荐人
        item.list_model_date = list_model_sdate;//时间
        item.list_model_count = list_model_count;//人气
        item.list_model_istj = list_model_istj;//是否置顶
        // Case 9 shows the red-packet label for '1' and hides it for any other value.
        item.list_model_isfs = list_model_isfs;//是否有红包
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加线上招商管理信息
    public void addXMListListView(int list_model_sort,String list_model_id, String list_model_user,String list_model_user_name,
                                  String list_model_user_pic, String list_model_title,String list_model_pic,
                                  String list_model_monery, String list_model_date,String list_model_count,String list_model_isfs,
                                  String list_model_istj,String list_model_isfx,String list_model_price,String list_model_isms,
                                  String list_model_sdate,String list_model_edate,int list_model_lmlb) {
        // Appends an investment-project row for getView case 10. list_model_isms is parsed with
        // Integer.valueOf and chooses both the type label and, on tap, which price setting from
        // the application goes to payment. Types 1 to 5 are known; other values get no label and
        // the ordinary price. list_model_isfs is the review state and list_model_isfx the paid
        // flag.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user;//作者会员
        item.list_model_username = list_model_user_name;//作者名称
        item.list_model_userpic = list_model_user_pic;//作者头像
        item.list_model_title = list_model_title;//标题
        item.list_model_pic = list_model_pic;//图片
        item.list_model_monery = list_model_monery;//投资
        item.list_model_date = list_model_date;//时间
        item.list_model_count = list_model_count;//关注数
        item.list_model_isfs = list_model_isfs;//审核状态
        item.list_model_istj = list_model_istj;//是否推荐
        item.list_model_isfx = list_model_isfx;//是否支付
        item.list_model_price = list_model_price;
        item.list_model_isms = Integer.valueOf(list_model_isms);//招商类型
        // A non-empty start date makes case 10 show the owner the placement period instead of the
        // author line.
        item.list_model_sdate=list_model_sdate;//开始时间
        item.list_model_edate=list_model_edate;//结束时间
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加分享信息
    public void addFengListView(int list_model_sort,String list_model_id, String list_model_title, String list_model_user,
                                String list_model_user_name, String list_model_user_pic, String list_model_sdate,
                                String list_model_edate, String list_model_monery, int list_model_lmlb) {
        // Appends a points-earning record for getView case 4, with slots shifted from the argument
        // names. The user-name argument is stored as the category in list_model_lb, the picture
        // argument as the bonus in list_model_kyjf, the end-date argument as the IP in
        // list_model_edate, and the money argument as the parsed list_model_isms. Case 4 reads
        // them back in exactly those roles. Integer.valueOf throws on a non-numeric money
        // argument.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_title = list_model_title;//标题
        item.list_model_user = list_model_user;//会员
        item.list_model_lb = list_model_user_name;//栏目类别
        item.list_model_kyjf = list_model_user_pic;//积分
        item.list_model_date = list_model_sdate;//时间
        item.list_model_edate = list_model_edate;//IP
        item.list_model_isms = Integer.valueOf(list_model_monery);//状态
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加现金流水记录
    public void addXJLSListView(int list_model_sort,String list_model_lb,String list_model_id,
                                String list_model_user,String list_model_title,String list_model_jf,
                                String list_model_date,String list_model_time,String list_model_type) {
        // Appends a cash-flow row for getView case 7. list_model_lb decides the sign: '1' is
        // income with '+', anything else '-'. The time argument is stored in list_model_kyjf,
        // which case 7 compares with the codes '33' and '34'. The type argument goes to
        // list_model_isfs, where '0' marks an entry still in progress.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_lb = list_model_lb;//栏目类别
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user;//分享人
        item.list_model_title = list_model_title;//标题
        item.list_model_monery = list_model_jf;//金额
        item.list_model_date = list_model_date;//时间
        item.list_model_kyjf = list_model_time;
        item.list_model_isfs = list_model_type;//类型
        mModels.add(item);
    }
    //增加朋友圈总排行
    public void addpyqhbListView(int list_model_sort,String list_model_id,String list_model_user_name,
                                 String list_model_user_pic,String list_model_age,String list_model_user_sg,
                                 String list_model_ydcount,String list_model_sj,String list_model_jb,int list_model_lmlb) {
        // Appends a red-packet row for getView case 8, with slots that again do not follow the
        // argument names. The user-picture argument becomes the title, the age argument the amount
        // shown after '￥', and the jb argument the state in list_model_isfs. list_model_lb,
        // list_model_pic and list_model_isms get fixed defaults rather than being left unset.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user_name;
        item.list_model_title = list_model_user_pic;//标题
        item.list_model_kyjf = list_model_age;//金额
        item.list_model_yyjf = list_model_user_sg;
        item.list_model_count = list_model_ydcount;//已领数量
        item.list_model_date = list_model_sj;//时间
        item.list_model_isfs = list_model_jb;//状态
        item.list_model_lb = "0";//栏目类别
        item.list_model_pic = "";//图片
        item.list_model_isms=0;
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加段子信息
    public void addDuanZiListView(int list_model_sort,String list_model_lb,String list_model_id,
                                  String list_model_title,String list_model_lb_name) {
        // Appends a joke row for getView case 12. The lb_name argument is stored in
        // list_model_istj, and case 12 tests it for '2' to mark VIP content and to gate the copy,
        // share and picture actions. list_model_lb must be numeric, because case 12 passes it to
        // Integer.valueOf.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_lb = list_model_lb;//栏目类别
        item.list_model_title = list_model_title;//标题
        item.list_model_istj = list_model_lb_name;//是否是VIP内容
        mModels.add(item);
    }
    //增加定制记录
    public void addDZCSPBMListView(int list_model_sort,String list_model_id, String list_model_lb,String list_model_other_user,
                                   String list_model_title, String list_model_url,String list_model_price,
                                   String list_model_paid,String list_model_date,String list_model_isfs,String list_model_count,
                                   String list_model_istj,String list_model_monery) {
        // Appends a custom-video order for getView case 15. list_model_count is parsed into
        // list_model_lmlb with Integer.valueOf, which throws on non-numeric input. Case 15 uses
        // that number to choose buttons: 2 can offer the compose button and 4 never shows the
        // action button. list_model_kyjf is the paid flag ('0' or empty means unpaid),
        // list_model_http the video URL, and list_model_yyjf a note that replaces the date line
        // when non-empty.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_lb = list_model_lb;//栏目类别
        item.list_model_user = list_model_other_user;//用户id
        item.list_model_title = list_model_title;//标题
        item.list_model_monery = list_model_price;//价格
        item.list_model_kyjf = list_model_paid;//支付标志
        item.list_model_http = list_model_url;//视频网址
        item.list_model_date = list_model_date;//时间
        item.list_model_isfs = list_model_isfs;
        item.list_model_lmlb = Integer.valueOf(list_model_count);
        item.list_model_istj = list_model_istj;
        item.list_model_yyjf = list_model_monery;
        mModels.add(item);
    }
    //增加积分记录
    public void addJFListListView(int list_model_sort,String list_model_user,String list_model_user_name,
                                  String list_model_user_pic,String list_model_age,String list_model_user_sg,
                                  String list_model_sj,String list_model_isfs,int list_model_lmlb) {
        // Appends a points-ranking row. The age argument goes to list_model_usersex, the sg
        // argument to list_model_pic, and the time argument to list_model_id. Because of that last
        // slot, a row with an empty time counts as an empty row in any getView case that tests
        // list_model_id.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_user = list_model_user;//用户id
        item.list_model_username = list_model_user_name;//用户名称
        item.list_model_userpic = list_model_user_pic;//用户头像
        item.list_model_usersex = list_model_age;
        item.list_model_pic = list_model_user_sg;
        item.list_model_id = list_model_sj;
        item.list_model_isfs = list_model_isfs;
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加线上招商报名管理信息
    public void addXMBMListView(int list_model_sort,String list_model_id, String list_model_wxid,
                                String list_model_user,String list_model_user_qq,String list_model_user_user,
                                String list_model_phone, String list_model_bmsj,String list_model_bt_time,String list_model_area,
                                String list_model_type,String list_model_remark,int list_model_lmlb) {
        // Appends a sign-up record for an investment project, moving values into unrelated slots:
        // list_model_user_qq into list_model_username, list_model_user_user into list_model_kyjf,
        // the phone into list_model_title, the area into list_model_date and the type into
        // list_model_istj. The bmsj and bt_time arguments go to list_model_sdate and
        // list_model_edate. Nothing is parsed, so this method cannot throw on bad strings.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id

        item.list_model_wxid=list_model_wxid;

        item.list_model_user = list_model_user;
        item.list_model_username = list_model_user_qq;

        item.list_model_kyjf = list_model_user_user;
        item.list_model_title = list_model_phone;

        item.list_model_date = list_model_area;

        item.list_model_istj = list_model_type;
        item.list_model_sdate=list_model_bmsj;
        item.list_model_edate=list_model_bt_time;
        item.list_model_remark=list_model_remark;
        mModels.add(item);
    }
    //增加领域代表信息
    public void addxmlyListView(int list_model_sort,String list_model_id, String list_model_wxid,
                                String list_model_user,String list_model_user_name,String list_model_user_pic,
                                String list_model_sj, String list_model_name,int list_model_lmlb) {
        // Appends a representative row. The sj argument is stored as list_model_title and the name
        // argument as list_model_date, so a getView case that prints those two fields shows them
        // in those roles.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_wxid=list_model_wxid;
        item.list_model_user = list_model_user;//用户id
        item.list_model_username = list_model_user_name;//用户名称
        item.list_model_userpic = list_model_user_pic;//用户头像
        item.list_model_title = list_model_sj;
        item.list_model_date = list_model_name;
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //朋友圈信息
    public void addCYQistListView(int list_model_sort,String list_model_id, String list_model_isfs,
                                  String list_model_wxid,String list_model_lable,String list_model_user,
                                  String list_model_user_name, String list_model_user_pic,String list_model_user_sex,
                                  String list_model_title,String list_model_age, String list_model_pic1,
                                  String list_model_pic2,String list_model_pic3,String list_model_date,String list_model_address,
                                  String list_model_kyjf,String list_model_istj,int list_model_lmlb) {
        // Appends a circle post for getView case 18. The lable argument is parsed into
        // list_model_desc, where values above 1 show the hot tag. The age argument carries the
        // post text into list_model_remark, which case 18 strips of HTML and shortens. istj goes
        // to list_model_isfx, where '0' shows an extra label. All three picture slots must be
        // non-null, since case 18 calls length() on each.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//信息id
        item.list_model_isfs=list_model_isfs;
        item.list_model_wxid=list_model_wxid;
        item.list_model_desc = Integer.valueOf(list_model_lable);//热度
        item.list_model_user = list_model_user;//发布者id
        item.list_model_username = list_model_user_name;//发布者名称
        item.list_model_userpic = list_model_user_pic;//发布者头像
        item.list_model_usersex = list_model_user_sex;//发布者性别
        item.list_model_title = list_model_title;
        item.list_model_remark = list_model_age;//发布信息
        item.list_model_pic = list_model_pic1;//图片1
        item.list_model_pic2=list_model_pic2;//图片2
        item.list_model_pic3=list_model_pic3;//图片3
        item.list_model_date=list_model_date;//发布时间
        item.list_model_count=list_model_address;
        item.list_model_kyjf=list_model_kyjf;//评论数
        item.list_model_isfx = list_model_istj;

        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //朋友圈赞赏列表
    public void addcyqlyListView(int list_model_sort,String list_model_id, String list_model_wxid,
                                 String list_model_user,String list_model_user_name,String list_model_user_pic,
                                 String list_model_sj, String list_model_ly,int list_model_lmlb) {
        // Appends an appreciation row. As in addxmlyListView, the sj argument becomes
        // list_model_title and the ly argument list_model_date.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_wxid=list_model_wxid;
        item.list_model_user = list_model_user;
        item.list_model_username = list_model_user_name;
        item.list_model_userpic = list_model_user_pic;//作者头像
        item.list_model_title = list_model_sj;
        item.list_model_date = list_model_ly;
        item.list_model_lmlb=list_model_lmlb;
        mModels.add(item);
    }
    //增加转给记录列表
    public void addDLZRListView(int list_model_sort,String list_model_id, String list_model_user,
                                String list_model_ly,String list_model_dz,String list_model_time) {
        // Appends a transfer record for getView case 21. The ly argument is the recipient text
        // shown after the arrow, and the dz argument is the URL that case 21 may open on tap.
        ListViewModel item = new ListViewModel();
        item.list_model_sort = list_model_sort;//类型
        item.list_model_id = list_model_id;//id
        item.list_model_user = list_model_user;
        item.list_model_title = list_model_ly;
        item.list_model_http = list_model_dz;//网址
        item.list_model_date = list_model_time;//时间

        mModels.add(item);
    }

    //清空列表
    public void clean() {
        // Removes every row but does not notify the list. The caller must call
        // notifyDataSetChanged afterwards for the ListView to redraw with the new count.
        mModels.clear();
    }
    //清除某一项数据
    public void clear(int Index) {
        // Removes the row at Index and shifts each later row down by one. Vector.remove throws
        // ArrayIndexOutOfBoundsException when Index is negative or not below the size. Notifying
        // the list is left to the caller, and keys in mApp.checkedMap, which case 14 reads by
        // position, are not moved here.
        mModels.remove(Index);
    }
    //getCount
    @Override
    public int getCount() {
        return mModels.size();
    }
    //getItem
    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing. A negative position still
        // reaches Vector.get and throws.
        if (position >= getCount()) {
            return null;
        } else {
            return mModels.get(position);
        }
    }
    //getItemId
    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids change when rows are inserted or removed
        // before it.
        return position;
    }
    //getView
    @Override
    public View getView(final int position, View convertView , ViewGroup parent) {
        // Reset on every call, so the holder from the previous bind is never reused by accident.
        list_holder=null;
        // Vector.get throws for an out-of-range position. The ListView asks only for positions
        // below getCount, so the adapter must be notified before the list shrinks.
        final ListViewModel final_model = mModels.get(position);
        // Each case inflates its layout only when convertView is null; otherwise it takes the
        // ViewHolder from the tag. No view-type count is declared, so the list can hand back any
        // recycled row. Rows shown together therefore need to share one layout, because a holder
        // from another layout lacks the views the case uses. Bound cases set each property an
        // earlier row might have changed, because recycled views keep their last state.
        switch (final_model.list_model_sort) {
            case 1://原新闻信息
                // Article rows. An empty id only inflates and tags the layout and binds nothing,
                // so the row shows the layout's default content.
                if (final_model.list_model_id.length()!=0) {
                    // The holder caches each child of listmainview2 once per inflated view. The
                    // tag links the holder to that view, so rebinding skips repeated findViewById
                    // lookups.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain= (RelativeLayout)convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig=(ImageView)convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview2_bm);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // Both buttons start hidden on every bind and the branches below show them
                    // again as needed. A recycled row therefore never keeps a button from its
                    // earlier content.
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    list_holder.vh_title.setText(final_model.list_model_title);

                    // Category name and icon default to 'other' and ico_qita. Category 10, and any
                    // number not listed, keeps these defaults. Integer.valueOf throws on a
                    // non-numeric list_model_lb.
                    String tmp_lm_name="其它";
                    int tmp_lm_ico=R.drawable.ico_qita;
                    switch (Integer.valueOf(final_model.list_model_lb)) {
                        case 1:
                            tmp_lm_name="旅游";
                            tmp_lm_ico=R.drawable.icon_lvyou;
                            break;
                        case 2:
                            tmp_lm_name="情感";
                            tmp_lm_ico=R.drawable.icon_qinggan;
                            break;
                        case 3:
                            tmp_lm_name="职场";
                            tmp_lm_ico=R.drawable.ico_job;
                            break;
                        case 4:
                            tmp_lm_name="娱乐";
                            tmp_lm_ico=R.drawable.icon_yule;
                            break;
                        case 5:
                            tmp_lm_name="笑话";
                            tmp_lm_ico=R.drawable.icon_xiaohua;
                            break;
                        case 6:
                            tmp_lm_name="教育";
                            tmp_lm_ico=R.drawable.ico_wenxue;
                            break;
                        case 7:
                            tmp_lm_name="美食";
                            tmp_lm_ico=R.drawable.icon_meishi;
                            break;
                        case 8:
                            tmp_lm_name="健康";
                            tmp_lm_ico=R.drawable.icon_jiankang;
                            break;
                        case 9:
                            tmp_lm_name="生活";
                            tmp_lm_ico=R.drawable.icon_shenghuo;
                            break;
                        case 11:
                            tmp_lm_name="营销";
                            tmp_lm_ico=R.drawable.ico_job;
                            break;
                        case 12:
                            tmp_lm_name="游戏";
                            tmp_lm_ico=R.drawable.icon_youxi;
                            break;
                        case 13:
                            tmp_lm_name="视频";
                            tmp_lm_ico=R.drawable.icon_shipin;
                            break;
                        default:
                            break;
                    }

                    // In the lmlb 3 variant the second line shows only the read count, with an up
                    // arrow when list_model_isfx is '1'.
                    if(final_model.list_model_lmlb==3) {
                        if (final_model.list_model_isfx.equalsIgnoreCase("1")){
                            list_holder.vh_content.setText("阅读数："+final_model.list_model_count+"　↑");
                        }
                        else{
                            list_holder.vh_content.setText("阅读数："+final_model.list_model_count);
                        }
                        // Paid rows always show the button; its text is set further down. Unpaid
                        // rows offer promotion, shown only when mApp.c_cur_jf_isadset is not '0'.
                        if (final_model.list_model_isms == 1) {
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_btnshow.setText("软文推广");
                            if(mApp.c_cur_jf_isadset.equalsIgnoreCase("0")) {
                                list_holder.vh_btnshow.setVisibility(View.GONE);
                            }
                            else{
                                list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                            }
                        }
                        // Stars follow list_model_desc: 0 draws an empty star and 1 to 5 that many
                        // filled ones. A paid row with one star is also marked as waiting to go
                        // live. Values outside 0 to 5 set nothing, so the date text left by the
                        // recycled row stays.
                        switch (final_model.list_model_desc) {
                            case 0:
                                list_holder.vh_date.setText("☆ " + final_model.list_model_date);
                                break;
                            case 1:
                                if (final_model.list_model_isms==1) {
                                    list_holder.vh_date.setText("(等待上线)★ " + final_model.list_model_date);
                                }
                                else {
                                    list_holder.vh_date.setText("★ " + final_model.list_model_date);
                                }
                                break;
                            case 2:
                                list_holder.vh_date.setText("★★ " + final_model.list_model_date);
                                break;
                            case 3:
                                list_holder.vh_date.setText("★★★ " + final_model.list_model_date);
                                break;
                            case 4:
                                list_holder.vh_date.setText("★★★★ " + final_model.list_model_date);
                                break;
                            case 5:
                                list_holder.vh_date.setText("★★★★★ " + final_model.list_model_date);
                                break;
                            default:
                                break;
                        }

                    }
                    else{
                        // Author names longer than five characters are cut to five plus '...'. A
                        // seven-character name shows its first five and then the dots, eight
                        // characters in all.
                        String tmp_text_username=final_model.list_model_username;
                        if (tmp_text_username.length()>5) {
                            tmp_text_username=tmp_text_username.substring(0,5)+"...";
                        }

                        // Four forms of the info line. With or without the up arrow (isfx '1'), it
                        // shows either the delivery area, for a paid row whose area name is longer
                        // than one character, or the read count, which is dropped when the count
                        // is exactly '0'.
                        if(final_model.list_model_isfx.equalsIgnoreCase("1")){
                            if(final_model.list_model_areaname.length()>1 && final_model.list_model_isms==1) {
                                tmp_info="["+tmp_lm_name+"]分享者："+tmp_text_username+"　投放区域："+final_model.list_model_areaname+"　↑";
                            }
                            else {
                                if(final_model.list_model_count.equalsIgnoreCase("0")){
                                    tmp_info="["+tmp_lm_name+"]分享者："+tmp_text_username+"　　↑";
                                }
                                else{
                                    tmp_info="["+tmp_lm_name+"]分享者："+tmp_text_username+"　阅读:"+final_model.list_model_count+"　↑";
                                }
                            }
                        }
                        else{
                            if(final_model.list_model_areaname.length()>1 && final_model.list_model_isms==1) {
                                tmp_info="["+tmp_lm_name+"]分享者："+tmp_text_username+"　投放区域："+final_model.list_model_areaname;
                            }
                            else {
                                if(final_model.list_model_count.equalsIgnoreCase("0")){
                                    tmp_info="["+tmp_lm_name+"]分享者："+tmp_text_username+"　";
                                }
                                else{
                                    tmp_info="["+tmp_lm_name+"]分享者："+tmp_text_username+"　阅读:"+final_model.list_model_count;
                                }
                            }
                        }

                        // The author name starts after '[', the category name, ']' and the
                        // four-character author label, that is at 6 plus the category length. For
                        // a two-character category it starts at 8, and a name shortened to eight
                        // characters ends at 16. The end uses the shortened name, so the dots are
                        // colored too.
                        tmp_builder=new SpannableStringBuilder(tmp_info);
                        tmp_builder.setSpan(tmp_blueSpan,6+tmp_lm_name.length(), 6+tmp_lm_name.length()+tmp_text_username.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                        list_holder.vh_content.setText(tmp_builder);

                        // Paid rows, and all rows when mApp.c_cur_jf_isadset is '0', show the
                        // plain date. Other rows get a blue-marked ad suffix.
                        if (final_model.list_model_isms==1) {
                            list_holder.vh_date.setText(final_model.list_model_date);
                        }
                        else if(mApp.c_cur_jf_isadset.equalsIgnoreCase("0")){
                            list_holder.vh_date.setText(final_model.list_model_date);
                        }
                        else{
                            // The suffix is a full-width space and a six-character bracketed
                            // label. The span from date length + 1 to date length + 7 therefore
                            // colors exactly the label: a 10-character date gives 11 to 17.
                            tmp_info =  final_model.list_model_date + "　[植入广告]";
                            tmp_builder=new SpannableStringBuilder(tmp_info);
                            tmp_builder.setSpan(tmp_blueSpan,final_model.list_model_date.length()+1, final_model.list_model_date.length()+7,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                            list_holder.vh_date.setText(tmp_builder);
                        }
                    }

                    // Paid rows show total and remaining points, and a negative remainder is
                    // displayed as 0. Float.valueOf throws if list_model_yyjf is not numeric, and
                    // the same parse is repeated in the check below.
                    if (final_model.list_model_isms==1) {
                        list_holder.vh_kyjf.setText("总积分：" + final_model.list_model_kyjf + "　");
                        if(Float.valueOf(final_model.list_model_yyjf)<0.00f) {
                            list_holder.vh_yyjf.setText("剩余：0");
                        }
                        else{
                            list_holder.vh_yyjf.setText("剩余：" + final_model.list_model_yyjf);
                        }
                        list_holder.vh_btnshow.setText("查看积分");
                        list_holder.vh_layjf.setVisibility(View.VISIBLE);
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        // A remainder of 0 or less marks the promotion as ended with a black title
                        // and the end badge. A positive remainder gets a red title, the running
                        // badge and a yellow background.
                        if(Float.valueOf(final_model.list_model_yyjf)<=0.00f) {
                            list_holder.vh_title.setTextColor(Color.BLACK);
                            list_holder.vh_tbico.setImageResource(R.drawable.wz_end);
                        }
                        else{
                            list_holder.vh_title.setTextColor(Color.RED);
                            list_holder.vh_tbico.setImageResource(R.drawable.hd_yctg);
                            list_holder.vh_laytext.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_5));
                        }
                        // Paid rows outside lmlb 3 use the large picture and the lmlb 3 variant
                        // keeps the small one. The image loading below chooses its target with the
                        // same test, so the image always goes into the visible view.
                        if(final_model.list_model_lmlb==3) {
                            list_holder.vh_picbig.setVisibility(View.GONE);
                            list_holder.vh_pic.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_picbig.setVisibility(View.VISIBLE);
                            list_holder.vh_pic.setVisibility(View.GONE);
                        }
                    }
                    else {
                        // Unpaid rows show the VIP badge only for categories 12 and 13 with
                        // list_model_istj '1'; every other unpaid row hides the badge frame. The
                        // lines after it reset the title color, points line, background and
                        // picture choice that a recycled paid row may have changed.
                        if (final_model.list_model_istj.equalsIgnoreCase("1") && (final_model.list_model_lb.equalsIgnoreCase("12") || final_model.list_model_lb.equalsIgnoreCase("13"))) {
                            list_holder.vh_tbico.setImageResource(R.drawable.yx_vip);
                            list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_flaytb.setVisibility(View.GONE);
                        }
                        list_holder.vh_title.setTextColor(Color.BLACK);
                        list_holder.vh_layjf.setVisibility(View.GONE);
                        list_holder.vh_laytext.setBackgroundColor(Color.WHITE);

                        list_holder.vh_picbig.setVisibility(View.GONE);
                        list_holder.vh_pic.setVisibility(View.VISIBLE);
                    }
                    // A picture URL longer than one character is loaded with Glide. Otherwise the
                    // category icon picked above is shown, in whichever image view the row uses.
                    if(final_model.list_model_pic.length()>1) {
                        if(final_model.list_model_isms==1&&final_model.list_model_lmlb!=3){
                            Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_picbig);
                        }
                        else{
                            Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_pic);
                        }
                    } else {
                        if(final_model.list_model_isms==1&&final_model.list_model_lmlb!=3){
                            list_holder.vh_picbig.setImageResource(tmp_lm_ico);
                        }
                        else{
                            list_holder.vh_pic.setImageResource(tmp_lm_ico);
                        }
                    }

                    // Tapping the info line opens the author's page: the user's own domain, or the
                    // public mobile domain when that is empty, plus '/bk/' and the author id. A
                    // new listener replaces the one the recycled view had, so the tap always uses
                    // this row's data.
                    list_holder.vh_content.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            String tmp_url=mApp.c_cur_user_domain;
                            if (tmp_url.length()==0) {
                                tmp_url=mApp.c_pub_webdomain_m;
                            }
                            tmp_url=tmp_url+"/bk/" + final_model.list_model_user;
                            callopenweb(tmp_url,0,0,tmp_url,"","");
                        }
                    });
                    // In the lmlb 3 variant an unpaid article asks to confirm promotion for 2000
                    // points. Every other case opens UserFeng with this article's id and c_sort
                    // '1' to list its points usage.
                    list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            if(final_model.list_model_lmlb==3 && final_model.list_model_isms==0) {
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hello)
                                        .setMessage("设置软文推广有偿文章需2000个积分，设置成功后，只需等待审核上线即可，是否继续？")
                                        .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                // Float.valueOf parses the balance kept on the
                                                // application object and throws if it is not
                                                // numeric. Under 2000 the user is sent to UserHBDH;
                                                // otherwise load_Thread runs savetoycwzdata (code 3)
                                                // with the article id and author.
                                                if(Float.valueOf(mApp.c_pub_userjf_count)<2000) {
                                                    Intent intent = new Intent();
                                                    intent.setClass(mContext, UserHBDH.class);
                                                    mContext.startActivity(intent);
                                                }
                                                else {
                                                    load_Thread(3, final_model.list_model_id, final_model.list_model_user);
                                                }
                                            }
                                        }).setNegativeButton(R.string.quxiao_btn,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,int which) {
                                                    }
                                                });
                                alertDialog.create().show();
                            }
                            else{
                                Intent intent = new Intent();
                                intent.setClass(mContext, UserFeng.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("c_id",final_model.list_model_id);
                                bundle.putString("c_title", "以上是这篇文章积分消耗情况");
                                bundle.putString("c_sort", "1");
                                bundle.putInt("c_fs", 2);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
                else{
                    // Empty-id article rows: the layout is inflated and tagged the same way so
                    // later rows can reuse it, but nothing is bound.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain= (RelativeLayout)convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig=(ImageView)convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview2_bm);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 2://活动信息
                // Activity rows use the same layout and holder fields as article rows. An empty id
                // only inflates.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain= (RelativeLayout)convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig=(ImageView)convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview2_bm);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // Buttons start hidden on every bind, as in case 1.
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    list_holder.vh_title.setText(final_model.list_model_title);
                    // The end date is left out when it equals the start date, is empty, or is one
                    // of the two fixed strings checked here. Otherwise the line shows start and
                    // end joined by a tilde.
                    if(final_model.list_model_edate.equalsIgnoreCase(final_model.list_model_sdate)||final_model.list_model_edate.length()==0||final_model.list_model_edate.equalsIgnoreCase("1900-1-1")||final_model.list_model_edate.equalsIgnoreCase("1900-01-01")) {
                        list_holder.vh_content.setText("活动时间："+final_model.list_model_sdate);
                    }
                    else {
                        list_holder.vh_content.setText("活动时间："+final_model.list_model_sdate+"~"+final_model.list_model_edate);
                    }
                    // Shows the badge frame when mApp.compare_date returns -1 for the end date
                    // against mApp.GetNowDate(2). The paid/unpaid block further down sets the same
                    // frame's visibility again.
                    if(mApp.compare_date(final_model.list_model_edate,mApp.GetNowDate(2))==-1) {
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                    }
                    else{
                        list_holder.vh_flaytb.setVisibility(View.GONE);
                    }
                    // Cleared first, so a list_model_desc outside 0 to 5 leaves the line empty
                    // instead of showing the recycled row's text.
                    list_holder.vh_date.setText("");
                    // Only the lmlb 3 variant shows sign-up and points buttons and the star line.
                    // Other variants hide both buttons.
                    if(final_model.list_model_lmlb==3) {
                        if(final_model.list_model_isfs.equalsIgnoreCase("1")){
                            list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_btnbm.setVisibility(View.GONE);
                        }
                        if (final_model.list_model_isms == 1) {
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                        }

                        switch (final_model.list_model_desc) {
                            case 0:
                                list_holder.vh_date.setText("☆ " + final_model.list_model_date);
                                break;
                            case 1:
                                list_holder.vh_date.setText("★ " + final_model.list_model_date);
                                break;
                            case 2:
                                list_holder.vh_date.setText("★★ " + final_model.list_model_date);
                                break;
                            case 3:
                                list_holder.vh_date.setText("★★★ " + final_model.list_model_date);
                                break;
                            case 4:
                                list_holder.vh_date.setText("★★★★ " + final_model.list_model_date);
                                break;
                            case 5:
                                list_holder.vh_date.setText("★★★★★ " + final_model.list_model_date);
                                break;
                            default:
                                break;
                        }
                    }
                    else{
                        list_holder.vh_btnbm.setVisibility(View.GONE);
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    }

                    // Paid activities show points totals with a red title. Unlike case 1, the
                    // remainder is printed as stored, even when negative.
                    if (final_model.list_model_isms==1) {
                        list_holder.vh_title.setTextColor(Color.RED);
                        list_holder.vh_kyjf.setText("总积分：" + final_model.list_model_kyjf + "　");
                        list_holder.vh_yyjf.setText("剩余：" + final_model.list_model_yyjf);
                        list_holder.vh_btnshow.setText("查看积分");
                        list_holder.vh_layjf.setVisibility(View.VISIBLE);
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        if(Float.valueOf(final_model.list_model_yyjf)<=0.00f){
                            list_holder.vh_tbico.setImageResource(R.drawable.wz_end);
                        }
                        else{
                            list_holder.vh_tbico.setImageResource(R.drawable.hd_yctg);
                            list_holder.vh_laytext.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_5));
                        }
                        if(final_model.list_model_lmlb==3) {
                            list_holder.vh_picbig.setVisibility(View.GONE);
                            list_holder.vh_pic.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_picbig.setVisibility(View.VISIBLE);
                            list_holder.vh_pic.setVisibility(View.GONE);
                        }
                    }
                    else {
                        list_holder.vh_title.setTextColor(Color.BLACK);
                        list_holder.vh_layjf.setVisibility(View.GONE);
                        list_holder.vh_flaytb.setVisibility(View.GONE);
                        list_holder.vh_laytext.setBackgroundColor(Color.WHITE);
                        list_holder.vh_btnshow.setVisibility(View.GONE);

                        list_holder.vh_picbig.setVisibility(View.GONE);
                        list_holder.vh_pic.setVisibility(View.VISIBLE);
                    }

                    // Activities use their own icon table for categories 1 to 6; any other number
                    // keeps ico_qita. Integer.valueOf throws on a non-numeric list_model_lb.
                    int tmp_lm_ico=R.drawable.ico_qita;
                    switch (Integer.valueOf(final_model.list_model_lb)) {
                        case 1:
                            tmp_lm_ico=R.drawable.icon_lvyou;
                            break;
                        case 2:
                            tmp_lm_ico=R.drawable.icon_shenghuo;
                            break;
                        case 3:
                            tmp_lm_ico=R.drawable.icon_jiankang;
                            break;
                        case 4:
                            tmp_lm_ico=R.drawable.icon_xiaohua;
                            break;
                        case 5:
                            tmp_lm_ico=R.drawable.icon_zijia;
                            break;
                        case 6:
                            tmp_lm_ico=R.drawable.icon_yule;
                            break;
                        default:
                            break;
                    }
                    // Picture choice matches case 1: a URL longer than one character loads into
                    // the visible image view, otherwise the category icon is set there.
                    if(final_model.list_model_pic.length()>1) {
                        if(final_model.list_model_isms==1&&final_model.list_model_lmlb!=3){
                            Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_picbig);
                        }
                        else{
                            Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_pic);
                        }
                    } else {
                        if(final_model.list_model_isms==1&&final_model.list_model_lmlb!=3){
                            list_holder.vh_picbig.setImageResource(tmp_lm_ico);
                        }
                        else{
                            list_holder.vh_pic.setImageResource(tmp_lm_ico);
                        }
                    }

                    // Sign-up opens ListmainHDBM with the activity id and title.
                    list_holder.vh_btnbm.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ListmainHDBM.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_id",final_model.list_model_id);
                            bundle.putString("c_title",final_model.list_model_title);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    // The points button opens the same usage screen as articles, but with c_sort
                    // '2'.
                    list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, UserFeng.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_id",final_model.list_model_id);
                            bundle.putString("c_title", "以上是这个活动积分消耗情况");
                            bundle.putString("c_sort", "2");
                            bundle.putInt("c_fs", 2);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }
                else{
                    // Empty-id activity rows are inflated and tagged but not bound.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain= (RelativeLayout)convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig=(ImageView)convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview2_bm);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 3://原留言信息
                // Sign-up records on listmainview. The avatar depends on list_model_usersex: only
                // '女' gets the female icon, and anything else, empty included, gets the male one.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    if(final_model.list_model_usersex.equalsIgnoreCase("女")) {
                        list_holder.vh_pic.setImageResource(R.drawable.women);
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.men);
                    }
                    // Title line joins name, head count and date with full-width spaces.
                    list_holder.vh_title.setText(final_model.list_model_title+"　"+final_model.list_model_count+"人　"+final_model.list_model_date);
                    list_holder.vh_content.setText("电话："+final_model.list_model_sdate+"　邮箱："+final_model.list_model_edate);
                    // A payment of "0" hides the amount line. The other branch makes the line
                    // visible again, since a recycled view may have it hidden.
                    if(final_model.list_model_monery.equalsIgnoreCase("0")) {
                        list_holder.vh_date.setVisibility(View.GONE);
                    }
                    else{
                        list_holder.vh_date.setText(final_model.list_model_monery+"\n已支付");
                        list_holder.vh_date.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    // Empty-id sign-up rows are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 4://积分增加记录
                // Points-earning records from addFengListView, on listmainview.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    // Icon by category: '1' and '2' each have their own, and anything else gets
                    // the general points icon.
                    if(final_model.list_model_lb.equalsIgnoreCase("1")) {
                        list_holder.vh_pic.setImageResource(R.drawable.yx_fb_cell);
                    }
                    else if(final_model.list_model_lb.equalsIgnoreCase("2")){
                        list_holder.vh_pic.setImageResource(R.drawable.yx_hd_cell);
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.yx_jf_cell);
                    }

                    // lmlb 2 shows who earned the points, with a fixed base of 10 plus
                    // list_model_kyjf: a bonus of '3' prints '积分：10+3', and '0' prints '10+0'.
                    if(final_model.list_model_lmlb==2) {
                        list_holder.vh_title.setText("赚取积分的会员：" + final_model.list_model_user);
                        list_holder.vh_content.setText("时间：" + final_model.list_model_date+"　IP:"+final_model.list_model_edate);
                        if(final_model.list_model_kyjf.equalsIgnoreCase("0")) {
                            list_holder.vh_date.setText("积分：10+0　");
                        }
                        else {
                            list_holder.vh_date.setText("积分：10+" + final_model.list_model_kyjf + "　");
                        }
                    }
                    else{
                        list_holder.vh_title.setText(final_model.list_model_title);

                        // lmlb 3 shows only the title, an arrow, and whether the item was an
                        // article (category '1') or an activity (anything else).
                        if(final_model.list_model_lmlb==3) {
                            list_holder.vh_date.setText("＞ ");
                            if (final_model.list_model_lb.equalsIgnoreCase("1")) {
                                list_holder.vh_content.setText("文章");
                            }
                            else {
                                list_holder.vh_content.setText("活动");
                            }
                        }
                        else{
                            // An id of '0' is the sign-up reward row with a fixed 100 points.
                            // Other rows use a base of 10 when list_model_isms is 1 and 5
                            // otherwise, and append list_model_kyjf unless it is '0'. For example,
                            // isms 0 with a bonus of '2' prints '积分：5+2'.
                            if(final_model.list_model_id.equalsIgnoreCase("0")) {
                                list_holder.vh_content.setText("注册会员首次广告设置奖励积分");
                                list_holder.vh_date.setText("积分：100　");
                            }
                            else {
                                list_holder.vh_content.setText("时间：" + final_model.list_model_date + "　IP:" + final_model.list_model_edate);
                                String tmp_f="10";
                                if(final_model.list_model_isms==1) tmp_f="10";
                                else tmp_f="5";
                                if (final_model.list_model_kyjf.equalsIgnoreCase("0")){
                                    list_holder.vh_date.setText("积分：" + tmp_f + "　");
                                }
                                else {
                                    list_holder.vh_date.setText("积分：" + tmp_f +"+"+final_model.list_model_kyjf+ "　");
                                }
                            }
                        }
                    }
                    // These size, typeface and color settings stay on the view when it is recycled
                    // into another row.
                    list_holder.vh_title.setTextSize(14);
                    list_holder.vh_date.setTypeface(mApp.c_pub_cur_typeface);
                    list_holder.vh_date.setTextColor(Color.RED);
                    list_holder.vh_date.setTextSize(18);
                }
                else{
                    // Empty-id points rows are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 5://原任务统计信息
                // Task rows from addRenWuListView on listmainviewrw. vh_arrow holds the status
                // text and vh_tbico the pin-to-top icon.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_kyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_tbico=(ImageView)convertView.findViewById(R.id.img_listmainviewrw_ztop);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_title.setText(final_model.list_model_title);
                    list_holder.vh_content.setText(final_model.list_model_username);
                    // '悬赏金额：' is five characters, so the red span runs from 5 over the amount's
                    // length. An amount of '50' covers 5 to 7 and leaves ' 元' plain.
                    tmp_builder=new SpannableStringBuilder("悬赏金额："+final_model.list_model_monery+" 元");
                    tmp_builder.setSpan(tmp_redSpan,5, 5+final_model.list_model_monery.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                    list_holder.vh_kyjf.setText(tmp_builder);
                    // Same method with the four-character '每任务：' prefix, so the price starts at
                    // index 4.
                    tmp_builder=new SpannableStringBuilder("每任务："+final_model.list_model_price+" 元");
                    tmp_builder.setSpan(tmp_redSpan,4, 4+final_model.list_model_price.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                    list_holder.vh_yyjf.setText(tmp_builder);
                    list_holder.vh_date.setText("需要稿件："+final_model.list_model_kyjf);
                    list_holder.vh_btnbm.setText("人气："+final_model.list_model_count+" ");

                    // Each status view is reset first, and the branches below only turn on what
                    // applies to this row.
                    list_holder.vh_arrow.setVisibility(View.GONE);
                    list_holder.vh_kyjf.setVisibility(View.VISIBLE);
                    list_holder.vh_yyjf.setVisibility(View.VISIBLE);
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_tbico.setVisibility(View.GONE);

                    // In lmlb 3 the status is chosen in this order: completed (istj '1'), reviewed
                    // (isfs '1'), rejected (isfs '2'), then unreviewed. A rejected row also swaps
                    // the money lines for the rejection reason.
                    if(final_model.list_model_lmlb==3) {
                        //赏金任务--->
                        if(final_model.list_model_istj.equalsIgnoreCase("1")){
                            list_holder.vh_arrow.setText("已完成");
                            list_holder.vh_arrow.setVisibility(View.VISIBLE);
                        }
                        else if (final_model.list_model_isfs.equalsIgnoreCase("1")){
                            list_holder.vh_arrow.setText("已审核");
                            list_holder.vh_tbico.setVisibility(View.VISIBLE);
                        }
                        else if (final_model.list_model_isfs.equalsIgnoreCase("2")){
                            list_holder.vh_arrow.setText("未通过");
                            list_holder.vh_btnshow.setText("审核未通过原因："+final_model.list_model_remark);
                            list_holder.vh_kyjf.setVisibility(View.GONE);
                            list_holder.vh_yyjf.setVisibility(View.GONE);
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_arrow.setText("未审核");
                        }
                        list_holder.vh_arrow.setVisibility(View.VISIBLE);
                    }
                    else{
                        if(final_model.list_model_istj.equalsIgnoreCase("1")) {
                            list_holder.vh_arrow.setText("已完成");
                            list_holder.vh_arrow.setVisibility(View.VISIBLE);
                        }
                    }

                    // The picture falls back from the task picture to the merchant avatar to a
                    // default icon. Each URL must be longer than one character to be used.
                    if(final_model.list_model_pic.length()>1) {
                        Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_pic);
                    }
                    else if(final_model.list_model_userpic.length()>1){
                        Glide.with(mContext).load(final_model.list_model_userpic).into(list_holder.vh_pic);
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.yx_rw_cell);
                    }

                    // Only the task owner sees the pin icon. This check comes after the review
                    // branch, so it decides the icon's final visibility whatever that branch set.
                    if (final_model.list_model_user.length()>0 && final_model.list_model_user.equalsIgnoreCase(mApp.c_pub_cur_user)) {
                        list_holder.vh_tbico.setVisibility(View.VISIBLE);
                    }
                    else{
                        list_holder.vh_tbico.setVisibility(View.GONE);
                    }
                    // Pinning is allowed for VIP levels '1' and '2'; anyone else gets the upgrade
                    // dialog. Allowed users see a toast at once, while load_Thread runs
                    // savetoprwdata (code 2) in the background.
                    list_holder.vh_tbico.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (!mApp.c_pub_cur_uservip.equalsIgnoreCase("1") && !mApp.c_pub_cur_uservip.equalsIgnoreCase("2")) {
                                jumpuservipdialog();
                            }
                            else{
                                mApp.showpubToast("置顶操作后两个小时内不能再进行置顶操作！");
                                load_Thread(2, final_model.list_model_id, final_model.list_model_user);
                            }
                        }
                    });

                }
                else{
                    // Empty-id task rows are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_kyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_tbico=(ImageView)convertView.findViewById(R.id.img_listmainviewrw_ztop);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 6://任务稿件信息
                // Submission rows have no empty-row check, so every item is bound. The pin icon is
                // hidden and the checkbox shown only when the view is first inflated. Those two
                // views are not in the holder and are not touched again on rebind.
                if (convertView == null) {
                    list_holder = new ViewHolder();
                    convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                    list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewrw_pic);
                    list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                    list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                    list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                    list_holder.vh_yyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                    list_holder.vh_arrow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                    convertView.findViewById(R.id.img_listmainviewrw_ztop).setVisibility(View.GONE);
                    convertView.findViewById(R.id.chk_renwugjlistview).setVisibility(View.VISIBLE);
                    convertView.setTag(list_holder);
                } else {
                    list_holder = (ViewHolder) convertView.getTag();
                }
                list_holder.vh_title.setText(final_model.list_model_username);
                list_holder.vh_content.setText(final_model.list_model_title);
                list_holder.vh_date.setText(final_model.list_model_date);
                list_holder.vh_yyjf.setText("稿件赏金："+final_model.list_model_price+" 元");
                // Review state: '1' passed, '2' rejected, anything else pending.
                list_holder.vh_arrow.setText(final_model.list_model_isfs.equalsIgnoreCase("1") ? "已通过" : final_model.list_model_isfs.equalsIgnoreCase("2") ? "未通过" : "待审核");
                list_holder.vh_arrow.setVisibility(View.VISIBLE);
                if (final_model.list_model_pic.length()>1) {
                    Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_pic);
                }
                else{
                    list_holder.vh_pic.setImageResource(R.drawable.yx_rw_cell);
                }
                break;
            case 7://任务信息增现
                // Cash-flow rows from addXJLSListView on listmainview.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    // Category '1' is money in, shown with '+'; any other value is money out,
                    // shown with '-'.
                    if(final_model.list_model_lb.equalsIgnoreCase("1")) {
                        list_holder.vh_pic.setImageResource(R.drawable.yx_cz_cell);
                        list_holder.vh_date.setText(" + ￥"+final_model.list_model_monery+" ");
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);
                        list_holder.vh_date.setText(" - ￥"+final_model.list_model_monery+" ");
                    }

                    list_holder.vh_title.setText(final_model.list_model_title);
                    list_holder.vh_title.setTextSize(14);

                    // Content color and size are set on every bind, because the pending branches
                    // below enlarge and recolor the same view for some rows.
                    list_holder.vh_content.setText("时间："+final_model.list_model_date);
                    list_holder.vh_content.setTextColor(Color.GRAY);
                    list_holder.vh_content.setTextSize(12);

                    list_holder.vh_date.setTextColor(Color.RED);
                    list_holder.vh_date.setTextSize(18);

                    // Code '33' matches only when the title contains '委托' at an index above 0, so
                    // a title that starts with it does not match. A pending entry (isfs '0') gets
                    // a red notice in place of the time, and category '2' also swaps the icon.
                    if(final_model.list_model_kyjf.equalsIgnoreCase("33") && final_model.list_model_title.indexOf("委托")>0) {
                        if (final_model.list_model_isfs.equalsIgnoreCase("0")){
                            list_holder.vh_content.setText( "正在委托处理中，到时会有工作人员和您联系(您也可以工作时间内联系客服)，请耐心等待...");
                            list_holder.vh_content.setTextColor(Color.RED);
                            list_holder.vh_content.setTextSize(18);
                        }

                        if(final_model.list_model_lb.equalsIgnoreCase("2")) {
                            list_holder.vh_pic.setImageResource(R.drawable.yx_wt_cell);
                        }
                    }
                    else {
                        // Code '34' follows the same pattern, with its own notice and icon.
                        if (final_model.list_model_kyjf.equalsIgnoreCase("34")) {
                            if (final_model.list_model_isfs.equalsIgnoreCase("0")) {
                                list_holder.vh_content.setText("正在复制处理中，请耐心等待...");
                                list_holder.vh_content.setTextColor(Color.RED);
                                list_holder.vh_content.setTextSize(18);
                            }

                            if(final_model.list_model_lb.equalsIgnoreCase("2")) {
                                list_holder.vh_pic.setImageResource(R.drawable.yx_fz_cell);
                            }
                        }
                    }
                }
                else{
                    // Empty-id cash rows are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 8:
                // Red-packet rows from addpyqhbListView on listmainview.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    list_holder.vh_pic.setImageResource(R.drawable.yx_money);
                    String tmp_state;
                    // State by list_model_isfs: '0' not yet issued, '2' ended, any other value in
                    // progress.
                    if(final_model.list_model_isfs.equalsIgnoreCase("0")) {
                        tmp_state="未发放";
                    }
                    else if(final_model.list_model_isfs.equalsIgnoreCase("2")){
                        tmp_state="已结束";
                    }
                    else{
                        tmp_state="进行中";
                    }
                    list_holder.vh_title.setText(final_model.list_model_title+" ("+tmp_state+")");
                    list_holder.vh_content.setText("时间："+final_model.list_model_date+"　已领"+final_model.list_model_count+"个");
                    // The amount shown is list_model_kyjf, which addpyqhbListView fills from its
                    // age argument.
                    list_holder.vh_date.setText("￥"+final_model.list_model_kyjf+" ");

                    list_holder.vh_title.setTextSize(14);
                    list_holder.vh_date.setTypeface(mApp.c_pub_cur_typeface);
                    list_holder.vh_date.setTextColor(Color.RED);
                    list_holder.vh_date.setTextSize(18);
                }
                else{
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 9:
                // Business cards. A row without a user id is only inflated. In this layout
                // vh_laytext is the grade layout, and vh_layjf the money line, which is always
                // hidden.
                if (final_model.list_model_user.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_layjf = (LinearLayout) convertView.findViewById(R.id.Lay_listmainviewrw_rwfy);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);

                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_chk = (CheckedTextView) convertView.findViewById(R.id.chk_listmainviewrw);
                        convertView.setTag(list_holder);
                    }
                    else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_title.setText(final_model.list_model_title);
                    // Second line joins the card owner's name with list_model_remark, which
                    // addMPListListView fills with the card age.
                    list_holder.vh_content.setText(final_model.list_model_username + "　" + final_model.list_model_remark);
                    list_holder.vh_layjf.setVisibility(View.GONE);
                    list_holder.vh_date.setText("时间：" + final_model.list_model_date);
                    list_holder.vh_btnbm.setText("人气：" + final_model.list_model_count + " ");

                    if (final_model.list_model_isfs.equalsIgnoreCase("1")) {
                        list_holder.vh_arrow.setText("有红包");
                        list_holder.vh_arrow.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_arrow.setVisibility(View.GONE);
                    }
                    // The grade layout shows whenever list_model_istj is anything but '0'.
                    if (!final_model.list_model_istj.equalsIgnoreCase("0")) {
                        list_holder.vh_laytext.setVisibility(View.VISIBLE);
                    } else {
                        list_holder.vh_laytext.setVisibility(View.GONE);
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_chk.setVisibility(View.GONE);

                    // Avatar from list_model_userpic when it is longer than one character,
                    // otherwise no_person_c.
                    if (final_model.list_model_userpic.length() > 1) {
                        Glide.with(mContext).load(final_model.list_model_userpic).into(list_holder.vh_pic);
                    } else {
                        list_holder.vh_pic.setImageResource(R.drawable.no_person_c);
                    }

                    // Tapping the avatar or the title opens the card page at '/mp/' plus the user
                    // id, with the share flag set to 1 and a share title and text built from the
                    // user name. Both listeners build the same values.
                    list_holder.vh_pic.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String tmp_url = mApp.c_cur_user_domain;
                            if (tmp_url.length() == 0) {
                                tmp_url = mApp.c_pub_webdomain_m;
                            }
                            tmp_url = tmp_url + "/mp/" + final_model.list_model_user;
                            String tmp_mptile = final_model.list_model_username + "的微名片-电子名片";
                            String tmp_mptext = "您好，我是" + final_model.list_model_username + "，这是我的微名片，请多多指教，谢谢！";
                            callopenweb(tmp_url, 0, 1, tmp_url, tmp_mptile, tmp_mptext);
                        }
                    });
                    list_holder.vh_title.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            String tmp_url=mApp.c_cur_user_domain;
                            if (tmp_url.length()==0) {
                                tmp_url=mApp.c_pub_webdomain_m;
                            }
                            tmp_url=tmp_url+"/mp/" + final_model.list_model_user;
                            String tmp_mptile=final_model.list_model_username+"的微名片-电子名片";
                            String tmp_mptext="您好，我是"+final_model.list_model_username+"，这是我的微名片，请多多指教，谢谢！";
                            callopenweb(tmp_url,0,1,tmp_url,tmp_mptile,tmp_mptext);
                        }
                    });
                }
                else {
                    // Cards without a user id are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic = (ImageView) convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_laytext = (LinearLayout) convertView.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_btnshow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_chk = (CheckedTextView) convertView.findViewById(R.id.chk_listmainviewrw);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 10://招商项目列表
                // Investment projects on listmainview2. An empty id only inflates.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain= (RelativeLayout)convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig=(ImageView)convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview2_bm);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }

                    // Project rows always use the large picture and show the money line. Both
                    // buttons and the badge frame start hidden.
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);

                    list_holder.vh_picbig.setVisibility(View.VISIBLE);
                    list_holder.vh_pic.setVisibility(View.GONE);

                    list_holder.vh_flaytb.setVisibility(View.GONE);
                    list_holder.vh_layjf.setVisibility(View.VISIBLE);

                    list_holder.vh_title.setText(final_model.list_model_title);

                    tmp_info="";
                    // Type label from list_model_isms 1 to 5. Any other value leaves tmp_info
                    // empty, so only the date shows.
                    switch (final_model.list_model_isms) {
                        case 1:
                            tmp_info = "[普通招商]　" + tmp_info;
                            break;
                        case 2:
                            tmp_info = "[转发招商]　" + tmp_info;
                            break;
                        case 3:
                            tmp_info = "[诚信招商]　" + tmp_info;
                            break;
                        case 4:
                            tmp_info = "[推荐招商]　" + tmp_info;
                            break;
                        case 5:
                            tmp_info = "[承包招商]　" + tmp_info;
                            break;
                        default:
                            break;
                    }
                    list_holder.vh_date.setText(tmp_info + final_model.list_model_date);

                    // Owner view: needs a logged-in user id longer than one character that equals
                    // the project's owner.
                    if (mApp.c_pub_cur_user.length() > 1 && final_model.list_model_user.equalsIgnoreCase(mApp.c_pub_cur_user)) {
                        if (final_model.list_model_istj.equalsIgnoreCase("1")) {
                            tmp_info = "[推荐]　";
                        }

                        // Unpaid projects offer the go-online button. The review-state block below
                        // hides it again for '-1', '2' and any value other than '0', so it only
                        // stays while isfs is '0'.
                        if (final_model.list_model_isfx.equalsIgnoreCase("1")) {
                            tmp_info = tmp_info + "[已支付]　";
                        } else {
                            list_holder.vh_btnshow.setText("开通上线");
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                        }
                        // Any review state except '0' lets the owner open the sign-up list.
                        if (!final_model.list_model_isfs.equalsIgnoreCase("0")) {
                            list_holder.vh_btnbm.setText("查看报名");
                            list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                        }

                        // '投放时间：' is five characters, so the red span from 5 to the end colors
                        // both dates and the tilde.
                        if (final_model.list_model_sdate.length()>0) {
                            String tmp_time = "投放时间："+final_model.list_model_sdate+"~"+final_model.list_model_edate;
                            tmp_builder=new SpannableStringBuilder(tmp_time);
                            tmp_builder.setSpan(tmp_redSpan,5, tmp_time.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                            list_holder.vh_content.setText(tmp_builder);
                        }
                        else{
                            // Without a start date the owner sees the author line that other users
                            // get.
                            String tmp_text_username=final_model.list_model_username;
                            if (tmp_text_username.length()>5) {
                                tmp_text_username=tmp_text_username.substring(0,5)+"...";
                            }
                            tmp_info="发布者："+tmp_text_username;
                            tmp_builder=new SpannableStringBuilder(tmp_info);
                            // '发布者：' is four characters. The blue span covers the possibly
                            // shortened name, dots included.
                            tmp_builder.setSpan(tmp_blueSpan,4, 4+tmp_text_username.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                            list_holder.vh_content.setText(tmp_builder);
                        }

                    } else {
                        // Non-owners always see the author line, with the name cut to five
                        // characters plus '...'.
                        String tmp_text_username=final_model.list_model_username;
                        if (tmp_text_username.length()>5) {
                            tmp_text_username=tmp_text_username.substring(0,5)+"...";
                        }
                        tmp_info="发布者："+tmp_text_username;
                        tmp_builder=new SpannableStringBuilder(tmp_info);
                        tmp_builder.setSpan(tmp_blueSpan,4, 4+tmp_text_username.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                        list_holder.vh_content.setText(tmp_builder);
                    }

                    // '投资：' is three characters, so the red span covers exactly the amount: '100'
                    // spans 3 to 6 and leaves the trailing full-width space plain.
                    tmp_builder = new SpannableStringBuilder("投资：" + final_model.list_model_monery + "　");
                    tmp_builder.setSpan(tmp_redSpan, 3, final_model.list_model_monery.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                    list_holder.vh_kyjf.setText(tmp_builder);
                    // Same three-character offset for the follower count.
                    tmp_builder = new SpannableStringBuilder("关注：" + final_model.list_model_count + "　");
                    tmp_builder.setSpan(tmp_redSpan, 3, final_model.list_model_count.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                    list_holder.vh_yyjf.setText(tmp_builder);

                    // Badge by review state: '0', '-1' and '2' each get their own badge image, and
                    // any other state shows none, since the frame was hidden above.
                    if (final_model.list_model_isfs.equalsIgnoreCase("0")) {
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        list_holder.vh_tbico.setImageResource(R.drawable.tf_no);
                    } else if(final_model.list_model_isfs.equalsIgnoreCase("-1")) {
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        list_holder.vh_tbico.setImageResource(R.drawable.xj_no);
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    } else if(final_model.list_model_isfs.equalsIgnoreCase("2")) {
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                        list_holder.vh_tbico.setImageResource(R.drawable.hd_end);
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    } else {
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    }

                    // Large picture from the project URL when it is longer than one character,
                    // otherwise yx_xmzs_cell.
                    if (final_model.list_model_pic.length() > 1) {
                        Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_picbig);
                    } else {
                        list_holder.vh_picbig.setImageResource(R.drawable.yx_xmzs_cell);
                    }

                    // The price sent to UserHyfw is the application's setting for this project's
                    // type (1 to 5); an unknown type keeps the ordinary price.
                    // c_cur_tmp_zfshow_flag is cleared on the shared application object before the
                    // screen starts.
                    list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            mApp.c_cur_tmp_zfshow_flag = false;
                            String tmp_price = mApp.c_cur_xmset_ptsum;
                            switch (final_model.list_model_isms) {
                                case 1:
                                    tmp_price = mApp.c_cur_xmset_ptsum;
                                    break;
                                case 2:
                                    tmp_price = mApp.c_cur_xmset_zfsum;
                                    break;
                                case 3:
                                    tmp_price = mApp.c_cur_xmset_cxsum;
                                    break;
                                case 4:
                                    tmp_price = mApp.c_cur_xmset_tjsum;
                                    break;
                                case 5:
                                    tmp_price = mApp.c_cur_xmset_cbsum;
                                    break;
                            }
                            Intent intent = new Intent();
                            intent.setClass(mContext, UserHyfw.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("c_go_lb", 6);
                            bundle.putString("c_go_value", tmp_price);
                            bundle.putString("c_go_linkid", final_model.list_model_id);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });

                    // Opens ListmainXMBM for this project with c_lb '1' and an empty c_user.
                    list_holder.vh_btnbm.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, ListmainXMBM.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("c_id", final_model.list_model_id);
                            bundle.putString("c_title", final_model.list_model_title);
                            bundle.putString("c_lb", "1");
                            bundle.putString("c_user", "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }
                else{
                    // Empty-id project rows are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview2, null);
                        list_holder.vh_rlaymain= (RelativeLayout)convertView.findViewById(R.id.rlay_listmainview2);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview2_text);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview2_pic);
                        list_holder.vh_picbig=(ImageView)convertView.findViewById(R.id.img_listmainview2_picbig);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview2_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview2_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview2_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview2_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview2_bm);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainview2_tstb);
                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_listmainview2_tstb);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.Lay_listmainview2_feng);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_kyjf);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_listmainview2_yyjf);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 12://段子列表
                // Jokes on listmainviewdz. An empty id only inflates.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewdz, null);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_sort);

                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_fz);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_ct);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_jt);
                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainviewdz_tstb);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }

                    // The first character of the joke is drawn red at an absolute 60 px. Both
                    // spans cover index 0 to 1, so an empty title makes setSpan throw
                    // IndexOutOfBoundsException.
                    tmp_info = final_model.list_model_title;
                    tmp_builder = new SpannableStringBuilder(tmp_info);
                    tmp_builder.setSpan(tmp_redSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                    tmp_builder.setSpan(new AbsoluteSizeSpan(60), 0, 1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体大小
                    list_holder.vh_title.setText(tmp_builder);

                    // Category 0, and any number not listed, keeps the default name; 1 to 5 map to
                    // other names. Integer.valueOf throws on a non-numeric list_model_lb.
                    tmp_info = "笑话";
                    switch (Integer.valueOf(final_model.list_model_lb)) {
                        case 1:
                            tmp_info = "情话";
                            break;
                        case 2:
                            tmp_info = "祝福";
                            break;
                        case 3:
                            tmp_info = "伤心";
                            break;
                        case 4:
                            tmp_info = "励志";
                            break;
                        case 5:
                            tmp_info = "骂人";
                            break;
                        default:
                            break;
                    }
                    list_holder.vh_content.setText(tmp_info);

                    // Only '2' shows the VIP badge. Any other value hides it, including on
                    // recycled rows.
                    if(final_model.list_model_istj.equalsIgnoreCase("2")) {//是否是VIP内容
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                    }
                    else{
                        list_holder.vh_flaytb.setVisibility(View.GONE);
                    }

                    // Copy, share and picture taps use the same gate. Content marked '2' needs
                    // c_pub_cur_uservip to be '1', '2', '3', '5' or '6'; level '4' and any other
                    // value are refused. Content not marked '2' is open to all.
                    list_holder.vh_kyjf.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            boolean tmp_uservip_flag=false;
                            if (final_model.list_model_istj.equalsIgnoreCase("2")) {
                                if (!mApp.c_pub_cur_uservip.equalsIgnoreCase("1")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("2")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("3")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("5")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    tmp_uservip_flag = false;
                                } else {
                                    tmp_uservip_flag = true;
                                }
                            } else {
                                tmp_uservip_flag = true;
                            }

                            if (tmp_uservip_flag) {
                                // Uses the older android.text.ClipboardManager, which takes plain
                                // text through setText.
                                ClipboardManager c = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                c.setText(final_model.list_model_title);
                                mApp.showpubDialog(mContext,"提示","段子已复制到剪切板中，请打开微信去发给朋友或朋友圈即可。");
                            }
                            else{
                                // The refusal names the VIP tier, or the ordinary-member tier when
                                // c_cur_jf_isktsy is '1'. The same flag is passed to
                                // readjumpuservip when the user asks to learn more.
                                String tmp_msg="对不起，该段子只有VIP会员才能复制分享！";
                                if (mApp.c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                                    tmp_msg="对不起，该段子只有普通会员才能复制分享！";
                                }
                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(tmp_msg)
                                        .setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mApp.readjumpuservip(mContext,mApp.c_cur_jf_isktsy);
                                            }
                                        })
                                        .setNegativeButton("以后再说，取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                        .create().show();
                            }
                        }
                    });
                    // Sharing sends the joke through the system chooser. The refusal branch
                    // mirrors the copy action with share wording.
                    list_holder.vh_yyjf.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            boolean tmp_uservip_flag=false;
                            if (final_model.list_model_istj.equalsIgnoreCase("2")) {
                                if (!mApp.c_pub_cur_uservip.equalsIgnoreCase("1")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("2")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("3")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("5")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    tmp_uservip_flag = false;
                                } else {
                                    tmp_uservip_flag = true;
                                }
                            } else {
                                tmp_uservip_flag = true;
                            }

                            if (tmp_uservip_flag) {
                                readxtwxshare(final_model.list_model_title);//调用系统分享
                                // Code "29" records one share for this joke on the server. The
                                // request runs on a worker thread.
                                savetodzcountdata("29", final_model.list_model_id, mApp.c_pub_cur_user);//转发量+1
                            }
                            else{
                                String tmp_msg="对不起，该段子只有VIP会员才能直接分享！";
                                if (mApp.c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                                    tmp_msg="对不起，该段子只有普通会员才能直接分享！";
                                }
                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(tmp_msg)
                                        .setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mApp.readjumpuservip(mContext,mApp.c_cur_jf_isktsy);
                                            }
                                        })
                                        .setNegativeButton("以后再说，取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                        .create().show();
                            }
                        }
                    });
                    // Opens ClipDZPic with the joke text. The refusal branch mirrors the other two
                    // actions.
                    list_holder.vh_arrow.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            boolean tmp_uservip_flag=false;
                            if (final_model.list_model_istj.equalsIgnoreCase("2")) {
                                if (!mApp.c_pub_cur_uservip.equalsIgnoreCase("1")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("2")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("3")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("5")
                                        && !mApp.c_pub_cur_uservip.equalsIgnoreCase("6")) {
                                    tmp_uservip_flag = false;
                                } else {
                                    tmp_uservip_flag = true;
                                }
                            } else {
                                tmp_uservip_flag = true;
                            }

                            if (tmp_uservip_flag) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(mContext, ClipDZPic.class);
                                bundle.putString("c_go_text", final_model.list_model_title);//文本
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                            else{
                                String tmp_msg="对不起，该段子只有VIP会员才能插图分享！";
                                if (mApp.c_cur_jf_isktsy.equalsIgnoreCase("1")) {
                                    tmp_msg="对不起，该段子只有普通会员才能插图分享！";
                                }
                                new AlertDialog.Builder(mContext)
                                        .setTitle(R.string.hint_title)
                                        .setMessage(tmp_msg)
                                        .setPositiveButton("去了解一下，查看", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                mApp.readjumpuservip(mContext,mApp.c_cur_jf_isktsy);
                                            }
                                        })
                                        .setNegativeButton("以后再说，取消",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                })
                                        .create().show();
                            }
                        }
                    });
                }
                else{
                    // Empty-id joke rows are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewdz, null);
                        list_holder.vh_title = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_title);
                        list_holder.vh_content = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_sort);

                        list_holder.vh_kyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_fz);
                        list_holder.vh_yyjf = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_ct);
                        list_holder.vh_arrow = (TextView) convertView.findViewById(R.id.txt_listmainviewdz_jt);
                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLay_listmainviewdz_tstb);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 14://商家活动报名记录
                // Sign-up records with check boxes on listmainviewrw. A row without a user id is
                // only inflated.
                if (final_model.list_model_user.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.Lay_listmainviewrw_rwfy);
                        list_holder.vh_kyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);

                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_laytext=(LinearLayout) convertView.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_chk=(CheckedTextView) convertView.findViewById(R.id.chk_listmainviewrw);

                        list_holder.vh_bottom=(LinearLayout) convertView.findViewById(R.id.Lay_listmainviewrw_bottom);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    // Bottom area, money line, status, audit text and checkbox are all hidden
                    // first and shown again per row.
                    list_holder.vh_bottom.setVisibility(View.GONE);
                    list_holder.vh_layjf.setVisibility(View.GONE);
                    list_holder.vh_arrow.setVisibility(View.GONE);
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_chk.setVisibility(View.GONE);

                    // The checked state comes from mApp.checkedMap, keyed by list position. get
                    // returns null for a position never stored, so null is tested before unboxing
                    // and counts as unchecked.
                    if(mApp.checkedMap.get(position)!=null&&mApp.checkedMap.get(position)) {
                        list_holder.vh_chk.setChecked(true);
                    }
                    else{
                        list_holder.vh_chk.setChecked(false);
                    }
                    // isfs '2' rows show a '查看' label and only list_model_usersex as the title.
                    // Other rows get the checkbox when list_model_id is longer than one character.
                    if(final_model.list_model_isfs.equalsIgnoreCase("2")) {
                        list_holder.vh_arrow.setText("查看");
                        list_holder.vh_arrow.setBackgroundResource(R.drawable.plugin_camera_filenum);
                        list_holder.vh_arrow.setVisibility(View.VISIBLE);
                        list_holder.vh_title.setText(final_model.list_model_usersex);
                    }
                    else{
                        if(final_model.list_model_id.length()>1) {
                            list_holder.vh_chk.setVisibility(View.VISIBLE);
                        }
                        // Ids longer than 7 characters are cut to their first 7 plus '****'. An
                        // 11-character id shows 7 characters and four stars; 7 or fewer are shown
                        // whole.
                        if(final_model.list_model_id.length()>7) {
                            list_holder.vh_title.setText(final_model.list_model_usersex+"　"+final_model.list_model_id.substring(0,7)+"****");
                        }
                        else{
                            list_holder.vh_title.setText(final_model.list_model_usersex+"　"+final_model.list_model_id);
                        }
                    }
                    list_holder.vh_content.setText(final_model.list_model_username);

                    if(final_model.list_model_userpic.length()>1) {
                        Glide.with(mContext).load(final_model.list_model_userpic).into(list_holder.vh_pic);
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.no_person_c);
                    }
                }
                else{
                    // Rows without a user id are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainviewrw, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainviewrw_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_username);
                        list_holder.vh_kyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_xsje);
                        list_holder.vh_yyjf=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwfy);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_sdate);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_tjs);
                        list_holder.vh_laytext=(LinearLayout) convertView.findViewById(R.id.lay_listmainviewrw_grade);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_audit);
                        list_holder.vh_arrow=(TextView) convertView.findViewById(R.id.txt_listmainviewrw_rwzt);
                        list_holder.vh_chk=(CheckedTextView) convertView.findViewById(R.id.chk_listmainviewrw);
                        list_holder.vh_bottom=(LinearLayout) convertView.findViewById(R.id.Lay_listmainviewrw_bottom);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 15://定制视频记录
                // Custom video orders on listmainview. This case has no empty-id branch, so an
                // empty id returns convertView exactly as it was passed in.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview_text);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    // Color 0 is fully transparent. It clears the yellow a recycled compose row
                    // may carry.
                    list_holder.vh_laytext.setBackgroundColor(0);
                    //有视频地址且已完成或已支付时可下载
                    if((final_model.list_model_http.length()>1)&&(final_model.list_model_isfs.equalsIgnoreCase("1")||(!final_model.list_model_kyjf.equalsIgnoreCase("0")&&final_model.list_model_kyjf.length()>0))){
                        list_holder.vh_btnbm.setVisibility(View.VISIBLE);
                        list_holder.vh_btnbm.setText("下载");
                        list_holder.vh_pic.setImageResource(R.drawable.ic_play_red);
                    }
                    else{
                        // When download is not offered, the icon shows the order stage. With isfs
                        // '0' it is dz_ddqr when paid and dz_hwzf when not; otherwise it is
                        // dz_yjdz for isfs '1' with istj '2' and dz_zzdz for the rest.
                        if(final_model.list_model_isfs.equalsIgnoreCase("0")){
                            if(!final_model.list_model_kyjf.equalsIgnoreCase("0")&&final_model.list_model_kyjf.length()>0){
                                list_holder.vh_pic.setImageResource(R.drawable.dz_ddqr);
                            }
                            else{
                                list_holder.vh_pic.setImageResource(R.drawable.dz_hwzf);
                            }
                        }
                        else{
                            if(final_model.list_model_isfs.equalsIgnoreCase("1")&&final_model.list_model_istj.equalsIgnoreCase("2")){
                                list_holder.vh_pic.setImageResource(R.drawable.dz_yjdz);
                            }
                            else{
                                list_holder.vh_pic.setImageResource(R.drawable.dz_zzdz);
                            }
                        }
                    }
                    // Icon precedence: any non-empty URL switches to the play icon, and a
                    // non-empty list_model_yyjf note further down overrides that with del_detail.
                    if(final_model.list_model_http.length()>0) {
                        list_holder.vh_pic.setImageResource(R.drawable.ic_play_red);
                    }

                    list_holder.vh_title.setText(final_model.list_model_title);
                    list_holder.vh_title.setTextSize(14);
                    //未支付
                    if((final_model.list_model_kyjf.equalsIgnoreCase("0")||final_model.list_model_kyjf.length()==0)){
                        list_holder.vh_date.setText("￥"+final_model.list_model_monery+"(未支付) ");
                        list_holder.vh_date.setTextColor(Color.RED);
                        list_holder.vh_btnshow.setText("定制");
                        list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                    }
                    else{
                        // Paid orders reset the typeface and color. lmlb 2 orders still at isfs
                        // '0' also get the compose button, the dz_djzl icon and a yellow
                        // background.
                        list_holder.vh_date.setText("￥"+final_model.list_model_monery+"(已支付) ");
                        list_holder.vh_date.setTypeface(null);
                        list_holder.vh_date.setTextColor(Color.BLACK);
                        if(final_model.list_model_isfs.equalsIgnoreCase("0")&&final_model.list_model_lmlb==2){
                            list_holder.vh_btnshow.setText("合成");
                            list_holder.vh_btnshow.setVisibility(View.VISIBLE);
                            list_holder.vh_pic.setImageResource(R.drawable.dz_djzl);
                            list_holder.vh_laytext.setBackgroundColor(mContext.getResources().getColor(R.color.yellow_4));
                        }
                    }
                    // lmlb 4 never shows the action button, whatever was decided above.
                    if(final_model.list_model_lmlb==4) {
                        list_holder.vh_btnshow.setVisibility(View.GONE);
                    }

                    // A non-empty note replaces the date line in red; without one, the gray time
                    // line returns.
                    if(final_model.list_model_yyjf.length()>0) {
                        list_holder.vh_pic.setImageResource(R.drawable.del_detail);
                        list_holder.vh_content.setText(final_model.list_model_yyjf);
                        list_holder.vh_content.setTextColor(Color.RED);
                    }
                    else{
                        list_holder.vh_content.setText("时间："+final_model.list_model_date);
                        list_holder.vh_content.setTextColor(Color.GRAY);
                    }

                    // The file name is the MD5 of the URL plus the URL's extension, taken from its
                    // last '.'. A URL ending in '.mp4' gives the hash followed by '.mp4'. A URL
                    // with no dot makes lastIndexOf return -1, and substring then throws.
                    list_holder.vh_btnbm.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            String tmp_zsurl=final_model.list_model_http;
                            String tmp_dz2_wxurl_md5 = MD5.getMD5(tmp_zsurl);
                            int tmp_dzlb_id=tmp_zsurl.lastIndexOf(".");
                            String tmp_zsname = tmp_dz2_wxurl_md5+tmp_zsurl.substring(tmp_dzlb_id);
                            // From Android 10 the file goes into the Movies collection through
                            // downMusicVideoPicFromService, which returns a Uri or null. On
                            // success the media scanner is told and download code '32' is
                            // recorded.
                            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){//Android 10.0
                                Uri tmp_uri=mApp.downMusicVideoPicFromService(mContext,tmp_zsurl,tmp_zsname,Environment.DIRECTORY_MOVIES);
                                if(tmp_uri!=null) {
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(tmp_uri);
                                    mContext.sendBroadcast(intent);//通知媒体库扫描
                                    mApp.showpubDialog(mContext,"提示","小视频已下载到您的手机上，文件："+tmp_zsname);
                                    savetodzcountdata("32", final_model.list_model_id, mApp.c_pub_cur_user);
                                }
                                else{
                                    mApp.showpubDialog(mContext,"提示","下载失败!");
                                }
                            }
                            else{
                                // Older versions write into mApp.VIDEO_TEMP_MYPATH. If the
                                // download fails, tmp_fileaddbg stays empty, so after the error
                                // dialog nothing else runs.
                                String tmp_fileaddbg="";
                                String tmp_sys_folder=mApp.VIDEO_TEMP_MYPATH;
                                try {
                                    tmp_fileaddbg=mApp.getFileURI(tmp_zsurl,tmp_sys_folder,tmp_zsname);
                                } catch (Exception e) {
                                    mApp.showpubDialog(mContext,"提示","下载失败!");
                                }

                                if (tmp_fileaddbg.length()>1) {
                                    // This repeats the outer condition, so it always holds on this
                                    // path. A FileNotFoundException from insertImage is ignored,
                                    // and the scan broadcast and count still go out.
                                    if (Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){//Android 10.0
                                        try{
                                            MediaStore.Images.Media.insertImage(mContext.getContentResolver(), tmp_sys_folder, tmp_zsname, null);
                                        }
                                        catch(FileNotFoundException e)
                                        {
                                        }
                                    }
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                    intent.setData(Uri.fromFile(new File(tmp_sys_folder+tmp_zsname)));
                                    mContext.sendBroadcast(intent);//通知媒体库扫描
                                    mApp.showpubDialog(mContext,"提示","小视频已下载到您的手机上，路径："+tmp_fileaddbg);
                                    savetodzcountdata("32", final_model.list_model_id, mApp.c_pub_cur_user);
                                }
                            }
                        }
                    });

                    list_holder.vh_btnshow.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            int tmp_payflag=0;
                            // && binds tighter than ||. This path runs when lmlb is neither 2 nor
                            // 3, or when the URL is longer than 2 characters. Of those, lmlb 4
                            // without a URL is sent to the custom-video list; the rest open
                            // UserAdDZ to pay, with c_go_lb 10.
                            if(final_model.list_model_lmlb!=2&&final_model.list_model_lmlb!=3 || final_model.list_model_http.length()>2) {
                                if(final_model.list_model_lmlb==4 && final_model.list_model_http.length() <= 2) {
                                    mApp.showpubDialog(mContext,"提示","请到个性定制视频列表中去定制！");
                                }
                                else{
                                    mApp.c_cur_tmp_zfshow_flag=false;
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.setClass(mContext, UserAdDZ.class);
                                    bundle.putInt("c_go_lb", 10);
                                    bundle.putString("c_go_grade", final_model.list_model_id);
                                    bundle.putString("c_go_price", final_model.list_model_monery);
                                    bundle.putString("c_go_num", "");
                                    bundle.putString("c_go_type","");
                                    bundle.putString("c_go_title","");
                                    bundle.putString("c_go_text","");
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }
                            }
                            else{
                                // lmlb 2 or 3 orders without a URL open the detail screen, with
                                // payflag 1 when list_model_kyjf marks them as paid and 0
                                // otherwise.
                                if ( !final_model.list_model_kyjf.equalsIgnoreCase("0")&&final_model.list_model_kyjf.length()>0) {
                                    tmp_payflag = 1;//已支付
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                intent.setClass(mContext, ListmainDZSPBMMX.class);
                                bundle.putString("c_go_xspid",final_model.list_model_lb);
                                bundle.putString("c_go_bmid",final_model.list_model_id);
                                bundle.putString("c_go_title","");
                                bundle.putString("c_go_mburl","");
                                bundle.putString("c_go_mbcmd","");
                                bundle.putString("c_go_pycmd","");
                                bundle.putString("c_go_mbzzfs",final_model.list_model_istj);
                                bundle.putString("c_go_price",final_model.list_model_monery);
                                bundle.putInt("c_go_payflag",tmp_payflag);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case 16:
                // Rows on listmainview that put name, list_model_kyjf and title on one line and
                // the contact details below. An empty id only inflates.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    // istj '2' uses plugin_camera_choosed; '1' and every other value use nav_next.
                    if(final_model.list_model_istj.equalsIgnoreCase("1")) {
                        list_holder.vh_pic.setImageResource(R.drawable.nav_next);
                    }
                    else if(final_model.list_model_istj.equalsIgnoreCase("2")) {
                        list_holder.vh_pic.setImageResource(R.drawable.plugin_camera_choosed);
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.nav_next);
                    }
                    // The second line adds list_model_remark and the date in brackets after a line
                    // break, below the phone and address.
                    list_holder.vh_title.setText(final_model.list_model_username+"　"+final_model.list_model_kyjf+"　"+final_model.list_model_title);
                    list_holder.vh_content.setText("电话："+final_model.list_model_sdate+"　地址："+final_model.list_model_edate+"\n"+final_model.list_model_remark+"("+final_model.list_model_date+")");
                }
                else{
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 17:
                // Plain person rows: avatar or no_person, title, then name and date. The
                // right-hand text is hidden.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                   if(final_model.list_model_userpic.length()>1) {
                        Glide.with(mContext).load(final_model.list_model_userpic).into(list_holder.vh_pic);
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.no_person);
                    }
                    list_holder.vh_title.setText(final_model.list_model_title);
                    list_holder.vh_content.setText(final_model.list_model_username+"　　时间:"+final_model.list_model_date);
                    list_holder.vh_date.setVisibility(View.GONE);
                }
                else{
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 18://朋友圈信息
                // Circle posts on cyqlistview. An empty id only inflates.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.cyqlistview, null);
                        list_holder.vh_userlogo=(ImageView)convertView.findViewById(R.id.img_cyqlistview_userlogo);

                        list_holder.vh_username=(TextView) convertView.findViewById(R.id.txt_cyqlistview_username);
                        list_holder.vh_usersex=(ImageView) convertView.findViewById(R.id.img_cyqlistview_sex);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_cyqlistview_text);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_cyqlistview_date);

                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_cyqlistview_pl);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_cyqlistview_pl);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLayout_cyqlistview_hot);
                        list_holder.vh_hot=(ImageView) convertView.findViewById(R.id.img_cyqlistview_hot);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.lay_cyqlistview_pic);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_cyqlistview_pic);
                        list_holder.vh_pic2=(ImageView)convertView.findViewById(R.id.img_cyqlistview_pic2);
                        list_holder.vh_pic3=(ImageView)convertView.findViewById(R.id.img_cyqlistview_pic3);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_cyqlistview_isshow);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }

                    list_holder.vh_username.setText(final_model.list_model_username);
                    // Post text is first stripped of HTML tags by delHTMLTag, then passed through
                    // zftohtml. Over 100 characters it is cut at 100 and marked; shorter text just
                    // gets the view-more marker appended.
                    String tmp_text=mApp.zftohtml(mApp.delHTMLTag(final_model.list_model_remark));
                    if (tmp_text.length()>100) {
                        tmp_text=tmp_text.substring(0,100)+"…… (点击查看>>)";
                    }
                    else{
                        tmp_text=tmp_text+" (点击查看>>)";
                    }
                    list_holder.vh_content.setText(tmp_text);

                    list_holder.vh_date.setText(final_model.list_model_date);
                    list_holder.vh_kyjf.setText(final_model.list_model_kyjf);

                    // The avatar URL is loaded without a length check, unlike the post pictures
                    // below.
                    Glide.with(mContext).load(final_model.list_model_userpic).into(list_holder.vh_userlogo);

                    // '男' picks the male icon. Every other value, empty included, shows the female
                    // one.
                    if(final_model.list_model_usersex.equalsIgnoreCase("男")) {
                        list_holder.vh_usersex.setImageResource(R.drawable.icon_male);
                    }
                    else{
                        list_holder.vh_usersex.setImageResource(R.drawable.icon_female);
                    }

                    // A heat value above 1 shows the hot tag. 0, 1 and negative values hide the
                    // frame.
                    if(final_model.list_model_desc>1) {
                        list_holder.vh_hot.setImageResource(R.drawable.tag_hot);
                        list_holder.vh_flaytb.setVisibility(View.VISIBLE);
                    }
                    else{
                        list_holder.vh_flaytb.setVisibility(View.GONE);
                    }

                    // The extra label shows only when list_model_isfx is exactly '0'.
                    if(final_model.list_model_isfx.equalsIgnoreCase("0")) {
                        list_holder.vh_yyjf.setVisibility(View.VISIBLE);
                    }
                    else{
                        list_holder.vh_yyjf.setVisibility(View.GONE);
                    }

                    // Each picture slot shows only with a URL longer than one character, and the
                    // whole picture row hides when no slot has one. A post with only its third
                    // picture shows that image alone.
                    if(final_model.list_model_pic.length()>1 || final_model.list_model_pic2.length()>1 || final_model.list_model_pic3.length()>1) {
                        if(final_model.list_model_pic.length()>1) {
                            Glide.with(mContext).load(final_model.list_model_pic).into(list_holder.vh_pic);
                            list_holder.vh_pic.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_pic.setVisibility(View.GONE);
                        }

                        if(final_model.list_model_pic2.length()>1) {
                            Glide.with(mContext).load(final_model.list_model_pic2).into(list_holder.vh_pic2);
                            list_holder.vh_pic2.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_pic2.setVisibility(View.GONE);
                        }
                        if(final_model.list_model_pic3.length()>1) {
                            Glide.with(mContext).load(final_model.list_model_pic3).into(list_holder.vh_pic3);
                            list_holder.vh_pic3.setVisibility(View.VISIBLE);
                        }
                        else{
                            list_holder.vh_pic3.setVisibility(View.GONE);
                        }
                        list_holder.vh_layjf.setVisibility(View.VISIBLE);
                    }
                    else{
                        list_holder.vh_layjf.setVisibility(View.GONE);
                    }

                    // Tapping the avatar opens the poster's page under '/bk/', with the same
                    // domain fallback as articles.
                    list_holder.vh_userlogo.setOnClickListener(new View.OnClickListener(){
                        public void onClick(View v) {
                            String tmp_url=mApp.c_cur_user_domain;
                            if (tmp_url.length()==0) {
                                tmp_url=mApp.c_pub_webdomain_m;
                            }
                            tmp_url=tmp_url+"/bk/" + final_model.list_model_user;
                            callopenweb(tmp_url,0,0,tmp_url,"","");
                        }
                    });
                }
                else{
                    // Empty-id posts are inflated and tagged only.
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.cyqlistview, null);
                        list_holder.vh_userlogo=(ImageView)convertView.findViewById(R.id.img_cyqlistview_userlogo);

                        list_holder.vh_username=(TextView) convertView.findViewById(R.id.txt_cyqlistview_username);
                        list_holder.vh_usersex=(ImageView) convertView.findViewById(R.id.img_cyqlistview_sex);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_cyqlistview_text);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_cyqlistview_date);

                        list_holder.vh_tbico=(ImageView) convertView.findViewById(R.id.img_cyqlistview_pl);
                        list_holder.vh_kyjf=(TextView)  convertView.findViewById(R.id.txt_cyqlistview_pl);

                        list_holder.vh_flaytb=(FrameLayout) convertView.findViewById(R.id.fLayout_cyqlistview_hot);
                        list_holder.vh_hot=(ImageView) convertView.findViewById(R.id.img_cyqlistview_hot);

                        list_holder.vh_layjf=(LinearLayout) convertView.findViewById(R.id.lay_cyqlistview_pic);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_cyqlistview_pic);
                        list_holder.vh_pic2=(ImageView)convertView.findViewById(R.id.img_cyqlistview_pic2);
                        list_holder.vh_pic3=(ImageView)convertView.findViewById(R.id.img_cyqlistview_pic3);
                        list_holder.vh_yyjf=(TextView)  convertView.findViewById(R.id.txt_cyqlistview_isshow);

                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 19:
                // Same binding as case 17, on the same layout.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    if(final_model.list_model_userpic.length()>1) {
                        Glide.with(mContext).load(final_model.list_model_userpic).into(list_holder.vh_pic);
                    }
                    else{
                        list_holder.vh_pic.setImageResource(R.drawable.no_person);
                    }
                    list_holder.vh_title.setText(final_model.list_model_title);
                    list_holder.vh_content.setText(final_model.list_model_username+"　　时间:"+final_model.list_model_date);
                    list_holder.vh_date.setVisibility(View.GONE);
                }
                else{
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                }
                break;
            case 21://转给记录
                // Transfer records from addDLZRListView on listmainview. This case has no empty-id
                // branch.
                if (final_model.list_model_id.length()!=0) {
                    if (convertView == null) {
                        list_holder = new ViewHolder();
                        convertView = mInflater.inflate(R.layout.listmainview, null);
                        list_holder.vh_pic=(ImageView)convertView.findViewById(R.id.img_listmainview_pic);
                        list_holder.vh_title=(TextView) convertView.findViewById(R.id.txt_listmainview_title);
                        list_holder.vh_content=(TextView) convertView.findViewById(R.id.txt_listmainview_content);
                        list_holder.vh_date=(TextView) convertView.findViewById(R.id.txt_listmainview_date);
                        list_holder.vh_btnshow=(TextView) convertView.findViewById(R.id.txt_listmainview_show);
                        list_holder.vh_btnbm=(TextView) convertView.findViewById(R.id.txt_listmainview_bm);
                        list_holder.vh_laytext=(LinearLayout)convertView.findViewById(R.id.Lay_listmainview_text);
                        convertView.setTag(list_holder);
                    } else {
                        list_holder = (ViewHolder) convertView.getTag();
                    }
                    list_holder.vh_btnshow.setVisibility(View.GONE);
                    list_holder.vh_btnbm.setVisibility(View.GONE);
                    list_holder.vh_pic.setImageResource(R.drawable.yx_jb_cell);
                    // Title shows the user, an arrow and the recipient text stored in
                    // list_model_title.
                    list_holder.vh_title.setText("转给："+final_model.list_model_user+" → "+final_model.list_model_title);
                    list_holder.vh_content.setText("时间："+final_model.list_model_date);
                    list_holder.vh_title.setTextSize(14);
                    // The row opens its URL only when it is longer than 7 characters. Otherwise
                    // any listener kept by a recycled view is cleared.
                    if(final_model.list_model_http.length()>7) {
                        list_holder.vh_laytext.setOnClickListener(new View.OnClickListener(){
                            public void onClick(View v) {
                                callopenweb(final_model.list_model_http,0,0,"","","");
                            }
                        });
                    }
                    else{
                        list_holder.vh_laytext.setOnClickListener(null);
                    }
                }
                break;
            default:
                break;
        }
        // A sort with no case, and a case 15 row with an empty id, return convertView unchanged.
        return convertView;
    }
    //打开网页
    private void callopenweb(String url,int zoom,int share,String share_url,String share_name,String share_text) {
        // Starts webmain only when mApp.isNetworkAvailable is true; otherwise it shows a
        // network-error toast. zoom and share go in as ints, and share_url, share_name and
        // share_text as the share payload. Only business-card rows pass share 1 with a title and
        // text.
        if (mApp.isNetworkAvailable()) {
            Intent intent = new Intent();
            intent.setClass(mContext, webmain.class);
            Bundle bundle=new Bundle();
            bundle.putInt("c_zoom",zoom);
            bundle.putInt("c_share",share);
            bundle.putString("c_cur_url",url);//网址
            bundle.putString("c_share_url",share_url);//网址
            bundle.putString("c_share_name",share_name);//标题
            bundle.putString("c_share_text",share_text);//内容
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
        else{
            mApp.showpubToast("网络错误，请检查网络是否正常！");
        }
    }
    //系统分享
    private void readxtwxshare(String c_share_text_temp) {
        // Sends the text through the system chooser with ACTION_SEND and type text/plain. Any
        // exception from building or starting the chooser becomes a toast that carries the
        // exception message.
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, c_share_text_temp);//内容
            intent.setType("text/plain"); // 分享发送的数据类型
            mContext.startActivity(Intent.createChooser(intent, "分享内容到"));
        } catch (Exception e) {
            mApp.showpubToast("调用系统分享失败！"+e.getMessage().toString());
        }
    }
    //是否需要成为VIP
    private void jumpuservipdialog() {
        // Asks a non-VIP user to upgrade before pinning. Confirming opens UserAdDZ with c_go_lb 8,
        // grade '1' and the price in mApp.c_cur_hyfy_grhy; cancelling does nothing.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext)
                .setTitle(R.string.hello)
                .setMessage("您不是VIP会员，不能置顶，是否成为VIP会员？")
                .setPositiveButton(R.string.queren_btn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, UserAdDZ.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("c_go_lb", 8);
                        bundle.putString("c_go_grade", "1");
                        bundle.putString("c_go_price", mApp.c_cur_hyfy_grhy);
                        bundle.putString("c_go_num", "");
                        bundle.putString("c_go_type","");
                        bundle.putString("c_go_title","");
                        bundle.putString("c_go_text","");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }).setNegativeButton(R.string.quxiao_btn,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,int which) {
                            }
                        });
        alertDialog.create().show();
    }
    //置顶设置
    private void savetoprwdata(String tmp_id,String tmp_userno) {
        // Pins a task. It runs on load_Thread's worker thread and blocks on the network call. c_ac
        // is the lower-case MD5 of a fixed prefix followed by mApp.GetNowDate(1), and the same
        // date string is sent as c_acdate next to it.
        String tmp_db_string=MD5.lowMD5("ixvevio_savepuddata_14" + mApp.GetNowDate(1));
        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", "14");
        params.put("c_mode", "3");
        params.put("c_id", tmp_id);//任务id
        params.put("c_userno", tmp_userno);//用户编号
        // c_title through C_price are sent as the literal '1' for this request.
        params.put("c_title", "1");
        params.put("c_mob", "1");
        params.put("c_monery", "1");
        params.put("c_num", "1");
        params.put("C_price", "1");

        params.put("c_ac", tmp_db_string);
        params.put("c_acdate", mApp.GetNowDate(1));
        try {
            // Posts to the event domain, or to the public mobile domain when that is empty,
            // followed by mApp.c_save_pubdata_m_url.
            String c_domain_url=mApp.c_cur_hdshow_domain;
            if (c_domain_url.length()==0) {
                c_domain_url=mApp.c_pub_webdomain_m;
            }
            String content = pubfunc.sendPostRequest(c_domain_url+mApp.c_save_pubdata_m_url, params, "utf-8",6);
            // Reply handling: 'http_error_400' is reported as a connection problem, '1' as
            // success, anything else as a server failure. An exception gives a general failure
            // toast.
            if (content.equalsIgnoreCase("http_error_400")) {
                mApp.showpubToast("置顶失败！网络不给力，无法联接服务器！");
            }
            else if (content.equalsIgnoreCase("1")) {
                mApp.showpubToast("置顶成功！您的任务信息就会显示在最前面！");
            }
            else{
                mApp.showpubToast("置顶失败！服务器操作失败！");
            }
        } catch(Exception e) {
            mApp.showpubToast("置顶失败！操作异常。");
        }
    }
    //设置软文推广(扣2000积分)
    private void savetoycwzdata(String tmp_id,String tmp_uid) {
        // Marks an article for paid promotion at a fixed 2000 points. Besides the date-based c_ac,
        // it sends c_ac2, the lower-case MD5 of a fixed prefix joined with the user id, article id
        // and '2000', so that value covers these exact arguments.
        String tmp_db_string=MD5.lowMD5("ixvevio_savepuddata_28" + mApp.GetNowDate(1));
        String tmp_ly_string=MD5.lowMD5("wyx_28"+tmp_uid+tmp_id+"2000");

        Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb","28");
        params.put("c_id",tmp_id);//原文章的id
        params.put("c_uid",tmp_uid);//用户编号
        params.put("c_kyjf","2000");
        params.put("c_ac",tmp_db_string);
        params.put("c_acdate", mApp.GetNowDate(1));
        params.put("c_ac2",tmp_ly_string);
        try {
            String c_domain_url=mApp.c_cur_hdshow_domain;
            if (c_domain_url.length()==0) {
                c_domain_url=mApp.c_pub_webdomain_m;
            }
            String tmp_szsubflag = pubfunc.sendPostRequest(c_domain_url+mApp.c_save_pubdata_m_url, params, "utf-8",6);
            if (tmp_szsubflag.equalsIgnoreCase("http_error_400")) {
                mApp.showpubToast("设置失败！网络不给力，无法联接服务器！");
            }
            else if (tmp_szsubflag.equalsIgnoreCase("1")) {
                // On success the local balance drops by 2000 using float arithmetic, which turns
                // '2500' into '500.0'. Later checks parse the balance with Float.valueOf again, so
                // the decimal form still parses.
                mApp.c_pub_userjf_count=String.valueOf((Float.valueOf(mApp.c_pub_userjf_count) - Float.valueOf("2000")));
                mApp.showpubToast("设置成功！请刷新页面查看(不要重复设置)！");
            }
            else{
                // Failures append the raw server reply to the toast.
                mApp.showpubToast("设置失败！该文章已设置或服务器异常！"+tmp_szsubflag);
            }
        } catch(Exception e) {
            mApp.showpubToast("设置失败！操作异常。");
        }
    }
    //段子复制和转发时记录信息
    private void savetodzcountdata(String tmp_lb,String tmp_id,String tmp_uid) {
        // Records a copy, share or download count. Codes other than '32' send an empty c_fs and a
        // c_ac2 hash over the code, user id and item id joined by '@'. Code '32' sends c_fs '3'
        // and hashes a different prefix with c_fs appended.
        String tmp_db_string=MD5.lowMD5("ixvevio_savepuddata_"+tmp_lb+ mApp.GetNowDate(1));
        String tmp_ly_title="";
        String tmp_ly_string=MD5.lowMD5("wyx_dz_"+tmp_lb+"@"+tmp_uid+"@"+tmp_id);
        if(tmp_lb.equalsIgnoreCase("32")) {
            tmp_ly_title = "3";
            tmp_ly_string=MD5.lowMD5("wyx_dzxsp_"+tmp_lb+"@"+tmp_uid+"@"+tmp_id+"@"+tmp_ly_title);
        }
        // params is final so the anonymous Runnable below can read it.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("c_lb", tmp_lb);//lb分类
        params.put("c_fs", tmp_ly_title);
        params.put("c_id", tmp_id);//文章的id
        params.put("c_uid", tmp_uid);//用户编号
        params.put("c_ac", tmp_db_string);
        params.put("c_ac2", tmp_ly_string);
        params.put("c_acdate", mApp.GetNowDate(1));
        // The post runs on a new thread and its reply is discarded; any exception is caught and
        // dropped. Callers get no result, and the UI thread never waits on the network.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String c_domain_url = mApp.c_cur_hdshow_domain;
                    if (c_domain_url.length() == 0) {
                        c_domain_url = mApp.c_pub_webdomain_m;
                    }
                    pubfunc.sendPostRequest(c_domain_url + mApp.c_save_pubdata_m_url, params, "utf-8", 6);
                } catch (Exception e) {
                }
            }
        }).start();
    }
    //阶段等待显示
    private void load_Thread(final int tmp_lb,final String tmp_id,final String tmp_user){
        // Shows the wait layer on the calling thread before the worker starts. Callers run on the
        // UI thread, from row taps and dialog buttons.
        closeloadshowpar(true);
        //子线程中提交数据
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives the worker thread its own Looper, so code it calls can create a Handler or
                // Toast there.
                Looper.prepare();
                //各种情况分别处理
                switch (tmp_lb) {
                    case 2://置顶设置
                        savetoprwdata(tmp_id,tmp_user);
                        break;
                    case 3:
                        savetoycwzdata(tmp_id,tmp_user);
                        break;
                    default:
                        break;
                }
                // Sent after the save method returns, whether it succeeded or not. load_handler
                // then starts hiding the wait layer on the thread that created it.
                Message m = new Message();
                m.what = 1;
                load_handler.sendMessage(m);
                // Looper.loop keeps this thread processing its own message queue until that looper
                // is quit.
                Looper.loop();
            }
        });
        thread.start();
    }
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the adapter. Building the adapter on the UI thread is what lets
     * handleMessage change the wait layer's visibility.
     */
    private Handler load_handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Only message 1 is handled; it starts the delayed hide.
                    closeloadshowpar(false);
                    break;
                default:
                    break;
            }
        }
    };
    //关闭和显示等待框
    private void closeloadshowpar(boolean tmp_flag) {
        // true shows the layer at once. false hides it one second later through a new Handler
        // bound to the current thread's Looper, so the layer stays up one more second after the
        // request ends.
        if (tmp_flag) {
            loadshowFramelayout.setVisibility(View.VISIBLE);
        }
        else{
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    loadshowFramelayout.setVisibility(View.GONE);
                }
            }, 1000);
        }
    }
    //信息列表
    public final class ViewHolder {
        /**
         * Holder shared by all row layouts. Each case fills only the fields its layout has, so one
         * field can mean different views: vh_laytext is the text area in listmainview2 but the
         * grade layout in listmainviewrw. Fields a case did not fill stay null, so binding code
         * may only use the fields its own inflation branch set.
         */
        public ImageView vh_pic;//图片
        public ImageView vh_picbig;//大图
        public RelativeLayout vh_rlaymain;//rlay_listmainview2
        public LinearLayout vh_laytext;//Lay_listmainview2_text
        public TextView vh_title;//文字内容
        public TextView vh_content;//文章库分类显示
        public TextView vh_date;//时间
        public TextView vh_btnshow;//操作按钮
        public TextView vh_btnbm;//报名按钮

        public FrameLayout vh_flaytb;//fLay_listmainview2_tstb
        public ImageView vh_tbico;//img_listmainview2_tstb
        /**
         * Holds the points line in listmainview2, the money line in listmainviewrw and the picture
         * row in cyqlistview.
         */
        public LinearLayout vh_layjf;//Lay_listmainview2_feng-lay_cyqlistview_pic
        /**
         * Also used as the reward line in listmainviewrw, the copy button in listmainviewdz and
         * the comment count in cyqlistview.
         */
        public TextView vh_kyjf;//可用积分
        /**
         * Also the price line in listmainviewrw, the share button in listmainviewdz and the extra
         * label in cyqlistview.
         */
        public TextView vh_yyjf;//已用积分

        public LinearLayout vh_bottom;
        /**
         * Status text in listmainviewrw and the picture button in listmainviewdz.
         */
        public TextView vh_arrow;//箭头

        public CheckedTextView vh_chk;//多选框

        public ImageView vh_userlogo;//用户头像
        public TextView vh_username;//用户名称
        public ImageView vh_usersex;//用户性别
        public ImageView vh_hot;//热点

        public ImageView vh_pic2;
        public ImageView vh_pic3;
    }
}
