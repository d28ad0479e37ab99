/*
 * Helps with seat picking. It builds a row-by-column grid of SeatLine rows from a flat seat list,
 * finds the paired half of a lover seat, and checks a user's selection for more than two rows or
 * single-seat gaps. Grid and pairing lookups use the numeric row and column numbers through
 * findSeatByRowAndColumn. Selection matching uses the string row and column IDs through
 * containsSeat and findSeatInfoByIds. checkSeatSelection expects SeatLine rows shaped like those
 * from buildSeatLines, each carrying the row ID of its seats.
 */
package com.belsalix.tuangou.server.util;

import com.belsalix.tuangou.server.object.SeatInfo;
import com.belsalix.tuangou.server.object.SeatLine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选座删座的辅助类
 */

@SuppressWarnings("unchecked")
public final class SeatUtil {
	/**
	 * 判断所选如果是情侣座将自动匹配
	 */
	public static SeatInfo findLoverSeat(List<SeatInfo> _allSeats, SeatInfo lastUserSeat) {
		LogUtil.info("TAG", "====findLoverSeat==1==");
		SeatInfo curSeat = null;
		// Null or empty inputs get no partner, and neither does a seat with loveIndex "0".
		if (lastUserSeat == null || _allSeats == null || _allSeats.size() == 0 || "0".equals(lastUserSeat.getLoveIndex())) {
			return null;
		}
		int rowNum = Integer.parseInt(lastUserSeat.getRowNum());
		String loveIndex = lastUserSeat.getLoveIndex();
		int columnNum = Integer.parseInt(lastUserSeat.getColumnNum());
		LogUtil.info("TAG", "====findLoverSeat==1==columnNum:" + columnNum);
		// Pairs are adjacent in the same row. A "1" seat at column 7 looks for a "2" seat at
		// column 8, and a "2" seat at column 7 looks for a "1" at column 6. Any other neighbour or
		// index returns null.
		if ("1".equals(loveIndex)) {
			SeatInfo seat = findSeatByRowAndColumn(rowNum, (columnNum + 1), _allSeats);
			if (seat != null && "2".equals(seat.getLoveIndex())) {
				LogUtil.info("belsalix_SeatNewUtil", "朋友:ColumnNum:" + seat.getColumnNum());
				curSeat = seat;
			}
		} else if ("2".equals(loveIndex)) {
			SeatInfo seat = findSeatByRowAndColumn(rowNum, (columnNum - 1), _allSeats);
			if (seat != null && "1".equals(seat.getLoveIndex())) {
				LogUtil.info("belsalix_SeatNewUtil", "朋友:ColumnNum:" + seat.getColumnNum());
				curSeat = seat;
			}
		}
		return curSeat;
	}

