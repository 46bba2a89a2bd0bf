/*
 * Finds other users nearby through Huawei Nearby messaging and lists them, letting a tap open that
 * user's web card. onCreate requests permissions, builds a six-hour publish option, sets up the
 * views, then publishes the current user's JSON profile as a message. The scan button toggles a
 * subscription whose found and lost callbacks update the shared lists mDatas and nickNameList,
 * which the inner adapter renders. onStart publishes again and resubscribes if a scan was on, and
 * onDestroy withdraws both. initVariable has to run before readzbuser, because the publish call
 * uses putOption.
 */
package com.ixvevio.auyouwmp.hmsfriends;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvevio.auyouwmp.R;
import com.ixvevio.auyouwmp.Wmpmain;
import com.ixvevio.auyouwmp.hmsfriends.utils.permission.PermissionHelper;
import com.ixvevio.auyouwmp.hmsfriends.utils.permission.PermissionInterface;
import com.ixvevio.auyouwmp.pubapplication;
import com.ixvevio.auyouwmp.webmain;
import com.bumptech.glide.Glide;
import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.nearby.Nearby;
import com.huawei.hms.nearby.message.GetOption;
import com.huawei.hms.nearby.message.Message;
import com.huawei.hms.nearby.message.MessageEngine;
import com.huawei.hms.nearby.message.MessageHandler;
import com.huawei.hms.nearby.message.MessagePicker;
import com.huawei.hms.nearby.message.Policy;
import com.huawei.hms.nearby.message.PutOption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class HMSNearbyFriends extends AppCompatActivity implements View.OnClickListener,PermissionInterface{
    /**
     * The namespace and type are shared by the published message and the picker in startScan, so
     * only messages tagged with both are received.
     */
    private static final String MESSAGE_NAMESPACE = "message";
    private static final String CHART_TYPE = "chart";
    /**
     * Returned to PermissionHelper through getPermissionsRequestCode to match the permission
     * result.
     */
    private static final int REQUEST_CODE =8488;
    private GifDrawable gifDrawable;
    /**
     * 6 × 3600 = 21600 seconds, the time to live of the published profile message.
     */
    private static final int SIX_HOUR = 60*60*6;
    private ListView friendsListView;
    /**
     * Read by onClick to pick start or stop, and by onStart and onDestroy to decide whether the
     * handler must be ungot.
     */
    private boolean isScanning;// 是否正在扫描
    private MessageEngine engine;
    private MessageHandler messageHandler;
    private FriendsListAdapter mAdapter;
    private Context mContext;
    private Button btn_hmsnearbyfriend_scan;
    private TextView txt_hmsnearbyfriend_tip;
    private GifImageView scanGiv;
    // 扫描到的朋友
    private LinkedList<HMSCustom> mDatas = new LinkedList<>();
    /**
     * Holds the ids of found users in the same order as mDatas; it tells a first discovery apart
     * from a repeat one.
     */
    private List<String> nickNameList = new ArrayList<>();
    private PutOption putOption;
    private Message nameMessage;
    private String nickNameStr;
    private PermissionHelper mPermissionHelper;
    /**
     * "2" makes the back button bring Wmpmain forward before finishing.
     */
    private String c_afferent_fs="";

    /**
     * Steps are ordered so the views and publish option exist before the profile message is sent.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hmsfriends_nearby_friends);
        pubapplication.getInstance().addActivity(this);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            c_afferent_fs = extras.getString("c_in_fs");
        }

        mContext = this;
        engine = Nearby.getMessageEngine(this);

        // The back button always finishes this activity; only in the "2" case does it first start
        // Wmpmain with empty type and value.
        ImageView btn_hmsnearbyfriend_goback = (ImageView) findViewById(R.id.btn_hmsnearbyfriend_goback);
        btn_hmsnearbyfriend_goback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(c_afferent_fs.equalsIgnoreCase("2")) {
                    Intent mainint = new Intent(HMSNearbyFriends.this, Wmpmain.class);
                    Bundle mb = new Bundle();
                    mb.putString("c_in_type", "");
                    mb.putString("c_in_value", "");
                    mainint.putExtras(mb);
                    // REORDER_TO_FRONT brings a Wmpmain already in the task to the top instead of
                    // adding a second one.
                    mainint.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(mainint);
                }
                finish();
            }
        });

        // The permission request is asynchronous, so setup below goes on without waiting for the
        // user's answer.
        requestPermissions(this, this);//请求权限

        initVariable();
        initView();

        readzbuser();// 确认本机有通信权限和正常
    }

    private void initVariable(){
        // Policy for publishing only; startScan builds its own policy for receiving.
        Policy policy = new Policy.Builder().setTtlSeconds(SIX_HOUR).build();
        putOption = new PutOption.Builder().setPolicy(policy).build();
    }
    private void requestPermissions(Activity activity,PermissionInterface permissionInterface) {
        mPermissionHelper = new PermissionHelper(activity, permissionInterface);
        mPermissionHelper.requestPermissions();
    }

    /**
     * Withdraws the published message and, if a scan is running, the subscription, so the engine
     * stops using this activity's handler.
     */
    protected void onDestroy(){
        super.onDestroy();
        if(nameMessage != null){
            engine.unput(nameMessage);
        }
        if (isScanning && messageHandler != null) {
            engine.unget(messageHandler);
        }
    }
    /**
     * onStart also runs right after onCreate, so the message built by readzbuser is put again; the
     * old handler is ungot first so startScan's new one does not run beside it.
     */
    protected void onStart(){
        super.onStart();
        if(nameMessage != null) {
            if (isScanning && messageHandler != null) {
                engine.unget(messageHandler);
            }
            // A fresh engine is taken from Nearby before republishing.
            engine = Nearby.getMessageEngine(this);
            engine.put(nameMessage, putOption);// 重新发布本机消息
            if (isScanning) {
                startScan();
            }
        }
    }

    private void initView(){
        intScanGiv();

        txt_hmsnearbyfriend_tip = (TextView) findViewById(R.id.txt_hmsnearbyfriend_tip);
        txt_hmsnearbyfriend_tip.setText("找附近的朋友");

        btn_hmsnearbyfriend_scan = (Button) findViewById(R.id.btn_hmsnearbyfriend_scan);
        btn_hmsnearbyfriend_scan.setText("开始扫描");
        btn_hmsnearbyfriend_scan.setOnClickListener(this);//监听开始扫描

        friendsListView = (ListView) findViewById(R.id.lv_hmsnearbyfriend_list);
        // The adapter is given the same mDatas list object, so items added by the scan callbacks
        // show after setData calls notifyDataSetChanged.
        mAdapter = new FriendsListAdapter(mDatas, mContext,(pubapplication) getApplication()); //实例化ListView  适配器
        friendsListView.setAdapter(mAdapter);               //给ListView 绑定数据源
    }
    // 初始化扫描控件
    private void intScanGiv(){
        scanGiv = (GifImageView) findViewById(R.id.giv_scan);
        try {
            gifDrawable = new GifDrawable(getResources(), R.drawable.dh_scan);
            scanGiv.setImageDrawable(gifDrawable);
            // The GIF is loaded but kept still; startScan and stopScan start and stop it.
            gifDrawable.stop(); //未扫描时不播放动画
        }catch(IOException e){
        }
    }
    // 用当前用户信息生成本机消息并发往附近的设备
    private void readzbuser() {
        // The current user's id is kept as the local name.
        nickNameStr = ((pubapplication) getApplication()).c_pub_cur_user; //记录本机的通讯名称
        // Builds the profile, e.g. id u1, name A, pic empty gives
        // {"type":"1","id":"u1","name":"A","pic":""}; doOnFound reads back id, name and pic from
        // this shape.
        String sdd = "{\"type\":\"1\",\"id\":\""+((pubapplication) getApplication()).c_pub_cur_user+"\",\"name\":\""+((pubapplication) getApplication()).c_pub_cur_name+"\",\"pic\":\""+((pubapplication) getApplication()).c_pub_cur_pic+"\"}";
        try {
            nameMessage = new Message(sdd.getBytes("UTF-8"),CHART_TYPE,MESSAGE_NAMESPACE);
        } catch (UnsupportedEncodingException e) {
        }
        // The put is asynchronous; its outcome only shows as a toast from the listeners below.
        Task<Void> putTask = engine.put(nameMessage, putOption);
        putTask.addOnFailureListener(new OnFailureListener() { //将一条消息发往附近的设备:
            @Override
            public void onFailure(Exception e) { //任务添加失败监听
                if (e instanceof ApiException) {
                    int errCode = ((ApiException) e).getStatusCode();
                    // Status codes 8058 and 8050 each get their own toast; any other code, or an
                    // exception that is not an ApiException, gets the generic network toast.
                    if (errCode == 8058) {
                        ((pubapplication) getApplication()).showpubToast("APPGallery连接的配置错误！");
                    } else if (errCode == 8050) {
                        ((pubapplication) getApplication()).showpubToast("应用程序没有API的权限！");
                    } else {
                        ((pubapplication) getApplication()).showpubToast("网络异常！请检查蓝牙或定位等权限是否有打开！");
                    }
                } else {
                    ((pubapplication) getApplication()).showpubToast("网络异常！请检查蓝牙或定位等权限是否有打开！");
                }
            }
        });
        putTask.addOnSuccessListener(new OnSuccessListener<Void>() { //任务添加成功监听
            @Override
            public void onSuccess(final Void result) {
                ((pubapplication) getApplication()).showpubToast("通信正常！可以进行扫描附近的朋友。");
            }
        });
    }

    /**
     * Subscribes to messages of this namespace and type, with a receive policy TTL of
     * Integer.MAX_VALUE seconds.
     */
    private void startScan(){
        isScanning = true;
        gifDrawable.start();
        MessagePicker picker = new MessagePicker.Builder().includeNamespaceType(MESSAGE_NAMESPACE,CHART_TYPE).build();//配置获取消息规则 范围发现
        Policy policy = new Policy.Builder().setTtlSeconds(Integer.MAX_VALUE).build();
        GetOption option = new GetOption.Builder().setPicker(picker).setPolicy(policy).build();
        //启动扫码，拿周围的人
         messageHandler = new MessageHandler(){
            @Override
            public void onFound(Message message) {
                super.onFound(message);
                //发现附近的消息,加入列表
                doOnFound(message);
            }
            @Override
            public void onLost(Message message) {
                super.onLost(message);
                //一段时间内没有重复收到这条消息，就视为消息丢失
                doOnLost(message);
            }
        };
        // The handler is kept in a field so stopScan, onStart and onDestroy can unget the same
        // object.
        engine.get(messageHandler, option);//调用startScan()时，添加接口回调对象
    }

    /**
     * Clears the flag and stops the animation, then unsubscribes the handler made by startScan.
     */
    private void stopScan(){
        isScanning = false;
        gifDrawable.stop();
        //关闭扫码
        engine.unget(messageHandler);
    }
    /**
     * Parses the sender's profile and either adds a new row or marks an existing row as nearby.
     */
    private  void doOnFound(Message message){
        String nickStr = "";
        String headStr = "";
        String state = "就在附近30米内";
        String c_msg = new String(message.getContent()); // 取出扫描到的参数，{"type":"1/12","id":"","name":"","pic":""}
        // Content without a } after the first character, or that fails to parse, leaves the id
        // empty and the message is ignored.
        if (c_msg.indexOf("}")>0) {
          try {
              JSONObject jsb = new JSONObject(c_msg);
              // With the sample profile above, c_msg becomes u1, nickStr A and headStr empty.
              c_msg = jsb.optString("id","");
            nickStr = jsb.optString("name","");
            headStr = jsb.optString("pic","");
        } catch (JSONException e) {
            c_msg = "";
        }
        }else{
            c_msg = "";
        }
        if (message != null && c_msg != null && !"".equals(c_msg)) {
            // A repeat discovery only refreshes the status of the matching row; no second row is
            // added.
            if(this.nickNameList.contains(c_msg)){
                for (HMSCustom en:this.mDatas) {
                    if(c_msg.equalsIgnoreCase(en.getUserID())){
                        en.setStatus(state);
                        break;
                    }
                }
                mAdapter.setData(this.mDatas);
            }else {
                // A new id goes into both lists at the same time, keeping their order matched.
                nickNameList.add(c_msg);
                mDatas.add(new HMSCustom(c_msg, nickStr, state, headStr));
                // The adapter refresh is posted to the UI thread because ListView may only be
                // updated there.
                runOnUiThread(new Runnable() { //发现附近的朋友时，刷新ListView
                    @Override
                    public void run() {
                        mAdapter.setData(mDatas);
                    }
                });
            }
        }
    }
    /**
     * Only the id is read; the row stays in the list with its status changed to the left text, not
     * removed.
     */
    private void doOnLost(Message message){
        String state = "已断线或已离开走远了";
        String c_msg = new String(message.getContent()); // 取出扫描到的参数，{"type":"1/12","id":"","name":"","pic":""}
        if (c_msg.indexOf("}")>0) {
            try {
                JSONObject jsb = new JSONObject(c_msg);
                c_msg = jsb.optString("id","");
            } catch (JSONException e) {
                c_msg = "";
            }
        }else{
            c_msg = "";
        }
        if (message != null && c_msg != null && !"".equals(c_msg)) {
            // Ids never found in this session are ignored.
            if(!this.nickNameList.contains(c_msg)){
                return;
            }
            for (HMSCustom en:this.mDatas) {
                if(c_msg.equalsIgnoreCase(en.getUserID())){
                    en.setStatus(state);
                    break;
                }
            }
            runOnUiThread(new Runnable() { //朋友离开时，刷新ListView
                @Override
                public void run() {
                    mAdapter.setData(mDatas);
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Bluetooth is checked first, then GPS; either failure shows a dialog, asks for
        // permissions again and returns without touching the scan state.
        if (view.getId()==R.id.btn_hmsnearbyfriend_scan){
            if (!((pubapplication) getApplication()).isBlueEnabled()) {
                ((pubapplication) getApplication()).showpubDialog(mContext, getResources().getString(R.string.hint_title), "对不起，请先打开蓝牙才能使用扫描附近的人！");
                requestPermissions(this, this);//请求权限
                return;
            }
            if (!((pubapplication) getApplication()).isGpsEnabled(mContext)) {
                ((pubapplication) getApplication()).showpubDialog(mContext, getResources().getString(R.string.hint_title), "对不起，请先打开GPS定位服务或权限！");
                requestPermissions(this, this);//请求权限
                return;
            }
            // Each tap flips between startScan and stopScan and updates the button and tip texts
            // to match.
            if(isScanning) {
                stopScan();
                btn_hmsnearbyfriend_scan.setText("开始扫描");
                txt_hmsnearbyfriend_tip.setText("寻找附近的朋友");
            }else{
                startScan();
                btn_hmsnearbyfriend_scan.setText("停止扫描");
                txt_hmsnearbyfriend_tip.setText("正在扫描附近的朋友");
            }
        }
    }

    @Override
    public String[] getPermissions() {
        // Bluetooth and both location permissions are asked for, as the helper receives them
        // through this interface.
        return new String[] {
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
    }

    @Override
    public int getPermissionsRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to the helper created in requestPermissions.
        mPermissionHelper.requestPermissionsResult(requestCode, grantResults);
    }

    @Override
    public void requestPermissionsSuccess() {
    }

    @Override
    public void requestPermissionsFail() {
        // Failure closes the activity.
        finish();
    }

/**
 * 扫描附近的朋友列表
 */
    public class FriendsListAdapter extends BaseAdapter {
        /**
         * Starts as the activity's mDatas list; setData replaces the reference.
         */
        private LinkedList<HMSCustom> mData;
        private Context mContext;
        private pubapplication  mApp;

        public FriendsListAdapter(LinkedList<HMSCustom> mData,Context mContext,pubapplication mApp) {
            this.mData = mData;
            this.mContext = mContext;
            this.mApp = mApp;
        }
        /**
         * Callers always pass mDatas, so this mainly triggers a redraw of the rows.
         */
        public void setData(LinkedList<HMSCustom> lData){
            this.mData = lData;
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return mData.size();
        }
        @Override
        public Object getItem(int position) {
            return new Object();
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is made for each call; for a recycled view it is replaced by the one
            // stored in the tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.hmsfriends_list_item, parent, false);
                viewHolder.headIv = (ImageView) convertView.findViewById(R.id.iv_head);
                viewHolder.nicknameTv = (TextView) convertView.findViewById(R.id.tv_nickname);
                viewHolder.statusTv = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolder.laylist = (LinearLayout) convertView.findViewById(R.id.lay_hmsfriend_list);
                convertView.setTag(viewHolder);
            } else {
                Object tag = convertView.getTag();
                if (tag instanceof ViewHolder) {
                    viewHolder = (ViewHolder) tag;
                }
            }
            // 数据加载
            // 头像
            if (mData.get(position).getHeadPic().length() >0) {
                if (mData.get(position).getHeadPic().toLowerCase().startsWith("http://") || mData.get(position).getHeadPic().toLowerCase().startsWith("https://")) {
                    Glide.with(mContext).load(mData.get(position).getHeadPic()).into(viewHolder.headIv);
                } else {
                    viewHolder.headIv.setImageResource(R.drawable.icon);
                }
            }else {
                viewHolder.headIv.setImageResource(R.drawable.icon);
            }
            // 昵称
            viewHolder.nicknameTv.setText(mData.get(position).getNickName());
            // 状态
            viewHolder.statusTv.setText(mData.get(position).getStatus());
            //  给每一行数据 添加点击事件
            viewHolder.laylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user's own domain is used, falling back to c_pub_webdomain_m when empty;
                    // e.g. base plus "/mp/" plus id u1 gives base/mp/u1.
                    String dmmwurl = mApp.c_cur_user_domain;
                    if(dmmwurl.length() == 0){
                        dmmwurl = mApp.c_pub_webdomain_m;
                    }
                    dmmwurl = dmmwurl + "/mp/" + mData.get(position).getUserID();
                    // Opens the card with zoom 0 and sharing 1, sharing the same URL with a title
                    // and greeting built from the nickname.
                    callopenweb(dmmwurl,0,1,dmmwurl,mData.get(position).getNickName() + "微名片-电子名片","您好，我是"+ mData.get(position).getNickName()+"，这是我的微名片，请多多指教，谢谢！");
                }
            });
            return convertView;
        }

        // 显示微名片 （在线网页浏览）
        private void callopenweb(String c_cu,int c_zoom,int c_share,String c_share_url,String c_share_name,String c_share_text){
            // Without a network only a toast is shown and webmain is not started.
            if (mApp.isNetworkAvailable()) {
                Intent inweb = new Intent();
                inweb.setClass(HMSNearbyFriends.this, webmain.class);
                Bundle bweb = new Bundle();
                bweb.putInt("c_zoom", c_zoom);
                bweb.putInt("c_share", c_share);
                bweb.putString("c_cur_url", c_cu);
                bweb.putString("c_share_url", c_share_url); // 分享的路径
                bweb.putString("c_share_name", c_share_name);
                bweb.putString("c_share_text", c_share_text);
                inweb.putExtras(bweb);
                startActivity(inweb);
            } else {
                mApp.showpubToast(getResources().getString(R.string.net_message));
            }
        }
        /**
         * Caches the row's views so a recycled row skips findViewById.
         */
        class ViewHolder {
            ImageView headIv;
            TextView nicknameTv;
            TextView statusTv;
            LinearLayout laylist;
        }
    }

}
