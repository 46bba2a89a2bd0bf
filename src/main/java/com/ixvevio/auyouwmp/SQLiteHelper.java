/*
 * Defines the app's local SQLite schema in a database called auyoudata. The public table-name
 * constants give other code one place to read the names, and onCreate builds the tables the first
 * time the database is opened. SQLiteOpenHelper runs onCreate only when the database file does not
 * exist yet, opening it at version 1. onUpgrade is empty, so an existing database keeps the tables
 * and columns it already has. updateColumn is a separate entry point that adds one column to a
 * named table and ignores any SQL error this raises.
 */
package com.ixvevio.auyouwmp;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * The helper keeps no state of its own beyond what SQLiteOpenHelper holds. The database is opened
 * lazily by the inherited getWritableDatabase or getReadableDatabase, and only that first open of
 * a missing file runs onCreate.
 */
public class SQLiteHelper extends SQLiteOpenHelper {
	// 数据库名
	public static final String DB_NAME = "auyoudata"; 
	// 表名
	public static final String TB_NAME = "area";
	public static final String TB_NAME_SJ = "areasj";
	public static final String TB_NAME_DIST = "areacity";
	public static final String TB_NAME_JD = "jindian";
	public static final String TB_NAME_BG = "mapinfo";
	public static final String TB_NAME_HS = "ixvevio_history";
	/**
	 * onCreate writes the names ixvevio_user, ixvevio_userset, ixvevio_XCmaster and
	 * ixvevio_XCdetail as literals rather than through TB_NAME_USER, TB_NAME_USERSET,
	 * TB_NAME_XCMASTER and TB_NAME_XCDETAIL. Changing one of these constants alone would leave the
	 * created table under the old name while queries built from the constant look for the new one.
	 */
	public static final String TB_NAME_USER = "ixvevio_user";
	public static final String TB_NAME_USERSET = "ixvevio_userset";  //用户自定义第三方微博配置信息
	public static final String TB_NAME_XCMASTER = "ixvevio_XCmaster";  //主表
	public static final String TB_NAME_XCDETAIL = "ixvevio_XCdetail";
	public static final String TB_NAME_DATADOWN = "ixvevio_datadown";
	public static final String TB_NAME_DATATHINK = "ixvevio_datathink";
	public static final String TB_NAME_VERSION = "ixvevio_version";
	public static final String TB_NAME_TMP_XCPIC = "tmp_xcpic";
	public static final String TB_NAME_MOBSMS = "ixvevio_mobsms";
	public static final String TB_NAME_USERSMS = "ixvevio_usersms";
	public static final String TB_NAME_USERLOGIN = "ixvevio_userlogin";
	public static final String TB_NAME_ZXHMX = "ixvevio_zxhmx";
	/** 分享记录 **/
	public static final String TB_NAME_WYXSHARELOG = "wyx_sharelog";
	/** 分享链接信息 **/
	public static final String TB_NAME_WYXSHARE = "wyx_share";
	/** 短信集分宝会员信息 **/
	public static final String TB_NAME_WYXJFMOBUSER = "wyx_jfmobuser";
	/** 短信集分宝会员日登陆记录信息 **/
	public static final String TB_NAME_WYXUSERDATEJF = "wyx_userdatedr";
	/** 广告WYX  **/
	public static final String TB_NAME_WYXADSET = "wyx_adset";
	/** 分享行程列表  **/
	public static final String TB_NAME_XCSXCLIST = "xcs_xclist";
	/** 订阅行程列表  **/
	public static final String TB_NAME_DGXCLIST = "xcs_dgxclist";
	/** 粉笔宝列表  **/
	public static final String TB_NAME_HBLIST = "wyx_hblist";
	// 构造函数
	public SQLiteHelper(Context context) {
		// 创建DB_NAME数据库
		super(context, DB_NAME, null, 1);
	}
	
	
	
