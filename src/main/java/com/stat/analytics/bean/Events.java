package com.stat.analytics.bean;

import java.util.List;

/**
 * a batch of events to upload
 */
public class Events
{
	public List<Event> event;
}
