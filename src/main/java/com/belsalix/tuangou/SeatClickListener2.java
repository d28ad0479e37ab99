/*
 * Handles a click on a couple seat whose row and column arrive in sArr. It first looks up the
 * other seat of the pair with SeatUtil.findLoverSeatByIds, scanning rows from last to first. That
 * seat's "row:column" is appended through addSeat and stored with updateSelectedSeats. The
 * listener then re-reads "seatId" and appends the clicked seat the same way. highlightLoverSeats
 * paints each matched seat and its pair with the left, right or plain taken-seat drawable, chosen
 * by loveIndex.
 */
package com.belsalix.tuangou;

import android.view.View;

import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.SeatUtil;

import java.util.List;

/**
 * 情侣座点击：先标记对应的另一半座位，再标记所点的座位，并更新已选座位id。
 */
final class SeatClickListener2 implements View.OnClickListener {
	final SelectSeatActivity activity;
    /**
     * Row id at index 0 and column id at index 1 of the clicked seat.
     */
    private final String[] sArr;

    SeatClickListener2(final SelectSeatActivity selectSeatActivity,
                       final String[] arr) {
        this.activity = selectSeatActivity;
        this.sArr = arr;
    }

	/**
	 * Entries use the "row:column" form that SeatLockTask2 later splits; e.g. sArr {"5","7"}
	 * yields "5:7". "seatId" is read once before the row scan and again after it, so the second
	 * addSeat builds on the string that already holds the paired seat.
	 */
	@Override
	public final void onClick(final View v) {
		//最终id
		final String lastSIdStr;
		//获取当前的id信息
        final String savedSeatIdStr = activity.getCommonPreferences().getString(
                "seatId", null);

		//第一个选中的，需要找到女朋友的位置
        final String lastRowColumn = this.sArr[0] + ":" + this.sArr[1];
		
		LogUtil.info("belsalix_SelectSeatActivity", "sArr[0]:" + sArr[0]);
		LogUtil.info("belsalix_SelectSeatActivity", "sArr[1]:" + sArr[1]);

		//==============女朋友的座位==================//
		SeatInfo si;
		SeatInfo femaleLoverSeatInfo;
		LogUtil.info("belsalix_SelectSeatActivity", "===showTSList===女朋友===");
		//显示对应的女朋友
        for (int i = activity.seatLines.size() - 1; i >= 0; i--) {
            // Rows are scanned from last to first. If no row yields a paired seat, nothing extra
            // is added and only the clicked seat is saved below.
            final SeatLine sl = activity.seatLines.get(i);
			final List<SeatInfo> sliList = sl.getSeatInfos();
			//查找 女朋友的座位
			si = SeatUtil.findLoverSeatByIds(sliList, sArr[0], sArr[1]);
			if (si != null) {
				femaleLoverSeatInfo = si;
                final String loveForeteIdStr = femaleLoverSeatInfo.getRowId()
                        + ":" + femaleLoverSeatInfo.getColumnId();
				
				// addSeat combines the saved string with the new entry. The re-read of "seatId"
				// below depends on updateSelectedSeats having written this result back.
				lastSIdStr = activity.addSeat(savedSeatIdStr,
						loveForeteIdStr);
                this.highlightLoverSeats(new String[]{
                        femaleLoverSeatInfo.getRowId(),
                        femaleLoverSeatInfo.getColumnId()});
				
				//更新值
                activity.updateSelectedSeats(lastSIdStr);
				
				// Stops the row scan at the first match, so at most one paired seat is added per
				// click.
				break;
			}
		}
		
		//==============男朋友====================//
		LogUtil.info("belsalix_SelectSeatActivity", "===showTSList===男朋友===");
		
		//重新读取最新的ID,保留刚写入的女朋友座位
		final String lastSIdStr2 = activity.getCommonPreferences().getString(
                "seatId", null);

		//将最新的情侶座，组装好
        final String male = activity.addSeat(lastSIdStr2,
                lastRowColumn);
		
		// Painting the clicked seat also repaints its pair within the same row through
		// findLoverSeat.
		this.highlightLoverSeats(this.sArr);
		//更新值
        activity.updateSelectedSeats(male);
	}

	/**
	 * 情侣座做标记<br/>
	 */
	private void highlightLoverSeats(final String[] lsArr) {
        // Every row and every seat is scanned. Each seat whose row id and column id both equal
        // lsArr[0] and lsArr[1] gets a taken-seat background.
        for (int i = 0; i < activity.seatLines.size(); i++) {
            final SeatLine sl = activity.seatLines.get(i);
			final List<SeatInfo> sliList = sl.getSeatInfos();
			for (int j = 0; j < sliList.size(); j++) {
				final SeatInfo si = sliList.get(j);
                if ((lsArr[0].equals(si.getRowId()))
                        && (lsArr[1].equals(si.getColumnId()))) {
					// loveIndex "1" picks the left couple drawable and "2" the right one. Any
					// other value, null included, gets the plain taken-seat drawable.
					if ("1".equals(si.getLoveIndex())) {
                        si.getTextView().setBackgroundDrawable(
                                activity.getResources().getDrawable(
                                        R.drawable.iv_lover_hasseat_left));
                    } else if ("2".equals(si.getLoveIndex())) {
                        si.getTextView().setBackgroundDrawable(
                                activity.getResources().getDrawable(
                                        R.drawable.iv_lover_hasseat_right));
					} else {
                        si.getTextView().setBackgroundDrawable(
                                activity.getResources().getDrawable(
                                        R.drawable.z_seat_hasseat2_big));
					}
					//另外一个情侶座做标记
					final SeatInfo si2 = SeatUtil.findLoverSeat(sliList, si);
					// The pair is looked up only in the same row's list. A paired seat whose
					// loveIndex is neither "1" nor "2" keeps its background, unlike the clicked
					// seat.
					if (si2 != null) {
						if ("1".equals(si2.getLoveIndex())) {
							si2.getTextView()
                                    .setBackgroundDrawable(
                                            activity.getResources()
                                                    .getDrawable(
                                                            R.drawable.iv_lover_hasseat_left));
						} else if ("2".equals(si2.getLoveIndex())) {
                            si2.getTextView().setBackgroundDrawable(
                                    activity.getResources().getDrawable(
                                            R.drawable.iv_lover_hasseat_right));
						}
					}
				}
			}
		}
	}
	
}
