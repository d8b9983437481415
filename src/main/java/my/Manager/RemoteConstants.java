/*
 * Holds remote-controlled ad and UI switches as mutable static ints that act as global settings.
 * RemoteManager.init overwrites most of them after each config download, so the initializers here
 * are only what the app sees before the first successful fetch.
 */
package my.Manager;

public class RemoteConstants {
    public static int closeAlertUserAgreement = 0;
    /**
     * Starts at 1, but after init it is 0 if the downloaded config lacks this key, because
     * getcodeValue0 returns 0 for a missing key.
     */
    public static int showLogin = 1;//隐藏 获取登陆
    public static int showCompanyInfo = 1;//隐藏 直接关于 公司信息
    public static int showYuans = 0;//隐藏 直接动图页面

    /**
     * The show* fields here and the banner/float flags below are filled by init from the part of
     * the remote value before '+'; a value "1+60" stores 1.
     */
    public static int showYuansSmall = 0; //随机动图大小，0.无，1.小，2.中，3.大
    public static int showYuansMiddle = 0;/*0.表示无*/
    public static int showYuansBig = 0;
    public static int showYuansPermanent = 0;
    public static int showYuansCommon = 0;
    public static int showYuansTransparent = 0;
    public static int showToast = 0;//是否展示土司


    public static int showbanner = 0;//普通 banner广告，0.表示无
    public static int showbanner2 = 0;//模版 banner广告，0.表示无
    public static int showbanner3 = 0;//透明banner广告，0.表示无

    public static int showInterstitilaAd = 0;//模版插屏
    public static int showfloat = 0; //是否展示纯图悬浮

    /**
     * From here on, init fills fields from the part of the remote value after '+'; "1+60" stores
     * 60.
     */
    public static int Alphabanner1 = 0;/*0.表示无*/ public static int Alphabanner2 = 0;/*0.表示无*/  public static int Alphabanner3 = 0;/*0.表示无*/
    //模版广告的 0.表示无；1：表示透明广告；2：表示无忧广告（模板）；3：表示优享广告；4：表示超级广告（模板）；5：表示热点广告；6：表示跑马灯广告（模板）
    public static int AlphatemplateAdCommon = 0;/*0.表示无*/  public static int AlphatemplateAdPermanent = 0;/*0.表示无*/  public static int AlphatemplateAdTransparent = 0;/*0.表示无*/
    public static int bannerWidth = 0;/*0.表示无*/public static int bannerWidth3 = 0;/*0.表示无*/public static int bannerleftMargin = 0;/*0.表示无*/public static int bannerleftMargin3 = 0;/*0.表示无*/
    public static int topbanner1 = 0;   public static int topbanner2 = 0;   public static int topbanner3 = 0;/*0.表示无，广告顶部偏移*/

    public static int NativeAdInterval = 0; //原生广告展示间隔
    public static int NativeAdwuchugailv = 0; //原生广告无出概率

    public static int reloadAndShowbanner = 0; //拉取广告加载失败后，延迟加载广告重试拉取广告次数
    public static int reloadAndShowtemplateAd = 0; //拉取广告加载失败后，延迟加载广告重试拉取广告次数
    public static int showbannerInterval = 0; //banner广告加载间隔：1.表示每次都刷新 2.表示每两次刷新一次广告
    public static int showbannerInterval2 = 0;
    public static int showtemplateAdInterval = 0; // banner2广告加载间隔：1.表示每次都刷新 2.表示每两次刷新一次广告
    public static int showIntersInterval = 0; //插屏 广告加载间隔：1.表示每次都刷新 2.表示每两次刷新一次广告
    public static int reloadIntersErrorInterval = 0;//插屏 广告加载失败后，延迟重试拉取广告的次数

    public static int firstShowAdTimeBanner1 = 0;
    public static int firstShowAdTimeBanner2 = 0;
    public static int firstShowAdTimeBanner3 = 0;
    public static int firstShowAdYuans = 0; // 动图，首次启动APP展示动图，随机动图的ID，0.表示无动图
    public static int firstShowAdInters = 0; // 插屏，首次启动APP展示插屏，随机广告ID，0.表示无插屏
    public static int firstShowAdYuansCommon = 0; // 动图，首次启动APP展示动图，随机动图的ID，0.表示无动图

    public static int IntersHalfImg = 0; // 插屏广告，半屏图文，随机广告ID0.表示无插屏
    public static int IntersHalfVideo = 0; // 插屏广告，半屏视频，随机广告ID
    public static int IntershalfImgVideo = 0; // 插屏广告，半屏新样式
    public static int IntersAllVideo = 0; // 插屏广告，全景视频

    /**
     * RemoteManager.init assigns none of the six yuansloadIdIndex fields, nor bannerwuchugailv, so
     * these keep their initial values there.
     */
    public static int yuansloadIdIndex0 = 0; // 动图的ID，随机预加载配置：0
    public static int yuansloadIdIndex1 = 0; // 动图的ID，
    public static int yuansloadIdIndex2 = 0; // 动图的ID，
    public static int yuansloadIdIndex3 = 0; // 动图的ID，
    public static int yuansloadIdIndex4 = 0; // 动图的ID，
    public static int yuansloadIdIndex5 = 0; // 动图的ID，

    public static int bannerInterval = 0; //随机banner3,随机百分比几率，显示banner3，否则显示banner1/banner2
    public static int bannerwuchugailv = 0; //跳到切换页面，无出概率，选择顶部插入banner

    public static int templatewuchugailv = 0; //跳到切换页面，无出概率，选择底部插入banner




}
