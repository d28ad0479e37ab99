/*
 * Runs CinemaPage.refreshCinemas with the stored begin and end times on a separate thread,
 * synchronized on this thread object.
 */
package com.belsalix.tuangou.fragment;

final class CinemaRefreshThread extends Thread {
  String beginTime;
  String endTime; 
  final CinemaPage page;
  
  public CinemaRefreshThread(CinemaPage page, String beginTime, String endTime)
  {
      super();
      this.page = page;
      this.beginTime = beginTime;
      this.endTime = endTime;
  }
  
  @Override
  public final void run()
  {
      synchronized(this)
      {
          CinemaPage.refreshCinemas(page, beginTime, endTime);
      }
  }
}
