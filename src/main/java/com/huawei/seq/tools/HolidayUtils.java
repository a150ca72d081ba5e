/*
 * Maps a time range, given as epoch seconds, onto the same holiday in earlier years.
 * getHolidayInfoFromDb takes the local date of the start time and finds every holiday name with a
 * mapping row on that date. For each holiday id and start year it returns one grouped row with min
 * and max time_count, plus a "timeCounts" list of that row's day values. getHisHolidayInfo walks
 * these rows. The current-year row records, per holiday name, where the start day sits in its day
 * list, and each older-year row reuses that position to build a historical start and end.
 */
package com.huawei.seq.tools;

import com.huawei.seq.SpringContextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 节假日工具类：根据当前时间段查询往年同一节假日的对应时间段
 */
public class HolidayUtils {

	/**
	 * LogService
	 */
	private static final Logger logger = LoggerFactory.getLogger(HolidayUtils.class);


	/**
	 * Seconds per day. Shifted epoch seconds are split by this into a day index, which is compared
	 * with time_count, and a second-of-day.
	 */
	private static final int ONE_DAY_SECOND = 3600 * 24;

	private static final int ONE_HOUR_SECOND = 3600;

	private static final int ONE = 1;

	/**
	 *
	 * 查询包含该日期的所有节假日的可选日期
	 */
	private static String queryholidayinfo = "SELECT info.holiday_id, hol.holiday_name, "
		+ "info.start_year as holiday_year, "
		+ "MIN(time_count) AS starttime, "
		+ "MAX(time_count) AS endtime "
		+ "FROM pms.CFG_HOLIDAY_DATE_MAPPING info "
		+ "INNER JOIN pms.cfg_holiday hol "
		+ "ON info.holiday_id = hol.holiday_id "
		+ "WHERE hol.holiday_name in "
		+ "(select holiday_name from "
		+ " pms.cfg_holiday where holiday_id in "
		+ "(SELECT holiday_id FROM pms.CFG_HOLIDAY_DATE_MAPPING "
		+ "WHERE "
		+ " holiday_year = @yearNum and holiday_month = @monthNum and holiday_day = @dayNum and start_year <> 1000 "
		+ "order by time_count desc)) "
		+ "GROUP BY info.holiday_id, info.start_year,holiday_name "
		+ "ORDER BY info.start_year DESC";


	/**
	 *
	 * 查询节日的timecount
	 */
	private static String queryholidayTimeCounts = "SELECT info.holiday_id, hol.holiday_name, "
		+ "info.start_year as holiday_year, "
		+ "time_count "
		+ "FROM pms.CFG_HOLIDAY_DATE_MAPPING info "
		+ "INNER JOIN pms.cfg_holiday hol "
		+ "ON info.holiday_id = hol.holiday_id "
		+ "WHERE hol.holiday_name in "
		+ "(select holiday_name from  "
		+ "pms.cfg_holiday where holiday_id in "
		+ "(SELECT holiday_id FROM pms.CFG_HOLIDAY_DATE_MAPPING "
		+ "WHERE  "
		+ "holiday_year = @yearNum and holiday_month = @monthNum and holiday_day = @dayNum and start_year <> 1000 "
		+ "order by time_count desc)) "
		+ "ORDER BY holiday_name,info.start_year DESC,time_count asc";


