/*
 * Records one-click orders as they are saved and lets callers drop already-recorded orders from a
 * fresh list. saveOrder stamps each item with today's date as a yyyy-MM-dd string and with an id
 * built from its source plus its order id, then stores it. getRecentOrders loads items whose
 * stamped date equals today or yesterday, and getFilteredRecentOrders uses that set as its filter.
 * clearOutdatedOrders deletes every other item. Both date conditions recompute the day strings on
 * each check, in the default time zone.
 */
package me.ele.shopcenter.db;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.config4.AppContext2;
import me.ele.shopcenter.model.oneclick.OneClickOrder;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;
import xiaofei.library.datastorage.util.Condition;

public class OneClickOrderSet
{
	private static IDataStorage sDataStorage;
	private static volatile OneClickOrderSet sInstance;


	private OneClickOrderSet()
	{
		sDataStorage = DataStorageFactory.getInstance(AppContext2.getContext(), 0);
	}

	public static OneClickOrderSet getInstance()
	{
		if (sInstance == null)
		{
			synchronized (OneClickOrderSet.class)
			{
				if (sInstance == null)
				{
					sInstance = new OneClickOrderSet();
				}
			}
		}
		return sInstance;
	}

	/**
	 * item must not be null. Source "A" and order id "123" give object id "A123", so the same
	 * order id under two sources is kept as two records.
	 */
	public void saveOrder(OneClickOrder.OneClickOrderItem item)
	{
		item.setCalledDate(getToday());
		item.setObjectId(item.getOrderSource() + item.getOrderId());
		sDataStorage.storeOrUpdate(item);
	}

	public List<OneClickOrder.OneClickOrderItem> getRecentOrders(String orderSource)
	{
		return sDataStorage.load(OneClickOrder.OneClickOrderItem.class, new TodayAndYesterday(orderSource));
	}

	public void clearOutdatedOrders()
	{
		sDataStorage.delete(OneClickOrder.OneClickOrderItem.class, new NotTodayAndYesterday());
	}

	/**
	 * Removes from src, in place, every order whose id matches a recent order for the same source,
	 * and returns that same list. With src or the recent set null or empty, src comes back
	 * untouched. Matches are collected first and removed afterwards, since removing inside the
	 * for-each loop would throw ConcurrentModificationException.
	 */
	public List<OneClickOrder.OneClickOrderItem> getFilteredRecentOrders(String orderSource, List<OneClickOrder.OneClickOrderItem> src)
	{
		List<OneClickOrder.OneClickOrderItem> recentOrders = getRecentOrders(orderSource);
		if (src == null || src.size() == 0 || recentOrders == null || recentOrders.size() == 0)
		{
			return src;
		}
		List<OneClickOrder.OneClickOrderItem> toDeleteItems = new ArrayList<>();
		for (OneClickOrder.OneClickOrderItem tmpSrc : src)
		{
			for (OneClickOrder.OneClickOrderItem tmpDest : recentOrders)
			{
				if (tmpSrc.getOrderId().equals(tmpDest.getOrderId()))
				{
					toDeleteItems.add(tmpSrc);
					break;
				}
			}
		}
		for (OneClickOrder.OneClickOrderItem tmpToDel : toDeleteItems)
		{
			src.remove(tmpToDel);
		}
		return src;
	}

	public void clearAllDb()
	{
		sDataStorage.clear();
	}

	private static String getToday()
	{
		// Locale.CHINA only affects formatting symbols; the date itself is computed in the default
		// time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return format.format(new Date());
	}

	private static String getYesterday()
	{
		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		return format.format(calendar.getTime());
	}

	private static class NotTodayAndYesterday implements Condition<OneClickOrder.OneClickOrderItem>
	{
		@Override
		public boolean satisfy(OneClickOrder.OneClickOrderItem oneClickOrderItem)
		{
			String today = getToday();
			String yesterday = getYesterday();
			// getCalledDate must be non-null here; items saved through saveOrder always have it
			// set.
			return !(oneClickOrderItem.getCalledDate().equals(today) || oneClickOrderItem.getCalledDate().equals(yesterday));
		}
	}

	private static class TodayAndYesterday implements Condition<OneClickOrder.OneClickOrderItem>
	{
		private String orderSource;

		public TodayAndYesterday(String orderSource)
		{
			this.orderSource = orderSource;
		}

		@Override
		public boolean satisfy(OneClickOrder.OneClickOrderItem oneClickOrderItem)
		{
			String today = getToday();
			String yesterday = getYesterday();
			if (orderSource == null)
			{
				return oneClickOrderItem.getCalledDate().equals(today) || oneClickOrderItem.getCalledDate().equals(yesterday);
			}
			else
			{
				return orderSource.equals(oneClickOrderItem.getOrderSource()) && (oneClickOrderItem.getCalledDate().equals
						(today) || oneClickOrderItem.getCalledDate().equals(yesterday));
			}
		}
	}
}
