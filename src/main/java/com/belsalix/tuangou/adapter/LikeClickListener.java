/*
 * Toggles a feed's like on a thumb tap. It logs a "likeComment" MobclickAgent event, plays the
 * shared scale animation, flips praiseType between "1" and "2", and recomputes the count with
 * adjustLikeCount. The count text and thumb image are updated at once, before PraiseTask sends the
 * change, so the row does not wait on the server.
 */
package com.belsalix.tuangou.adapter;

import android.view.View;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.object.Feed;
import com.umeng.analytics.MobclickAgent;

final class LikeClickListener implements android.view.View.OnClickListener {
	final FeedListAdapter owner;
	private final Feed           feed;
	private final AvatarViewHolder   holder;

	LikeClickListener(FeedListAdapter adapter, Feed feed, AvatarViewHolder holder) {
		owner = adapter;
		this.feed = feed;
		this.holder = holder;
	}

	@Override
	public final void onClick(View view) {
		MobclickAgent.onEvent(owner.context, "likeComment");
		view.startAnimation(owner.getLikeAnimation());
		String likeCount = null;
		// 点赞
		if (feed.getPraiseType() != null && !"".equals(feed.getPraiseType())) {
			if ("1".equals(feed.getPraiseType())) {
				// 取消点赞
				feed.setPraiseType("2");
				likeCount = FeedListAdapter.adjustLikeCount(feed.getLikeCount(), "2");
				// A null result, e.g. unliking at a count of 0, hides the count and leaves the
				// feed's stored likeCount unchanged. Unliking "1" gives "0", which is stored but
				// hidden.
				if (likeCount != null && !"".equals(likeCount)) {
					try {
						int likeCountNumber = Integer.parseInt(likeCount);
						if (likeCountNumber > 0) {
							holder.countText.setVisibility(View.VISIBLE);
							holder.countText.setText(likeCount + "人点赞");
						} else {
							holder.countText.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						holder.countText.setVisibility(View.GONE);
					}
					feed.setLikeCount(likeCount);
				} else {
					holder.countText.setVisibility(View.GONE);
				}
				// The request is sent whatever the count result was.
				new PraiseTask(owner).execute(feed,"2");
				holder.thumbImage.setImageResource(R.drawable.iv_praise);
			} else {
				feed.setPraiseType("1");
				// Same count handling as the unlike branch; a null or empty count becomes "1".
				likeCount = FeedListAdapter.adjustLikeCount(feed.getLikeCount(), "1");
				if (likeCount != null && !"".equals(likeCount)) {
					try {
						int likeCountNumber = Integer.parseInt(likeCount);
						if (likeCountNumber > 0) {
							holder.countText.setVisibility(View.VISIBLE);
							holder.countText.setText(likeCount + "人点赞");
						} else {
							holder.countText.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						holder.countText.setVisibility(View.GONE);
					}
					feed.setLikeCount(likeCount);
				} else {
					holder.countText.setVisibility(View.GONE);
				}
				new PraiseTask(owner).execute(feed, "1");
				holder.thumbImage.setImageResource(R.drawable.iv_praise_f);
			}
		} else {
			feed.setPraiseType("1");
			likeCount = FeedListAdapter.adjustLikeCount(feed.getLikeCount(), "1");
			if (likeCount != null && !"".equals(likeCount)) {
				try {
					int likeCountNumber = Integer.parseInt(likeCount);
					if (likeCountNumber > 0) {
						holder.countText.setVisibility(View.VISIBLE);
						holder.countText.setText(likeCount + "人点赞");
					} else {
						holder.countText.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					holder.countText.setVisibility(View.GONE);
				}
				feed.setLikeCount(likeCount);
			} else {
				holder.countText.setVisibility(View.GONE);
			}
			new PraiseTask(owner).execute(feed, "1");
			holder.thumbImage.setImageResource(R.drawable.iv_praise_f);
		}
	}
}
