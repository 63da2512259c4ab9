/*
 * Configuration screen started by the widget host with an app widget id. It records the id and
 * answers with a result carrying that id.
 */
package com.solsalia.clock.sense;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class SelectActivity extends Activity {
	
	private int mAppWidgetId;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select);

		mAppWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

		Log.d("TAG", "mAppWidgetId:" + mAppWidgetId);
		// Cancel is set before anything else, so finishing or backing out at any point reports a
		// cancelled configuration for this id. An invalid id ends the activity at once.
		setConfigureResult(Activity.RESULT_CANCELED);
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			
			finish();
			return;
		}
    }
    
   
	public void setConfigureResult(int code) {
		Intent result = new Intent();
		result.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);
		setResult(code, result);
	}
}
