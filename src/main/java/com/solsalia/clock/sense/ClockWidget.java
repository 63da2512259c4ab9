/*
 * Home-screen widget provider. On each update it reads the selected clock model and draws the full
 * widget: the day or night dial, a click target opening ClockActivity, and the date and AM/PM
 * label. It then starts ClockService to keep the widget current, and the start intent carries
 * from=widget so the service skips its own redraw. The drawing helpers follow the same rules as
 * ClockService's and use the context and manager stored at the start of onUpdate, so those fields
 * must be set before any helper runs.
 */
package com.solsalia.clock.sense;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.solsalia.clock.sense.models.Clock2;
import com.solsalia.clock.sense.models.ClockModel;
import com.solsalia.clock.sense.models.HeroClock;
import com.solsalia.clock.sense.models.HtcClock;

import java.util.Calendar;

public class ClockWidget extends AppWidgetProvider {
	private AppWidgetManager appWidgetManager;
	private Context ctx;

	/**
	 * Filled by initClockConfig; the helpers read dial ids, labels and colours from it.
	 */
	private ClockModel clock = null; // 时钟配置

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		Log.d("TAG", "ClockWidget onUpdate....");

		G.PUBLIC_CONTEXT = context;
		ctx = context;
		this.appWidgetManager = appWidgetManager;

		// appWidgetIds is not used; updateClocks updates every instance through the provider's
		// ComponentName.
		initClockConfig();
		updateClocks();

		// to start service
		Intent service = new Intent(context, ClockService.class);
		// Marks the start as coming from the widget so ClockService does not redraw what was just
		// drawn.
		service.putExtra("from", "widget");
		context.startService(service);
	}

	/**
	 * widget 小工具 读取 当前时钟配置
	 */
	private void initClockConfig() {
		// Same mapping as the service: 1 is HtcClock, 2 is Clock2, and anything else is HeroClock.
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

	private void updateClocks() {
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
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, it,
				PendingIntent.FLAG_CANCEL_CURRENT);
		updateViews.setOnClickPendingIntent(R.id.clock_widget, pi);
	}

	// 更新 时钟 日夜显示
	private void updateDial(RemoteViews updateViews) {
		// Hours 6 to 17 use the day dial; for example, 18:00 switches to night.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 6 && hour < 18) { // 白天
			setWhichClock(updateViews, clock.widget_id_day);
		} else {
			setWhichClock(updateViews, clock.widget_id_night);
		}
	}

	private void setWhichClock(RemoteViews updateViews, int clockId) {
		// Hides every known dial id first so only the chosen model's dial remains visible.
		int[] ids = ClockModel.getAllClockIds();
		for (int id : ids) {
			updateViews.setViewVisibility(id, View.GONE);
		}
		updateViews.setViewVisibility(clockId, View.VISIBLE);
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
			// Converts DAY_OF_WEEK's 1-based Sunday-to-Saturday range into a 0-based index; MONTH
			// is already 0-based.
			String sWeek = Utils.getWeekString(week - 1, ctx);
			String sMonth = Utils.getMonthString(month, ctx);

			updateViews.setTextViewText(R.id.textWeek, sWeek);
			updateViews.setTextViewText(R.id.textMonth, sMonth);
			updateViews.setTextViewText(R.id.TextDay, "" + day);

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
			Resources res = ctx.getResources();
			// AM before 6 uses the night AM label, and PM from 18 uses the night PM label; for
			// example, 07:00 gives label_day_am.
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
			if (bp != null)
				updateViews.setBitmap(R.id.am_pm, "setImageBitmap", bp);
			updateViews.setViewVisibility(R.id.am_pm, View.VISIBLE);
		}
	}
}
