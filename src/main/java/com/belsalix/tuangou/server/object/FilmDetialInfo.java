/*
 * Carries the detail view of one film: text fields such as names, timings, grade and addresses,
 * plus lists of activities, actors and stills and a single FilmlineUp. Every value is stored
 * exactly as handed to its setter and returned unchanged by its getter, so numbers such as the
 * grade or cinema count travel as strings and any parsing is left to the caller. Only toString
 * reads several fields together.
 */
package com.belsalix.tuangou.server.object;

import java.io.Serializable;
import java.util.List;

public class FilmDetialInfo implements Serializable {
	
	/**
	 * Lists start null, and their getters return the stored reference itself, so a caller editing
	 * the returned list edits this object's state.
	 */
	private List<FilmActive> activeList;//活动
	
	private List<Actor> actor;//演员列表
	
	
	/**
	 * Kept as text, so a count of 12 is stored as "12" and must be parsed before any arithmetic.
	 */
	private String cinemaCount;//影院数量
	
	private String desc;//描述
	
	private String director;//导演
	
	private String filmID;//影片ID
	
	private String filmName;//影片名字
	
	private String filmType;//影片类型
	
	
	private String firstPlayTime;//播放时间
	
	private String grade;//评分
	
	/**
	 * Compared as a string, so callers test for "1" rather than a number; null means the setter
	 * was never called.
	 */
	private String isLike;//是否喜欢  (影片是否关注(FilmCareFlag, 0：否， 1：是))
	
	private String language;//语言
	
	/**
	 * No unit is fixed here; the value is passed through as whatever string the setter received.
	 */
	private String length;//播放长度
	
	private FilmlineUp lineUp;//阵容
	
	private String nation;//国家
	
	private List<FilmPicture> pictureList;//剧照列表
	
	private String posterAddress;//图片地址
	
	private String prevueAddress;//预告
	
	private String synopsis;//简介
	
	private String type;//类型
	
	private String watchFilm;//想看的人
	
	

	public List<FilmActive> getActiveList() {
		return activeList;
	}

	public List<Actor> getActor() {
		return actor;
	}

	public String getCinemaCount() {
		return cinemaCount;
	}

	public String getDesc() {
		return desc;
	}

	public String getDirector() {
		return director;
	}

	public String getFilmID() {
		return filmID;
	}

	public String getFilmName() {
		return filmName;
	}

	public String getFilmType() {
		return filmType;
	}

	public String getFirstPlayTime() {
		return firstPlayTime;
	}

	public String getGrade() {
		return grade;
	}

	public String getIsLike() {
		return isLike;
	}

	public String getLanguage() {
		return language;
	}

	public String getLength() {
		return length;
	}

	public FilmlineUp getLineUp() {
		return lineUp;
	}

	public String getNation() {
		return nation;
	}

	public List<FilmPicture> getPictureList() {
		return pictureList;
	}

	public String getPosterAddress() {
		return posterAddress;
	}

	public String getPrevueAddress() {
		return prevueAddress;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public String getType() {
		return type;
	}

	public String getWatchFilm() {
		return watchFilm;
	}

	public void setActiveList(List<FilmActive> activeList) {
		this.activeList = activeList;
	}

	public void setActor(List<Actor> actor) {
		this.actor = actor;
	}

	public void setCinemaCount(String cinemaCount) {
		this.cinemaCount = cinemaCount;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setFilmID(String filmID) {
		this.filmID = filmID;
	}

	public void setFilmName(String filmName) {
		this.filmName = filmName;
	}

	public void setFilmType(String filmType) {
		this.filmType = filmType;
	}

	public void setFirstPlayTime(String firstPlayTime) {
		this.firstPlayTime = firstPlayTime;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public void setLineUp(FilmlineUp lineUp) {
		this.lineUp = lineUp;
	}

	public void setNation(String nation) {
		this.nation = nation;
	}

	public void setPictureList(List<FilmPicture> pictureList) {
		this.pictureList = pictureList;
	}

	public void setPosterAddress(String posterAddress) {
		this.posterAddress = posterAddress;
	}

	public void setPrevueAddress(String prevueAddress) {
		this.prevueAddress = prevueAddress;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setWatchFilm(String watchFilm) {
		this.watchFilm = watchFilm;
	}

	/**
	 * Builds a debug line prefixed FilmInfo rather than the class name, covering eight fields
	 * only; lists, names, grade, poster and counts are left out, so a field that must appear in
	 * logs has to be added here.
	 */
	@Override
	public String toString() {
		return "FilmInfo [filmID=" + filmID + ", director=" + director + ", nation=" + nation + ", length=" + length + ", desc=" + desc + ", language=" + language
				+ ", synopsis=" + synopsis + ", prevueAddress=" + prevueAddress + "]";
	}

	
	
	
}
