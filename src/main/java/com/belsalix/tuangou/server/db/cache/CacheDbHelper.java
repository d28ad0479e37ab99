/*
 * Keeps a local SQLite cache of server data for a film ticketing client: cities, film lists,
 * showtimes, cinema lists and details, goods, orders, the signed-in user, activities, messages and
 * page-visit tracks. Most writers stamp each row with the current time as a "yyyy-MM-dd HH:mm:ss"
 * string and upsert it: they try an update on the row's key first and insert only when no row
 * changed. Most readers rebuild objects from the rows, many of them from JSON text written by
 * JsonUtil. They then compare a row's stamp with an age cutoff, and when the data is too old they
 * evict it through deleteRows and return null, which callers take as "fetch again". Each public
 * method opens its own database handle, uses it and closes it, and the instance methods are
 * synchronized, so calls on one helper run one at a time. A schema version change drops every
 * table and recreates it empty.
 */
package com.belsalix.tuangou.server.db.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belsalix.tuangou.server.object.ActiveList;
import com.belsalix.tuangou.server.object.BgMessage;
import com.belsalix.tuangou.server.object.CinemaDetail;
import com.belsalix.tuangou.server.object.CinemaGoodInfo;
import com.belsalix.tuangou.server.object.CinemaInfo;
import com.belsalix.tuangou.server.object.City;
import com.belsalix.tuangou.server.object.Feed;
import com.belsalix.tuangou.server.object.FilmInfo;
import com.belsalix.tuangou.server.object.FilmResult;
import com.belsalix.tuangou.server.object.FilmShowCinema;
import com.belsalix.tuangou.server.object.Foretell;
import com.belsalix.tuangou.server.object.MyOrder;
import com.belsalix.tuangou.server.object.OrderList;
import com.belsalix.tuangou.server.object.User;
import com.belsalix.tuangou.server.object.requestob.ReqActive;
import com.belsalix.tuangou.server.object.requestob.UserData;
import com.belsalix.tuangou.server.util.DateUtils;
import com.belsalix.tuangou.server.util.JsonUtil;
import com.belsalix.tuangou.server.util.LogUtil;
import com.belsalix.tuangou.server.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * DBHelper类 用于并发访问保持单例
 *
 */
