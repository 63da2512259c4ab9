/*
 * Full-screen clock screen reached from the widget. It shows the selected clock model in a
 * DetailClockView over a dark background whose alpha comes from a seek bar, and a control panel
 * that fades in on interaction and fades out 1.5 s after the last one. Settings read and written
 * through SettingData (selected clock, background alpha, detail flag) are shared with ClockService
 * and ClockWidget, and changes that affect the widget are announced by broadcasting
 * G.UPDATE_CLOCK_RECEIVER. onCreate wires the views, onResume hides the panel and schedules the
 * delayed clock reveal, and two handlers carry out the deferred view work on the main thread.
 */
package com.solsalia.clock.sense;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Toast;

import com.solsalia.clock.sense.models.Clock2;
import com.solsalia.clock.sense.models.HeroClock;
import com.solsalia.clock.sense.models.HtcClock;
import com.solsalia.clock.sense.view.DetailClockView;

public class ClockActivity extends BaseActivity {

	private static final int MENU_SHOW_DETAIL = 0;

	private static final String SHOW = "Show detail(Widget)";
	private static final String HIDE = "Hide detail(Widget)";

	private Animation alphaButtonIn;
	private Animation alphaButtonOut;

	/**
	 * Start of the 2 s touch lock-out checked by onTouchEvent while loading; after that, the time
	 * of the last panel interaction compared in animControl.
	 */
	private long lastTouchTime = System.currentTimeMillis();
	private boolean loading = true; // 是否處理loading中.

