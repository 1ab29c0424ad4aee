package com.baidu.lbs.comwmlib;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

abstract public class BaseGroupAdapter<T> extends BaseAdapter
{
	protected Context mContext;

	protected List<T> mGroup = new ArrayList<T>();

	public BaseGroupAdapter(Context context)
	{
		mContext = context;
	}

	@Override
	public int getCount()
	{
		return mGroup.size();
	}

	@Override
	public T getItem(int position)
	{
		if (position < 0 || position >= mGroup.size())
		{
			return null;
		}
		return mGroup.get(position);
	}

	@Override
	public boolean isEmpty()
	{
		return mGroup.isEmpty();
	}

	@Override
    public long getItemId(int position)
    {
	    return position;
    }

	public void clear()
	{
		mGroup.clear();
		notifyDataSetChanged();		
	}

	public List<T> getGroup()
	{
		return mGroup;
	}

	public void setGroup(List<T> group)
	{
		mGroup.clear();
		if (group != null && group.size() > 0)
		{
			mGroup.addAll(group);
		}
		notifyDataSetChanged();
	}

	public void setGroup(T[] group)
	{
		if (group != null)
		{
			setGroup(Arrays.asList(group));
		}
		else
		{
			setGroup((List<T>)null);
		}
	}	

	public void addGroup(List<T> group)
	{
		if (group == null)
		{
			return;
		}
		
		for (T item : group)
		{
			if (item != null)
			{
				mGroup.add(item);
			}
		}

		notifyDataSetChanged();
	}

	public void addGroup(T[] group)
	{
		if (group != null)
		{
			addGroup(Arrays.asList(group));
		}
		else
		{
			addGroup((List<T>)null);
		}
	}

	public void removeItem(int position)
	{
		if (position >= 0 && position < mGroup.size())
		{
			mGroup.remove(position);
			notifyDataSetChanged();
		}
	}

	/**
	 * If position == getCount(),the item will be added to the last position
	 * 
	 * @param item
	 * @param position
	 */
	public void insertItem(T item,int position)
	{
		if (position >= 0 && position <= mGroup.size())
		{
			mGroup.add(position,item);
			notifyDataSetChanged();
		}
	}

	/**
	 * If position == getCount() || item == null, nothing will be replaced
	 * 
	 * @param position
	 * @param item
	 */
	public void replaceItem(int position,T item)
	{
		if (item == null)
		{
			return;
		}

		if (position < 0 || position >= mGroup.size())
		{
			return;
		}

		mGroup.set(position,item);

		notifyDataSetChanged();
	}
}
