/*
 * Wire protobuf message that stands in for a string-to-string map as a repeated list of
 * EntryStringString messages at tag 1. Fields are set by tag through fillTagValue or copied from
 * another instance. Equality compares only the entry lists. The hash is cached in the inherited
 * hashCode field.
 */
package com.alipay.loginext.mobile.rpc.trusttoken;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MapStringString extends Message
{
	public static final List<EntryStringString> DEFAULT_ENTRIES = Collections.emptyList();
	public static final int TAG_ENTRIES = 1;

	@ProtoField(tag=1, label=Message.Label.REPEATED)
	public List<EntryStringString> entries;

	/**
	 * Only tag 1 is handled: any other tag is ignored and this same instance is returned, so calls
	 * can be chained.
	 */
	public MapStringString fillTagValue(int tag, Object value)
	{
		switch (tag)
		{
			case 1:
				this.entries = Message.immutableCopyOf((List)value);
				break;
		}
		return this;
	}

	public MapStringString(MapStringString other)
	{
		super(other);
		// With a null source, only the superclass copy runs and entries stays null.
		if (other == null)
			return;
		this.entries = Message.copyOf(other.entries);
	}

	public MapStringString()
	{
	}

	@Override
	public boolean equals(Object object)
	{
		if (object == this)
			return true;
		if (!(object instanceof MapStringString))
			return false;
		return equals(this.entries, ((MapStringString)object).entries);
	}

	@Override
	public int hashCode()
	{
		int result = this.hashCode;
		// Zero means "not computed yet". A null list is stored as 1 so that case is cached too.
		if (result == 0)
		{
			List<EntryStringString> entries = this.entries;
			if (entries != null)
				result = entries.hashCode();
			else
				result = 1;
			this.hashCode = result;
		}
		return result;
	}
}
