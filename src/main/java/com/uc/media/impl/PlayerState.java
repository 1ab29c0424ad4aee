/*
 * Maps the integer player states -1 to 7 to readable names; any other value gets an "invalid
 * state" text built with the number.
 */
package com.uc.media.impl;

import com.uc.base.process_launcher.InstanceIdFactory;

public abstract class PlayerState
{
	public static String stateName(int state)
	{
		switch (state)
		{
		case -1: return "ERROR";
		case 0: return "RELEASED";
		case 1: return "IDLE";
		case 2: return "INITIALIZED";
		case 3: return "PREPARING";
		case 4: return "PREPARED";
		case 5: return "PLAYING";
		case 6: return "PAUSED";
		case 7: return "COMPLETED";
		default: return InstanceIdFactory.a("invalid state ", state);
		}
	}
}
