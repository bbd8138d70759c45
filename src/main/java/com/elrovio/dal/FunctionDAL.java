package com.elrovio.dal;

import android.app.Application;

// SKELETON: filled in by the data-layer work.
public class FunctionDAL {
	public static boolean ifhaveTruck(Application application) { return false; }
}
