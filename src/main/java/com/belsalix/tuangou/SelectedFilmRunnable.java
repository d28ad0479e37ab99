package com.belsalix.tuangou;

final class SelectedFilmRunnable
	implements Runnable
{

	SelectedFilmRunnable(CinemaPaiqiActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	public final void run()
	{
		// only load if the selection has not changed in the meantime
		if (position == activity.selectedFilmPosition)
		{
			// Uses the filmId current at run time, not one captured at creation.
			ForetellLoadTask foretellLoadTask = new ForetellLoadTask(activity);
			foretellLoadTask.execute(new String[] {
				activity.filmId
			});
		}
	}

	final CinemaPaiqiActivity activity;
	private final int position;
}
