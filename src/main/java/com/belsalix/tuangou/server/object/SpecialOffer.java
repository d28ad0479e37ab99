/*
 * Holds one promotion record as thirty-two string fields, each with a getter and a setter, and no
 * logic: amounts, counts, codes, times and ID lists all stay as the text that was set. Any pricing
 * rule has to be applied by callers, which must parse the numbers and split the list fields
 * themselves. toString prints every field and shows unset ones as null.
 */
package com.belsalix.tuangou.server.object;

public class SpecialOffer {
    private String id;// 主键id
    private String payTypeLimitFlag;// 支付方式限制标识（行业：自迈超：自迈通：）
    /**
     * bankNO is kept as a string, so any leading zeros survive.
     */
    private String bankNO;
    private String payType;// 支付方式
    private String activeName;// 活动名称
    private String activeDescript;// 活动说明
    /**
     * activeType is a code string, so callers compare it with equals against values such as "2"
     * rather than with ==; a null here matches none of the codes.
     */
    private String activeType;// 优惠活动类型 ActiveType :1 限购 2 满减 、3 满赠2 满赠1 4限购包每日5 无优惠 6 折扣
    private String bargainPrice;// 特价金额
    /**
     * reachToMoney and reduceMoney come as a pair of strings; for example "50" and "10" must both
     * be parsed, and a missing or non-numeric value fails parsing, so a caller needs a fallback.
     */
    private String reachToMoney;// 满多少
    private String reduceMoney;// 减多少钱
    private String unit;// 单位
    /**
     * buyNum and freeNum are strings as well, so "10" sorts before "2" as text; parse them before
     * comparing them with a quantity.
     */
    private String buyNum;// 从第几份开始有效
    private String freeNum;// 第几份免费
    /**
     * cityList, cinemaList and movieList are single strings, not collections; this class defines
     * no separator, so matching an ID means splitting or searching the text elsewhere.
     */
    private String cityList;// 生效城市编码
    private String cinemaList;// 生效影院编码
    private String movieList;// 生效放映电影ID
    /**
     * The ticketType codes are strings such as "9", so a check for the all-types case has to test
     * that value explicitly, besides "0" and "1".
     */
    private String ticketType;// 生效卖品类型0为影片，1为卖品，9为全部
    private String businessType;// 业务类型，0为购票，1为购卖品
    /**
     * Stored unparsed, exactly as set; a value such as "w3 h15" stays one string, and splitting it
     * into tokens happens outside this class.
     */
    private String dayAndHour;// 生效时间，w3为星期3，h15为15点，s为送水，p为停车，空间隔
    private String belsalixActiveID;// 迈座活动ID
    private String goodsList;// 商品列表
    /**
     * checkStatus and checkMsg are independent strings; setting one does not change the other.
     */
    private String checkStatus;
    private String checkMsg;
    /**
     * activeSurplusNum and activeLimitNum are counts held as strings, and nothing here checks that
     * the surplus stays within the limit.
     */
    private String activeSurplusNum;
    private String activeLimitNum;
    /**
     * startTime, endTime and invalidTime are free text with no format fixed here, so comparing
     * them as strings orders them correctly only if every value shares one zero-padded layout.
     */
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    private String picPath;
    private String universalID;// 公共参照ID
    private String invalidTime;
    /**
     * supYinhua and supYouHuiQuan are strings, so whatever flag values they carry must be compared
     * as text.
     */
    private String supYinhua;
    private String supYouHuiQuan;

    public String getActiveDescript() {
        return activeDescript;
    }

