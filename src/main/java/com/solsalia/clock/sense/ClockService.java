/*
 * Background service that keeps the home-screen widget current for as long as it runs, holding a
 * partial wake lock from onCreate to onDestroy. It picks a clock model from SettingData and
 * listens for minute ticks, time and zone changes, and the G.UPDATE_CLOCK_RECEIVER broadcast. It
 * builds RemoteViews that replace the views of every ClockWidget instance. Full rebuilds happen on
 * start and on model changes. A tick pushes an update only when the date, the AM/PM half or the
 * 6:00/18:00 day-night boundary has changed, tracked by lastDay, lastAM_PM and isUpdate.
 */
package com.solsalia.clock.sense;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.solsalia.clock.sense.models.Clock2;
import com.solsalia.clock.sense.models.ClockModel;
import com.solsalia.clock.sense.models.HeroClock;
import com.solsalia.clock.sense.models.HtcClock;

import java.util.Calendar;

public class ClockService extends Service {

	private AppWidgetManager appWidgetManager;
	private Context ctx;
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Created with the service on the main thread, so the time receiver registered with it runs
	 * there.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Model chosen from SELECT_CLOCK; it supplies the dial view ids, label drawables and text
	 * colours used by every update.
	 */
	private ClockModel clock = null;

	/**
	 * Set after a day/night dial switch during hour 6 or 18 so the remaining ticks of that hour do
	 * not repeat it. Cleared in any other hour and on time or zone changes.
	 */
	private boolean isUpdate = false; // 是否處于   更新状態

	/**
	 * Both start at -1 so the first tick redraws the details and the AM/PM label.
	 */
	private int lastDay = -1; // 月份哪一天
	private int lastAM_PM = -1; // 上午或下午 01

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d("TAG", "onCreate...");
		appWidgetManager = AppWidgetManager.getInstance(this);

		ctx = getBaseContext();
		G.PUBLIC_CONTEXT = ctx;

