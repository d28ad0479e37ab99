/*
 * Toggles the user's dislike vote on the film detail page. Once film details are loaded, it makes
 * sure a vote tally exists and animates the tapped view. It then sets or clears the dislike
 * depending on likeState, updating the icons, the local tally, the film's isLike value and the
 * shown votes before a FilmSubmitTask sends the new state.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.FilmlineUp;
import com.umeng.analytics.MobclickAgent;

/**
 * 差评
 */
final class HateClickListener implements View.OnClickListener {
    final MovieDetailActivity activity;

    HateClickListener(MovieDetailActivity activity) {
        this.activity = activity;

    }

    @Override
    public final void onClick(View currentView) {
        MobclickAgent.onEvent(activity, "hateMovie");
        if (activity.filmDetail != null) {
            // A missing lineUp is replaced by an empty FilmlineUp so updateVotes and showVotes
            // always get a tally object.
            if (activity.filmDetail.getLineUp() == null) {
                activity.filmDetail.setLineUp(new FilmlineUp());
            }
            currentView.startAnimation(activity.getScaleAnimation());
            // Tapping while likeState is already "2" undoes the dislike: both icons go back to
            // their plain images and "0" is sent.
            if (activity.likeState != null && "2".equals(activity.likeState)) {
                activity.agreeButton.setImageResource(R.drawable.movie_comments_agree);

                activity.againstButton.setImageResource(R.drawable.movie_comments_against);
                activity.updateVotes("0", activity.filmDetail.getLineUp());
                activity.filmDetail.setIsLike("0");
                activity.showVotes(activity.filmDetail.getLineUp());

                // The request starts after the screen is updated, so the vote shows without
                // waiting for the server.
                new FilmSubmitTask(activity).execute("0");
            } else {
                // Any other state, including "1" or null, becomes "2", with only the against icon
                // highlighted.
                activity.againstButton.setImageResource(R.drawable.movie_comments_against_f);

                activity.agreeButton.setImageResource(R.drawable.movie_comments_agree);
                activity.updateVotes("2", activity.filmDetail.getLineUp());
                activity.filmDetail.setIsLike("2");
                activity.showVotes(activity.filmDetail.getLineUp());

                new FilmSubmitTask(activity).execute("2");
            }
        }
    }
}
