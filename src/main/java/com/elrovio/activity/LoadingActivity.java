package com.elrovio.activity;

import android.app.Activity;

// SKELETON: filled in by a later issue.
public class LoadingActivity extends Activity {
}
