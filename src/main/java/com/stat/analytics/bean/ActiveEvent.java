package com.stat.analytics.bean;

/**
 * one active report
 */
public class ActiveEvent
{
	public long event_ts;

	public static ActiveEvent newEvent(long eventTs)
	{
		ActiveEvent ev = new ActiveEvent();
		ev.event_ts = eventTs;
		return ev;
	}
}
