/*
 * Holds one review entry: author name and picture, shown picture, content, time, like count and
 * like state, review type, and the object being praised with its praise type. All values are
 * strings stored exactly as set. No field is kept in step with another, and the class does not
 * implement Serializable.
 */
package com.belsalix.tuangou.server.object;

public class Feed {
 
	/**
	 * Identifies the review itself; objectId below refers to the thing being praised.
	 */
	private String reviewId;
	
	/**
	 * Kept separately from reviewTime. Neither value is ever set from the other.
	 */
	private String date;
	/**
	 * 点赞次数
	 */
	private String likeCount;
	/**
	 * 作者头像
	 */
	private String authorHeadPic;
	/**
	 * 图片URL
	 */
	private String showPic;
	/**
	 * 评论内容
	 */
	private String reviewContent;
	/**
	 * 评论时间
	 */
	private String reviewTime;
	/**
	 * 点赞类型 ：0没有点赞过， 1点赞过
	 */
	private String isLike;
	/**
	 * 评论类型：1赞同，2反对
	 */
	private String reviewType;
	/**
	 * 点赞的ObjectID
	 */
	private String objectId;
	/**
	 * 点赞的类型：(0:Null,1:影片,2:影城活动,3:影院活动,4:影院,5:商家,6:其它)
	 */
	private String praiseType;
	/**
	 * 作者名字
	 */
	private String authorName;

	public String getAuthorHeadPic() {
		return authorHeadPic;
	}

	public String getAuthorName() {
		return authorName;
	}

	public String getDate() {
		return date;
	}

	/**
	 * Returns the stored code as text. likeCount is not adjusted when this changes, so a caller
	 * that toggles the like state must also update the count.
	 */
	public String getIsLike() {
		return isLike;
	}

	/**
	 * Kept as a string, so incrementing it means parsing, adding and storing the result back
	 * through setLikeCount.
	 */
	public String getLikeCount() {
		return likeCount;
	}

	public String getObjectId() {
		return objectId;
	}

	/**
	 * PraiseType codes (0 to 6) use a different scale from reviewType ("1" agree, "2" against), so
	 * never reuse a code from one for the other.
	 */
	public String getPraiseType() {
		return praiseType;
	}

	public String getReviewContent() {
		return reviewContent;
	}

	public String getReviewId() {
		return reviewId;
	}

	public String getReviewTime() {
		return reviewTime;
	}

	public String getReviewType() {
		return reviewType;
	}

	public String getShowPic() {
		return showPic;
	}

	public void setAuthorHeadPic(String authorHeadPic) {
		this.authorHeadPic = authorHeadPic;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIsLike(String isLike) {
		this.isLike = isLike;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setPraiseType(String praiseType) {
		this.praiseType = praiseType;
	}

	public void setReviewContent(String reviewContent) {
		this.reviewContent = reviewContent;
	}

	public void setReviewId(String reviewId) {
		this.reviewId = reviewId;
	}

	public void setReviewTime(String reviewTime) {
		this.reviewTime = reviewTime;
	}

	public void setReviewType(String reviewType) {
		this.reviewType = reviewType;
	}

	public void setShowPic(String showPic) {
		this.showPic = showPic;
	}

}
