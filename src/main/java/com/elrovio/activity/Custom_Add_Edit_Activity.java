package com.elrovio.activity;

import android.app.Activity;

// SKELETON: filled in by a later issue.
public class Custom_Add_Edit_Activity extends Activity {
}
