package com.belsalix.tuangou;

import com.belsalix.tuangou.server.object.FilmInfo;

import java.util.Comparator;

final class FilmTimeComparator
	implements Comparator
{

	FilmTimeComparator(PaiqiFilmTask task)
	{
		this.task = task;
	}

	public final int compare(Object o1, Object o2)
	{
		FilmInfo filmInfo1 = (FilmInfo)o1;
		FilmInfo filmInfo2 = (FilmInfo)o2;
		// Null films sort last. Films without a first play time sort after films that have
		// one.
		if (filmInfo1 == null)
			return 1;
		if (filmInfo2 == null)
			return -1;
		if (filmInfo1.getFirstPlayTime() == null)
			return filmInfo2.getFirstPlayTime() == null ? 0 : 1;
		if (filmInfo2.getFirstPlayTime() == null)
			return -1;
		return filmInfo1.getFirstPlayTime().compareTo(filmInfo2.getFirstPlayTime());
	}

	final PaiqiFilmTask task;
}
