/*
 * Holds one cinema as shown in a list: ids, names, pinyin, address, region, follow and buy counts,
 * per-goods descriptions, supported goods types, lowest price, promotion text and two distance
 * fields. All values are stored exactly as set, and none is derived from another. The formatted
 * gps_distance string and the numeric gps_dism are separate fields, and nothing keeps them in
 * step. Arrays and lists are shared by reference through their accessors, so callers that edit
 * them change this object.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class CinemaInfo implements Serializable {

	/**
	 * 所在城市ID
	 */
	private String cityId;
	/**
	 * 影院ID
	 */
	private String cinemaID;
	/**
	 * 影院名称
	 */
	private String cinemaName;
	/**
	 * 影院拼音
	 */
	private String cinemaPinyin;
	/**
	 * 影院地址
	 */
	private String address;
	/**
	 * 坐标地址
	 */
	private String gpsAddress;
	/**
	 * 区域ID
	 */
	private String regionID;
	/**
	 * 区域名称
	 */
	private String regionName;
	/**
	 * 区域拼音
	 */
	private String regionNameAdd;
	/**
	 * 影院行为标示：0 表示没有收藏， 1表示已经收藏
	 */
	private String collectFlag;
	/**
	 * 关注人数：该影院被关注的次数
	 */
	private String followCount;
	/**
	 * 对应Goods描述：为对应影院的商品描述，可能有多个（电影票，餐卡，通用兑换券），顺序和后续的icon,price少于一致，没有的商品就是空字符串
	 */
	private String[] cinemaDesc;

 
	/**
	 * 扩展信息
	 */
	private ExtInfo_Ciname extInfo_Ciname;

	/**
	 * 支持的商品类型：例如〈电影票(2), 团购餐卡(3),通用兑换券（4）〉可选
	 */
	private String[] supportGoods;
	/**
	 * 该影院的最低价：单位分
	 */
	private String lowPrice;

	/**
	 * 对应GoodsID
	 */
	private List<CinemaGoodInfo> goodsInfo;
	/**
	 * 通用标记 ，为促销活动的说明，在列表中表示
	 */
	private String commonFlag;
	/**
	 * 通用价格 ，在列表中表示
	 */
	private String commonValue;

	/**
	 * 是否有父团的影院（影城）
	 */
	private boolean hasParentGroup;

	/**
	 * js格式化距离后的字段
	 */
	private String gps_distance;
	
	/**
	 * client 返回回来的距离
	 */
	private double gps_dism;

	/**
	 * 参加活动免取票类型
	 */
	private String hasNoTicketType;
	/**
	 * 往期见证人数
	 */
	private String buyCount;

	public String getAddress() {
		return address;
	}

	public String getBuyCount() {
		return buyCount;
	}

	/**
	 * Returns the stored array itself. Writing to an element changes this object, and the result
	 * is null until setCinemaDesc is called.
	 */
	public String[] getCinemaDesc() {
		return cinemaDesc;
	}

	public String getCinemaID() {
		return cinemaID;
	}

	public String getCinemaName() {
		return cinemaName;
	}

	public String getCinemaPinyin() {
		return cinemaPinyin;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCollectFlag() {
		return collectFlag;
	}

	public String getCommonFlag() {
		return commonFlag;
	}

	public String getCommonValue() {
		return commonValue;
	}

	public ExtInfo_Ciname getExtInfo_Ciname() {
		return extInfo_Ciname;
	}

	public String getFollowCount() {
		return followCount;
	}

	/**
	 * Returns the stored list by reference, so adding or removing goods through it changes this
	 * cinema.
	 */
	public List<CinemaGoodInfo> getGoodsInfo() {
		return goodsInfo;
	}

	public String getGpsAddress() {
		return gpsAddress;
	}

	/**
	 * The field is a primitive double, so it reads 0.0 until setGps_dism is called. That value
	 * cannot be told apart from a real distance of zero.
	 */
	public double getGps_dism() {
		return gps_dism;
	}

	/**
	 * Stored independently of gps_dism. Setting one never updates the other.
	 */
	public String getGps_distance() {
		return gps_distance;
	}

	public String getHasNoTicketType() {
		return hasNoTicketType;
	}

	public String getLowPrice() {
		return lowPrice;
	}

	public String getRegionID() {
		return regionID;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getRegionNameAdd() {
		return regionNameAdd;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getSupportGoods() {
		return supportGoods;
	}

	/**
	 * The accessor uses the "is" prefix because the field is a boolean. It is false until
	 * setHasParentGroup(true) is called.
	 */
	public boolean isHasParentGroup() {
		return hasParentGroup;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBuyCount(String buyCount) {
		this.buyCount = buyCount;
	}

	public void setCinemaDesc(String[] cinemaDesc) {
		this.cinemaDesc = cinemaDesc;
	}

	public void setCinemaID(String cinemaID) {
		this.cinemaID = cinemaID;
	}

	public void setCinemaName(String cinemaName) {
		this.cinemaName = cinemaName;
	}

	public void setCinemaPinyin(String cinemaPinyin) {
		this.cinemaPinyin = cinemaPinyin;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCollectFlag(String collectFlag) {
		this.collectFlag = collectFlag;
	}

	public void setCommonFlag(String commonFlag) {
		this.commonFlag = commonFlag;
	}

	public void setCommonValue(String commonValue) {
		this.commonValue = commonValue;
	}

	public void setExtInfo_Ciname(ExtInfo_Ciname extInfo_Ciname) {
		this.extInfo_Ciname = extInfo_Ciname;
	}

	public void setFollowCount(String followCount) {
		this.followCount = followCount;
	}

	public void setGoodsInfo(List<CinemaGoodInfo> goodsInfo) {
		this.goodsInfo = goodsInfo;
	}

	public void setGpsAddress(String gpsAddress) {
		this.gpsAddress = gpsAddress;
	}

	public void setGps_dism(double gps_dism) {
		this.gps_dism = gps_dism;
	}

	public void setGps_distance(String gps_distance) {
		this.gps_distance = gps_distance;
	}

	public void setHasNoTicketType(String hasNoTicketType) {
		this.hasNoTicketType = hasNoTicketType;
	}

	public void setHasParentGroup(boolean hasParentGroup) {
		this.hasParentGroup = hasParentGroup;
	}

	public void setLowPrice(String lowPrice) {
		this.lowPrice = lowPrice;
	}

	public void setRegionID(String regionID) {
		this.regionID = regionID;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public void setRegionNameAdd(String regionNameAdd) {
		this.regionNameAdd = regionNameAdd;
	}

	public void setSupportGoods(String[] supportGoods) {
		this.supportGoods = supportGoods;
	}

	/**
	 * Starts the text with the label CinemaSimple rather than the class name. goodsInfo,
	 * extInfo_Ciname, cinemaDesc, followCount, commonFlag, commonValue, buyCount and regionNameAdd
	 * are not written out. gps_dism is appended with Java's default double formatting, so an unset
	 * value prints as 0.0.
	 */
	@Override
	public String toString() {
		return "CinemaSimple [cityId=" + cityId + ", cinemaID=" + cinemaID
				+ ", cinemaName=" + cinemaName + ", cinemaPinyin="
				+ cinemaPinyin + ", address=" + address + ", gpsAddress="
				+ gpsAddress + ", regionID=" + regionID + ", regionName="
				+ regionName + ", collectFlag=" + collectFlag
				+ ", collectFlag=" + collectFlag + ", lowPrice=" + lowPrice
				+ ", supportGoods=" + collectFlag + ", lowPrice=" + lowPrice
				+ ", gps_distance=" + gps_distance + ", gps_dism=" + gps_dism
				+ ", hasParentGroup=" + hasParentGroup + ", hasNoTicketType="
				+ hasNoTicketType + supportGoods + "]";
	}

}