	/**
	 * Each CREATE TABLE runs in its own try block, so an SQLException on one table is dropped or
	 * only logged, and the statements after it still run. IF NOT EXISTS turns every statement into
	 * a no-op when the table is already there, so running this again on an existing database
	 * changes nothing. No table references another, so the order of the blocks does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建表，每张表单独捕获异常
		
		try {
			// mapinfo declares no primary key, so each row has only SQLite's hidden rowid and
			// nothing stops two rows with the same cid. Every column is varchar, which SQLite maps
			// to TEXT affinity, so cLat and cLng are stored as text and numeric comparison needs a
			// cast.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+TB_NAME_BG+"("
					+"clb varchar,"
					+"cid varchar,"
					+"clinkid varchar,"
					+"cName varchar,"
					+"cAreano varchar,"
					+"cAreaName varchar,"
					+"cTel varchar,"
					+"cAdd varchar,"
					+"cPrice varchar,"
					+"cLat varchar,"
					+"cLng varchar,"
					+"cxj varchar,"
					+"clx varchar,"
					+"cRemark1 varchar,"
					+"cRemark2 varchar,"
					+"cRemark3 varchar)");
			} catch (SQLException e) {}
		try {
			// A history row pairs clb and cid with a date string. With no key or unique
			// constraint, the same clb and cid can be recorded any number of times.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+TB_NAME_HS+"("
					+"clb varchar,"
					+"cid varchar,"
					+"cdate varchar)");
			} catch (SQLException e) {}

		try {
		// In this statement the trailing notes sit one line below the column they describe: the
		// note on cWXOpenID explains cISMP, the one on cUserVIP explains cXXTSFlag, and the one on
		// cUserGrade explains cUserVIP. The table has no key column, so SQLite accepts several
		// rows with the same cUid.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+"ixvevio_user("
				+"cUid varchar,"
				+"cName varchar,"
				+"cPass varchar,"
				+"cMob varchar,"
				+"cMobPass varchar,"
				+"cUserPic varchar,"
				+"cUserlocPic varchar,"
				+"cSex varchar,"
				+"cAge varchar,"
				+"cEMail varchar,"
				+"cAreaNo varchar,"
				+"cAreaName varchar,"
				+"cCompName varchar,"
				+"cAdd varchar,"
				+"cContext varchar,"
				+"cRsgy varchar,"
				+"cGlat varchar,"
				+"cGlng varchar,"
				+"iIsOne varchar,"
				+"iShow varchar,"
				+"cdate varchar,"
				+"cSWeibo_token varchar,"
				+"cSWeibo_Expires varchar,"
				+"cSWeibo_uid varchar,"
				+"cSWeibo_date varchar,"
				+"cSWeibo_user varchar,"
				+"cSWeibo_name varchar,"
				+"cQWeibo_token varchar,"
				+"cQWeibo_Expires varchar,"
				+"cQWeibo_Openid varchar,"
				+"cQWeibo_OpenKey varchar,"
				+"cQWeibo_date varchar,"
				+"cQWeibo_user varchar,"
				+"cQWeibo_name varchar,"
				+"cmrbg varchar,"
				+"cQQ varchar,"
				+"cWX varchar,"
				+"cIsYH varchar,"
				+"cWalkKm varchar,"
				+"cXueLi varchar,"
				+"cJob varchar,"
				+"cSHGX varchar,"
				+"cLike varchar,"
				+"cDescrib varchar,"
				+"cChinHttp varchar,"
				+"cCSDate varchar,"
				+"cXingZuo varchar,"
				+"cXueXiao varchar,"
				+"cWymb varchar,"
				+"cWymbpic varchar,"
				+"cISMP varchar,"
				+"cWXOpenID varchar,"   //cISMP  0:未开通集分宝，1:已开通,
				+"cWXUnionID varchar,"
				+"cXXTSFlag varchar,"
				+"cUserVIP varchar,"     //cXXTSFlag 0:未开机，1:已开机
				+"cUserGrade varchar,"    //cUserVIP  0:非会员，1:会员（既往）,2:终身会员
				+"cUserQYMP varchar,"
				+"cUserQYKT varchar,"
				+"cTJUserno varchar,"
				+"cEndtime varchar,"
				+"cFreeNum varchar,"
				+"cRemark1 varchar,"
				+"cRemark2 varchar,"
				+"cRemark3 varchar"			
			+")");
		} catch (SQLException e) {}
		
		
		

		try {
		// AUTOINCREMENT makes SQLite track the highest autoid in sqlite_sequence and never give a
		// deleted row's id to a new row. cLb is INTEGER here, unlike the varchar clb columns of
		// the other tables.
		db.execSQL("CREATE TABLE IF NOT EXISTS "
				+"ixvevio_userset("  
				+"autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
				+"cLb INTEGER,"   
				+"cUid varchar,"
				+"cPic varchar,"
				+"cTxt varchar,"
				+"cDate varchar,"
				+"cRemark varchar"			
			+")");
		} catch (SQLException e) {}
	    
		try {
			// cFYPrice is declared float, which SQLite gives REAL affinity, so a price such as
			// 12.5 is stored as a floating-point number rather than text. The commented flags
			// isweibo, isopen, ispush and izwtj hold 0 or 1 as INTEGER.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+"ixvevio_XCmaster("  
					+"autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+"idxc INTEGER,"
					+"vno varchar,"
					+"vname varchar,"
					+"vcontext varchar,"
					+"vimgpath varchar,"
					+"vstartlat varchar,"
					+"vstartlng varchar,"
					+"vstartadd varchar,"
					+"dstartdate varchar,"
					+"denddate varchar,"
					+"isweibo INTEGER," //用于微信分享 0为没分享  1为分享过
					+"isopen INTEGER,"  //用于标记手机行程是公开或隐藏
					+"iswifi INTEGER," 
					+"isoff INTEGER," 
					+"ispush INTEGER," //0未推送 1推送
					+"cFYPrice float," 
					+"izwtj INTEGER," //0没置顶 1置顶
					+"cRemark1 varchar," 
					+"cRemark2 varchar," 
					+"cRemark3 varchar" 
				+")");
		}catch(SQLException e){}
		
		// Each detail row carries its local autoid plus useridxc and auidxc for ids returned by
		// the server. Code matching rows against server data must therefore pick the right one of
		// the three.
		try {
			// idxc holds the same kind of number as ixvevio_XCmaster.idxc, but no foreign key is
			// declared. Deleting a master row leaves its detail rows in place unless the caller
			// removes them too.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+"ixvevio_XCdetail("  
					+"autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+"idxc INTEGER,"
					+"useridxc INTEGER," //用于保存serverID
					+"vno varchar,"
					+"vrecadd varchar,"
					+"vtian varchar,"
					+"drecdate varchar,"
					+"vreclat varchar,"
					+"vreclng varchar,"
					+"vcontext varchar,"
					+"vimgpath varchar,"
					+"isimg INTEGER,"
					+"isopen INTEGER," //用于标记手机行程是公开或隐藏
					+"isweibo INTEGER," //用于微信分享 0为没分享  1为分享过
					+"ispush INTEGER," //0未推送 1推送
					+"auidxc INTEGER," // 保存network返回的autoid
					+"cFYSort varchar," //用于记录服务器端的数据部门大类ID,用于json
					+"cFYSortLinkID varchar," //用于记录服务器端的数据部门子类ID,用于json
					+"cFYPrice float,"//用户记录费用和流量信息，用于json
					+"iFYNum INTEGER,"//用户记录费用和流量信息，用于json
					+"cRemark1 varchar,"
					+"cRemark2 varchar,"
					+"cRemark3 varchar"
				+")");
		}catch(SQLException e){}
		

		try {
			// Every column apart from autoid is varchar. A test such as cflag = 1 works only
			// through SQLite's TEXT affinity, which turns the literal 1 into the string '1' before
			// comparing.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_DATADOWN+"("
					+"autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+"clb varchar,"
					+"cuid varchar,"
					+"clinkid varchar,"
					+"careano varchar,"
					+"careaname varchar,"
					+"cdate varchar,"
					+"cpath varchar,"
					+"cname varchar,"
					+"cfilename varchar,"
					+"cpicpath varchar,"
					+"ccontext varchar,"
					+"claughter varchar,"
					+"cflag varchar,"
					+"ccurwz varchar,"
					+"cRemark varchar"			
				+")");
			} catch (SQLException e) {}
		
		try {
			// As in datadown, every column except autoid is text. cType and cSort are free varchar
			// codes, and this class places no limit on their values.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_DATATHINK+"("
					+"autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+"cType varchar,"
					+"cSort varchar,"
					+"cuid varchar,"
					+"clinkid varchar,"
					+"careano varchar,"
					+"careaname varchar,"
					+"cdate varchar,"
					+"ccontext varchar,"
					+"cRemark varchar"
				+")");
			} catch (SQLException e) {}
		
		try {
			// ixvevio_version has no autoid and no key, so nothing limits it to one row. A reader
			// that expects a single row has to choose among them itself.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_VERSION+"("
					+"cdate varchar,"
					+"cedate varchar,"
					+"cloginpic varchar,"
					+"cbb varchar,"
					+"ccolor varchar,"
					+"cshow varchar,"
					+"cRemark1 varchar,"
					+"cRemark2 varchar,"
					+"cRemark3 varchar"
				+")");
			} catch (SQLException e) {}
		

		try {
			// iDesc is the only INTEGER column besides autoid, so ordering by it sorts
			// numerically, with 2 before 10. Ordering by the varchar cdate sorts as text, so '10'
			// comes before '2'.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_TMP_XCPIC + "("
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
					+ "clb varchar,"
					+ "cuid varchar,"
					+ "cname varchar,"
					+ "cpicpath varchar,"
					+ "ccontext varchar,"
					+ "cdate varchar,"
					+ "cflag varchar,"
					+ "iDesc INTEGER,"
					+ "cRemark varchar"
					+ ")");
		} catch (SQLException e) {
		}
		
		//操作,内容记录,发送对象,DeviceID,内容,路径,时间,查看 0未查看 1已经看了,发送 0:已经发送，2：发送ID丢失，3：发送服务器无响应
		// 1 ，紧急联系人设置单独一个，展现在紧急联系人页面，不推送。  2，推送   3，推送  4，消息推送
		try {
			// ctype is varchar while iRead, iSend and iPush are INTEGER. The ctype codes 1 to 5
			// are therefore stored as text, and the three flag columns as numbers.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_MOBSMS + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "ctype varchar,"   //1,，紧急联系人设置单独一个，2，命令口令   3，求救   4，行车通告   5，首页消息推送
					+ "cUserNo varchar,"   //消息归属人
					+ "cSendUser varchar,"   //发送对象Mobile
					+ "cDeviceID varchar,"   //设备号
					+ "cContext varchar,"   //内容
					+ "cFilePath varchar,"  //路径
					+ "cCreTime varchar,"  //时间
					+ "iRead INTEGER,"   //查看 0未查看 1已经看了
					+ "iSend INTEGER,"   //0:已经发送，成功2：发送ID丢失，3：发送服务器无响应
					+ "iPush INTEGER,"   //1 ，紧急联系人设置单独一个，展现在紧急联系人页面，不推送。  2，推送   3，推送  4，消息推送
					+ "cRemark1 varchar,"
					+ "cRemark2 varchar,"
					+ "cRemark3 varchar"
					+ ")");
		} catch (SQLException e) {
			// This message differs from the one logged by the blocks below, which all share one
			// string. The log can show that this table failed, but not which of the later tables
			// failed.
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95191");
		}
		
		try {
			// Like ixvevio_mobsms, this table keys messages by cUserNo. The ctype codes are a
			// separate set from the ones in ixvevio_mobsms.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_USERSMS + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "ctype varchar,"   //1， 消息    2，爬坡    3，紧急联系人
					+ "cUserNo varchar,"   //消息归属人
					+ "cUserName varchar,"   //用户名字
					+ "cUserPic varchar,"   //用户头像
					+ "cDeviceID varchar,"   //设备号
					+ "cSendUser varchar,"   //发送对象Mobile
					+ "cContext varchar,"   //内容
					+ "cCreTime varchar,"  //时间
					+ "iRead INTEGER,"   //查看 0未查看 1已经看了
					+ "cRemark1 varchar,"
					+ "cRemark2 varchar,"
					+ "cRemark3 varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}		
		
		try {
			// This table stores cPass and cMobPass as plain text columns, matching the same
			// columns in ixvevio_user.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_USERLOGIN + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "cUid varchar,"
					+ "cPass varchar,"
					+ "cMob varchar,"
					+ "cMobPass varchar,"
					+ "cCreTime varchar,"  //时间
					+ "iIsJR INTEGER,"
					+ "cRemark1 varchar,"
					+ "cRemark2 varchar,"
					+ "cRemark3 varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}
		
		try {
			// iLinkID has INTEGER affinity, so a value that does not look like a number, such as a
			// WeChat id stored when iSort is 1, keeps its text form. SQLite converts only
			// numeric-looking text to integers.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_ZXHMX + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "iLinkID INTEGER,"    //iSort =1 保存微信唯一号作为标志
					+ "iSort INTEGER,"    //  1  2 3 
					+ "iType INTEGER,"    //类别 1 人 2 车
					+ "iGrade INTEGER,"    //等级 0 收藏未关注 1收藏关注 2 爬坡 
					+ "cContext varchar,"   
					+ "cRemark1 varchar,"
					+ "cRemark2 varchar,"
					+ "cRemark3 varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}
	
		try {
			// With no unique key on cUid and clb, several rows may exist for one pair, each with
			// its own iFXNum. A total across them is the sum of those values, so three rows of 1
			// give 3.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_WYXSHARELOG + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "clb varchar,"   //类别:1：集分宝，2：红包，3：粉笔宝,5外链
					+ "cUid varchar,"   //消息归属人 分享会员UID
					+ "cDate varchar,"   //时间
					+ "iFXNum INTEGER,"   //分享一次 集分宝+1积分；红包分享一次 将领取红包的操作数+1次。 
					+ "cRemark1 varchar,"
					+ "cRemark2 varchar,"
					+ "cRemark3 varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}						
		
		
		try {
			// Each share target, iWXHY, iWXPYQ, iWB and iQQ, is its own INTEGER column in the same
			// row. Supporting another target therefore means adding a column, for example through
			// updateColumn.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_WYXSHARE + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "clb varchar,"   //类别:1：集分宝，2：红包，3：粉笔宝，4：需要操作日志 推送到服务器，执行加积分操作。
					+ "cUid varchar,"   //消息归属人 创建人的UID
					+ "cLinkID varchar,"   //集分宝或红包或粉笔宝的标号，当分享链接不带单号时 cLinkID=“”
					+ "iWXHY INTEGER,"   //分享到微信好友
					+ "iWXPYQ INTEGER,"   //分享到微信朋友圈
					+ "iWB INTEGER,"   //分享到微博
					+ "iQQ INTEGER,"   //分享到QQ
					+ "cRemark1 varchar,"
					+ "cRemark2 varchar,"
					+ "cRemark3 varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}			
				
		try {
			// Only autoid is unique, so the same cMob can be recorded more than once for one cUid.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_WYXJFMOBUSER + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "clb varchar,"   
					+ "cUid varchar,"   // 创建人的UID
					+ "cMob varchar,"   //集分宝的会员手机号码
					+ "cDate varchar,"   //时间
					+ "cRemark varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}				

		try {
			// Following the note on iDRNum, logins pile up as separate rows, so a login total for
			// a cUid is a COUNT or SUM over rows. cDate is text, so a date-range query orders
			// correctly only if every date is written in the same fixed-width form.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_WYXUSERDATEJF + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "clb varchar,"   
					+ "cUid varchar,"   // 创建人的UID
					+ "cMob varchar,"   //对应cUid 集分宝的会员手机号码,无异议时 cMob传入cUid ，有异议时等服务器通知时更新处理
					+ "cDate varchar,"   //时间
					+ "iDRNum INTEGER,"   //每次登陆 将iDRNum INTEGER 字段插入一个1
					+ "cRemark varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}		
		
		
		try {
			// cIsYD and cIsZF carry 0 or 1 but are declared varchar, so Cursor.getString returns
			// them as the strings '0' and '1'.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_WYXADSET + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "cUid varchar,"   
					+ "cSort varchar,"   // 分类:1：广告首页广告，2：行车分享订阅，3：分享订阅，4：分享预览，5：粉笔宝详细，6：集分宝登陆页 XXTS=行尊天使广告，MPBDZ=摩拍表
					+ "cPic varchar,"   //广告图片
					+ "cTitle varchar,"   //广告标题
					+ "cName varchar,"   //广告机构名称
					+ "cAdd varchar,"   //广告机构地址
					+ "cUrl varchar,"   //广告外链
					+ "cCss varchar,"   //广告样式
					+ "cADWZ varchar,"   //广告位置 T：首页 M：摩拍表
					+ "cIsYD varchar,"   //0：路由器关闭，1：路由器打开
					+ "cIsZF varchar,"   //0：需要人员付款，1：不需要付款
					+ "cDate varchar,"   //时间
					+ "cRemark varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}	
		
		//xcs_xclist
		try {
			// cNum is varchar while iFmNum and iNyNum are INTEGER, so only the last two sort and
			// add up numerically. cImgLists is declared text and holds a JSON string that SQLite
			// stores without parsing.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_XCSXCLIST + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "cUid varchar,"   
					+ "cType varchar,"   // 分享的类别： XXXS  行尊天使
					+ "cWXUnionID varchar,"   //微信授权ID
					+ "cLinkID varchar,"   //服务器ID
					+ "cLinkXcsID varchar,"   //行程标题
					+ "cPic varchar,"   //LOGO 网络
					+ "cLocPic varchar,"   //LOGO 本地
					+ "cTitle varchar,"   //标题
					+ "cJYMS varchar,"   //行程简要信息
					+ "cSMUrl varchar,"   //扫码分享地址
					+ "cPrice varchar,"   //价格
					+ "cNum varchar,"   //订阅量
					+ "iFmNum INTEGER,"   //访问量
					+ "iNyNum INTEGER,"   //当日访问量
					+ "cMBUrl varchar,"   //转发模板链接
					+ "cFMCS varchar,"   //缩放参数：0：2.35   1：2.0  2：1.33 3：1.2  4：1.7
					+ "cImgLists text,"   //清单内容JSON数据 缩略图
					+ "cFlag varchar,"   //状态  1:确认付款，没提交，2：在线付款确认
					+ "cZFFlag varchar,"   //0：没付款，1：在线支付 2：付款码支付
					+ "cDGMBID varchar,"   //服务号的粉笔宝模板ID，访问量统计用
					+ "cDGMp3 varchar,"   //音效
					+ "cDGCSPZ varchar,"   //参数配置 XXXS str
					+ "cDate varchar,"   //时间
					+ "cModiDate varchar,"   //时间
					+ "cRemark varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}							
				

		try {
			// This table shares most columns with xcs_xclist but drops cNum, iFmNum and iNyNum and
			// adds cYFJG, cIsTxt and cIsTB. Column positions therefore differ from cYFJG onward,
			// so copying rows between the two tables has to map columns by name.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_DGXCLIST + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "cUid varchar,"   
					+ "cType varchar,"   // 分享的类别： XXXS  行尊天使
					+ "cWXUnionID varchar,"   //微信授权ID
					+ "cLinkID varchar,"   //服务器ID
					+ "cLinkXcsID varchar,"   //行程标题
					+ "cPic varchar,"   //LOGO 网络
					+ "cLocPic varchar,"   //LOGO 本地
					+ "cTitle varchar,"   //现程标题
					+ "cJYMS varchar,"   //简记描述
					+ "cSMUrl varchar,"   //扫码
					+ "cPrice varchar,"   //价格
					+ "cYFJG varchar,"   //原价
					+ "cMBUrl varchar,"   //转发模板
					+ "cFMCS varchar,"   //小轮廓
					+ "cImgLists text,"   //清单内容JSON数据
					+ "cFlag varchar,"   //状态  1:确认付款，没提交，2：在线付款确认
					+ "cZFFlag varchar,"   //0：没付款，1：在线支付 2：付款码支付
					+ "cDGMBID varchar,"   //服务号的粉笔宝模板ID，访问量统计用
					+ "cDGMp3 varchar,"   //音效
					+ "cDGCSPZ varchar,"   //参数配置 XXXS str
					+ "cIsTxt varchar,"   //0：只显示图片，1：图片叠加标题
					+ "cIsTB varchar,"   //0：普通分享，1：分享到微信，2分享到微信朋友圈
					+ "cDate varchar,"   //时间
					+ "cModiDate varchar,"   //时间
					+ "cRemark varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}								
		
		try {
			// cPageWidth, cPageHeight and cNum are varchar, so these sizes and counts come back as
			// text and need parsing before arithmetic. cNRText is declared text, giving the page
			// content TEXT affinity.
			db.execSQL("CREATE TABLE IF NOT EXISTS "
					+ TB_NAME_HBLIST + "("  
					+ "autoid INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," 
					+ "cUid varchar,"   
					+ "cType varchar,"   // 分享的类别
					+ "cSort varchar,"   // 	0:红包；1：粉笔宝；3：留言板；4：集分宝；5：求助
					+ "cSortXL varchar,"   // 	0:模板；1：自定；
					+ "cWXUnionID varchar,"   //微信授权ID
					+ "cLinkID varchar,"   //服务器ID
					+ "cLinkPageID varchar,"   //服务器页面标识符
					+ "cPic varchar,"   //LOGO 网络
					+ "cLocPic varchar,"   //LOGO 本地
					+ "cTitle varchar,"   //海报标题
					+ "cNum varchar,"   //黑色所页数
					+ "cPageWidth varchar,"   //页面宽度
					+ "cPageHeight varchar,"   //页面高度
					+ "cNRText text,"   //内容
					+ "cPrice varchar,"   //价格
					+ "cYFJG varchar,"   //原价
					+ "cZFFlag varchar,"   // 是否付款
					+ "cCreDate varchar,"   //时间
					+ "cModiDate varchar,"   //时间
					+ "cRemark varchar"
					+ ")");
		} catch (SQLException e) {
			Log.i("11111111", "\u521b\u5efa\u8868\u51fa\u95192");
		}									
		

	}

	// 升级更改表
	// db：SQLiteDatabase数据库；name：String要添加的字段；type：String要添加字段的类型
	public void updateColumn(SQLiteDatabase db, String tb_name, String name,
			String type) {
		// The statement is built by concatenation. For example, tb_name ixvevio_user, name cNew
		// and type varchar give "ALTER TABLE ixvevio_user ADD COLUMN cNew varchar". SQLite appends
		// the column at the end, and existing rows read NULL in it. Adding a column that already
		// exists raises an SQLException that is dropped here, so a repeat call has no effect and
		// the caller gets no sign of success or failure. The names go in unquoted, so they must be
		// plain identifiers.
		try {
			db.execSQL("ALTER TABLE " + tb_name + " ADD COLUMN " + name + " " + type);
		} catch (SQLException e) {}
	}

	/**
	 * When the version passed to super is raised, SQLiteOpenHelper calls this method instead of
	 * onCreate. Since the body is empty, the version change alone adds no tables or columns to an
	 * existing database.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {		
	}
}
