package com.elrovio.dal;

import com.elrovio.comm.MyApplication;
import com.elrovio.model.PushDataModel;

// SKELETON: filled in by the data-layer work.
public class PushDataDAL {
	public PushDataDAL(MyApplication application) { }
	public void Insert(PushDataModel model) { }
}
