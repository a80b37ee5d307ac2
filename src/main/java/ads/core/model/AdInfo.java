/*
 * Plain mutable record for one ad: its media, text, flags and status, read and written directly
 * through public fields.
 */
package ads.core.model;

public class AdInfo {
    public int width;           //图片宽度
    public int height;          //图片高度
    public String title;        //广告标题
    public String description;  //广告描述
    public String advertiser;   //广告主名称
    public Double duration;
    public String videoUrl;
    public String imageUrl;
    public String htmlUrl;
    public String clickUrl;     // 广告跳转url
    public String landingPage;
    public int priority;        //广告优先级
    public String adId;         //广告id
    public String url;
    public Double rating;
    /**
     * Boxed like the other flags, so null stays distinct from false.
     */
    public Boolean muted;       //广告是否静音
    public Boolean enabled;
    public Boolean skippable;   //广告是否可跳过
    /**
     * Type and state start at their none values, not null.
     */
    public AdType adType = AdType.AdNoneType;
    public AdState state = AdState.AdNoneStateType;

    public AdInfo() {}
}
