/*
 * Loads a single schedule by its ID in the background and hands it to
 * CinemaOrderHelper.onForetellSelected, which carries on toward seat selection; on failure it
 * hides progress and shows a toast.
 */
package com.belsalix.tuangou;

import android.os.AsyncTask;
import android.widget.Toast;

import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.service.CinemaService;

final class ForetellLoadTask2 extends AsyncTask
{

    final CinemaOrderHelper owner;
    /**
     * Starts empty; onPostExecute shows its text when non-empty and a generic retry message
     * otherwise.
     */
    StringBuffer errorMessage;

    ForetellLoadTask2(CinemaOrderHelper owner)
    {
        this.owner = owner;
        errorMessage = new StringBuffer();
    }

    @Override
    protected final Object doInBackground(Object... params)
    {
        String foretellId = (String)params[0];
        Foretell foretell;
        // A null or empty ID returns null without a request, so the task ends on the failure
        // toast.
        if(foretellId != null && !"".equals(foretellId))
        {
            CinemaService cinemaService = new CinemaService(owner.context);
            foretell = cinemaService.getForetell(foretellId);
        } else
        {
            foretell = null;
        }
        return foretell;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Foretell foretell = (Foretell)obj;
        if(foretell == null)
        {
            owner.hideProgress();
            if(errorMessage != null && errorMessage.length() != 0)
            {
                Toast.makeText(owner.context, errorMessage.toString(), Toast.LENGTH_SHORT).show();
                return;
            } else
            {
                Toast.makeText(owner.context, "加载数据失败,请重试", Toast.LENGTH_SHORT).show();
                return;
            }
        } else
        {
            // Hiding progress is left to onForetellSelected and the steps it triggers.
            owner.onForetellSelected(foretell);
            super.onPostExecute(foretell);
            return;
        }
    }
}
