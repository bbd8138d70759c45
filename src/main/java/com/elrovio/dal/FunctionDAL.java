package com.elrovio.dal;

import android.app.Application;

import com.elrovio.model.FunctionModel;

import java.util.ArrayList;
import java.util.List;

// SKELETON: filled in by the data-layer work.
public class FunctionDAL {
	/** The main grid's functions: name (a key of Constants.FuncImages) and the activity class it starts. */
	public static List<FunctionModel> getFunctions(Application application) { return new ArrayList<FunctionModel>(); }
	public static boolean ifhaveTruck(Application application) { return false; }
}
