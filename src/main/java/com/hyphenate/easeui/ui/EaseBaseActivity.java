package com.hyphenate.easeui.ui;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;

/**
 * Root of the app's activity chain (BaseActivity and the bases above it), so every screen is a
 * support FragmentActivity. It has no manifest entry of its own.
 */
@SuppressLint("Registered")
public class EaseBaseActivity extends FragmentActivity {
}