	/**
	 * startTime and endTime must be decimal epoch seconds within int range, or Integer.valueOf
	 * throws NumberFormatException. Returns one map per earlier-year occurrence of a matching
	 * holiday, with start and end seconds, yyyy-MM-dd dates and the holiday name. The list is
	 * empty when no holiday covers the start date.
	 */
	public static List<Map<String, String>> getHisHolidayInfo(String startTime, String endTime) {
		logger.error("[WEBCORE] com.huawei.seq.tools.HolidayUtils.getHisHolidayInfo begin!");

		List<Map<String, String>> hisHolidayInfoList = new ArrayList<Map<String, String>>();

		List<Map<String, Object>> holidayInfoList = getHolidayInfoFromDb(startTime);

		// 取得具体的时区的时间，然后获取当日的天与秒数
		int day = (int) DateUtils.getServerTimeZone();
		// The server time zone value is used as hours. Multiplying it into seconds makes the day
		// split fall at local midnight. Example: offset 8 gives 28800, so startTime 1000000000
		// becomes 1000028800, which is day 11574 at second 35200.
		day = day * ONE_HOUR_SECOND;
		int startDayCount = (Integer.valueOf(startTime) + day) / ONE_DAY_SECOND; // 当前工单开始节的天数
		int startDaySecond = (Integer.valueOf(startTime) + day) % ONE_DAY_SECOND; // 开始时间在当天已过的秒数
		int endDayCount = (Integer.valueOf(endTime) + day) / ONE_DAY_SECOND; // 当前工单结束节的天数
		int endDaySecond = (Integer.valueOf(endTime) + day) % ONE_DAY_SECOND; // 结束时间在当天已过的秒数

		// Whole-day span of the current range; for example, start day 11574 and end day 11576 give
		// 2.
		int currentTimeRange = endDayCount - startDayCount;

		// 第一次的order
		Map<Object, Integer> orderOfStartDayMap = new HashMap<Object, Integer>();

		if (null != holidayInfoList && holidayInfoList.size() > 0) {

			String startDateFormate = DateUtils.getLocaleDateStringFormatByUtc(startTime, "yyyy-MM-dd");

			Date startDate = DateUtils.formatToDate(startDateFormate);
			int yearNum = Integer.valueOf(DateUtils.getFormatDateTime(startDate, "yyyy"));

			// Rows arrive newest start year first, so the current-year row for a name is seen
			// before its older rows and its index is already stored. Rows with a year later than
			// the start date match neither branch and are skipped.
			for (int i = 0; i < holidayInfoList.size(); i++) {
				Map<String, String> hisHolidayMap = new HashMap<String, String>();
				Map<String, Object> map = holidayInfoList.get(i);

				List<Integer> timeCountList = (List<Integer>) map.get("timeCounts");

				// 节的开始年等于当前年
				if (yearNum == (Integer) map.get("holiday_year")) {
					// Index of the start day within this year's ascending day list. It stays 0
					// when the start day is missing, so older years then start on their first day.
					int orderOfStartDay = 0;
					for (int j = 0; j < timeCountList.size(); j++) {
						if (timeCountList.get(j) == startDayCount) {
							orderOfStartDay = j;
							break;
						}
					}

					// Keyed by holiday name, not id, so older years are matched even when their
					// holiday_id differs.
					orderOfStartDayMap.put(holidayInfoList.get(i).get("holiday_name"), orderOfStartDay);

				} else if (yearNum >= (Integer) map.get("holiday_year")) {
					// Older rows whose holiday has no current-year row produce no entry.
					if (orderOfStartDayMap.containsKey(holidayInfoList.get(i).get("holiday_name"))) {
						int orderCount = orderOfStartDayMap.get(holidayInfoList.get(i).get("holiday_name"));
						int hisStartTime;
						// If the older holiday is shorter, the last day is used; for example,
						// index 4 with three days picks index 2.
						if (timeCountList.size() > orderCount) {
							hisStartTime = timeCountList.get(orderCount);
						} else {
							hisStartTime = timeCountList.get(timeCountList.size() - 1);
						}

						int hisEndTime = hisStartTime + currentTimeRange;
						hisStartTime = hisStartTime * ONE_DAY_SECOND + startDaySecond;
						// Caps the end day at one day past the older holiday's last day (its
						// grouped endtime). Example: endtime 102, start 100 and range 5 give 105,
						// which becomes 103.
						if (hisEndTime > (Integer) map.get("endtime")) {
							hisEndTime = (Integer) map.get("endtime") + ONE;
						}
						// The current range's second-of-day is reapplied to both ends, so the
						// historical range keeps the same clock times.
						hisEndTime = hisEndTime * ONE_DAY_SECOND + endDaySecond;
						// The local offset is subtracted for the second values. The date
						// strings below are built from those unshifted seconds.
						hisHolidayMap.put("hisStartTimeSec", String.valueOf(hisStartTime - day));
						hisHolidayMap.put("hisEndTimeSec", String.valueOf(hisEndTime - day));
						hisHolidayMap.put("hisStartTime", DateUtils.getLocaleDateStringFormatByUtc(String.valueOf(hisStartTime - day), "yyyy-MM-dd"));
						hisHolidayMap.put("hisEndTime", DateUtils.getLocaleDateStringFormatByUtc(String.valueOf(hisEndTime - day), "yyyy-MM-dd"));
						hisHolidayMap.put("holidayName", (String) map.get("holiday_name"));

						hisHolidayInfoList.add(hisHolidayMap);
					}
				}
			}
		}
		logger.error("[WEBCORE] com.huawei.seq.tools.HolidayUtils.getHisHolidayInfo end! result size = " + hisHolidayInfoList.size());

		return hisHolidayInfoList;
	}

