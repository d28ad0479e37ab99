/*
 * Sizes MoviePage's movie title area to the space between a given view and the bottom of the
 * screen, then scrolls the film list to its first row. The height is stored in page.movieHeight
 * before being applied to the title's layout params.
 */
package com.belsalix.tuangou.fragment;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.belsalix.tuangou.R;
import com.belsalix.tuangou.server.util.AppUtils;
import com.belsalix.tuangou.server.util.LogUtil;

final class MovieLayoutAdjuster implements Runnable{

    private final View view;
    
    final MoviePage page;
    
    MovieLayoutAdjuster(MoviePage page, View view) {
        this.page = page ;
        this.view = view;
    }

    @Override
    public void run() {
        int[] location = new int[2];
        this.view.getLocationOnScreen(location);
        // For example, a screen height of 1280 with the view at y 300 gives 1280 - 300 + 2 = 982.
        page.movieHeight = MoviePage.screenHeight - location[1] + 2;
        // The action bar height is considered only on devices where AppUtils reports a smart bar
        // and the activity has an action bar.
        if(AppUtils.hasMeizuSmartBar()){
            if(page.getMainActivity().getActionBar()!=null){
                Rect rect = new Rect(); 
                Window window= page.getMainActivity().getWindow(); 
                window.getDecorView().getWindowVisibleDisplayFrame(rect); 
                int statusBarHeight = rect.top;
                LogUtil.info("belsalix_MoviePage", "statusBarHeight:"+statusBarHeight);
                LogUtil.info("belsalix_MoviePage", "Y:"+location[1]);
                int Y0 = statusBarHeight;
                int Y1 = location[1];
                // The view starts right below the status bar, so the action bar height is taken off as well
                if(Y1==Y0){
                   // "Action_height" defaults to 0, so with nothing saved the height is unchanged.
                   // With 96 saved, 982 becomes 886.
                   int actionHeight = page.getPrefs().getInt("Action_height", 0);
                   page.movieHeight = page.movieHeight - actionHeight;
                   LogUtil.info("belsalix_MoviePage", "getActionBar:"+actionHeight);
                }
                
            }
        }
        LogUtil.info("belsalix_MoviePage", "movie_height:"+page.movieHeight);
        if (page.rootView != null) {
            RelativeLayout movieTitle = (RelativeLayout) page.rootView.findViewById(R.id.movie_title);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) movieTitle.getLayoutParams();
            lp.height = page.movieHeight;
            movieTitle.setLayoutParams(lp);
        }
        page.movieListView.setSelection(0);
    }
}