public final class CacheDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this value makes SQLiteOpenHelper call onUpgrade on the next open. That drops and
	 * recreates every table, so the whole cache is discarded.
	 */
	private static final int DATABASE_VERSION = 7;
	/**
	 * The same file name is used by the static deleteDatabase, which removes the file without
	 * going through a helper.
	 */
	private static final String DATABASE_NAME = "belsalix.db";
	/**
	 * The table names are spliced straight into SQL text, both in the backtick-quoted CREATE
	 * statements and in the unquoted DROP statements, so they must remain plain identifiers.
	 */
	private static final String TABLE_CITY = "t_city";
	private static final String TABLE_FORETELL = "t_film_foretell" ;
	private static final String TABLE_FEED = "t_feed" ;
	private static final String TABLE_USER = "t_user" ;
	private static final String TABLE_CINEMA_DETAIL_INFO = "t_cinema_detailinfo";
	private static final String TABLE_CINEMA_SIMPLE_INFO = "t_cinema_simple";
	private static final String TABLE_CITY_FILM_INFO = "t_city_film2";
	private static final String TABLE_MY_ORDER = "t_myorder";
	private static final String TABLE_FILM_SHOWCINEMA_INFO = "t_film_showcinema";
	private static final String TABLE_GOODS = "t_goods";
	private static final String TABLE_USER_TRACK = "t_user_track";
	private static final String TABLE_MESSAGE = "t_case_message"; //消息配置文件
	private static final String TABLE_ACTIVE = "t_active"; //活动表
	
	/**
	 * The shared helper returned by getInstance. It is created on the first call and reused by
	 * every later call.
	 */
	private static CacheDbHelper instance;
	
	/**
	 * The age limit in hours that getCinemaDetail applies before it evicts a cached detail row:
	 * 168 hours, or seven days.
	 */
	private final int cinemaDetailExpireHours = 168;
	private final int foretellMaxShowDays = 2;
	private final int listPageSize = 10; 
	
	private final int cityCacheDays = 1;
	private final int activeExpireHours = 168;
	/**
	 * The 24-hour cutoff that getCinemaSimples applies to the cinema list rows of a city.
	 */
	private final int feedExpireHours = 24;
	/**
	 * The 12-hour cutoff that getCinemaGoods applies. When it is exceeded, the whole goods table
	 * is cleared.
	 */
	private final int goodsExpireHours = 12;
	private final int userExpireDays = 1;
	private final int orderExpireDays = 1;
	/**
	 * The number of rows getUserTracks asks for, placed into the LIMIT clause of its query.
	 */
	private final int trackPageSize = 10;
	private final int messageExpireDays = 1;
	
	/**
	 * Builds the helper from the given context only when none exists yet. After that, every caller
	 * gets the same object and its context argument is ignored.
	 */
	public static CacheDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new CacheDbHelper(context);
		}
		return instance;
	}

	/**
	 * Passing null as the cursor factory gives the default cursors. SQLiteOpenHelper does not open
	 * the file here; it opens it on the first getReadableDatabase or getWritableDatabase call.
	 */
	public CacheDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper calls this when the file has no schema yet, and onUpgrade calls it after
	 * dropping the tables. Every table starts with an autoincrement Id in column 0. getCities,
	 * getForetells, getForetell, getUser and getUserTracks read columns by position rather than by
	 * name, so inserting or reordering columns in these statements shifts what those methods read.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		LogUtil.debug("belsalix_BaseSQLiteHelper", "===== CREATE TABLE ");
		db.execSQL("CREATE TABLE `" + TABLE_CITY
				+ "` ( `Id` integer primary key autoincrement, `name` varchar(20),`pinyin` varchar(20),`cityId` varchar(10),`date` varchar(20))");
		// The 24 showtime columns after Id appear in the order getForetells and getForetell read
		// them, at indexes 1 to 24. Column 16, date, holds the write time used for expiry, not the
		// show date.
		db.execSQL("CREATE TABLE `" + TABLE_FORETELL
				+ "` ( `Id` integer primary key autoincrement, `cityId` varchar(10),`cinemaId` varchar(10),`showDate` varchar(20),`language` varchar(20),`duration` varchar(10),`filmId` varchar(10),`hallId` varchar(10),`foretellId` varchar(10),`sectionId` varchar(10),`price` varchar(10),`filmName` varchar(30),`showTime` varchar(10),`feeincome` varchar(10),`dimensional` varchar(10),`hallName` varchar(20),`date` varchar(20),`marketPrice` varchar(10),`realTicketType` varchar(10),`offerForetellId` varchar(10),`offerId` varchar(10),`maxSaleCount` varchar(10),`displayFlag` varchar(10),`saleFlag` varchar(10),`timeOut` varchar(20))");
		db.execSQL("CREATE TABLE `" + TABLE_FEED
				+ "` ( `Id` integer primary key autoincrement, `reviewId` varchar(10),`showPic` varchar(200),`authorHeadPic` varchar(200),`reviewType` varchar(20),`objectId` varchar(10),`reviewTime` varchar(20),`authorName` varchar(20),`likeCount` varchar(20),`reviewContent` varchar(1500),`praiseType` varchar(10),`date` varchar(20))");
		db.execSQL("CREATE TABLE `" + TABLE_USER
				+ "` ( `Id` integer primary key autoincrement, `userId` varchar(20),`sessionKey` varchar(50),`nickName` varchar(20),`email` varchar(30),`mobile` varchar(20),`payPassFlag` varchar(10),`cashCardCount` varchar(10),`belsalixCardCount` varchar(10),`userNickName` varchar(20),`headImgPath` varchar(200),`yinHuaCount` varchar(10),`date` varchar(20))");
		
		
		// These tables keep a whole object serialized as JSON in one text column, next to the key
		// columns used for lookups and an insertDate stamp. SQLite does not enforce varchar
		// lengths, so JSON longer than the declared size is still stored in full.
		db.execSQL("CREATE TABLE `" + TABLE_CINEMA_DETAIL_INFO
				+ "` ( `Id` integer primary key autoincrement, `cityId` varchar(10),`cinemaId` varchar(10),`cinemaDetailInfo` varchar(400), `insertDate` varchar(10))");
		db.execSQL("CREATE TABLE `" + TABLE_CINEMA_SIMPLE_INFO
				+ "` ( `Id` integer primary key autoincrement, `cityId` varchar(10),`cinemaId` varchar(10), `cinemaSimpleInfo` varchar(400),`insertDate` varchar(10))");
		
		db.execSQL("CREATE TABLE `" + TABLE_GOODS
				+ "` ( `Id` integer primary key autoincrement, `goodId` varchar(10),`cinemaId` varchar(10),`cityId` varchar(10), `goodsInfo` varchar(400),`insertDate` varchar(10))");
		
		db.execSQL("CREATE TABLE `" + TABLE_CITY_FILM_INFO
				+ "` ( `Id` integer primary key autoincrement, `cityId` varchar(10), `filmId` varchar(10), `cinemaCount` varchar(10), `filmCount` varchar(10), `filmtype` varchar(10), `filmInfos` varchar(400),`insertDate` varchar(10))");
		db.execSQL("CREATE TABLE `" + TABLE_MY_ORDER
				+ "` ( `Id` integer primary key autoincrement, `userId` varchar(10),`orderType` varchar(10),`page` varchar(10),`orderId` varchar(10), `orderInfos` varchar(400),`insertDate` varchar(10))");
		db.execSQL("CREATE TABLE `" + TABLE_FILM_SHOWCINEMA_INFO
				+ "` ( `Id` integer primary key autoincrement, `cityId` varchar(10),`filmId` varchar(10), `showCinemaInfos` varchar(400),`insertDate` varchar(10))");
		db.execSQL("CREATE TABLE `" + TABLE_ACTIVE
				+ "` ( `Id` integer primary key autoincrement, `sceneNo` varchar(10),`cityID` varchar(10),`cinemaID` varchar(10),`filmID` varchar(10),`activeID` varchar(10),`active` varchar(400),`insertDate` varchar(10))");
		// Message rows have no write stamp. They are removed only by deleteExpiredMessages, which
		// compares the validity column with a caller-supplied bound.
		db.execSQL("CREATE TABLE `" + TABLE_MESSAGE
				+ "` ( `Id` integer primary key autoincrement, `flagId` varchar(30),  `content` varchar(400), `validity` varchar(10), `type` varchar(10))");
		// processTime is declared bigint so that getUserTracks can read it with getLong and order
		// rows by it numerically.
		db.execSQL("CREATE TABLE `" + TABLE_USER_TRACK
				+ "` ( `Id` integer primary key autoincrement, `pageName` varchar(50), `cinemaIds` varchar(10), `processTime` bigint, `flagId` varchar(30), `content` varchar(400), `validity` varchar(10), `type` varchar(10))");
	}

	/**
	 * Drops every table regardless of the old and new version numbers, then rebuilds the schema
	 * through onCreate. A table added in onCreate also needs a drop line here, or the next upgrade
	 * fails when the table already exists.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogUtil.debug("belsalix_BaseSQLiteHelper", "===== drop TABLE");
		db.execSQL("drop table if exists " + TABLE_CITY);
		db.execSQL("drop table if exists " + TABLE_FORETELL);
		db.execSQL("drop table if exists " + TABLE_FEED);
		db.execSQL("drop table if exists " + TABLE_USER);
		db.execSQL("drop table if exists " + TABLE_CINEMA_DETAIL_INFO);
		db.execSQL("drop table if exists " + TABLE_CINEMA_SIMPLE_INFO);
		db.execSQL("drop table if exists " + TABLE_CITY_FILM_INFO);
		db.execSQL("drop table if exists " + TABLE_MY_ORDER);
		db.execSQL("drop table if exists " + TABLE_FILM_SHOWCINEMA_INFO);
		db.execSQL("drop table if exists " + TABLE_MESSAGE);
		db.execSQL("drop table if exists " + TABLE_GOODS);
		db.execSQL("drop table if exists " + TABLE_USER_TRACK);
		db.execSQL("drop table if exists " + TABLE_ACTIVE);
		onCreate(db);
	}

	/**
	 * Opens its own writable handle, deletes the matching rows and closes the handle in finally. A
	 * null where clause deletes every row in the table. Exceptions are printed and swallowed, so
	 * callers cannot tell whether the rows were removed. The getters call this after closing their
	 * own handle to evict stale rows.
	 */
	private void deleteRows(String table, String where, String[] args) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			if (db != null) {
				// The arguments are joined with no separator only for the log text; the delete
				// itself receives the array unchanged.
				String argsStr = "";
				if (args != null) {
					for (String arg : args) {
						argsStr += arg;
					}
				}
				LogUtil.debug("belsalix_BaseSQLiteHelper", "========DB_deleteInfo : " + table + "-" + where + "-" + argsStr);
				int result = db.delete(table, where, args);
				if(result >= 0){
					LogUtil.info("belsalix_BaseSQLiteHelper", "========DB_deleteInfo : " + table + "-" + where + "-" + argsStr);
				}else{
					LogUtil.info("belsalix_BaseSQLiteHelper", "========DB_deleteInfo not: " + table + "-" + where + "-" + argsStr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}

	/**
	 * Deletes the database file through the Context and returns the Context's success flag. It
	 * needs no helper instance, which is why it is static.
	 */
	public static boolean deleteDatabase(Context context){
		System.out.println("===deleteDatabase===");
		return context.deleteDatabase(DATABASE_NAME);
	}

	/**
	 * 保存用户轨迹
	 * @param userData 轨迹数据
	 */
	public synchronized void addUserTrack(UserData userData){
		// Adds one row per call with no write stamp; getUserTracks reads rows back oldest first,
		// and deleteExpiredTracks removes them by processTime. If opening the database fails, the
		// method returns without writing.
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			if(db == null){
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		ContentValues cv = new ContentValues();
		// A null userData writes nothing, but the handle is still closed below.
		if(userData != null ){
			cv.put("pageName", userData.getPageName());
			cv.put("cinemaIDs", userData.getCinemaIDs());
			cv.put("processTime", userData.getProcessTime());
			db.insert(TABLE_USER_TRACK, null, cv);
		}
		db.close();
	}
	
	/**
	 * Upserts every activity in the list under the scene, city, cinema and film given by active.
	 * Each row is keyed by those filters plus its own activity ID, so running the same list twice
	 * updates the rows instead of duplicating them. A null request or an empty list returns before
	 * the database is opened.
	 */
	public synchronized void addActiveList(ReqActive active, List<ActiveList> list){
		if(active == null){
			return;
		}
		if(list == null || list.size() <= 0){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			// One stamp is shared by the whole batch, so every activity written by this call
			// expires at the same moment in getActiveList.
			String insertDate = DateUtils
					.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			String where = null;
			// The filter is built the same way as in getActiveList, with extra conditions for
			// cinema and film only when those values are not blank. For example, with a blank
			// cinema and film "F1", the scope is sceneNo, cityID and filmID, followed by the
			// activity ID condition.
			List<String> argsList = new ArrayList<String>();
			where = "sceneNo = ? and cityID = ?";
			argsList.add(active.getSceneNo());
			argsList.add(active.getCityID());
			if(!StringUtil.isBlank(active.getCinemaID())){
				where += " and cinemaID = ?";
				argsList.add(active.getCinemaID());
			}
			if(!StringUtil.isBlank(active.getFilmID())){
				where += " and filmID = ?";
				argsList.add(active.getFilmID());
			}
			
			where += "and activeID = ?";
			// Reserves the last argument slot for the activity ID. The loop overwrites that slot
			// for each item before it runs the update.
			argsList.add("");
			String[] args = argsList.toArray(new String[]{});
			for (ActiveList activeInfo : list) {
				ContentValues values = new ContentValues();
				values.put("sceneNo", active.getSceneNo());
				values.put("cityID", active.getCityID());
				values.put("cinemaID", active.getCinemaID());
				values.put("filmID", active.getFilmID());
				values.put("activeID", activeInfo.getActiveID());
				values.put("active", JsonUtil.toJson2(activeInfo));
				values.put("insertDate", insertDate);
				args[args.length - 1] = activeInfo.getActiveID();
				// update returns the number of rows it changed. Zero means no row with this key is
				// cached yet, so the values are inserted instead.
				int uprow = db.update(TABLE_ACTIVE, values, where, args);
				if (uprow <= 0) {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====insert====dbhelp_addActiveInfo : "
									+ activeInfo.getActiveID() + "  "
									+ active.getCinemaID());
					db.insert(TABLE_ACTIVE, null, values);
				} else {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====update====dbhelp_addActiveInfo: "
									+ activeInfo.getActiveID() + "  "
									+ active.getCinemaID());
				}
			}
			// The batch is marked successful only if the loop finishes without an exception.
			// Otherwise endTransaction rolls back every update and insert made by this call.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}
	/**
	 * 获取指定场景的活动列表 返回为null 说明数据已经过期或者无效
	 * @param active
	 * @return
	 */
	public synchronized List<ActiveList> getActiveList(ReqActive active){
		// Reads every activity cached for the scene and city, narrowed by cinema and film only
		// when those are given. A blank cinema or film therefore matches rows stored with any
		// value in that column.
		if(active == null){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String where = null;
		List<String> argsList = new ArrayList<String>();
		where = "sceneNo = ? and cityID = ?";
		argsList.add(active.getSceneNo());
		argsList.add(active.getCityID());
		if(!StringUtil.isBlank(active.getCinemaID())){
			where += " and cinemaID = ?";
			argsList.add(active.getCinemaID());
		}
		if(!StringUtil.isBlank(active.getFilmID())){
			where += " and filmID = ?";
			argsList.add(active.getFilmID());
		}
		Cursor cursor = db.query(TABLE_ACTIVE, null, where, argsList.toArray(new String[]{}), null, null, null);
		List<ActiveList> result = new ArrayList<ActiveList>();
		// After the loop, insertDate holds the stamp of the last row read, and that stamp alone
		// decides whether the whole result is fresh.
		String insertDate = "";
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			ActiveList activeList = JsonUtil.fromJson3(cursor.getString(cursor.getColumnIndex("active")), ActiveList.class);
			insertDate = cursor.getString(cursor.getColumnIndex("insertDate"));
			result.add(activeList);
			if(insertDate != null){
				LogUtil.debug("belsalix_BaseSQLiteHelper", "========dbhelp_getActiveList : "+insertDate);
			}
		}
		db.close();
		//计算插入时间是否有效
		String expireTime = DateUtils.getTimeAfterHours(-1, "yyyy-MM-dd HH:mm:ss");
		// The cutoff is one hour before now. Stamps use a fixed-width, zero-padded format, so
		// comparing the strings orders them the same way as the times they encode. For example, a
		// row written 90 minutes ago sorts at or below the cutoff and counts as stale.
		if (insertDate.compareTo(expireTime) <= 0) {
			// time out outdated
			LogUtil.debug("belsalix_BaseSQLiteHelper","=dbhelp_getActiveList====cache==========time out===inserDate:"+ insertDate);
			// Eviction removes every activity row stamped at or before the cutoff, in any scene or
			// city, not only the rows matched by this query.
			deleteRows(TABLE_ACTIVE, "insertDate <= ?", new String[]{expireTime});
			return null;
		}
		return result;
	}

	/**
	 * 保存或更新消息到数据库
	 * @param msgList 消息列表
	 */
	public synchronized void addMessages(List<BgMessage> msgList){
		// Upserts each message keyed by flagId and type, so a message delivered again replaces its
		// content and validity. A null or empty list returns before the database is opened.
		if(msgList == null || msgList.size() <= 0){
			return;
		}
		SQLiteDatabase db = null;
			try {
			db = getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			for (BgMessage msg : msgList) {
				ContentValues values = new ContentValues();
				values.put("flagId", msg.getFlagId());
				values.put("content", msg.getContent());
				values.put("validity", msg.getValidity());
				values.put("type", msg.getType());
				String where = "flagId = ? and type = ?";
				String[] args = new String[]{msg.getFlagId(), msg.getType()};
				int uprow = db.update(TABLE_MESSAGE, values, where, args);
				if (uprow <= 0) {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====insert====dbhelp_addMessage : "
									+ msg.getFlagId() + "/"
									+ msg.getType());
					db.insert(TABLE_MESSAGE, null, values);
				} else {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====update====dbhelp_addMessage : "
									+ msg.getFlagId() + "/"
									+ msg.getType());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}
	
	/**
	 * 删除指定类型中已过期的消息
	 * @param endTime 有效时间截止值
	 * @param type 消息类型
	 */
	public synchronized void deleteExpiredMessages(long endTime, String type){
		// Removes the messages of one type whose validity is at or below endTime. Both values are
		// passed as bind arguments. Any SQL error is printed and the handle is still closed.
		if(type == null){
			return;
		} 
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		try {
			LogUtil.debug("belsalix_BaseSQLiteHelper", "delete t_case_message validity data");
			db.execSQL("delete from "+TABLE_MESSAGE+" where type = ? and validity <= ?", new Object[]{type, endTime});
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 添加或更新城市数据
	 * @param cityList 城市列表
	 */
	public synchronized void addCities(List<City> cityList){
		// Upserts each city by cityId, and every row in the batch gets the same stamp in the date
		// column. A null or empty list returns before the database is opened.
		SQLiteDatabase db = null;
		if(cityList == null || cityList.size() == 0){
			return;
		}
		try {
			db = this.getWritableDatabase();
			if (db != null) {
				db.beginTransaction();
				try {
					String insertDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
					for (int i = 0; i < cityList.size(); i++) {
						City city = cityList.get(i);
						ContentValues values = new ContentValues();
						values.put("name", city.getName());
						values.put("pinyin", city.getPinyin());
						values.put("cityId", city.getCityId());
						values.put("date", insertDate);
						int uprow = db.update(TABLE_CITY, values, "cityId=?", new String[]{city.getCityId()});
						if(uprow <= 0){
							LogUtil.debug("belsalix_BaseSQLiteHelper",
									"====insert====dbhelp_addCity : " + city.getCityId());
							db.insert(TABLE_CITY, null, values);
						}else{
							LogUtil.debug("belsalix_BaseSQLiteHelper",
									"====update====dbhelp_addCity : " + city.getCityId());
						}
					}
					db.setTransactionSuccessful();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					db.endTransaction();
				}
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
		}
	}
	
	/**
	 * 获取城市数据
	 * @return 返回城市数据
	 */
	public synchronized List<City> getCities(){
		// Reads the whole city table with no filter. It returns null when the database cannot be
		// opened, when the cached cities are too old, or when any exception occurs.
		SQLiteDatabase db = null;
		List<City> citys = null;
		try {
			db = this.getReadableDatabase();
			if(db == null)
			{
				return null;
			}
			 
			Cursor cursor = db.query(TABLE_CITY, null, null, null, null, null, null);
			citys = new ArrayList<City>();
			for(int i=0; i< cursor.getCount(); i++){
				cursor.moveToPosition(i);
				// The columns are read by position, which follows the order in onCreate: 1 is
				// name, 2 is pinyin, 3 is cityId and 4 is the write stamp.
				String name = cursor.getString(1);
				String pinyin = cursor.getString(2);
				String cityId = cursor.getString(3);
				String date = cursor.getString(4);
				LogUtil.debug("belsalix_BaseSQLiteHelper","=====cache=======cityname:"+ name +" pinyin:" + pinyin + " cityId:"+ cityId);
				City city = new City();
				city.setName(name);
				city.setCityId(cityId);
				city.setPinyin(pinyin);
				city.setDate(date);
				citys.add(city);
			}
			db.close();
			if (citys.size() > 0) {
				// Only the first row's stamp is checked, and it stands for the whole table. If it
				// is at least 168 hours old, every city row is deleted and null is returned. An
				// empty table skips this check and returns an empty list.
				if (citys.get(0).getDate().compareTo(DateUtils.getTimeAfterHours(-168, "yyyy-MM-dd HH:mm:ss")) <= 0) {
					// time out outdated
					deleteRows(TABLE_CITY, null, null);
					LogUtil.debug("belsalix_BaseSQLiteHelper", "=====cache==========time out===");
					return null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			citys = null;
		}
		return citys;
	}
	
	
	/**
	 * 添加或更新cityFilms
	 * @param result 城市影片数据
	 */
	public synchronized void addCityFilms(FilmResult result){
		// Upserts each film of the result keyed by city, film ID and film type. The result-level
		// cinemaCount and filmCount are copied into every row, so getCityFilms can restore them
		// from any single row. A null result or an empty film list returns before the database is
		// opened.
		if(result == null){
			return;
		}
		if(result.getFilmList() == null || result.getFilmList().size() <= 0){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			String insertDate = DateUtils
					.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			for (FilmInfo film : result.getFilmList()) {
				ContentValues values = new ContentValues();
				values.put("cityId", result.getCityId());
				values.put("filmId", film.getFilmID());
				values.put("filmtype", film.getType());
				values.put("cinemaCount", result.getCinemaCount());
				values.put("filmCount", result.getFilmCount());
				values.put("filmInfos", JsonUtil.toJson2(film));
				values.put("insertDate", insertDate);
				String where = "cityId = ? and filmId = ? and filmtype=?";
				String[] args = new String[] { result.getCityId(),
						film.getFilmID(), film.getType() };
				int uprow = db.update(TABLE_CITY_FILM_INFO, values, where, args);
				if (uprow <= 0) {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====insert====dbhelp_addCityFilms : "
									+ result.getCityId());
					db.insert(TABLE_CITY_FILM_INFO, null, values);
				} else {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====update====dbhelp_addCityFilms : "
									+ result.getCityId());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		db.close();
	}
	
	/**
	 * 获取cityFilms数据
	 * @param cityId 城市Id
	 * @param types 影片类型
	 * @return 返回城市影片数据
	 */
	public synchronized FilmResult getCityFilms(String cityId, String ... types){
		// Builds one filter for a city and one or more film types. For example, types ("1", "2")
		// give " cityId = ? and (filmtype=? or filmtype=? )" with arguments [cityId, "1", "2"],
		// and a single type gives " cityId = ? and filmtype=?".
		if(cityId == null || "".equals(cityId)){
			return null;
		}
		if(types == null){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String where = null;
		String[] args = null;
		if(types.length != 1){
			where = " cityId = ? and";
			where += " (";
			args = new String[types.length+1];
			args[0] = cityId;
			for(int i=0;i<types.length;i++){
				where += "filmtype=?";
				if(i<types.length - 1){
					where += " or ";
				}
				args[i+1] = types[i];
			}
			where += " )";
		}else{
			where = " cityId = ? and";
			where += " filmtype=?";
			args = new String[types.length+1];
			args[0] = cityId;
			args[1] = types[0];
		}
		Cursor cursor = db.query(TABLE_CITY_FILM_INFO, null, where, args, null, null, null);
		FilmResult result = new FilmResult();
		result.setFilmList(new ArrayList<FilmInfo>());
		String insertDate = "";
		// The city ID and the two counts are overwritten on every row, so their values come from
		// the last row. Each row's JSON is parsed into its own FilmInfo entry.
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			result.setCityId(cursor.getString(cursor.getColumnIndex("cityId")));
			result.setFilmCount(cursor.getString(cursor.getColumnIndex("filmCount")));
			result.setCinemaCount(cursor.getString(cursor.getColumnIndex("cinemaCount")));
			FilmInfo filmInfo = JsonUtil.fromJson3(cursor.getString(cursor.getColumnIndex("filmInfos")), FilmInfo.class);
			result.getFilmList().add(filmInfo);
			insertDate = cursor.getString(cursor.getColumnIndex("insertDate"));
			if(insertDate!= null && filmInfo != null){
				LogUtil.debug("belsalix_BaseSQLiteHelper", "========dbhelp_getCityFilms : "+insertDate+"  ");
			}
		}
		// The freshness check uses the last row's stamp with a one-hour cutoff. When the rows are
		// stale, the rows matched by the same filter and arguments are deleted and null is
		// returned.
		if (insertDate.compareTo(DateUtils.getTimeAfterHours(-1,
				"yyyy-MM-dd HH:mm:ss")) <= 0) {
			// time out outdated
			deleteRows(TABLE_CITY_FILM_INFO, where, args);
			LogUtil.debug("belsalix_BaseSQLiteHelper", "=dbhelp_getCityFilms====cache==========time out===inserDate"
					+ insertDate);
			return null;
		}
		db.close();
		return result;
	}
	
	/**
	 * 删除CityFilms数据
	 * @param cityId
	 * @param types
	 */
	public synchronized void deleteCityFilms(String cityId, String ... types){
		// Builds the same city-and-types filter as getCityFilms and deletes the matching film rows
		// through deleteRows. A null or empty city, or a null types array, does nothing.
		if(cityId == null || "".equals(cityId)){
			return;
		}
		if(types == null){
			return;
		}
		String where = null;
		String[] args = null;
		if(types.length != 1){
			where = " cityId = ? and";
			where += " (";
			args = new String[types.length+1];
			args[0] = cityId;
			for(int i=0;i<types.length;i++){
				where += "filmtype=?";
				if(i<types.length - 1){
					where += " or ";
				}
				args[i+1] = types[i];
			}
			where += " )";
		}else{
			where = " cityId = ? and";
			where += " filmtype=?";
			args = new String[types.length+1];
			args[0] = cityId;
			args[1] = types[0];
		}
		deleteRows(TABLE_CITY_FILM_INFO, where, args);
	}
	
	
	/**
	 * 更新filmInfo
	 * @param id 影片Id
	 * @param film 影片信息
	 */
	public synchronized void updateFilmInfo(String id, FilmInfo film){
		// Rewrites only the JSON column of the rows that match this film ID and the film's own
		// type, in every city. insertDate is left unchanged, so the cache age is not reset. If no
		// row matches, nothing is inserted.
		if(id == null || "".equals(id)){
			return;
		}
		if(film == null){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("filmInfos", JsonUtil.toJson2(film));
			String where = "filmId= ? and filmtype=?";
			String[] arg = new String[]{id, film.getType()};
			db.update(TABLE_CITY_FILM_INFO, values, where, arg);
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"====update====dbhelp_addCityFilms : " + TABLE_CITY_FILM_INFO);
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}
	
	
	/**
	 * Looks up a film by ID in any city and any type, and performs no expiry check. The last row
	 * that parses wins; a parse exception ends the loop and keeps the result from earlier rows.
	 */
	public synchronized FilmInfo getFilmInfo(String filmId){
		if(filmId == null || "".equals(filmId)){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) 
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String where = "filmId=? ";
		String[] args = new String[]{filmId};
		Cursor cursor = db.query(TABLE_CITY_FILM_INFO, null, where, args,
				null, null, null);
		FilmInfo result = null;
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			String infos = cursor.getString(cursor.getColumnIndex("filmInfos"));
			try {
				result = JsonUtil.fromJson3(infos, FilmInfo.class);
			} catch (Exception e) {
				break;
			}
		}
		db.close();
		return result;
	}
	
	/**
	 * 添加影片对应的影院，结果包括按距离排列 与 按场次排列两种结果
	 * @param cityId
	 * @param filmId
	 * @param filmShowCinema
	 */
	public synchronized void addShowCinema(String cityId, String filmId, FilmShowCinema filmShowCinema){
		// Upserts the single cached cinema result for a city and film pair, stamped with the
		// current time. The "filmId" argument to insert is SQLite's null-column hack and only
		// matters when the values are empty.
		if(filmId == null){
			return;
		}
		if(filmShowCinema == null){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			ContentValues values = new ContentValues();
			values.put("cityId", cityId);
			values.put("filmId", filmId);
			values.put("showCinemaInfos", JsonUtil.toJson2(filmShowCinema));
			values.put("insertDate", DateUtils
					.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
			int updatecount = db.update(TABLE_FILM_SHOWCINEMA_INFO, values,
					"cityId = ? and filmId = ?", new String[] { cityId, filmId });
			if (updatecount <= 0) {
				if (db.insert(TABLE_FILM_SHOWCINEMA_INFO, "filmId", values) != -1) {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====insert====dbhelp_addShowCinema : " + filmId);
				}
			} else {
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"====update====dbhelp_addShowCinema : " + filmId);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}
	
	
	/**
	 * 获取影片对应影院数据
	 * @param cityId
	 * @param filmId
	 * @return 返回影片对应影院数据
	 */
	public synchronized FilmShowCinema getShowCinema(String cityId, String filmId){
		// Reads the cached cinema result for the city and film pair and returns null when it is
		// missing or too old.
		if(filmId == null){
			return null;
		}
		SQLiteDatabase db = null;
		FilmShowCinema filmShowCinema = null;
		try {
			db = this.getReadableDatabase();
			if(db == null)
			{
				return null;
			}
			String where = "cityId = ? and filmId = ?";
			Cursor cursor = db.query(TABLE_FILM_SHOWCINEMA_INFO, null, where, new String[]{cityId, filmId}, null, null, null);
			String insertDate = "";
			// If several rows match, the last one wins. A row whose JSON fails to parse leaves the
			// previous value in place, but its stamp is still taken.
			for(int i=0; i< cursor.getCount(); i++){
				cursor.moveToPosition(i);
				String showCinemaInfos = cursor.getString(cursor.getColumnIndex("showCinemaInfos"));
				try {
					filmShowCinema = JsonUtil.fromJson3(showCinemaInfos, FilmShowCinema.class);
				} catch (Exception e) {
					e.printStackTrace();
				}
				insertDate = cursor.getString(cursor.getColumnIndex("insertDate"));
			}
			db.close();
			// The cutoff is one hour. A stale result is deleted for this city and film pair, and
			// null is returned.
			if(insertDate.compareTo(DateUtils.getTimeAfterHours(-1, "yyyy-MM-dd HH:mm:ss")) <= 0){
				deleteRows(TABLE_FILM_SHOWCINEMA_INFO, "cityId = ? and filmId = ?", new String[]{cityId, filmId});
				return null;
			}
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"=dbhelp_getShowCinema====cache=========" + filmId);
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			filmShowCinema = null;
		}
		return filmShowCinema;
	}
	
	/**
	 * @param feeds
	 */
	public synchronized void addFeeds(List<Feed> feeds) {
		// Upserts each feed entry keyed by objectId and reviewId. The whole batch shares one stamp
		// in the date column, which getFeeds checks. A null or empty list returns before the
		// database is opened.
		if(feeds == null || feeds.size() == 0 ){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			String insertDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss") ;
			for (int i = 0; i < feeds.size(); i++) {
				Feed feed = feeds.get(i);
				ContentValues values = new ContentValues();
				values.put("reviewId", feed.getReviewId());
				values.put("showPic", feed.getShowPic());
				values.put("authorHeadPic", feed.getAuthorHeadPic());
				values.put("reviewType", feed.getReviewType());
				values.put("objectId", feed.getObjectId());
				values.put("reviewTime", feed.getReviewTime());
				values.put("authorName", feed.getAuthorName());
				values.put("reviewContent", feed.getReviewContent());
				values.put("praiseType", feed.getPraiseType());
				values.put("likeCount", feed.getLikeCount());
				values.put("date", insertDate);
				String where = "objectId = ? and reviewId = ?";
				String[] args = new String[] { feed.getObjectId(), feed.getReviewId() };
				int uprow = db.update(TABLE_FEED, values, where, args);
				if (uprow <= 0) {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====insert====dbhelp_addFeed : " + feed.getObjectId());
					db.insert(TABLE_FEED, null, values);
				} else {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====update====dbhelp_addFeed : " + feed.getObjectId());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/** 
	 * 获取Feed
	 * @param objectId
	 * @param reviewId
	 * @param size
	 * @return
	 */
	public synchronized List<Feed> getFeeds(String objectId, String reviewId, String size) {
		if(objectId == null){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Cursor cursor;
		List<Feed> feedList = null;
		// size must be a decimal integer string, possibly with spaces around it; otherwise
		// parseInt throws out of this method. The limit always starts at offset 0, so for example
		// "10" becomes "0,10".
		String limit = "0," + Integer.parseInt(size.trim());
		// reviewId "0" reads from the start. Otherwise only rows with reviewId <= the given value
		// are returned, compared as integers and taken from the highest reviewId down.
		if("0".equals(reviewId)){
			cursor = db.query(TABLE_FEED, null, "objectId = ?", new String[]{objectId}, null, null, null, limit);
		}else{
			cursor = db.query(TABLE_FEED, null, "objectId = ? and CAST(reviewId AS INTEGER)<=?", new String[]{objectId, reviewId}, null, null, "CAST(reviewId AS INTEGER) DESC", limit);
		}
		feedList = new ArrayList<Feed>();
		try {
			// The cursor is walked from the end backwards. In the reviewId branch, the query
			// returns the highest IDs first, so this loop turns them into ascending order. For
			// example, with IDs 10 to 60 stored, reviewId "50" and size "3", the query yields 50,
			// 40, 30 and the list becomes 30, 40, 50.
			for(int i=cursor.getCount()-1; i>=0; i--){
				cursor.moveToPosition(i);
				Feed feed = new Feed();
				feed.setReviewId(cursor.getString(cursor.getColumnIndex("reviewId")));
				feed.setShowPic(cursor.getString(cursor.getColumnIndex("showPic")));
				feed.setAuthorHeadPic(cursor.getString(cursor.getColumnIndex("authorHeadPic")));
				feed.setReviewType(cursor.getString(cursor.getColumnIndex("reviewType")));
				feed.setObjectId(cursor.getString(cursor.getColumnIndex("objectId")));
				feed.setReviewTime(cursor.getString(cursor.getColumnIndex("reviewTime")));
				feed.setAuthorName(cursor.getString(cursor.getColumnIndex("authorName")));
				feed.setReviewContent(cursor.getString(cursor.getColumnIndex("reviewContent")));
				feed.setPraiseType(cursor.getString(cursor.getColumnIndex("praiseType")));
				feed.setDate(cursor.getString(cursor.getColumnIndex("date")));
				feed.setLikeCount(cursor.getString(cursor.getColumnIndex("likeCount")));
				feedList.add(feed);
			}
			//计算插入时间是否有效
			if(feedList.size() > 0){
				// After the reversal, the first element comes from the cursor's last row, and its
				// stamp decides freshness with a one-hour cutoff. When it is stale, every feed row
				// for this objectId is deleted and null is returned.
				String insertDate = feedList.get(0).getDate();
				if (insertDate.compareTo(DateUtils.getTimeAfterHours(-1, "yyyy-MM-dd HH:mm:ss")) <= 0) {
					// time out outdated
					deleteRows(TABLE_FEED, "objectId = ? ", new String[]{objectId});
					LogUtil.debug("belsalix_BaseSQLiteHelper","=====cache==========time out===");
					return null;
				}
			}
		} catch (Exception e) {
			// An exception while reading rows leaves the list as built so far, and that partial
			// list is returned after the close below.
			db.close();
		}
		db.close();
		return feedList;
	}

	/**
	 * 获取指定影院影片的场次信息 返回为null 说明数据已经过期或者无效
	 * @return
	 */
	public synchronized List<Foretell> getForetells(String cityId,
			List<String> cinemaIds, String filmId) {
		// Returns the cached showtimes for one film in the given cinemas of a city. Showtimes for
		// past dates, and showtimes earlier today that are past the 20-minute window below, are
		// dropped. It returns null for missing arguments, a query failure or a stale cache.
		if(cityId == null || "".equals(cityId)){
			return null;
		}
		if(cinemaIds == null || cinemaIds.size() == 0){
			return null;
		}
		if(filmId == null ){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Builds one placeholder per cinema. For example, cinemas [A, B] give "cityId = ? and
		// cinemaId in( ?,? ) and filmId = ?" with arguments [cityId, A, B, filmId]. The same
		// string and array are reused for eviction below.
		String cinemaIdsStr = "";
		String[] args = new String[cinemaIds.size() + 2];
		args[0] = cityId;
		for (int i = 0; i < cinemaIds.size(); i++) {
			if (i == 0) {
				cinemaIdsStr = "?";
			} else {
				cinemaIdsStr += ",?";
			}
			args[i + 1] = cinemaIds.get(i);
		}
		args[args.length - 1] = filmId;
		String where = "cityId = ? and cinemaId in( "+cinemaIdsStr+" ) and filmId = ?";
		Cursor cursor = null;
		try {
			cursor = db.query(TABLE_FORETELL, null, where, args, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		List<Foretell> foretellList = new ArrayList<Foretell>();
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			// The columns are read by position in the CREATE TABLE order of t_film_foretell. Index
			// 16 is the write stamp, which becomes Foretell.date.
			String city_id = cursor.getString(1);
			String cinema_id = cursor.getString(2);
			String showDate = cursor.getString(3);
			String language = cursor.getString(4);
			String duration = cursor.getString(5);
			String film_id = cursor.getString(6);
			String hall_id = cursor.getString(7);
			String foretell_id = cursor.getString(8);
			String sectionId = cursor.getString(9);
			String price = cursor.getString(10);
			String filmName = cursor.getString(11);
			String showTime = cursor.getString(12);
			String feeincome = cursor.getString(13);
			String dimensional = cursor.getString(14);
			String hallName = cursor.getString(15);
			String date = cursor.getString(16);
			String marketPrice = cursor.getString(17);
			String realTicketType = cursor.getString(18);
			String offerForetellId = cursor.getString(19);
			String offerId = cursor.getString(20);
			String maxSaleCount = cursor.getString(21);
			String displayFlag = cursor.getString(22);
			String saleFlag = cursor.getString(23);
			String timeOut = cursor.getString(24);
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"=====cache=======dbhelp_getForetellByCinemaIdFilmId : "
							+ "cinemaId:" + cinema_id + "filmId:" + filmId
							+ " showTime" + showTime);
			Foretell foretell = new Foretell();
			foretell.setCityId(city_id);
			foretell.setCinemaId(cinema_id);
			foretell.setShowDate(showDate);
			foretell.setLanguage(language);
			foretell.setDuration(duration);
			foretell.setFilmId(film_id);
			foretell.setHallId(hall_id);
			foretell.setForetellId(foretell_id);
			foretell.setSectionId(sectionId);
			foretell.setPrice(price);
			foretell.setFilmName(filmName);
			foretell.setShowTime(showTime);
			foretell.setFeeincome(feeincome);
			foretell.setDimensional(dimensional);
			foretell.setHallName(hallName);
			foretell.setDate(date);
			foretell.setMarketPrice(marketPrice);
			foretell.setRealTicketType(realTicketType);
			foretell.setOfferForetellId(offerForetellId);
			foretell.setOfferId(offerId);
			foretell.setMaxSaleCount(maxSaleCount);
			foretell.setDisplayFlag(displayFlag);
			foretell.setSaleFlag(saleFlag);
			foretell.setTimeOut(timeOut);

			foretellList.add(foretell);
		}
		try {
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//计算插入时间是否有效
		if(foretellList.size() > 0){
			String insertDate = foretellList.get(0).getDate();
			// Showtime rows expire much faster than the other tables: the first row's stamp is
			// compared with a cutoff ten minutes in the past. When it is stale, the rows for all
			// the requested cinemas and the film are deleted and null is returned.
			if (insertDate.compareTo(DateUtils
					.getTimeTenMinutesAgo("yyyy-MM-dd HH:mm:ss")) <= 0) {
				// time out
				deleteRows(
						TABLE_FORETELL,
						"cityId = ? and cinemaId in( "+cinemaIdsStr+" ) and filmId = ?",
						args);
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"=====cache==========time out===");
				return null;
			}
		}
		//对当前时间开始有效期处理
		List<Foretell> foretells = new ArrayList<Foretell>();
		// currentTime is the clock 20 minutes from now, formatted as "HHmm". Showtimes before that
		// value are candidates for removal on today's date.
		Calendar after = new GregorianCalendar();
		after.add(Calendar.MINUTE, 20);
		Date dateAfter = after.getTime();
		SimpleDateFormat df = new SimpleDateFormat("HHmm");
		String currentTime = df.format(dateAfter);
		String currentDate = DateUtils.getCurrentTime("yyyy-MM-dd");
		for(Foretell foretell : foretellList){
			// showDate is compared as a "yyyy-MM-dd" string, so earlier dates sort lower and are
			// skipped, while any later date is kept without checking its time.
			if(foretell.getShowDate().compareTo(currentDate) >= 0){//获取不早于当前日期的场次
				if(foretell.getShowDate().equals(currentDate)){
					int dayMins = 0;
					try {
						// dayMins is the absolute difference between the current HHmm and the show
						// time, taken as plain integers. If the show time is not numeric, the
						// exception leaves dayMins at 0, and that showtime is kept.
						dayMins = Math.abs(Integer.parseInt(DateUtils.getCurrentTime("HHmm")) - Integer.parseInt(foretell.getShowTime()));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					// A showtime today is dropped only when it is before the clock plus 20 minutes
					// and dayMins exceeds 20. For example, at 1430 currentTime is "1450": "1400"
					// has dayMins 30 and is dropped, "1420" has dayMins 10 and is kept, and "1500"
					// is not below "1450" and is kept.
					if(foretell.getShowTime().compareTo(currentTime) < 0 && dayMins > 20){
					}else{
						foretells.add(foretell);
					}
					
					
				}else{
					foretells.add(foretell);
				}
			}
		}
		
		
		
		return foretells;
	}
	
	/**
	 * 用于获取foretell
	 * @param foretellId
	 * @return 返回为null的时候说明已无效
	 */
	public synchronized Foretell getForetell(String foretellId) {

		// Finds a showtime by foretellId alone, reading columns by position as getForetells does.
		// When several rows match, the last one wins. The same ten-minute freshness rule applies,
		// but there is no filtering by show date or time.
		if (foretellId == null || "".equals(foretellId)) {
			return null;
		}

		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Cursor cursor = null;
		try {
			String where = "foretellId = ?";
			String[] args = new String[] { foretellId };
			cursor = db.query(TABLE_FORETELL, null, where, args, null, null,
					null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Foretell foretell = null;
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			String city_id = cursor.getString(1);
			String cinema_id = cursor.getString(2);
			String showDate = cursor.getString(3);
			String language = cursor.getString(4);
			String duration = cursor.getString(5);
			String film_id = cursor.getString(6);
			String hall_id = cursor.getString(7);
			String foretell_id = cursor.getString(8);
			String sectionId = cursor.getString(9);
			String price = cursor.getString(10);
			String filmName = cursor.getString(11);
			String showTime = cursor.getString(12);
			String feeincome = cursor.getString(13);
			String dimensional = cursor.getString(14);
			String hallName = cursor.getString(15);
			String date = cursor.getString(16);
			String marketPrice = cursor.getString(17);
			String realTicketType = cursor.getString(18);
			String offerForetellId = cursor.getString(19);
			String offerId = cursor.getString(20);
			String maxSaleCount = cursor.getString(21);
			String displayFlag = cursor.getString(22);
			String saleFlag = cursor.getString(23);
			String timeOut = cursor.getString(24);
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"=====cache=======dbhelp_getForetellByCinemaIdFilmId : "
							+ "foretellId:" + foretellId + " showTime"
							+ showTime);
			foretell = new Foretell();
			foretell.setCityId(city_id);
			foretell.setCinemaId(cinema_id);
			foretell.setShowDate(showDate);
			foretell.setLanguage(language);
			foretell.setDuration(duration);
			foretell.setFilmId(film_id);
			foretell.setHallId(hall_id);
			foretell.setForetellId(foretell_id);
			foretell.setSectionId(sectionId);
			foretell.setPrice(price);
			foretell.setFilmName(filmName);
			foretell.setShowTime(showTime);
			foretell.setFeeincome(feeincome);
			foretell.setDimensional(dimensional);
			foretell.setHallName(hallName);
			foretell.setDate(date);
			foretell.setMarketPrice(marketPrice);
			foretell.setRealTicketType(realTicketType);
			foretell.setOfferForetellId(offerForetellId);
			foretell.setOfferId(offerId);
			foretell.setMaxSaleCount(maxSaleCount);
			foretell.setDisplayFlag(displayFlag);
			foretell.setSaleFlag(saleFlag);
			foretell.setTimeOut(timeOut);
		}
		try {
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		//计算插入时间是否有效
		if (foretell != null) {
			String insertDate = foretell.getDate();
			if (insertDate.compareTo(DateUtils
					.getTimeTenMinutesAgo("yyyy-MM-dd HH:mm:ss")) <= 0) {
				// time out
				deleteRows(TABLE_FORETELL, "foretellId = ?", new String[]{foretellId});
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"=====cache==========time out===");
				return null;
			}
		}
		return foretell;
	}
	
	/**
	 * 更新场次数据
	 * @param foretellList 代表同一城市同一影院同一部影片下的所有场次
	 */
	public synchronized void addForetells(List<Foretell> foretellList) {
		// Replaces, inside one transaction, every cached showtime for the city, cinema and film of
		// the first element, and then inserts the list. The list is assumed to hold showtimes of
		// that one combination only. If any step throws, the delete is rolled back along with the
		// inserts.
		if(foretellList == null || foretellList.size() == 0 ){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// If the transaction cannot begin, the handle is closed and nothing is written.
		try {
			db.beginTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.endTransaction();
				db.close();
			}
			return;
		}
		try {
			// 删掉参数表示的关于cityId  cinemaId filmId 之中的所有场次
			if (foretellList != null && foretellList.size() >= 0) {
				Foretell foretell = foretellList.get(0);
				String where = "cityId = ? and cinemaId = ? and filmId = ?";
				String[] args = new String[]{foretell.getCityId(), foretell.getCinemaId(), foretell.getFilmId()};
				int count = db.delete(TABLE_FORETELL, where, args);
				if(count >= 0){
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====delete====dbhelp_addForetell : " + foretell.getCityId()+" "+foretell.getCinemaId()
							+" "+foretell.getFilmId());
				}
			}
			// Every showtime in the list gets this stamp in its date column, so they all expire
			// together under the ten-minute rule in getForetells and getForetell.
			String insertDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < foretellList.size(); i++) {
				Foretell foretell = foretellList.get(i);
				ContentValues values = new ContentValues();
				values.put("cityId", foretell.getCityId());
				values.put("cinemaId", foretell.getCinemaId());
				values.put("showDate", foretell.getShowDate());
				values.put("language", foretell.getLanguage());
				values.put("duration", foretell.getDuration());
				values.put("filmId", foretell.getFilmId());
				values.put("hallId", foretell.getHallId());
				values.put("foretellId", foretell.getForetellId());
				values.put("sectionId", foretell.getSectionId());
				values.put("price", foretell.getPrice());
				values.put("filmName", foretell.getFilmName());
				values.put("showTime", foretell.getShowTime());
				values.put("feeincome", foretell.getFeeincome());
				values.put("dimensional", foretell.getDimensional());
				values.put("hallName", foretell.getHallName());
				values.put("date", insertDate);
				values.put("timeOut", foretell.getTimeOut());
				values.put("marketPrice", foretell.getMarketPrice());
				values.put("realTicketType", foretell.getRealTicketType());
				values.put("offerForetellId", foretell.getOfferForetellId());
				values.put("offerId", foretell.getOfferId());
				values.put("maxSaleCount", foretell.getMaxSaleCount());
				values.put("displayFlag", foretell.getDisplayFlag());
				values.put("saleFlag", foretell.getSaleFlag());
				db.insert(TABLE_FORETELL, null, values);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}

	/**
	 * 获取指定城市的影院列表 返回为null 说明数据已经过期或者无效
	 * @return
	 */
	public synchronized List<CinemaInfo> getCinemaSimples(String cityId) {
		// Reads the cinema list cached for a city. The last row's stamp decides freshness against
		// the 24-hour cutoff.
		if(cityId == null){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Cursor cursor = db.query(TABLE_CINEMA_SIMPLE_INFO, null, "cityId=?", new String[] { cityId }, null, null, null);
		List<CinemaInfo> cinemaInfoList = new ArrayList<CinemaInfo>();
		String insertDate = "";
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			CinemaInfo cinemaInfo = JsonUtil.fromJson3(cursor.getString(cursor.getColumnIndex("cinemaSimpleInfo")), CinemaInfo.class);
			insertDate = cursor.getString(cursor.getColumnIndex("insertDate"));
			cinemaInfoList.add(cinemaInfo);
			if(insertDate!= null && cinemaInfo != null){
				LogUtil.debug("belsalix_BaseSQLiteHelper", "========dbhelp_getCinemaSimples : " + insertDate +"  " + cinemaInfo);
			}
		}
		db.close();
		//计算插入时间是否有效
		if(insertDate.compareTo(DateUtils.getTimeAfterHours(-feedExpireHours, "yyyy-MM-dd HH:mm:ss")) <= 0){
			// time out outdated
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"=dbhelp_getCinemaSimples====cache==========time out===inserDate:"
							+ insertDate);
			// When the list is stale, every cinema row of this city is deleted and null is
			// returned.
			deleteRows(TABLE_CINEMA_SIMPLE_INFO, "cityId=?", new String[] { cityId });
			return null;
		}
		return cinemaInfoList;
	}

	/**
	 * Upserts one cinema under the given city, keyed by city and cinema ID. The cityId parameter,
	 * not the object's own city, becomes the stored key; the object's city appears only in the log
	 * text.
	 */
	public synchronized void addCinemaSimple(String cityId, CinemaInfo simpleCinemaInfo){
		if(simpleCinemaInfo == null){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			String insertDate = DateUtils
					.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			ContentValues values = new ContentValues();
			values.put("cityId", cityId);
			values.put("cinemaId", simpleCinemaInfo.getCinemaID());
			values.put("cinemaSimpleInfo", JsonUtil.toJson2(simpleCinemaInfo));
			values.put("insertDate", insertDate);
			String where = "cityId = ? and cinemaId = ?";
			String[] args = new String[] { cityId,
					simpleCinemaInfo.getCinemaID() };
			int uprow = db.update(TABLE_CINEMA_SIMPLE_INFO, values, where, args);
			if (uprow <= 0) {
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"====insert====dbhelp_addCinemaSimples : "
								+ simpleCinemaInfo.getCityId() + "  "
								+ simpleCinemaInfo.getCinemaID());
				db.insert(TABLE_CINEMA_SIMPLE_INFO, null, values);
			} else {
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"====update====dbhelp_addCinemaSimples : "
								+ simpleCinemaInfo.getCityId() + "  "
								+ simpleCinemaInfo.getCinemaID());
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		db.close();
	}
	
	/**
	 * 更新影院简单列表
	 */
	public synchronized void addCinemaSimples(String cityId, List<CinemaInfo> cinemaInfoList) {
		// The batch form of addCinemaSimple: all cinemas share one stamp and are upserted in one
		// transaction. A null or empty city, or a null or empty list, returns before the database
		// is opened.
		if(cityId == null || "".equals(cityId)){
			return;
		}
		if(cinemaInfoList == null || cinemaInfoList.size()<=0){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			String insertDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			for (CinemaInfo cinemaInfo : cinemaInfoList) {
				ContentValues values = new ContentValues();
				values.put("cityId", cityId);
				values.put("cinemaId", cinemaInfo.getCinemaID());
				values.put("cinemaSimpleInfo", JsonUtil.toJson2(cinemaInfo));
				values.put("insertDate", insertDate);
				String where = "cityId = ? and cinemaId = ?";
				String[] args = new String[] { cityId, cinemaInfo.getCinemaID() };
				int uprow = db.update(TABLE_CINEMA_SIMPLE_INFO, values, where, args);
				if (uprow <= 0) {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====insert====dbhelp_addCinemaSimples : "
									+ cinemaInfo.getCityId() + "  "
									+ cinemaInfo.getCinemaID());
					db.insert(TABLE_CINEMA_SIMPLE_INFO, null, values);
				} else {
					LogUtil.debug("belsalix_BaseSQLiteHelper",
							"====update====dbhelp_addCinemaSimples : "
									+ cinemaInfo.getCityId() + "  "
									+ cinemaInfo.getCinemaID());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}

		db.close();

	}
	
	/**
	 * 按影院或卖品Id查询卖品 传入多个goodsId时取多个Id的并集
	 * @param cinemaId 影院Id cinemaId 为空时 根据goodId进行查询
	 * @param goodsIds goodsIds 为空时 直接按cinema查询
	 * @return 返回为null 说明数据已经过期或者无效
	 */
	public synchronized List<CinemaGoodInfo> getCinemaGoods(String cinemaId, String[] goodsIds){
		// Chooses the filter from the arguments. A cinema with IDs (g1, g2) gives "cinemaId = ?
		// and goodId in (?,?)"; a cinema with no IDs gives "cinemaId = ?"; IDs with no cinema give
		// "goodId in (?,?)". The last row's stamp decides freshness.
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if(db == null)
			{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String where = "";
		String[] args = new String[]{};
		// This step prepares only the placeholder list. The block below adds the column conditions
		// and fills args in the same order as the placeholders.
		if(goodsIds != null && goodsIds.length > 0){
			where += "(";
			for(int i=0; i<goodsIds.length; i++){
				where += "?";
				if(i != goodsIds.length - 1){
					where +=",";
				}
			}
			where += ")";
		}else{
			where = "()";
		}
		
		if(cinemaId != null && !"".equals(cinemaId)){
			if(goodsIds != null && goodsIds.length > 0){
				where = "cinemaId = ? and goodId in "+where;
				args = new String[goodsIds.length + 1];
				args[0] = cinemaId;
				System.arraycopy(goodsIds, 0, args, 1, goodsIds.length);
			}else{
				where = "cinemaId = ?";
				args = new String[]{cinemaId};
			}
		}else{
			where = "goodId in "+where;
			args = goodsIds != null ? goodsIds : new String[]{};
		}
		
		Cursor cursor = db.query(TABLE_GOODS, null, where, args, null, null, null);
		List<CinemaGoodInfo> goodInfoList = new ArrayList<CinemaGoodInfo>();
		String insertDate = "";
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			CinemaGoodInfo goodInfo = JsonUtil.fromJson3(cursor.getString(cursor.getColumnIndex("goodsInfo")), CinemaGoodInfo.class);
			insertDate = cursor.getString(cursor.getColumnIndex("insertDate"));
			goodInfoList.add(goodInfo);
			if(insertDate!= null && goodInfo != null){
				LogUtil.debug("belsalix_BaseSQLiteHelper", "========dbhelp_getCinemaSimples : " + insertDate +" -" + goodInfo.getGoodsName());
			}
		}
		db.close();
		//计算插入时间是否有效
		if(insertDate.compareTo(DateUtils.getTimeAfterHours(-goodsExpireHours, "yyyy-MM-dd HH:mm:ss")) <= 0){
			// time out outdated
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"=dbhelp_getCinemaSimples====cache==========time out===inserDate:"
							+ insertDate);
			// When the goods are stale, the delete has no filter, so the goods of every cinema and
			// city are cleared, not only the rows queried.
			deleteRows(TABLE_GOODS, null,null);
			return null;
		}
		return goodInfoList;
	}
	
	/**
	 * 删除goods信息
	 * @param cityId
	 */
	public synchronized void deleteGoods(String cityId){
		// Deletes the goods rows of one city; a null or empty city does nothing.
		if(cityId != null && !"".equals(cityId)){
			deleteRows(TABLE_GOODS, " cityId=?", new String[]{cityId});
		}
	}
	
	/**
	 * @param cinemaId 影院ID
	 * @param cityId 城市ID
	 * @param goodInfoList 卖品列表
	 */
	public synchronized void addGoods(String cinemaId, String cityId, List<CinemaGoodInfo> goodInfoList){
		// Upserts each item keyed by goodId alone. Saving an item that is already stored under
		// another cinema moves that row to the new cinema and city. A null list throws inside the
		// transaction; the exception is caught and nothing is committed.
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			String insertTime = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			for(CinemaGoodInfo goodInfo: goodInfoList){
				ContentValues values = new ContentValues();
				values.put("goodId", goodInfo.getGoodsId());
				values.put("cinemaId", cinemaId);
				values.put("cityId", cityId);
				values.put("goodsInfo", JsonUtil.toJson2(goodInfo));
				values.put("insertDate", insertTime);
				String where = "goodId = ?";
				String[] args = new String[]{goodInfo.getGoodsId()};
				int uprow = db.update(TABLE_GOODS, values, where, args);
				if(uprow <= 0){
					LogUtil.debug("belsalix_BaseSQLiteHelper", "====insert==== t_goods"+goodInfo.getGoodsId()+"  "+goodInfo.getGoodsName());
					db.insert(TABLE_GOODS, null, values);
				}else{
					LogUtil.debug("belsalix_BaseSQLiteHelper", "====update==== : t_goods"+goodInfo.getGoodsId()+"  "+goodInfo.getGoodsName());
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			db.endTransaction();
		}
		db.close();
	}
	
	
	
	/**
	 * 用于保存MyOrder数据
	 * @param myOrder
	 * @param userId
	 */
	public synchronized void addMyOrders(MyOrder myOrder, String userId) {
		// Upserts each order keyed by user and order ID. The list-level orderType and page are
		// copied into every row. Entries that are null or have a blank order ID are skipped.
		if(myOrder == null){
			return;
		}
		if(myOrder.getOrderList() == null || myOrder.getOrderList().size() <= 0){
			return;
		}
		if(userId == null || "".equals(userId)){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		db.beginTransaction();
		try {
			String insertDate = DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss");
			for (OrderList order : myOrder.getOrderList()) {
				if(order != null && order.getOrderId() != null && !"".equals(order.getOrderId())){
					ContentValues values = new ContentValues();
					values.put("userId", userId);
					values.put("orderType", myOrder.getOrderType());
					values.put("page", myOrder.getPage());
					values.put("orderId", order.getOrderId());
					values.put("orderInfos", JsonUtil.toJson2(order));
					values.put("insertDate", insertDate);
					String where = "userId = ? and orderId = ?";
					String[] args = new String[] { userId, order.getOrderId() };
					int uprow = db.update(TABLE_MY_ORDER, values, where, args);
					if(uprow <= 0){
						long id = db.insert(TABLE_MY_ORDER, "userId", values);
						if(id != -1){
							LogUtil.debug("belsalix_BaseSQLiteHelper", "====insert====dbhelp_addMyOrder : "+userId + "  orderId:" + order.getOrderId());
						}
					}else{
						LogUtil.debug("belsalix_BaseSQLiteHelper", "====update====dbhelp_addMyOrder : "+userId + "  orderId:" + order.getOrderId());
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		db.close();
	}
	
	/**
	 * 获取myOrder数据
	 * @param userId
	 */
	public synchronized MyOrder getMyOrders(String userId){
		// Returns the user's cached orders. The result exists only when rows were found, and its
		// orderType and page come from the last row read.
		if(userId == null){
			return null;
		}
		SQLiteDatabase db = null;
		MyOrder result = null;
		try {
			db = this.getReadableDatabase();
			if(db == null)
			{
				return null;
			}
			String where = "userId=?";
			Cursor cursor = db.query(TABLE_MY_ORDER, null, where, new String[] { userId }, null, null, null);
			List<OrderList> orderList = new ArrayList<OrderList>();
			String insertDate = "";
			if(cursor.getCount() > 0){
				result = new MyOrder();
			}
			for(int i=0; i< cursor.getCount(); i++){
				cursor.moveToPosition(i);
				result.setUserId(userId);
				result.setOrderType(cursor.getString(cursor.getColumnIndex("orderType")));
				result.setPage(cursor.getString(cursor.getColumnIndex("page")));
				OrderList order = JsonUtil.fromJson3(cursor.getString(cursor.getColumnIndex("orderInfos")), OrderList.class);
				orderList.add(order);
				insertDate = cursor.getString(cursor.getColumnIndex("insertDate"));
			}
			db.close();
			// The cutoff is two hours, checked against the last row's stamp. When the orders are
			// stale, all of this user's order rows are deleted and null is returned.
			if(insertDate.compareTo(DateUtils
					.getTimeAfterHours(-2, "yyyy-MM-dd HH:mm:ss")) <= 0){
				deleteRows(TABLE_MY_ORDER, "userId=?", new String[]{userId});
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"=dbhelp_getMyOrders====cache==========time out===inserDate:" + insertDate);
				return null;
			}
			// Even when rows were found, null is returned if the collected list is empty.
			if(result != null && orderList.size() > 0){
				result.setOrderList(orderList);
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (db != null && db.isOpen()) {
				db.close();
			}
			result = null;
		}
		return result;
	}
	
	
	/**
	 * 保存用户信息
	 */
	public synchronized void addUser(User user){
		// Caches the user only after a successful login, upserting by userId with the current time
		// in the date column. This is a single row, so no transaction is used.
		if(user == null){
			return;
		}
		if(!user.isLoginresult()){//用户登陆不成功直接返回
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		ContentValues values = new ContentValues();
		values.put("userId", user.getUserId());
		values.put("sessionKey", user.getSessionKey());
		values.put("nickName", user.getNickName());
		values.put("email", user.getEmail());
		values.put("mobile", user.getMobile());
		values.put("payPassFlag", user.getPayPassFlag());
		values.put("cashCardCount", user.getCashCardCount());
		values.put("belsalixCardCount", user.getBelsalixCardCount());
		values.put("userNickName", user.getUserNickName());
		values.put("headImgPath", user.getHeadImgPath());
		values.put("yinHuaCount", user.getYinHuaCount());
		values.put("date", DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
		int count = db.update(TABLE_USER, values, "userId = ?", new String[]{user.getUserId()});
		if(count <= 0){
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"====insert====dbhelp_addUser : "+user.getUserId());
			db.insert(TABLE_USER, null, values);
		}else{
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"====update====dbhelp_addUser : "+user.getUserId());
		}
		db.close();
	}
	
	/**
	 * 查询用户信息
	 */
	public synchronized User getUser(String id){
		// Reads the cached user by position in the t_user column order, with index 12 being the
		// write stamp. The user is marked as logged in, and null is returned when the user is
		// missing or the stamp is more than one hour old.
		if(id == null){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		User user = null;
		Cursor cursor = db.query(TABLE_USER, null, "userId = ?",
				new String[]{id}, null, null, null);
		if(cursor!=null && cursor.moveToFirst())
		{
			cursor.moveToPosition(0);
			String userId = cursor.getString(1);
			String sessionkey = cursor.getString(2);
			String nickName = cursor.getString(3);
			String email = cursor.getString(4);
			String mobile = cursor.getString(5);
			String payPassFlag = cursor.getString(6);
			String cashCardCount = cursor.getString(7);
			String belsalixCardCount = cursor.getString(8);
			String belsalixNickName = cursor.getString(9);
			String headImgPath = cursor.getString(10);
			String yinHuaCount = cursor.getString(11);
			String date = cursor.getString(12);
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"=====cache=======dbhelp_getUser : "
							+ id);
			user = new User();
			user.setUserId(userId);
			user.setSessionKey(sessionkey);
			user.setNickName(nickName);
			user.setEmail(email);
			user.setMobile(mobile);
			user.setPayPassFlag(payPassFlag);
			user.setCashCardCount(cashCardCount);
			user.setBelsalixCardCount(belsalixCardCount);
			user.setUserNickName(belsalixNickName);
			user.setHeadImgPath(headImgPath);
			// A null or empty count becomes 0. Any other text that is not an integer makes
			// Integer.valueOf throw out of this method.
			if(yinHuaCount != null && !yinHuaCount.equals("")){
				user.setYinHuaCount(Integer.valueOf(yinHuaCount));
			}else{
				user.setYinHuaCount(0);
			}
			user.setDate(date);
			user.setLoginresult(true);
			// When the record is stale, the user's row is deleted through deleteRows and null is
			// returned.
			if (user.getDate().compareTo(DateUtils.getTimeAfterHours(-1, "yyyy-MM-dd HH:mm:ss")) <= 0) {
				// time out outdated
				deleteRows(TABLE_USER, "userId=?", new String[]{id});
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"=====cache==========time out===");
				user = null;
			}else{
				db.close();
			}
		}else{
			user = null;
			System.out.println("User_cursor==null");
			db.close();
		}
		return user;
	}
	
	/**
	 * 获取10条面板轨迹
	 * @return
	 */
	public synchronized List<UserData> getUserTracks(){
		// Returns up to trackPageSize tracks, oldest processTime first. The query overload used
		// here has no limit parameter, so the LIMIT and OFFSET clauses are appended to the
		// order-by text.
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		List<UserData> userTracks = new ArrayList<UserData>();
		String orderBy = "processTime ASC LIMIT "+trackPageSize+" OFFSET "+0;
		Cursor cursor = db.query(TABLE_USER_TRACK, null, null,
				null, null, null, orderBy);//按时间升序排序
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			UserData userData = new UserData();
			String pageName = cursor.getString(1);
			String cinemaIds = cursor.getString(2);
			long processTime = cursor.getLong(3);
			userData.setPageName(pageName);
			userData.setCinemaIDs(cinemaIds);
			userData.setProcessTime(processTime);
			userTracks.add(userData);
		}
		cursor.close();
		db.close();
		return userTracks;
	}
	
	/**
	 * 删除面板轨迹
	 * @param endTime 删除此时间及之前的轨迹
	 */
	public synchronized void deleteExpiredTracks(long endTime){
		// Deletes every track with processTime at or below endTime. Opening the database is not
		// wrapped in a try here, so an open failure reaches the caller.
		SQLiteDatabase db = this.getWritableDatabase();
		if (db != null) {
			db.execSQL("DELETE FROM "+TABLE_USER_TRACK+" WHERE "+"processTime <= "+endTime);
			db.close();
		}
	}
	
	/**
	 * 获取指定类型与flagId的消息
	 * @param type 消息类型
	 * @param flagId 消息标识
	 */
	public synchronized BgMessage getMessage(String type, String flagId){
		// Returns a BgMessage even when no row matches, with its fields left unset. When several
		// rows match, the last one wins.
		if(type == null || "".equals(type)){
			return null;
		} 
		if(flagId == null || "".equals(flagId)){
			return null;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Cursor cursor = db.query(TABLE_MESSAGE, null, "type=? and flagId=?", new String[]{type, flagId}, null, null, null);
		BgMessage message = new BgMessage();
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			message.setFlagId(cursor.getString(cursor.getColumnIndex("flagId")));
			message.setContent(cursor.getString(cursor.getColumnIndex("content")));
			message.setValidity(cursor.getString(cursor.getColumnIndex("validity")));
			message.setType(cursor.getString(cursor.getColumnIndex("type")));
		}
		db.close();
		return message;
	}
	
	/**
	 * 获取指定类型的所有消息
	 * @param type 消息类型
	 */
	public synchronized List<BgMessage> getMessages(String type){
		// Returns every message of the type, or an empty list when none are stored. There is no
		// expiry check here.
		if(type == null){
			return null;
		} 
		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Cursor cursor = db.query(TABLE_MESSAGE, null, "type=?", new String[]{type}, null, null, null);
		List<BgMessage> messageList = new ArrayList<BgMessage>();
		for(int i=0; i<cursor.getCount(); i++){
			cursor.moveToPosition(i);
			BgMessage bgMessage = new BgMessage();
			bgMessage.setFlagId(cursor.getString(cursor.getColumnIndex("flagId")));
			bgMessage.setContent(cursor.getString(cursor.getColumnIndex("content")));
			bgMessage.setValidity(cursor.getString(cursor.getColumnIndex("validity")));
			bgMessage.setType(cursor.getString(cursor.getColumnIndex("type")));
			messageList.add(bgMessage);
		}
		db.close();
		return messageList;
	}
	
	/**
	 * 保存影院详情
	 */
	public synchronized void addCinemaDetail(CinemaDetail cinemaDetail){
		// Upserts the detail keyed by city and cinema, stamped with the current time. When update
		// changes no row, the insert result is checked and a failed insert (-1) is only logged.
		if(cinemaDetail == null){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			if (db == null) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		ContentValues values = new ContentValues();
		values.put("cityId", cinemaDetail.getCityId());
		values.put("cinemaId", cinemaDetail.getCinemaId());
		values.put("cinemaDetailInfo", JsonUtil.toJson2(cinemaDetail));
		values.put("insertDate", DateUtils.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
		int uprow = db.update(TABLE_CINEMA_DETAIL_INFO, values, "cityId = ? and cinemaId = ?", new String[]{cinemaDetail.getCityId(), cinemaDetail.getCinemaId()});
		if(uprow <= 0){
			long rowId = db.insert(TABLE_CINEMA_DETAIL_INFO, "cityId", values);
			if(rowId != -1){
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"====insert====dbhelp_addCinemaDetail : "+cinemaDetail.getCityId() + "  " + cinemaDetail.getCinemaId());
			}else{
				LogUtil.debug("belsalix_BaseSQLiteHelper",
						"====insert===error====dbhelp_addCinemaDetail : "+cinemaDetail.getCityId() + "  " + cinemaDetail.getCinemaId());
			}
		}else{
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"====update====dbhelp_addCinemaDetail : "+cinemaDetail.getCityId() + "  " + cinemaDetail.getCinemaId());
		}
		db.close();
	}
	
	/**
	 * 用于获取影院详情
	 * @param cityId
	 * @param cinemaId
	 * @return
	 */
	public synchronized CinemaDetail getCinemaDetail(String cityId, String cinemaId) {

		// Only the first matching row is read. The cutoff is cinemaDetailExpireHours, 168 hours.
		if (cityId == null || cinemaId == null) {
			return null;
		}

		SQLiteDatabase db = null;
		try {
			db = this.getReadableDatabase();
			if (db == null) {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		Cursor cursor = db.query(TABLE_CINEMA_DETAIL_INFO, null,
				"cityId=? and cinemaId = ?", new String[] { cityId, cinemaId },
				null, null, null);
		CinemaDetail cinemaDetail = null;
		String insertDate = "";
		if (cursor.moveToFirst()) {
			String cinemaDetailInfo = cursor.getString(cursor.getColumnIndex("cinemaDetailInfo"));
			insertDate = cursor.getString(cursor.getColumnIndex("insertDate"));
			cinemaDetail = JsonUtil.fromJson3(cinemaDetailInfo, CinemaDetail.class);
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"====insert====dbhelp_getCinemaDetail : " + insertDate + "  " + cinemaDetail);
		}
		db.close();
		// When the detail is stale, the row for this city and cinema is deleted and null is
		// returned.
		if (insertDate.compareTo(DateUtils.getTimeAfterHours(-cinemaDetailExpireHours,
				"yyyy-MM-dd HH:mm:ss")) <= 0) {
			deleteRows(TABLE_CINEMA_DETAIL_INFO, "cityId=? and cinemaId = ?", new String[]{cityId, cinemaId});
			LogUtil.debug("belsalix_BaseSQLiteHelper",
					"==dbhelp_getCinemaDetail===cache==========time out===inserDate:"
							+ insertDate);
			return null;
		}
		return cinemaDetail;
	}
}