	/**
	 * 判断所选如果是情侣座将自动匹配
	 */
	public static SeatInfo findLoverSeatByIds(List<SeatInfo> _allSeats, String _lastUserRid, String _lastUserNum) {
		LogUtil.info("TAG", "====findLoverSeat===2==");
		SeatInfo curSeat = null;
		if (_allSeats == null || _allSeats.size() == 0 || _lastUserNum == null || "".equals(_lastUserNum) || _lastUserRid == null || "".equals(_lastUserRid)) {
			return null;
		}
		LogUtil.info("belsalix_SeatNewUtil", "===findLoverSeat==2==rowId:" + _lastUserRid);
		LogUtil.info("belsalix_SeatNewUtil", "===findLoverSeat==2==columnId:" + _lastUserNum);

		// The seat is found by its string IDs. If a match has no partner the scan goes on, and the
		// first matching seat that has a partner wins.
		for (SeatInfo info : _allSeats) {
			LogUtil.info("belsalix_SeatNewUtil", "===findLoverSeat==2=info=rowId:" + info.getRowId());
			LogUtil.info("belsalix_SeatNewUtil", "===findLoverSeat==2=info=columnId:" + info.getColumnId());
			if (_lastUserNum.equals(info.getColumnId()) && _lastUserRid.equals(info.getRowId())) {
				SeatInfo loverFlagSeat = findLoverSeat(_allSeats, info);
				if (loverFlagSeat != null) {
					LogUtil.info("TAG", "====findLoverSeat===找到朋友了");
					LogUtil.info("belsalix_SeatNewUtil", "===findLoverSeat==2朋友==rowId:" + loverFlagSeat.getRowId());
					LogUtil.info("belsalix_SeatNewUtil", "===findLoverSeat==2朋友==columnId:" + loverFlagSeat.getColumnId());
					curSeat = loverFlagSeat;
					break;
				}
			}

		}
		return curSeat;
	}
	
	
	/**
	 * 检查选定的座位
	 * return String 空字符串表示正常，否则为错误提示
	 * */
	public static String checkSeatSelection(List<SeatLine> _lines, List<SeatInfo> _userSeats) {
		String errorMessage = "";
		// Null or empty lines or selections pass with "".
		if (_lines == null || _lines.size() == 0 || _userSeats == null || _userSeats.size() == 0) {
			return errorMessage;
		}
		
		try {
			// The sort is done in place on the caller's list, so afterwards the selection stays
			// ordered by row ID and then by column ID.
			if (_userSeats != null && _userSeats.size() != 1) {
				Collections.sort(_userSeats, new SeatInfoComparator());
			}
			
			//---判断所选座位是否超过两排
			if (_userSeats.size() >= 2) {
				int rowSize = _userSeats.size();
				int rowIndex = 0;
				// In sorted seats, each change of row ID between neighbours starts a new row, and
				// the second change means a third row. For example, rows A, A, B, C change at A→B
				// and at B→C, so the message is returned.
				for (int i = 0; i < rowSize - 1; i++) {
					if (!_userSeats.get(i).getRowId().equals(_userSeats.get(i+1).getRowId())) {
						rowIndex++;
						if (rowIndex == 2) {//就能判断第三个排不是同一排的了 超过两排就eeor
							return "您选择的座位超过了两排哦";
						}
					}
				}
			}
			String tempRow = "";
			boolean  isLeft = false,isRight = false;
			for (SeatInfo item : _userSeats) {
				if (item == null) {
					continue;
				}
				String curRid = item.getRowId();
				// isLeft and isRight track gaps within one row and are cleared when the row ID
				// changes. After the sort, the seats of a row are consecutive.
				if (!tempRow.equals(curRid)) {
					isLeft = false;
					isRight = false;
				}
				tempRow = curRid;
				SeatLine curLine = null;
				// The matching SeatLine is the first one whose non-empty row ID equals the seat's
				// row ID.
				if (_lines != null && _lines.size() != 0 && curRid != null && !"".equals(curRid)) {
					LogUtil.info("belsalix_SeatNewUtil", "===selSeatLine==curRowId():" + curRid);
					for (SeatLine seatLine : _lines) {
						String seatLineRid = seatLine.getRowId();
						LogUtil.info("belsalix_SeatNewUtil", "===selSeatLine==seatLine.getRowId():" + seatLineRid);
						if (!"".equals(seatLineRid) && curRid.equals(seatLineRid)) {
							curLine = seatLine;
							break;
						}
					}
				}
				List<SeatInfo> seatInfos = curLine.getSeatInfos();
				if (seatInfos != null && seatInfos.size() > 0) {
					// The seat is looked up in its line so that its numeric row and column are
					// available for the neighbour search at ±1 and ±2 columns.
					SeatInfo clickSeat = findSeatInfoByIds(seatInfos, item.getRowId(), item.getColumnId());
					String seatRid = clickSeat.getRowId();
					String seatNum = clickSeat.getColumnId();
					
					int clickColumn = Integer.valueOf(clickSeat.getColumnNum());
					int clickRow = Integer.valueOf(clickSeat.getRowNum());
					int leftColumn = clickColumn - 2;
					int rightColumn = clickColumn + 2;
					SeatInfo leftSeat = findSeatByRowAndColumn(clickRow, clickColumn - 1, seatInfos);
					SeatInfo rightSeat = findSeatByRowAndColumn(clickRow, clickColumn + 1, seatInfos);
					// 左边空出一个座位且再左边的座位已不可选
					boolean leftGap = false;
					
					// A left gap means the left neighbour is unselected with realtimeFlag "0", and
					// the seat beyond it is missing, flagged "1" or selected. For example,
					// selecting column 5 with column 4 at "0" and column 3 at "1" sets isLeft and,
					// since column 3 exists, leftGap. A selected column 6 then fails on the left
					// side.
					if (leftSeat != null && !containsSeat(_userSeats, leftSeat)) {
						if ("0".equals(leftSeat.getRealtimeFlag())) {							
							SeatInfo leftLeftSeat = findSeatByRowAndColumn(clickRow, leftColumn, seatInfos);
							boolean containsLeftLeft = containsSeat(_userSeats, leftLeftSeat);
							if (leftLeftSeat == null || "1".equals(leftLeftSeat.getRealtimeFlag()) || containsLeftLeft) {
								isLeft = true;
								if (leftLeftSeat != null) {
									leftGap = true;
									if (containsSeat(_userSeats, rightSeat)) {
										return seatRid + "排" + seatNum + "座 左边不能为空";
									}
								}
							}
						}
					}
					
					// The right side is checked the same way, and a right gap whose far seat
					// exists is an error. A left gap found above is reported on every path where
					// the right side does not already return.
					if (rightSeat != null && !containsSeat(_userSeats, rightSeat)) {
						if ("0".equals(rightSeat.getRealtimeFlag())) {
							SeatInfo rightRightSeat = findSeatByRowAndColumn(clickRow, rightColumn, seatInfos);
							boolean containsRightRight = containsSeat(_userSeats, rightRightSeat);

							if (rightRightSeat == null || "1".equals(rightRightSeat.getRealtimeFlag()) || containsRightRight) {
								isRight = true;
								if(leftGap){
									return rightRightSeat==null ? seatRid + "排" + seatNum + "座 左边不能为空" : seatRid + "排" + seatNum + "座 右边不能为空";
								}
								if(rightRightSeat !=null){
									return seatRid + "排" + seatNum + "座 右边不能为空";
								}
							}else{
								if(leftGap){
									return seatRid + "排" + seatNum + "座 左边不能为空";
								}
							}
						}
						else if(leftGap){
							return seatRid + "排" + seatNum + "座 左边不能为空";
						}
					}
					else if(leftGap){
						return seatRid + "排" + seatNum + "座 左边不能为空";
					}
					// isLeft and isRight carry over between seats of the same row. A left
					// condition on one seat and a right condition on another therefore also fail,
					// with the left-side message.
					if(isLeft && isRight){
						return seatRid + "排" + seatNum + "座 左边不能为空";
					}
				}
			}
		} catch (Exception e) {
			// Any exception during the check leaves the result as "".
			e.printStackTrace();
		}
		return errorMessage;
	}
	
