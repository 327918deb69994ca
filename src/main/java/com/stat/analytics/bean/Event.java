package com.stat.analytics.bean;

/**
 * one recorded event, as uploaded inside {@link Events}
 */
public class Event
{
	public String cat;
	public String act;
	public String lab;
	public String val;
	public String ext;
	public long event_ts;
	public Long ver;

	public static Event newEvent(String cat, String act, String lab, String val, String ext, long eventTs, Long ver)
	{
		Event ev = new Event();
		ev.cat = cat;
		ev.act = act;
		ev.lab = lab;
		ev.val = val;
		ev.ext = ext;
		ev.event_ts = eventTs;
		ev.ver = ver;
		return ev;
	}
}
