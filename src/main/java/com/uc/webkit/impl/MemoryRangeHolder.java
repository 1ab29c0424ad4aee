/*
 * RangeHolder subclass with a package-private constructor taking two long values.
 */
package com.uc.webkit.impl;

final class MemoryRangeHolder extends com.uc.aosp.android.webkit.RangeHolder 
{

	MemoryRangeHolder(long l, long l1) 
	{
	}
}
