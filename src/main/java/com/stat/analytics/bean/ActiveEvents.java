package com.stat.analytics.bean;

import java.util.List;

/**
 * a batch of active reports to upload, with the device's info
 */
public class ActiveEvents
{
	public List<ActiveEvent> g_event;
	public Info g_info;
}
