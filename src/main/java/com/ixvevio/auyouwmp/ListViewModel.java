package com.ixvevio.auyouwmp;

/**
 * One row of the lists (ListMasterAdapter and the screens' own adapters). Which fields a row
 * fills depends on its list; the add*ListView methods of ListMasterAdapter note each one's
 * meaning. Texts start empty, so rows that leave a field unset can still test its length.
 */
public class ListViewModel {
	/**
	 * The int fields are 0 when a row leaves them unset.
	 */
	public int list_model_sort;//类型(选择行布局)
	public int list_model_desc;//推荐指数，点赞
	public int list_model_isms;//是软文推广
	public int list_model_lmlb;
	public int list_model_isys;
	/**
	 * List rows keep the id here as text, as the server or table returns it.
	 */
	public String list_model_id = "";
	public String list_model_lb = "";//栏目类别
	public String list_model_user = "";//作者会员
	public String list_model_username = "";//作者名称
	public String list_model_userpic = "";//作者头像
	public String list_model_usersex = "";//作者性别
	public String list_model_title = "";//标题
	public String list_model_pic = "";//图片
	/**
	 * pic2 to pic9 are further pictures after list_model_pic, for rows that show more than one.
	 */
	public String list_model_pic2 = "";
	public String list_model_pic3 = "";
	public String list_model_pic4 = "";
	public String list_model_pic5 = "";
	public String list_model_pic6 = "";
	public String list_model_pic7 = "";
	public String list_model_pic8 = "";
	public String list_model_pic9 = "";
	public String list_model_date = "";//时间
	public String list_model_sdate = "";//开始时间
	public String list_model_edate = "";//结束时间
	public String list_model_count = "";//阅读数
	public String list_model_istj = "";//是否置顶
	public String list_model_isfs = "";//状态
	public String list_model_isfx = "";//是否分享
	public String list_model_kyjf = "";//总积分
	public String list_model_yyjf = "";//剩余积分
	public String list_model_area = "";//投放区域代码
	public String list_model_areaname = "";//投放区域中文
	public String list_model_price = "";//价格
	public String list_model_monery = "";//金额
	public String list_model_remark = "";
	public String list_model_wxid = "";
	public String list_model_http = "";//网址
	public String list_model_hlid = "";
}