	/**
	 * 二维的座位
	 */
	public static List<SeatLine> buildSeatLines(List<SeatInfo> allSeats) {
		// The column count is the largest numeric column number, and getMaxRowNum gives the row
		// count. An empty list gives no lines.
		int maxColumn = 0;
		for (SeatInfo seat : allSeats) {
			int tmp = Integer.valueOf(seat.getColumnNum());
			if (tmp > maxColumn) {
				maxColumn = tmp;
			}
		}
		List<SeatLine> lines = new ArrayList<SeatLine>();
		int rowCount = getMaxRowNum(allSeats);
		for (int i = 1; i <= rowCount; i++) {
			SeatLine newLine = new SeatLine();
			String rowId = "";
			List<SeatInfo> seats = new ArrayList<SeatInfo>();
			for (int j = 1; j <= maxColumn; j++) {
				// Each row gets exactly maxColumn entries, so column j sits at index j-1, and a
				// position with no seat gets a placeholder marked noSeat. For example, seats at
				// (1,1) and (1,3) give row 1 three entries with a placeholder in the middle.
				SeatInfo tmpSeat = findSeatByRowAndColumn(i, j, allSeats);
				if (tmpSeat == null) {
					tmpSeat = new SeatInfo();
					tmpSeat.setNoSeat(true);
				} else {
					// The line's row ID is the row ID of the last real seat in that row, or "" if
					// the row has none.
					rowId = tmpSeat.getRowId();
				}
				seats.add(tmpSeat);
			}
			newLine.setSeatInfos(seats);
			newLine.setLineNum(i);
			newLine.setRowId(rowId);
			lines.add(newLine);
		}
		return lines;
	}
	
