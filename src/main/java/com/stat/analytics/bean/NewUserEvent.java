package com.stat.analytics.bean;

/**
 * the new user report
 */
public class NewUserEvent
{
	public long install_time;

	public static NewUserEvent newEvent(long installTime)
	{
		NewUserEvent ev = new NewUserEvent();
		ev.install_time = installTime;
		return ev;
	}
}
