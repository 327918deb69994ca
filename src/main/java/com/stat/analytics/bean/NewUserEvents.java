package com.stat.analytics.bean;

import java.util.List;

/**
 * the new user report to upload, with the device's info
 */
public class NewUserEvents
{
	public List<NewUserEvent> g_event;
	public Info g_info;
}
