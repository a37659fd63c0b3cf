package com.jalnoren.base;

/**
 * The older name of the app's screen base, kept for the screens that use it: the same steps as
 * BaseAppActivity.
 */
public abstract class BaseActivity extends BaseAppActivity {
}
