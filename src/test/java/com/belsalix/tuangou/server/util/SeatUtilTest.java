package com.belsalix.tuangou.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;

/** The seat selection rules that the seat map applies before a lock. */
@RunWith(RobolectricTestRunner.class)
public class SeatUtilTest {

	private static SeatInfo seat(int row, int col, String flag) {
		SeatInfo s = new SeatInfo();
		s.setRowNum(String.valueOf(row));
		s.setColumnNum(String.valueOf(col));
		s.setRowId(String.valueOf((char) ('A' + row - 1)));
		s.setColumnId(String.valueOf(col));
		s.setRealtimeFlag(flag);
		s.setLoveIndex("0");
		return s;
	}

	private static List<SeatInfo> hall() {
		List<SeatInfo> all = new ArrayList<SeatInfo>();
		for (int r = 1; r <= 3; r++) {
			for (int c = 1; c <= 6; c++) {
				all.add(seat(r, c, "0"));
			}
		}
		return all;
	}

	@Test
	public void seatLeftAloneBetweenChosenSeatsIsRefused() {
		List<SeatLine> lines = SeatUtil.buildSeatLines(hall());
		String msg = SeatUtil.checkSeatSelection(lines,
				new ArrayList<SeatInfo>(Arrays.asList(seat(1, 2, "0"), seat(1, 4, "0"))));
		assertTrue(msg, msg.contains("不能为空"));
	}

	@Test
	public void adjacentSeatsPass() {
		List<SeatLine> lines = SeatUtil.buildSeatLines(hall());
		assertEquals("", SeatUtil.checkSeatSelection(lines,
				new ArrayList<SeatInfo>(Arrays.asList(seat(1, 3, "0"), seat(1, 4, "0")))));
	}

	@Test
	public void seatsOverThreeRowsAreRefused() {
		List<SeatLine> lines = SeatUtil.buildSeatLines(hall());
		assertEquals("您选择的座位超过了两排哦", SeatUtil.checkSeatSelection(lines,
				new ArrayList<SeatInfo>(Arrays.asList(seat(1, 3, "0"), seat(2, 3, "0"), seat(3, 3, "0")))));
	}

	@Test
	public void buildSeatLinesFillsHoles() {
		List<SeatInfo> all = hall();
		all.remove(1);
		List<SeatLine> lines = SeatUtil.buildSeatLines(all);
		assertEquals(3, lines.size());
		assertEquals(6, lines.get(0).getSeatInfos().size());
		assertTrue(lines.get(0).getSeatInfos().get(1).isNoSeat());
		assertEquals("A", lines.get(0).getRowId());
	}
}
