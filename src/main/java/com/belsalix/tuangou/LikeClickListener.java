/*
 * Toggles the user's like vote on the film detail page, mirroring the dislike handler but with
 * state "1". Nothing happens until filmDetail is loaded. After that the tapped view is animated
 * and the icons, local tally, isLike value and shown votes are updated, and then a FilmSubmitTask
 * sends the new state.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.FilmlineUp;
import com.umeng.analytics.MobclickAgent;

final class LikeClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    @Override
    public final void onClick(View currentView) {
        MobclickAgent.onEvent(activity, "likeMovie");
        if (activity.filmDetail != null) {
            // An empty FilmlineUp is put in place when none exists, so the vote update and display
            // always work on an object.
            if (activity.filmDetail.getLineUp() == null) {
                activity.filmDetail.setLineUp(new FilmlineUp());
            }

            currentView.startAnimation(activity.getScaleAnimation());
            // A second tap while likeState is "1" cancels the like: both icons return to their
            // plain images and "0" is sent.
            if (activity.likeState != null && "1".equals(activity.likeState)) {
                activity.agreeButton.setImageResource(R.drawable.movie_comments_agree);
                activity.againstButton.setImageResource(R.drawable.movie_comments_against);
                activity.updateVotes("0", activity.filmDetail.getLineUp());
                activity.filmDetail.setIsLike("0");
                activity.showVotes(activity.filmDetail.getLineUp());
                new FilmSubmitTask(activity).execute("0");
            } else {
                // Any other state, including a dislike or null, becomes "1", with only the agree
                // icon highlighted.
                activity.agreeButton.setImageResource(R.drawable.movie_comments_agree_f);
                activity.againstButton.setImageResource(R.drawable.movie_comments_against);
                activity.updateVotes("1", activity.filmDetail.getLineUp());
                activity.filmDetail.setIsLike("1");
                activity.showVotes(activity.filmDetail.getLineUp());
                new FilmSubmitTask(activity).execute("1");
            }
        }
    }

    LikeClickListener(final MovieDetailActivity activity) {
        this.activity = activity;
    }
}
