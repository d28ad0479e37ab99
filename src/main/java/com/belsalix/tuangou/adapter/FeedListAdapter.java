/*
 * Shows feed reviews newest first: the constructor and setFeeds sort the list in place with
 * FeedTimeComparator, and getView fills recycled rows through AvatarViewHolder. Each row shows an
 * avatar, the text, a relative time, a like count, a review badge and a thumb state. Each thumb
 * gets a LikeClickListener, which uses adjustLikeCount and getLikeAnimation, starts a PraiseTask,
 * and reaches context and prefs through this adapter's fields.
 */
package com.belsalix.tuangou.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.app.BelsalixApplication;
import com.belsalix.tuangou.server.image.ImageLoadTask;
import com.belsalix.tuangou.server.object.Feed;
import com.belsalix.tuangou.view.CircleAvatarImageView;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class FeedListAdapter extends BaseAdapter {
	Context          context;
	SharedPreferences prefs;
	String           userToken;

	private List<Feed>      feeds;
	private ImageLoadTask   avatarLoader;
	/**
	 * A listener that ignores all loading events, passed with every avatar request.
	 */
	private ImageLoadingListener imageListener = new SimpleImageLoadingListener();
	private BelsalixApplication    app;
	private ScaleAnimation       likeAnimation;

	public FeedListAdapter(Context context, List<Feed> feeds, String userToken, BelsalixApplication app, SharedPreferences prefs) {
		super();

		this.context = context;
		this.feeds = feeds;
		this.app = app;
		this.prefs = prefs;
		this.userToken = userToken;

		this.avatarLoader = new ImageLoadTask(app);

		sortFeeds();
	}

	/**
	 * likeType "1" adds a like; any other non-empty type removes one. && binds tighter than ||, so
	 * parsing is skipped only when likeType is "1" and the count is null or empty. Traces:
	 * ("5","1") gives "6", ("5","2") gives "4", ("0","2") gives -1 and so null, (null,"1") gives
	 * "1", (null,"2") fails to parse and gives null. An empty likeType gives null.
	 */
	public static String adjustLikeCount(String likeCount, String likeType) {
		String result = null;

		if (likeType != null && !"".equals(likeType)) {
			if (likeCount != null && !"".equals(likeCount) || !"1".equals(likeType)) {
				try {
					// 点赞
					int likeCountNumber = Integer.parseInt(likeCount);
					if ("1".equals(likeType)) {
						likeCountNumber = ++likeCountNumber;
					} else {
						likeCountNumber = --likeCountNumber;
					}
					if (likeCountNumber >= 0) {
						result = likeCountNumber + "";
					}
				} catch (Exception e) {
				}
			} else {
				// 没有点赞数时的首次点赞
				result = "1";
			}
		}
		return result;
	}

	/**
	 * Collections.sort reorders the caller's list itself, not a copy.
	 */
	private void sortFeeds() {
		if (feeds != null && feeds.size() > 0) {
			Collections.sort(feeds, new FeedTimeComparator(this));
		}
	}

	/**
	 * Created once and shared by every row: a 400 ms scale from 1.0 to 1.3 about the view's centre
	 * that is not held after it ends.
	 */
	public Animation getLikeAnimation() {
		if (likeAnimation == null) {
			likeAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			likeAnimation.setDuration(400);
			likeAnimation.setFillAfter(false);

		}
		return likeAnimation;
	}
	/**
	 * Sorts the new list but does not call notifyDataSetChanged.
	 */
	public void setFeeds(List<Feed> feeds) {
		this.feeds = feeds;

		sortFeeds();
	}

	@Override
	public int getCount() {
		return feeds == null ? 0 : feeds.size();
	}

	@Override
	public Object getItem(int position) {
		return feeds == null ? null : feeds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return feeds == null ? 0 : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Feed feed = feeds.get(position);
		if (feed == null) {
			return null;
		}

		AvatarViewHolder holder;

		if (view == null) {
			holder = new AvatarViewHolder(this);
			view = View.inflate(context, R.layout.inflate_comments, null);
			holder.contentText = (TextView) view.findViewById(R.id.feed_content);
			holder.avatar = (CircleAvatarImageView) view.findViewById(R.id.feed_AuthorPic);
			holder.badgeImage = (ImageView) view.findViewById(R.id.feed_isagree);
			holder.authorNameText = (TextView) view.findViewById(R.id.feed_AuthorName);
			holder.thumbImage = (ImageView) view.findViewById(R.id.feed_praise);
			holder.timeText = (TextView) view.findViewById(R.id.feed_time);
			holder.countText = (TextView) view.findViewById(R.id.feed_num);
			view.setTag(holder);
		} else {
			holder = (AvatarViewHolder) view.getTag();
		}

		String authorHeadPic = feed.getAuthorHeadPic();
		// Clearing first keeps a recycled row from showing the previous author's picture while the
		// new one loads.
		holder.avatar.setImageBitmap(null);
		avatarLoader.displayImage(authorHeadPic, holder.avatar, null, imageListener);

		holder.contentText.setText(feed.getReviewContent());
		holder.authorNameText.setText(feed.getAuthorName());
		String showDateTime = null;
		String reviewDateTimes = feed.getReviewTime();
		// reviewTime is read as seconds and turned into milliseconds; elapsed is in hours.
		// Examples: 0.5 h shows 30 minutes, 5.4 h shows 5 hours, 50 h rounds to 50 and 50/24 =
		// 2.08 shows 2 days, and more than 720 h shows one month.
		if (reviewDateTimes != null && !"".equals(reviewDateTimes)) {
			Long reviewDateTime = Long.parseLong(reviewDateTimes) * 1000;
			Long now = new Date().getTime();
			Float elapsed = Float.valueOf((now - reviewDateTime) / (1000 * 60 * 60f));
			if (elapsed < 1) {
				elapsed = elapsed * 60;
				showDateTime = new BigDecimal(elapsed).setScale(0, BigDecimal.ROUND_HALF_UP) + "分钟前";
			} else if (elapsed <= 24) {
				showDateTime = new BigDecimal(elapsed).setScale(0, BigDecimal.ROUND_HALF_UP) + "小时前";
			} else if (elapsed <= 720) {
				int hours = (new BigDecimal(elapsed).setScale(0, BigDecimal.ROUND_HALF_UP)).intValue();
				Float days = hours / 24f;
				showDateTime = new BigDecimal(days).setScale(0, BigDecimal.ROUND_HALF_UP) + "天前";
			} else if (elapsed > 720) {
				showDateTime = "一个月前";
			}
		}
		holder.timeText.setText(showDateTime);

		// The count shows only for a positive integer; zero, blank or unparseable values hide it.
		if (feed.getLikeCount() != null && !"".equals(feed.getLikeCount())) {
			try {
				int like = Integer.parseInt(feed.getLikeCount());
				if (like > 0) {
					holder.countText.setVisibility(View.VISIBLE);
					holder.countText.setText(feed.getLikeCount() + "人点赞");
				} else {
					holder.countText.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				holder.countText.setVisibility(View.GONE);
			}
		} else {
			holder.countText.setVisibility(View.GONE);
		}

		holder.badgeImage.setVisibility(View.VISIBLE);
		// A reviewType of "2" shows the against badge and "1" the agree badge; any other value
		// hides the badge.
		if ("2".equals(feed.getReviewType())) {
			holder.badgeImage.setBackgroundResource(R.drawable.iv_against);
		} else if ("1".equals(feed.getReviewType())) {
			holder.badgeImage.setBackgroundResource(R.drawable.iv_agree);
		} else {
			holder.badgeImage.setVisibility(View.GONE);
		}

		if (feed.getPraiseType() != null && !"".equals(feed.getPraiseType())) {
			if ("1".equals(feed.getPraiseType())) {
				holder.thumbImage.setImageResource(R.drawable.iv_praise_f);
			} else {
				holder.thumbImage.setImageResource(R.drawable.iv_praise);
			}
		} else {
			holder.thumbImage.setImageResource(R.drawable.iv_praise);
		}

		// A new listener is bound on every bind so a recycled row toggles the feed it currently
		// shows.
		holder.thumbImage.setOnClickListener(new LikeClickListener(this, feed, holder));
		return view;
	}
}
