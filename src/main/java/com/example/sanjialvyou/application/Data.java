/*
 * Holds app-wide mutable state and endpoint addresses as static fields: the logged-in user's
 * identity and login flag, which Left_Fargment fills from saved preferences, and a set of page
 * URLs built by joining a base address to a path. Every derived URL is computed once, when the
 * class is first initialized. Reassigning RELEASE_URL or URL later therefore does not change ip or
 * any page address already built from them.
 */
package com.example.sanjialvyou.application;

/**
 * Being abstract, it cannot be instantiated; every member is static and is read through the class
 * name.
 */
public abstract class Data {

	/**
	 * Set together with userID and userName from saved preferences when login was remembered; it
	 * stays null until then, so it should only be read while islogin is true.
	 */
	public static String mobile;

	public static String userID;

	public static String userName;

	/** 服务器链接 **/
	public static String RELEASE_URL = "https://www.travelapp.example/";

	/**
	 * Base of the web pages listed below; it is separate from RELEASE_URL, which is the base of
	 * the ip request endpoint.
	 */
	public static String URL = "https://wx.travelapp.example/";

	/** 请求接口主 **/
	public static String ip= RELEASE_URL + "handler/wb_handler.asmx/";

	/** 全局登陆状态 **/
	public static boolean islogin = false;

	public static int type = 0;

	/** 跳转支付标识 **/
	public static int ispay = 1;

	/** 根据地区展示数据的URL **/
	public static String area_url = "";

    /** 个人信息 **/
	public static String my_msg = URL + "Home/Index/member_content?appuid=";

	/** 首页 **/
	public static String shouye = URL + "Home/Index/index";

	/** TV **/
	public static String TV = URL + "Home/Index/tv_home";

	/** 短视频 **/
	public static String duanshipin = URL + "Home/Index/short_tv";

	/** 享游惠 **/
	public static String xiangyouhui = URL + "Home/Index/sale_list";

	/** 出境游 **/
	public static String chujingyou = URL + "Home/Index/exit_list";

	/** 国内游 **/
	public static String guoneiyou = URL + "Home/Index/internal_list";

	/** 自由行 **/
	public static String ziyouxing = URL + "Home/Index/free_list";

	/** 邮轮 **/
	public static String youlun = URL + "Home/Index/yl_index";

	/** 签证首页 **/
	public static String qianzheng = URL + "Home/Index/visa";

	/** 签证详情页 **/
	public static String qianzheng_msg = URL + "Home/Index/visa_content/";

	/** 资讯首页 **/
	public static String zixun = URL + "Home/Index/newslist";

	/** 资讯详情页 **/
	public static String zixun_msg = URL + "Home/Index/news_content/id/";

	/** 搜索 **/
	public static String sousuo = URL + "Home/Index/search";

	/** 筛选 **/
	public static String shaixuan = URL + "Home/Index/kind_list/action/";

	/** 我的订单 **/
	public static String orderlist = URL + "Home/Index/order_list?appuid=";

	/**
	 * Ends in appuid=, like the other per-user pages, so a user id is expected to be appended
	 * before the page is opened.
	 */
	public static String mymoney = URL + "Home/Index/gift?appuid=";

	/** 我的礼遇卷 **/
	public static String lvyouquan = URL + "Home/Index/gift01?appuid=";

	/** 我的点评 **/
	public static String dianping = URL + "Home/Index/assess01?appuid=";

	/** 修改密码 **/
	public static String changepassword = URL + "Index/revise?appuid=";

	/** 定制游 **/
	public static String dingzhi = URL + "Home/Index/order_tailor";

	/** 签证订单 **/
	public static String qianzhengdingdan = URL
			+ "Home/Index/visa_order_list?appuid=";

	/** TV详情页 **/
	public static String xiangqing_tv = URL + "Home/Index/tv_content/id/";

	/** 出境详情页 **/
	public static String xiangqing_msg = URL + "Home/Index/exit_content/id/";

	/** 资讯详情页 **/
	public static String xiangqing_zixun = URL + "Home/Index/news_content/id/";

	/** 邮轮详情页 **/
	public static String xiangqing_youlun = URL + "Home/Index/yl_content/id/";
	
	/**TV列表**/
	public static String TV_MSG= URL + "Home/Index/tv_list/type/";
	/**关于我们**/
	public static String aboutwe= URL + "Home/Index/about";
	/**关于我们门市信息**/
	public static String menshi= URL + "Home/Index/about_list";
	
	//注册协议
	public static String xieyi = URL + "home/index/reg_agreement";

	/**
	 * Constant switch for developer-only behaviour; it is final, so it cannot be changed at run
	 * time.
	 */
	public static class Config {
		public final static boolean DEVELOPER_MODE = false;
	}
}
