package com.elrovio.activity;

import android.app.Activity;

// SKELETON: filled in by a later issue.
public class Member_SelectedActivity extends Activity {
}
