package com.ixvevio.auyouwmp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import com.ixvevio.auyouwmp.tools.MD5;
import com.ixvevio.auyouwmp.tools.MMAlert;
import com.tencent.mm.opensdk.modelmsg.GetMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class PhotoPTView extends Activity {
	DisplayMetrics		c_pub_dm;                // 设备尺寸
	
	private String 		c_cur_ptmb_falg="0";
	
	// start-- 图片拼图相关代码
	private TPPTAdapter ptadapter;
	  
	// 从网络中读取模板信息
	private String readwebztptmblist(int c_small_type,String c_read_type,String c_m_type) {
		String  sUri = "",readsignkey="";		
    	try {
    		// The signature is the lowercase MD5 of the action name, the request fields and
    		// today's date from GetNowDate(1), followed by "a" and name_lm. The parameter order
    		// here must match the order the server hashes in, or the request is rejected.
    		readsignkey = MD5.lowMD5("get_ptmb_list"+c_read_type+c_m_type+c_small_type+((pubapplication)getApplication()).GetNowDate(1)+"a"+getResources().getString(R.string.name_lm));
    		
    		Map<String, String> map = new HashMap<String, String>();
            map.put("c_lb", c_read_type);
            map.put("c_type", c_m_type);
            map.put("c_user", ((pubapplication) getApplication()).c_pub_cur_user);
            map.put("c_num", c_small_type+"");      
            map.put("c_sign", readsignkey);
            map.put("c_app", "a"+getResources().getString(R.string.name_lm));
            
            sUri = pubfunc.sendPostRequest(((pubapplication)getApplication()).c_cur_wby_domain + ((pubapplication)getApplication()).c_read_zppt_url, map, "utf-8",6);
            // The literal "http_error_400" is how sendPostRequest reports a failed request; it is
            // mapped to an empty result so callers treat it as no data.
            if (sUri.equalsIgnoreCase("http_error_400")) {
            	sUri="";
            } else {
            	JSONObject root = new JSONObject(sUri);
            	String c_success = root.optString("success", "false");
            	if (c_success.equalsIgnoreCase("true")) {
            		// optString with a null default gives null when "data" is absent; isEmpty
            		// treats null and "" alike, so both skip the refresh.
            		String c_data = root.optString("data", null);        		            		
        			if (!TextUtils.isEmpty(c_data)) {
	        			JSONArray tmplist = new JSONArray(c_data);
	        			// The grid is sized to the item count before the adapter is cleared and
	        			// refilled, so the layout and the item count agree.
	        			setmodeGridView(c_pub_dm.density,tmplist.length());
	        			
	        			// The list is cleared only after a successful response with non-empty
	        			// data; on error or empty data the old items stay visible.
	        			ptadapter.clean();
	
	        			for (int i = 0; i < tmplist.length(); i++) {
	        				JSONObject tmpmap = tmplist.getJSONObject(i);
	        				
	        				String ci = tmpmap.optString("pt_id", "");
	        				String c_title = tmpmap.optString("pt_mbname", "");
	        				String c_pt_type = tmpmap.optString("pt_type", "");
	        				String c_v_name = tmpmap.optString("pt_title", "");
	        				String c_v_tsize = tmpmap.optString("pt_num", "");
	        				String c_v_w = tmpmap.optString("pt_width", "");       									
	        				String c_v_h = tmpmap.optString("pt_height", "");
	        				String c_pic = tmpmap.optString("pt_pic", "");
	        				String c_ptlin = tmpmap.optString("pt_flag", "0");
	        				String c_url = tmpmap.optString("pt_url", "");
	        				// When c_cur_jf_iszzfw is "0", every template's flag is forced to "0",
	        				// whatever the server sent in pt_flag.
	        				if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
        						c_ptlin="0";
	        				}
        					ptadapter.addTPPTMBListView(1,"", ci,c_title, c_pt_type,c_v_name, c_v_tsize, c_pic,"", c_ptlin, "0", c_v_w, c_v_h,c_url,"0","","","","");	  
	        			}
	                	ptadapter.notifyDataSetChanged();
	            	}
            	}
            }        	                   
        } catch (Exception e) {
        	sUri="";
        } 
        return sUri;
    }
	
	// 读取线上成品列表
	private boolean readhlqjlistview(String s_data,String c_type) {
        try {	        	
        	DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
	        DocumentBuilder dombuilder = domfac.newDocumentBuilder();
	        ByteArrayInputStream stream = new ByteArrayInputStream(s_data.getBytes());
	        Element root = dombuilder.parse(stream).getDocumentElement();
	        String c_date_count = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();	        		
	        if (!c_date_count.equalsIgnoreCase("0")) {
	        	NodeList lists = root.getElementsByTagName("lists");
	        	if (lists.getLength()>0) {
	        		setmodeGridView(c_pub_dm.density,lists.getLength());	        		
	        		
	        		ptadapter.clean();
	        		
	        		for(int i=0;i<lists.getLength();i++)
		        	{    	        		
	        			Element lad = (Element)lists.item(i);
	        			
						String i1= lad.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();  						
						String type= lad.getElementsByTagName("c_type").item(0).getFirstChild().getNodeValue(); 
	        			String title= lad.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue(); 
	        			String pic= lad.getElementsByTagName("c_pic").item(0).getFirstChild().getNodeValue(); 
	        			String price= lad.getElementsByTagName("c_price").item(0).getFirstChild().getNodeValue();  
	        			String c_isglid= lad.getElementsByTagName("c_isglid").item(0).getFirstChild().getNodeValue();
	        			String c_ptnum= lad.getElementsByTagName("c_ptnum").item(0).getFirstChild().getNodeValue();
	        			String pagew= lad.getElementsByTagName("c_pagew").item(0).getFirstChild().getNodeValue(); 
	        			String pageh= lad.getElementsByTagName("c_pageh").item(0).getFirstChild().getNodeValue();
	        			String c_sort= lad.getElementsByTagName("c_sort").item(0).getFirstChild().getNodeValue();
	        			String c_xl= lad.getElementsByTagName("c_xl").item(0).getFirstChild().getNodeValue(); 
	        			
	        			// The server uses "0" to mean an empty value in these fields, so it is
	        			// turned back into "".
	        			pic=(pic.equalsIgnoreCase("0"))?(""):pic;
	        			title=(title.equalsIgnoreCase("0"))?(""):title;
	        			c_isglid=(c_isglid.equalsIgnoreCase("0"))?(""):c_isglid;
	        			// The flag is "0" only when the price text is exactly "0"; any other
	        			// price, including an empty or malformed one, gives "1".
	        			String c_ptlin=(price.equalsIgnoreCase("0"))?("0"):"1";
	        			// Same override as the JSON loader: when c_cur_jf_iszzfw is "0", the flag
	        			// derived from price is cleared to "0".
	        			if (((pubapplication) getApplication()).c_cur_jf_iszzfw.equalsIgnoreCase("0")) {
        					c_ptlin="0";
	        			}
	        			// The item id and type are passed twice, once as the display id and again
	        			// in the trailing fields.
	        			ptadapter.addTPPTMBListView(1,"", i1,c_isglid, type,title, c_ptnum, pic, "", c_ptlin, "0", pagew, pageh,"",price,i1,type,c_sort,c_xl);	
		        	}
	        		try {
	        			ptadapter.notifyDataSetChanged();
	        		} catch (Exception e) {	}
	        	}
	        	return true;
	        } else {
	        	return false;
	        }
        } catch (Exception e) {
        	return false;
	    } 
    }
	
	// 读取字体信息
	FontsAdapter adapter_fonts;
	private boolean webfontsdatatoxml() {
    	// The fonts XML is fetched once and cached on the application; later calls reuse it unless
    	// it is empty.
    	if (((pubapplication)getApplication()).c_cur_tmp_fontsxml.length()==0) {
    		((pubapplication)getApplication()).c_cur_tmp_fontsxml=((pubapplication)getApplication()).readwebfontsdata();
    	}
    	if (((pubapplication)getApplication()).c_cur_tmp_fontsxml.length()>0) {  
    		try {    		
        		String c_cur_lang = "1";
    	        DocumentBuilderFactory domfac = DocumentBuilderFactory.newInstance();
    	        DocumentBuilder dombuilder = domfac.newDocumentBuilder();
    	        ByteArrayInputStream stream = new ByteArrayInputStream(((pubapplication)getApplication()).c_cur_tmp_fontsxml.getBytes());    	        
    	        Element root = dombuilder.parse(stream).getDocumentElement();
    	        
    	        // 数据数量
    	        String c_dateCount = root.getElementsByTagName("date_count").item(0).getFirstChild().getNodeValue();
    		
    	        if (!c_dateCount.equalsIgnoreCase("0")) {
        	        NodeList lists = root.getElementsByTagName("lists");        	        
        	        // 数据列表        			
        			if (lists.getLength()>0) {
        				// A language setting other than 1 selects code "2". The first pass adds
        				// fonts for the current language and the second pass (205) adds the rest,
        				// so current-language fonts come first in the list.
        				c_cur_lang=(((pubapplication)getApplication()).c_cur_language!=1)?("2"):"1";
        				// 最后读到的字体文件名
        				String c_data_id="";
        				for(int i=0;i<lists.getLength();i++)
    		        	{    	        		
    	        			Element lad = (Element)lists.item(i);    	        			
    	        			String c_flag= lad.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
    	        			String c_lana= lad.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
    	        			if (c_flag.equalsIgnoreCase("1") && c_lana.equalsIgnoreCase(c_cur_lang)) {
    	        				String i1= lad.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();  						
    							String name= lad.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue(); 
    							String c_icon= lad.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue(); 
    							String c_name= lad.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
    							String c_fontkey= lad.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
    							String c_lx= lad.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
    							// For source type "2" the file name comes from c_lykey instead of
    							// c_fonts; the download check and the adapter both use that name.
    							if (c_lx.equalsIgnoreCase("2")) {
    								c_name=c_fontkey;
    							}
    							c_data_id=c_name;
    							// A font counts as downloaded when a file with its name exists
    							// under VIDEO_TEMP_MYPATH; the final argument marks this as 1 or
    							// 0.
    							if (new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+c_name).exists()) {
    								name=name+"　(已下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 1);
    							} else {
    								name=name+"　(未下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 0);
    							}	
    			        	}
		        		}        			
        				c_cur_lang=(c_cur_lang.equalsIgnoreCase("2"))?("1"):"2";
        				for(int i=0;i<lists.getLength();i++)
    		        	{    	        		
    	        			Element lad = (Element)lists.item(i);    	        			
    	        			String c_flag= lad.getElementsByTagName("c_flag").item(0).getFirstChild().getNodeValue();
    	        			String c_lana= lad.getElementsByTagName("c_lana").item(0).getFirstChild().getNodeValue();
    	        			if (c_flag.equalsIgnoreCase("1") && c_lana.equalsIgnoreCase(c_cur_lang)) {
    	        				String i1= lad.getElementsByTagName("c_id").item(0).getFirstChild().getNodeValue();  						
    							String name= lad.getElementsByTagName("c_title").item(0).getFirstChild().getNodeValue(); 
    							String c_icon= lad.getElementsByTagName("c_bpic").item(0).getFirstChild().getNodeValue(); 
    							String c_name= lad.getElementsByTagName("c_fonts").item(0).getFirstChild().getNodeValue();
    							String c_fontkey= lad.getElementsByTagName("c_lykey").item(0).getFirstChild().getNodeValue();
    							String c_lx= lad.getElementsByTagName("c_ztly").item(0).getFirstChild().getNodeValue();
    							if (c_lx.equalsIgnoreCase("2")) {
    								c_name=c_fontkey;
    							}
    							c_data_id=c_name;
    							if (new File(((pubapplication)getApplication()).VIDEO_TEMP_MYPATH+c_name).exists()) {
    								name=name+"　(已下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 1);
    							} else {
    								name=name+"　(未下载)";
    								adapter_fonts.addFontsListView(i1, c_icon, name, c_lx, c_name, 0);
    							}
    			        	}	
		        		}        			
        				// Returns true only if at least one enabled font (c_flag "1") in either
        				// language was added. The adapter is not cleared first, so each call
        				// appends to the list.
        				if (c_data_id.length()>0) {
        					return true;
        				}
        			}
      	        }
    		} catch (Exception e) {
    		}
    	} else {
    		((pubapplication)getApplication()).showpubToast(getResources().getString(R.string.net_message));
    	}
    	return false;
    }
	
	// 分享照片拼图作品
	private String c_tmp_save_pathname="";
	/**
	 * Both fields must be set to the saved collage before any share path runs: the system share
	 * uses the URI, while WeChat and Umeng use the file path.
	 */
	private Uri c_tmp_save_nameuri;
	private void readsystemsharepub() {
		try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, c_tmp_save_nameuri);
            startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.ixvevio_apptext)));
        } catch (Exception e) {
        	((pubapplication)getApplication()).showpubToast("调用系统分享失败！"+e.getMessage().toString());
        }
	}
	
	private void readsharepub() {
		// Non-Chinese UI and Android 11 (API 30) or later always use the system share sheet; only
		// Chinese UI on older releases gets the custom WeChat/Umeng picker.
		if (((pubapplication)getApplication()).c_cur_language!=1 || Build.VERSION.SDK_INT >= 30) {
			readsystemsharepub();
		} else {
			// 自定义布局类似效果,回调
	        MMAlert.showAlert(this, getString(R.string.send_share),
	        		getResources().getStringArray(R.array.send_share_item3), null,
	                new MMAlert.OnAlertSelectId() {
	                    // Buttons 0 and 1 are passed on as the WeChat scene: 0 sends to a friend
	                    // chat and any other value to Moments. Button 2 goes to Umeng; other
	                    // values do nothing.
	                    public void onClick(int whichButton) {
	                        switch (whichButton) {
	                        case 0:
	                        case 1:
	                        	readweixin(whichButton,c_tmp_save_pathname);
	                        	break;
	                        case 2:
	                        	readumengshare(c_tmp_save_pathname);
	                        }
	                    }
	                });
		}
	}
	
	// 发送消息至微信
	private IWXAPI weixin_api;	
	private void  readweixin(int scene,String c_path) {			
		// Sharing goes ahead only when the WeChat package is installed; otherwise a toast is shown
		// and nothing is sent.
		if (((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm")) {
			try {
				
				// 初始化一个WXImageObject对象
				WXImageObject imgObj = new WXImageObject();
		
		 		// 设置图片文件路径
				imgObj.setImagePath(c_path);
				
				// 初始化一个WXMediaMessage对象
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
		
				// 构造一个Req
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction tag is built with the type prefix so replies can be matched to
				// this request.
				req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("img");
				req.message = msg;		            
		        if (scene==0) {
                    // 好友
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    // 朋友圈
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
	
	            // 调用api接口发送数据到微信
		        weixin_api.sendReq(req);
	        } catch (Exception e) {}      
        } else {
        	((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
	}
		
	// 发送网址到微信
	private void readweixinurl(int scene) {
		if (((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm")) {
			String title="企盼照片拼图，让您的照片更精彩";
			if (scene==1) {
				title="推荐一款免费的拼图且会动的照片软件";
			}
			// 初始化一个WXWebpageObject对象
	        WXWebpageObject webpage = new WXWebpageObject();
	        // The download link includes the current user so the share can be attributed to them.
	        webpage.webpageUrl = ((pubapplication)getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)
	                			+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
	        
	        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = title;
       
	        msg.description = "推荐一款好用的拼图软件，将您的照片拼出花样来！";
	        
	        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon_zppt_64);
	        
	        // The thumbnail is produced by bmpToByteArray from the 64px bundled icon; WeChat
	        // limits thumbnail size.
	        msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, true,0,100);
	        
	     	// 构造一个Req
	        SendMessageToWX.Req req = new SendMessageToWX.Req();	        
	
	        req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
	        req.message = msg;
	                        
	        if (scene==0) {
	            // 好友
	            req.scene = SendMessageToWX.Req.WXSceneSession;
	        } else {
	            // 朋友圈
	            req.scene = SendMessageToWX.Req.WXSceneTimeline;
	        }
	
	        // 调用api接口发送数据到微信
	        weixin_api.sendReq(req);
	        
	        ((pubapplication)getApplication()).progress_wait(PhotoPTView.this,2000,R.string.wait_message);
        } else {
        	((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
	}
	
	// 发送模板网址到微信
	private void readweixinzturl(int scene) {		
		String cr_url="";
		String c_wcj_sortmenu_tag= ((pubapplication)getApplication()).c_wcj_sortmenu_soutag;
		// When no server tag list is cached, this built-in pipe-separated list is used.
		if (c_wcj_sortmenu_tag.length()<1) {
			c_wcj_sortmenu_tag="生日|开业|招生|报聘|美容|招商|促销";
		}
		String[] tag_name = c_wcj_sortmenu_tag.split("\\|");
		Random rand = new Random(); // 生成小于n的随机数，例如rand.nextInt(3):0,1,2
		// nextInt(length+1) adds one extra slot past the tag array; landing on it (index ==
		// length) shares the app download page instead of a topic, so with seven tags each outcome
		// has a 1-in-8 chance.
		int icurrand = rand.nextInt(tag_name.length+1);
		String title="";
		if (icurrand==tag_name.length) {
			cr_url=((pubapplication)getApplication()).c_cur_down_domain+"/down/zpptxc.html?c_app=a"+getResources().getString(R.string.name_lm)
        			+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			title="推荐一款免费的拼图且会动的照片软件";
		} else {
			String tmp_sotag=tag_name[icurrand];
			String url_sotag=tmp_sotag;
			// A tag may have the form "label_urltag": text before the first underscore goes into
			// the title and text after it into the URL. An underscore at index 0 is not treated as
			// a separator, so the whole tag is used for both.
			if (tmp_sotag.indexOf("_")>0) {
				tmp_sotag=tmp_sotag.substring(0,tmp_sotag.indexOf("_"));
				url_sotag=url_sotag.substring(url_sotag.indexOf("_")+1);
			}
			title="推荐精美的"+tmp_sotag+"专题，轻松制作请柬宣传页";
			cr_url=((pubapplication)getApplication()).c_cur_down_domain+"/zt/?c_tag="+url_sotag
			+"&c_app=a"+getResources().getString(R.string.name_lm);
			// The user id is added to the topic URL only when the user grade is not "0".
			if (!((pubapplication)getApplication()).c_pub_cur_usergrade.equalsIgnoreCase("0")) {
				cr_url=cr_url+"&c_user="+((pubapplication)getApplication()).c_pub_cur_user;
			}
		}
		
		if (((pubapplication)getApplication()).checkApkExist(this,"com.tencent.mm")) {
			// 初始化一个WXWebpageObject对象
	        WXWebpageObject webpage = new WXWebpageObject();
	        webpage.webpageUrl = cr_url;
	        
	        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
	        WXMediaMessage msg = new WXMediaMessage(webpage);
	        msg.title = title;
       
	        msg.description = getResources().getString(R.string.app_name)+"提供精美的设计，海量的模板，轻松制作请柬宣传页工具";
	        
	        Bitmap bmp=null;
        	// The thumbnail source is tried in order: the local avatar, then the remote avatar,
        	// then the app icon if decoding returns null. Each is scaled to 40x40.
        	if (((pubapplication)getApplication()).c_pub_cur_locpic.length()>0) {
	        	bmp=((pubapplication)getApplication()).PicdecodeFile_2(((pubapplication)getApplication()).c_pub_cur_locpic, 40, 40);
	        } else {
	        	if (((pubapplication)getApplication()).c_pub_cur_pic.length()>0) {
	        		String tmp_url="";
	    			try {
	    				tmp_url=((pubapplication)getApplication()).getImageURI(((pubapplication)getApplication()).c_pub_cur_pic,"");
	    			} catch(Exception e) {
	    			}
	    			bmp=((pubapplication)getApplication()).PicdecodeFile_2(tmp_url, 40, 40);
	        	}
	        }
        	if (bmp==null) {
        		bmp = BitmapFactory.decodeResource(getResources(), R.drawable.icon);
        	}
	        msg.thumbData = ((pubapplication)getApplication()).bmpToByteArray(bmp, false,1,80);
	        
	        // With no pending WeChat request bundle, a new share request is sent; otherwise this
	        // call answers a request WeChat started, replies with the saved transaction, and
	        // closes the activity.
	        if (pubapplication.weixin_bundle == null) {
	        	// 构造一个Req
		        SendMessageToWX.Req req = new SendMessageToWX.Req();	        
		
		        req.transaction = ((pubapplication)getApplication()).weixin_buildTransaction("webpage");
		        req.message = msg;
		                        
		        if (scene==0) {
		            // 好友
		            req.scene = SendMessageToWX.Req.WXSceneSession;
		        } else {
		            // 朋友圈
		            req.scene = SendMessageToWX.Req.WXSceneTimeline;
		        }
		
		        // 调用api接口发送数据到微信
		        weixin_api.sendReq(req);
		        // This resets the template flag after a normal send; the reply path does not reset
		        // it, because it finishes the activity.
		        c_cur_ptmb_falg="0";
	        } else {
	        	// 微信回应
                GetMessageFromWX.Resp resp = new GetMessageFromWX.Resp();		                
                resp.transaction = pubapplication.weixin_getTransaction();                 
                resp.message = msg;		                
                weixin_api.sendResp(resp);
                finish();
	        }
        } else {
        	((pubapplication)getApplication()).showpubToast("您还没有安装微信，无法邀请好友！");
        }
		
	}
	
	// 分享 UMSHARE
	private void readumengshare(String picpath) {
		String c_tmp_shtaxt=getResources().getString(R.string.ixvevio_apptext);
        
		// This uses the field c_tmp_save_pathname rather than the picpath argument; the only
		// caller shown passes that same field.
		UMImage image = new UMImage(this, new File(c_tmp_save_pathname));
		new ShareAction(this)
        .withText(c_tmp_shtaxt)         
        .setDisplayList(SHARE_MEDIA.SINA,SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
        .withMedia(image)
        .withText(c_tmp_shtaxt)
        .setCallback(umShareListener)
        .open();
    }
	
	private UMShareListener umShareListener;
	// end-- 图片拼图相关代码
	
}
