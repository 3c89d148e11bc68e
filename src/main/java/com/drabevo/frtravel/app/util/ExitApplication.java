package com.drabevo.frtravel.app.util;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

/**
 * Registry of the open activities, so that exiting can finish all of them.
 */
public class ExitApplication {

	private static ExitApplication instance;

	private List<Activity> activityList = new ArrayList<Activity>();

	private ExitApplication() {
	}

	public static synchronized ExitApplication getInstance() {
		if (instance == null)
			instance = new ExitApplication();
		return instance;
	}

	public void add(Activity activity) {
		activityList.add(activity);
	}

	public void remove(Activity activity) {
		activityList.remove(activity);
	}

	public void close() {
		for (Activity activity : activityList)
			activity.finish();
		activityList.clear();
	}

	// Used before Welcome is restarted: everything registered, including the screens below
	// Welcome such as Loading, is finished, so only the new Welcome is left.
	public void clear() {
		close();
	}
}