	/**
	 * Runs both holiday queries for the local calendar date of startTime. Returns the grouped
	 * rows, each extended with a "timeCounts" list of its day values.
	 */
	private static List<Map<String, Object>> getHolidayInfoFromDb(String startTime) {
		List<Map<String, Object>> holidayInfoList = new ArrayList<Map<String, Object>>();

		String startDateFormate = DateUtils.getLocaleDateStringFormatByUtc(startTime, "yyyy-MM-dd");

		Date startDate = DateUtils.formatToDate(startDateFormate);
		// The date parts are substituted as plain integers without leading zeros; for example, 5
		// March gives dayNum 5 and monthNum 3.
		int dayNum = Integer.valueOf(DateUtils.getFormatDateTime(startDate, "dd"));
		int monthNum = Integer.valueOf(DateUtils.getFormatDateTime(startDate, "MM"));
		int yearNum = Integer.valueOf(DateUtils.getFormatDateTime(startDate, "yyyy"));

		String querysql = queryholidayinfo;

		// The placeholders are filled by text replacement, and both queries receive the same three
		// values.
		querysql = querysql.replace("@dayNum", String.valueOf(dayNum));
		querysql = querysql.replace("@monthNum", String.valueOf(monthNum));
		querysql = querysql.replace("@yearNum", String.valueOf(yearNum));

		holidayInfoList = SpringContextUtils.getPTBasicDao().queryForList(querysql);

		List<Map<String, Object>> holidayTimeCountList = new ArrayList<Map<String, Object>>();
		querysql = queryholidayTimeCounts;
		querysql = querysql.replace("@dayNum", String.valueOf(dayNum));
		querysql = querysql.replace("@monthNum", String.valueOf(monthNum));
		querysql = querysql.replace("@yearNum", String.valueOf(yearNum));
		// Same filter as the first query, but one row per time_count, ordered by name, start year
		// descending and time_count ascending.
		holidayTimeCountList = SpringContextUtils.getPTBasicDao().queryForList(querysql);

		List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();

		for (Map<String, Object> holidayInfoMap : holidayInfoList) {
			List<Integer> list = new ArrayList<Integer>();
			for (int i = 0; i < holidayTimeCountList.size(); i++) {
				Map<String, Object> holidayTimeCountMap = holidayTimeCountList.get(i);
				// Name and year are compared through toString, so numeric values of different Java
				// types still match by text. The scan keeps query order, so each list is
				// ascending, and getHisHolidayInfo's index lookup relies on that.
				if (holidayInfoMap.get("holiday_name").toString().equals(holidayTimeCountMap.get("holiday_name").toString())
					&& holidayInfoMap.get("holiday_year").toString().equals(holidayTimeCountMap.get("holiday_year").toString())) {//当前时间所属节日的可选替代日
					list.add((Integer) holidayTimeCountMap.get("time_count"));
				}
			}
			// The row map returned by the DAO is changed in place to carry the extra key.
			holidayInfoMap.put("timeCounts", list);
			resultList.add(holidayInfoMap);
		}

		return resultList;
	}
}