	private boolean needShow = false; // 是否 延遲顯示 clockView
	/**
	 * Runs once per reveal; the message code is not inspected. It moves clockView so its top sits
	 * at layout_top_2 while keeping its height. For example, top 100, bottom 400 and layout_top_2
	 * = 60 give a new bottom of 360. It then makes the view visible.
	 */
	private Handler showHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			View clockView = findViewById(R.id.clockView);
			int l = clockView.getLeft();
			int t = (int) ClockActivity.this.getResources().getDimension(
					R.dimen.layout_top_2);
			int r = clockView.getRight();
			int b = clockView.getBottom();
			// When the view's left edge is 0 the move is skipped, but the view is still made
			// visible at its current position.
			if (l != 0) {
				b = t + b - clockView.getTop();
				clockView.layout(l, t, r, b); // 設定 位置 位移效果
			}
			clockView.setVisibility(View.VISIBLE);
		}
	};

	// 動畫控制
	private Handler animHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			View managePanel = findViewById(R.id.managePanel);
			// Message 0 fades the manage panel out and hides it, and 1 fades it in and shows it.
			// setVisibility sets the end state after the animation has started.
			switch (msg.what) {
			case 0: // 收起
				managePanel.startAnimation(alphaButtonOut);
				managePanel.setVisibility(View.INVISIBLE);
				break;
			case 1: // 顯示
				managePanel.startAnimation(alphaButtonIn);
				managePanel.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		G.PUBLIC_CONTEXT = getBaseContext();

		// Starts in landscape finish the activity. Otherwise orientation is locked to portrait so
		// the screen does not rotate.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			finish();
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		setContentView(R.layout.mainclock);

		final DetailClockView clockView = (DetailClockView) findViewById(R.id.clockView);

		// A selection value of 1 picks HtcClock, 2 picks Clock2, and any other value picks
		// HeroClock; ClockService and ClockWidget use the same mapping.
		int selected = Utils.parseInt(SettingData.getInstance().getValue(
				SettingData.SELECT_CLOCK), 0);
		if (selected == 1) {
			clockView.setClock(new HtcClock());
		} else if (selected == 2) {
			clockView.setClock(new Clock2());
		} else {
			clockView.setClock(new HeroClock());
		}

		final View mainPanel = findViewById(R.id.mainPanel);
		SeekBar seekbar = (SeekBar) findViewById(R.id.seekbar);
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Only user drags count as panel activity, so the programmatic setProgress below
				// updates the background without showing the panel.
				if (fromUser)
					animControl();

				if (progress <= 0)
					progress = 1; // 最低alpha=1
				// Progress becomes the alpha channel of a dark grey (25,25,25) background and is
				// saved as a string. For example, progress 128 gives a half-transparent panel.
				mainPanel.setBackgroundColor(Color.argb(progress, 25, 25, 25));
				SettingData.getInstance().setValue(SettingData.BACK_ALPHA, progress + "");
			}

		});

		SettingData sd = SettingData.getInstance();
		int alpha = Utils.parseInt(sd.getValue(SettingData.BACK_ALPHA), 0);
		// SeekBar calls the listener with fromUser false when this changes the progress, which
		// applies the stored alpha.
		seekbar.setProgress(alpha);

		ImageButton btn_back = (ImageButton) findViewById(R.id.back);
		btn_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// 是否需要 延遲顯示 拓展版
		String layoutValue = sd.getValue(SettingData.CLOCK_LAYOUT);
		// Layout value "2" keeps clockView hidden until onResume posts the delayed reveal to
		// showHandler.
		if ("2".equals(layoutValue)) {
			needShow = true;
			clockView.setVisibility(View.INVISIBLE);
		}

		ImageButton btn_move = (ImageButton) findViewById(R.id.move);
		btn_move.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				animControl();

				// Each press advances the selection 1 to 2 to 0 to 1 (HtcClock, Clock2, HeroClock)
				// and saves it. It then broadcasts so ClockService reloads its model and redraws
				// the widget.
				int selected = Utils.parseInt(SettingData.getInstance()
						.getValue(SettingData.SELECT_CLOCK), 0);
				if (selected == 1) {
					clockView.setClock(new Clock2());
					SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "2");
					ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
				} else if (selected == 2) {
					clockView.setClock(new HeroClock());
					SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "0");
					ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
				} else {
					clockView.setClock(new HtcClock());
					SettingData.getInstance().setValue(SettingData.SELECT_CLOCK, "1");
					ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
				}
			}
		});

		alphaButtonIn = AnimationUtils.loadAnimation(this, R.anim.alpha_button_in);
		alphaButtonOut = AnimationUtils.loadAnimation(this, R.anim.alpha_button_out);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While loading, touches within 2000 ms of lastTouchTime are swallowed. The first later
		// touch ends loading and is handled normally.
		if (loading) {
			if (System.currentTimeMillis() - lastTouchTime < 2000) {
				return true; // 2s 内禁止点击屏幕
			} else {
				loading = false;
			}
		}
		animControl();
		return true;
	}

	private void animControl() {
		long nowTime = System.currentTimeMillis();
		// More than 1800 ms since the previous interaction means the panel is treated as hidden,
		// so it is shown and a hide is queued 1500 ms later. Otherwise only the pending hide is
		// pushed back. For example, touches at 0 and 1000 ms show the panel once and hide it at
		// 2500 ms.
		if (nowTime - lastTouchTime > 1800) {
			animHandler.removeMessages(0);
			animHandler.sendEmptyMessage(1);
			animHandler.sendEmptyMessageDelayed(0, 1500);
		} else {
			animHandler.removeMessages(0);
			animHandler.sendEmptyMessageDelayed(0, 1500);
		}
		lastTouchTime = nowTime;
	}

	// 收起控制面板, 延遲顯示 clockView
	@Override
	public void onResume() {
		super.onResume();
		// Until the first accepted touch, the panel is hidden on each resume.
		if (loading) {
			animHandler.sendEmptyMessage(0);
		}
		if (needShow) {
			needShow = false;
			// needShow is cleared here, so the 300 ms delayed reveal happens only on the first
			// resume after onCreate.
			showHandler.sendEmptyMessageDelayed(2, 300);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// SHOW_DETAIL 0 means details are hidden, so the item offers to show them.
		int show = SettingData.getInstance().getInt(SettingData.SHOW_DETAIL);
		if (show == 0) {
			menu.add(0, MENU_SHOW_DETAIL, 0, SHOW);

		} else {
			menu.add(0, MENU_SHOW_DETAIL, 0, HIDE);
		}
		return true;
	}

	/* Handles item selections */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_SHOW_DETAIL:
			int show = SettingData.getInstance().getInt(SettingData.SHOW_DETAIL);
			String toast = "";
			// Toggles SHOW_DETAIL between "0" and "1" and retitles the item to the opposite
			// action. The broadcast then makes the service redraw or hide the widget's date and
			// AM/PM views.
			if (show == 0) {
				item.setTitle(HIDE);
				SettingData.getInstance().setValue(SettingData.SHOW_DETAIL, "1");
				toast = "Showed";
			} else {
				item.setTitle(SHOW);
				SettingData.getInstance().setValue(SettingData.SHOW_DETAIL, "0");
				toast = "Hidden";
			}

			Toast.makeText(ctx, toast, Toast.LENGTH_SHORT).show();
			ctx.sendBroadcast(new Intent(G.UPDATE_CLOCK_RECEIVER));
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
