/*
 * Lets the user pick a clock skin from a spinner, previews it in a DetailClockView, and toggles
 * whether date and week show on the widget through the options menu. Each choice is written to the
 * SettingData singleton under SELECT_CLOCK or SHOW_DETAIL. The update broadcast is sent only after
 * that write, so a receiver that rereads the settings sees the new value. onCreate publishes the
 * base context first, because SettingData needs it to open its preferences.
 */
package com.solsalia.clock.sense;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.solsalia.clock.sense.models.Clock2;
import com.solsalia.clock.sense.models.HeroClock;
import com.solsalia.clock.sense.models.HtcClock;
import com.solsalia.clock.sense.view.DetailClockView;

/**
 * Screen for choosing the widget's clock skin and toggling the date/week detail. Each change is
 * saved in SettingData and then announced with the "com.solsalia.update.clock" broadcast.
 */
public class MainActivity extends BaseActivity {

	/**
	 * Menu item ids. The MENU_SHOW_DETAIL item's title flips between SHOW and HIDE as the setting
	 * changes.
	 */
	private static final int MENU_SHOW_DETAIL = 0;
	private static final int MENU_HELP = 1;

	private static final String SHOW = "Show detail(Widget)";
	private static final String HIDE = "Hide detail(Widget)";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Must run before the first SettingData.getInstance() call below. Without a context,
		// SettingData keeps values only in memory and nothing is persisted.
		G.PUBLIC_CONTEXT = this.getBaseContext();

		ctx.startService(new Intent(this, ClockService.class));

		final Spinner s1 = (Spinner) findViewById(R.id.spinner);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.skins, android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s1.setAdapter(adapter);
		s1.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				DetailClockView clockView = (DetailClockView) findViewById(R.id.clockView);
				// Spinner positions 0, 1 and 2 are stored as "0", "1" and "2" and map to
				// HeroClock, HtcClock and Clock2.
				if (position == 0) {
					clockView.setClock(new HeroClock());
					SettingData.getInstance().setValue(
							SettingData.SELECT_CLOCK, "0");
					ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
				} else if (position == 1) {
					clockView.setClock(new HtcClock());
					SettingData.getInstance().setValue(
							SettingData.SELECT_CLOCK, "1");
					ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
				} else if (position == 2) {
					clockView.setClock(new Clock2());
					SettingData.getInstance().setValue(
							SettingData.SELECT_CLOCK, "2");
					ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
				} else if (position > 0) {
					Toast.makeText(MainActivity.this,
							"More clock skins will be added...",
							2000).show();
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});
		// Reads the saved skin index with 0 as the default. The check below also resets
		// out-of-range values: with a three-entry list, a stored "5" becomes 0.
		int selected = Utils.parseInt(SettingData.getInstance().getValue(SettingData.SELECT_CLOCK),
				0);
		if (selected >= s1.getCount() || selected<0)
			selected = 0;
		s1.setSelection(selected);
		
		
		// Sets the preview directly for the restored index. 1 gives HtcClock, and every other
		// value gives HeroClock.
		DetailClockView clockView = (DetailClockView) findViewById(R.id.clockView);
		if (selected == 1) {
			clockView.setClock(new HtcClock());			
		} else {
			
			clockView.setClock(new HeroClock());

		}

		ImageButton btn_back = (ImageButton) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		ImageButton btn_move = (ImageButton) findViewById(R.id.move);
		btn_move.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cycles the skin 0 → 1 → 2 → 0, and any other position also goes back to 0. The
				// new selection reaches the spinner listener, so it is saved and broadcast as
				// well.
				if (s1.getSelectedItemPosition()==1)
					s1.setSelection(2);
				else if (s1.getSelectedItemPosition()==0)
					s1.setSelection(1);
				else s1.setSelection(0);
			}
		});

		Toast.makeText(this, "Notice: Add to desktop from Widget list...",
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// getInt yields -1 when SHOW_DETAIL was never stored, so only an explicit "0" gives the
		// SHOW title. Any other value, including unset, offers HIDE.
		int show = SettingData.getInstance().getInt(SettingData.SHOW_DETAIL);
		if (show == 0) {
			menu.add(0, MENU_SHOW_DETAIL, 0, SHOW);
		} else {
			menu.add(0, MENU_SHOW_DETAIL, 0, HIDE);
		}

		menu.add(0, MENU_HELP, 1, "About");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SHOW_DETAIL: {
			// Toggles against the stored value: 0 becomes "1", and anything else, including the -1
			// of an unset key, becomes "0".
			int show = SettingData.getInstance().getInt(
					SettingData.SHOW_DETAIL);
			String msg;
			if (show == 0) {
				item.setTitle(HIDE);
				SettingData.getInstance().setValue(SettingData.SHOW_DETAIL,
						"1");
				msg = "Date and Week will be showed on the widget.";
			} else {
				item.setTitle(SHOW);
				SettingData.getInstance().setValue(SettingData.SHOW_DETAIL,
						"0");
				msg = "Date and Week will be hidden on the widget.";
			}
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
			ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
			break;
		}
		case MENU_HELP: {
			new AlertDialog.Builder(MainActivity.this).setTitle("About")
					.setMessage(R.string.introduction).setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {

								}
							}).show();
			break;
		}
		default:
			break;
		}

		// Handled items still pass on to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}