	/**
	 * 取得最大行数
	 */
	private static int getMaxRowNum(List<SeatInfo> allSeats) {
		int maxNum = 0;
		for (SeatInfo info : allSeats) {
			int num = Integer.valueOf(info.getRowNum());
			if (num > maxNum) {
				maxNum = num;
			}
		}
		return maxNum;
	}

	/**
	 *  取得指定行指定列的座位信息
	 */
	private static SeatInfo findSeatByRowAndColumn(int row, int column, List<SeatInfo> allSeats) {
		SeatInfo targetInfo = null;
		if (allSeats == null || allSeats.size() == 0) {
			return targetInfo;
		}
		// Seats whose row or column number does not parse are skipped. The first seat at the exact
		// position is returned, or null if there is none.
		for (SeatInfo tmp : allSeats) {
			int rowNum = 10000;
			int colNum = 10000;
			
			try {
				rowNum = Integer.valueOf(tmp.getRowNum());
				colNum = Integer.valueOf(tmp.getColumnNum());
			} catch (NumberFormatException e) {
				e.printStackTrace();
				continue;
			}
			if (rowNum == row && colNum == column) {
				targetInfo = tmp;
				break;
			}
		}
		return targetInfo;
	}
	
	/**
	 * Matches by the string column and row IDs, not by object identity. Null or empty arguments
	 * give false.
	 */
	private static boolean containsSeat(List<SeatInfo> _userSeats,SeatInfo tempSeat){
		if (_userSeats == null || _userSeats.size()==0 || tempSeat == null) {
			return false;
		}

		for (SeatInfo seat : _userSeats) {
			String cid = seat.getColumnId();
			String rid = seat.getRowId();
			if (cid != null && rid != null 
					&& cid.equals(tempSeat.getColumnId()) 
					&& rid.equals(tempSeat.getRowId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 *  取得指定行号和座号的座位信息
	 */
	private static SeatInfo findSeatInfoByIds(List<SeatInfo> allSeats,String rowId,String columnId) {
		// Returns the first non-null seat whose row and column IDs equal the given ones. It
		// returns null when there is no match or when any argument is null or empty.
		SeatInfo seatInfo = null;
		if (allSeats==null || allSeats.size()==0 || rowId==null || columnId==null) {
			return seatInfo;
		}
		
		LogUtil.info("belsalix_SeatNewUtil", "===findSeatInfo===rowId:" + rowId);
		LogUtil.info("belsalix_SeatNewUtil", "===findSeatInfo===columnId:" + columnId);

		for (SeatInfo info : allSeats) {
			if (info==null ) {
				continue;
			}

			String tempRid = info.getRowId();
			String tempCid = info.getColumnId();
			if (tempRid==null || tempCid==null 
					|| !tempRid.equals(rowId) 
					|| !tempCid.equals(columnId)) {
				continue;
			}
			seatInfo = info;
			return seatInfo;
		}
		return seatInfo;
	}
}