    public String getActiveLimitNum() {
        return activeLimitNum;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveSurplusNum() {
        return activeSurplusNum;
    }

    public String getActiveType() {
        return activeType;
    }

    public String getBankNO() {
        return bankNO;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCinemaList() {
        return cinemaList;
    }

    public String getCityList() {
        return cityList;
    }

    public String getDayAndHour() {
        return dayAndHour;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getFreeNum() {
        return freeNum;
    }

    public String getGoodsList() {
        return goodsList;
    }

    public String getId() {
        return id;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public String getBelsalixActiveID() {
        return belsalixActiveID;
    }

    public String getMovieList() {
        return movieList;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeLimitFlag() {
        return payTypeLimitFlag;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getReachToMoney() {
        return reachToMoney;
    }

    public String getReduceMoney() {
        return reduceMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSupYinhua() {
        return supYinhua;
    }

    public String getSupYouHuiQuan() {
        return supYouHuiQuan;
    }

    public String getTicketType() {
        return ticketType;
    }

    public String getUnit() {
        return unit;
    }

    public String getUniversalID() {
        return universalID;
    }

    public void setActiveDescript(String activeDescript) {
        this.activeDescript = activeDescript;
    }

    public void setActiveLimitNum(String activeLimitNum) {
        this.activeLimitNum = activeLimitNum;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setActiveSurplusNum(String activeSurplusNum) {
        this.activeSurplusNum = activeSurplusNum;
    }

    public void setActiveType(String activeType) {
        this.activeType = activeType;
    }

    public void setBankNO(String bankNO) {
        this.bankNO = bankNO;
    }

    public void setBargainPrice(String bargainPrice) {
        this.bargainPrice = bargainPrice;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public void setCheckMsg(String checkMsg) {
        this.checkMsg = checkMsg;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCinemaList(String cinemaList) {
        this.cinemaList = cinemaList;
    }

    public void setCityList(String cityList) {
        this.cityList = cityList;
    }

    public void setDayAndHour(String dayAndHour) {
        this.dayAndHour = dayAndHour;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setFreeNum(String freeNum) {
        this.freeNum = freeNum;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setBelsalixActiveID(String belsalixActiveID) {
        this.belsalixActiveID = belsalixActiveID;
    }

    public void setMovieList(String movieList) {
        this.movieList = movieList;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeLimitFlag(String payTypeLimitFlag) {
        this.payTypeLimitFlag = payTypeLimitFlag;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public void setReachToMoney(String reachToMoney) {
        this.reachToMoney = reachToMoney;
    }

    public void setReduceMoney(String reduceMoney) {
        this.reduceMoney = reduceMoney;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSupYinhua(String supYinhua) {
        this.supYinhua = supYinhua;
    }

    public void setSupYouHuiQuan(String supYouHuiQuan) {
        this.supYouHuiQuan = supYouHuiQuan;
    }

    public void setTicketType(String ticketType) {
        this.ticketType = ticketType;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUniversalID(String universalID) {
        this.universalID = universalID;
    }

    @Override
    public String toString() {
        // String concatenation turns each null field into the text null, so this method does not
        // throw on unset fields and lists all thirty-two values.
        return "SpecialOffer [id=" + id + ", payTypeLimitFlag=" + payTypeLimitFlag + ", bankNO=" + bankNO
                + ", payType=" + payType + ", activeName=" + activeName + ", activeDescript=" + activeDescript
                + ", activeType=" + activeType + ", bargainPrice=" + bargainPrice + ", reachToMoney=" + reachToMoney
                + ", reduceMoney=" + reduceMoney + ", unit=" + unit + ", buyNum=" + buyNum + ", freeNum=" + freeNum
                + ", cityList=" + cityList + ", cinemaList=" + cinemaList + ", movieList=" + movieList
                + ", ticketType=" + ticketType + ", businessType=" + businessType + ", dayAndHour=" + dayAndHour
                + ", belsalixActiveID=" + belsalixActiveID + ", goodsList=" + goodsList + ", checkStatus=" + checkStatus
                + ", checkMsg=" + checkMsg + ", activeSurplusNum=" + activeSurplusNum + ", activeLimitNum="
                + activeLimitNum + ", startTime=" + startTime + ", endTime=" + endTime + ", picPath=" + picPath
                + ", universalID=" + universalID + ", invalidTime=" + invalidTime + ", supYinhua=" + supYinhua
                + ", supYouHuiQuan=" + supYouHuiQuan + "]";
    }

}
