/*
 * Keeps a local stash of one-click orders so that orders created since a daily cutoff can be read
 * back. saveOrders wraps each order in a OneClickStashOrderItem and stores the list. Each wrapper
 * holds the order id as its object id, the order's source, and a creation time parsed from the
 * order. getTodaysOrders first deletes items created before the getTimeNode cutoff, then loads the
 * rest, optionally for one source. The storage handle is a static field, set by the private
 * constructor behind a double-checked singleton.
 */
package me.ele.shopcenter.db;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.config4.AppContext2;
import me.ele.shopcenter.util.StringCheckUtil;
import me.ele.shopcenter.model.oneclick.OneClickOrder;

import xiaofei.library.datastorage.DataStorageFactory;
import xiaofei.library.datastorage.IDataStorage;
import xiaofei.library.datastorage.annotation.ObjectId;
import xiaofei.library.datastorage.util.Condition;

public class OneClickMeituanOrderSet
{
	/**
	 * Set only by the constructor, so it is null until getInstance has run once.
	 */
	private static IDataStorage sDataStorage;
	private static volatile OneClickMeituanOrderSet sInstance;

	private OneClickMeituanOrderSet()
	{
		sDataStorage = DataStorageFactory.getInstance(AppContext2.getContext(), 0);
	}

	public static OneClickMeituanOrderSet getInstance()
	{
		if (sInstance == null)
		{
			synchronized (OneClickMeituanOrderSet.class)
			{
				if (sInstance == null)
				{
					sInstance = new OneClickMeituanOrderSet();
				}
			}
		}
		return sInstance;
	}

	public void saveOrders(ArrayList<OneClickOrder.OneClickOrderItem> items)
	{
		if (items == null || items.size() == 0)
		{
			return;
		}
		ArrayList<OneClickStashOrderItem> stashItems = new ArrayList<>();
		for (int i = 0; i < items.size(); i++)
		{
			stashItems.add(new OneClickStashOrderItem(items.get(i)));
		}
		sDataStorage.storeOrUpdate(stashItems);
	}

	public List<OneClickOrder.OneClickOrderItem> getTodaysOrders(final String orderSource)
	{
		List<OneClickOrder.OneClickOrderItem> res = new ArrayList<>();
		clearOutdatedOrders();
		// The cutoff is in seconds, so it is scaled by 1000 to compare with createTimestamp. A
		// null orderSource matches every source.
		List<OneClickStashOrderItem> stashOrderItems = sDataStorage.load(OneClickStashOrderItem.class, new Condition<OneClickStashOrderItem>()
		{
			// time node in milliseconds
			private long timeNode = getTimeNode() * 1000L;

			@Override
			public boolean satisfy(OneClickStashOrderItem i)
			{
				return (orderSource == null || (orderSource.equals(i.orderSource))) && timeNode <= i.createTimestamp;
			}
		});
		for (int i = 0; i < stashOrderItems.size(); i++)
		{
			res.add(stashOrderItems.get(i).item);
		}
		return res;
	}

	public void clearAllDatas()
	{
		sDataStorage.deleteAll(OneClickStashOrderItem.class);
	}

	public void clearOutdatedOrders()
	{
		sDataStorage.delete(OneClickStashOrderItem.class, new Condition<OneClickStashOrderItem>()
		{
			// time node in milliseconds
			private long timeNode = getTimeNode() * 1000L;

			@Override
			public boolean satisfy(OneClickStashOrderItem i)
			{
				return timeNode > i.createTimestamp;
			}
		});
	}

	/**
	 * Returns the cutoff in seconds. Within two hours after the value from
	 * StringCheckUtil.getDayBegin, the cutoff moves back two hours. With a day begin of 00:00 and
	 * now 01:30, 23:30 is before 00:00, so the cutoff is 22:00 of the day before; at 09:00 it is
	 * 00:00.
	 */
	public static long getTimeNode()
	{
		Date nowDate = new Date();
		long nowtimestamp = nowDate.getTime() / 1000;
		long dayBeginTimeStamp = StringCheckUtil.getDayBegin(nowDate).getTime() / 1000;
		if (nowtimestamp - 2 * 3600 < dayBeginTimeStamp)
		{
			return dayBeginTimeStamp - 2 * 3600;
		}
		return dayBeginTimeStamp;
	}


	public static class OneClickStashOrderItem
	{
		@ObjectId
		public String objectId;
		public long createTimestamp;
		public OneClickOrder.OneClickOrderItem item;
		public String orderSource;

		public OneClickStashOrderItem(OneClickOrder.OneClickOrderItem item)
		{
			this.item = item;
			if (this.item != null)
			{
				this.objectId = this.item.getOrderId();
				this.orderSource = this.item.getOrderSource();
				// Long.parseLong throws NumberFormatException unless the create time is a plain
				// integer. With a null item every field keeps its default, including a timestamp
				// of 0.
				this.createTimestamp = Long.parseLong(this.item.getCreateTime());
			}
		}
	}
}