		PowerManager power = (PowerManager) ctx.getSystemService(POWER_SERVICE);
		mWakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
				.getName());
		// Not reference counted, so the single release in onDestroy frees the lock.
		mWakeLock.setReferenceCounted(false);
		mWakeLock.acquire();

		initClockConfig();

		IntentFilter filter = new IntentFilter();

		filter.addAction(Intent.ACTION_TIME_TICK);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
		// TIME_TICK arrives once a minute and is only delivered to receivers registered at runtime
		// like this one.
		ctx.registerReceiver(mTimeReceiver, filter, null, mHandler);

		// 更換 闹钟 配置信息
		ctx.registerReceiver(mUpdateClockReceiver, new IntentFilter(
				G.UPDATE_CLOCK_RECEIVER));
	}

	/**
	 * 初始化 为 每个服务 单独的 clock配置信息
	 */
	private void initClockConfig() {
		// Same mapping as ClockActivity and ClockWidget: 1 is HtcClock, 2 is Clock2, and anything
		// else is HeroClock.
		int selected = Utils.parseInt(SettingData.getInstance().getValue(
				SettingData.SELECT_CLOCK), 0);
		if (selected == 1) {
			clock = new HtcClock();
		} else if (selected == 2) {
			clock = new Clock2();
		} else {
			clock = new HeroClock();
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.d("TAG", "onStart...");
		// A sticky restart after the service was killed delivers no intent.
		String from = intent == null ? null : intent.getStringExtra("from");
		// Starts from ClockWidget carry from=widget, and the widget has already drawn itself. Only
		// other starts rebuild here.
		if (!"widget".equals(from)) {
			updateClocks();
		} else {
			Log.d("TAG", "from:" + from);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Both receivers were registered in onCreate and are unregistered before the lock is
		// released.
		ctx.unregisterReceiver(mTimeReceiver);
		ctx.unregisterReceiver(mUpdateClockReceiver);

		if (mWakeLock != null)
			mWakeLock.release();
	}

	private void updateClocks() {
		// Full rebuild: dial, click target, details and AM/PM are all set on one RemoteViews,
		// which replaces the views of every ClockWidget instance.
		RemoteViews updateViews = new RemoteViews(ctx.getPackageName(),
				R.layout.clock);
		updateDial(updateViews);
		updateIntent(updateViews);
		Calendar cal = Calendar.getInstance();
		updateDetails(updateViews, cal);
		updateAM_PM(updateViews, cal);
		appWidgetManager.updateAppWidget(new ComponentName(ctx,
				ClockWidget.class), updateViews);
	}

	/**
	 * 时钟图标 启动activity
	 * 
	 * @param updateViews
	 */
	private void updateIntent(RemoteViews updateViews) {
		Intent it = new Intent(ctx, ClockActivity.class);
		// FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent, so the click uses this
		// new one.
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, it,
				PendingIntent.FLAG_CANCEL_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.clock_widget, pi);
	}

	// 更新 时钟 日夜显示
	private void updateDial(RemoteViews updateViews) {
		// Hours 6 to 17 use the day dial. For example, 17:59 shows the day dial, while 18:00 and
		// 05:59 show the night dial.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 6 && hour < 18) { // 白天
			setWhichClock(updateViews, clock.widget_id_day);
		} else {
			setWhichClock(updateViews, clock.widget_id_night);
		}
	}

	private void setWhichClock(RemoteViews updateViews, int clockId) {
		// Hides every dial id known to ClockModel before showing one, so a dial from a previously
		// selected model cannot stay visible.
		int[] ids = ClockModel.getAllClockIds();
		for (int id : ids) {
			updateViews.setViewVisibility(id, View.GONE);
		}
		updateViews.setViewVisibility(clockId, View.VISIBLE);
	}

	/**
	 * 更新 日夜 时钟
	 */
	private void updateView(RemoteViews updateViews, int hour) {
		// Toggles only the current model's two dials, using the same 6-to-17 day range; the time
		// receiver uses this instead of setWhichClock.
		if (hour >= 6 && hour < 18) { // 白天
			updateViews.setViewVisibility(clock.widget_id_night, View.GONE);
			updateViews.setViewVisibility(clock.widget_id_day, View.VISIBLE);
		} else {
			updateViews.setViewVisibility(clock.widget_id_day, View.GONE);
			updateViews.setViewVisibility(clock.widget_id_night, View.VISIBLE);
		}
	}

	// 更新 周, 月, 日
	private void updateDetails(RemoteViews updateViews, Calendar cal) {
		int show = SettingData.getInstance().getInt(SettingData.SHOW_DETAIL);
		if (show == 0) {
			updateViews.setViewVisibility(R.id.textLayout, View.GONE);
		} else {
			int day = cal.get(Calendar.DATE);
			int week = cal.get(Calendar.DAY_OF_WEEK); // day of week
			int month = cal.get(Calendar.MONTH);
			int hour = cal.get(Calendar.HOUR_OF_DAY); // 24小时制
			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so week - 1 gives a 0-based index. MONTH is
			// already 0-based, with January as 0.
			String sWeek = Utils.getWeekString(week - 1, getBaseContext());
			String sMonth = Utils.getMonthString(month, getBaseContext());

			updateViews.setTextViewText(R.id.textWeek, sWeek);
			updateViews.setTextViewText(R.id.textMonth, sMonth);
			updateViews.setTextViewText(R.id.TextDay, "" + day);

			// Text colour follows the dial: the day colour for hours 6 to 17, and the night colour
			// otherwise.
			if (hour >= 6 && hour < 18) { // 白天
				updateViews.setInt(R.id.textWeek, "setTextColor",
						clock.getColor_day());
				updateViews.setInt(R.id.textMonth, "setTextColor",
						clock.getColor_day());
				updateViews.setInt(R.id.TextDay, "setTextColor",
						clock.getColor_day());
			} else {
				updateViews.setInt(R.id.textWeek, "setTextColor",
						clock.getColor_night());
				updateViews.setInt(R.id.textMonth, "setTextColor",
						clock.getColor_night());
				updateViews.setInt(R.id.TextDay, "setTextColor",
						clock.getColor_night());
			}
			updateViews.setViewVisibility(R.id.textLayout, View.VISIBLE);
		}
	}

	// 上下午
	private void updateAM_PM(RemoteViews updateViews, Calendar cal) {
		int show = SettingData.getInstance().getInt(SettingData.SHOW_DETAIL);
		if (show == 0) {
			updateViews.setViewVisibility(R.id.am_pm, View.GONE);
		} else {
			int ap = cal.get(Calendar.AM_PM);
			int hour = cal.get(Calendar.HOUR_OF_DAY); // 24小时制
			Bitmap bp = null;
			Resources res = getBaseContext().getResources();
			// AM_PM 0 is AM. The four labels split the day as 00–05 night AM, 06–11 day AM, 12–17
			// day PM and 18–23 night PM. For example, 19:30 picks label_night_pm.
			if (ap == 0) {
				if (hour >= 6) {
					bp = BitmapFactory.decodeResource(res, clock.label_day_am);
				} else {
					bp = BitmapFactory
							.decodeResource(res, clock.label_night_am);
				}
			} else {
				if (hour >= 18) {
					bp = BitmapFactory
							.decodeResource(res, clock.label_night_pm);
				} else {
					bp = BitmapFactory.decodeResource(res, clock.label_day_pm);
				}
			}
			// decodeResource returns null when the resource cannot be decoded, and the bitmap is
			// then left unset.
			if (bp != null)
				updateViews.setBitmap(R.id.am_pm, "setImageBitmap", bp);
			updateViews.setViewVisibility(R.id.am_pm, View.VISIBLE);
		}
	}

	/**
	 * 系统时间 改变，更新widget
	 */
	private final BroadcastReceiver mTimeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Calendar cal = Calendar.getInstance();
			int hour = cal.get(Calendar.HOUR_OF_DAY); // 24小时制

			// A manual time or zone change can jump across any boundary, so dial, details and
			// AM/PM are all redrawn and isUpdate is reset.
			if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)
					|| intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				isUpdate = false;
				RemoteViews updateViews = new RemoteViews(ctx.getPackageName(),
						R.layout.clock);
				updateView(updateViews, hour);
				updateDetails(updateViews, cal);
				updateAM_PM(updateViews, cal);
				appWidgetManager.updateAppWidget(new ComponentName(ctx,
						ClockWidget.class), updateViews);
			} else {
				// On a tick the RemoteViews is created only when something changed, and several
				// changes share one object. Minutes with no change push nothing.
				RemoteViews updateViews = null;

				// 日期 改变
				int day = cal.get(Calendar.DATE);
				if (lastDay != day) {
					updateViews = new RemoteViews(ctx.getPackageName(),
							R.layout.clock);
					updateDetails(updateViews, cal);
					updateAM_PM(updateViews, cal);
					lastDay = day;
				}

				int ap = cal.get(Calendar.AM_PM); // 上午或下午
				if (lastAM_PM != ap) {
					if (updateViews == null)
						updateViews = new RemoteViews(ctx.getPackageName(),
								R.layout.clock);
					updateAM_PM(updateViews, cal);
					lastAM_PM = ap;
				}

				// 时钟切换
				if (hour == 6) { // 白天時鐘
					if (!isUpdate) {
						if (updateViews == null)
							updateViews = new RemoteViews(ctx.getPackageName(),
									R.layout.clock);
						updateView(updateViews, hour);
						updateDetails(updateViews, cal);
						updateAM_PM(updateViews, cal);
						isUpdate = true;
					}
				} else if (hour == 18) { // 夜晚時鐘
					if (!isUpdate) {
						if (updateViews == null)
							updateViews = new RemoteViews(ctx.getPackageName(),
									R.layout.clock);
						updateView(updateViews, hour);
						updateDetails(updateViews, cal);
						updateAM_PM(updateViews, cal);
						isUpdate = true;
					}
				} else {
					isUpdate = false;
				}

				// later update view
				if (updateViews != null)
					appWidgetManager.updateAppWidget(new ComponentName(ctx,
							ClockWidget.class), updateViews);
			}
		}
	};

	// 更改闹钟配置参数
	private final BroadcastReceiver mUpdateClockReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The model is reloaded first because the dial ids, labels and colours used by the
			// redraw depend on it.
			initClockConfig();
			updateClocks();
		}
	};
}
