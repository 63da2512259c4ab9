/*
 * Publishes the activity's base context to G.PUBLIC_CONTEXT on creation and keeps it in ctx for
 * subclasses.
 */
package com.solsalia.clock.sense;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

	protected Context ctx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		G.PUBLIC_CONTEXT = getBaseContext();
		ctx = getBaseContext();
	}

}
