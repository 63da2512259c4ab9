/*
 * Draws an analog clock face that switches between a day dial and a night dial, and overlays the
 * weekday, the month with its day number, and a time-of-day label image. The constructor loads
 * default artwork from resources. setClock replaces it with the drawables and text colours named
 * by a ClockModel. onTimeChanged copies the date fields and picks the dial and label. drawDial
 * then paints the text and the label from those cached values, after the base class has drawn its
 * part.
 */
package com.solsalia.clock.sense.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.solsalia.clock.sense.R;
import com.solsalia.clock.sense.Utils;
import com.solsalia.clock.sense.models.ClockModel;

import java.util.Calendar;

public class DetailClockView extends BaseClock {

	private int month;
	private int day;
	private int weekday;
	private Context ctx;
	private Drawable dayDial;
	private Drawable nightDial;
	private ClockModel clock;

	private Drawable timeLabel = null;
	private Drawable label_day_am;
	private Drawable label_day_pm;
	private Drawable label_night_am;
	private Drawable label_night_pm;
	private int color_day = Color.DKGRAY;
	private int color_day_shadow = Color.WHITE;
	private int color_night = Color.WHITE;
	private int color_night_shadow = Color.DKGRAY;

	/**
	 * Turns each resource id held by the model into a drawable and copies the four text colours.
	 * It fills dayDial and nightDial but does not set mDial, so the new dials only appear after
	 * the next onTimeChanged. It relies on ctx, so it can only be called once the constructor has
	 * run.
	 */
	public void setClock(ClockModel clock) {
		this.clock = clock;
		this.dayDial = ctx.getResources().getDrawable(clock.getDialDay());
		this.nightDial = ctx.getResources().getDrawable(clock.getDialNight());
		this.mHourHand = ctx.getResources().getDrawable(clock.getHandHour());
		this.mMinuteHand = ctx.getResources().getDrawable(clock.getHandMinute());
		this.mSecondHand = ctx.getResources().getDrawable(clock.getHandSecond());

		this.label_day_am = ctx.getResources().getDrawable(clock.getLabelDay_am());
		this.label_day_pm = ctx.getResources().getDrawable(clock.getLabelDay_pm());
		this.label_night_am = ctx.getResources().getDrawable(clock.getLabelNight_am());
		this.label_night_pm = ctx.getResources().getDrawable(clock.getLabelNight_pm());

		this.color_day = clock.getColor_day();
		this.color_day_shadow = clock.getColor_day_shadow();
		this.color_night = clock.getColor_night();
		this.color_night_shadow = clock.getColor_night_shadow();

		invalidate();
	}

	public void setDayDial(Drawable dayDial) {
		this.dayDial = dayDial;
	}

	public void setNightDial(Drawable nightDial) {
		this.nightDial = nightDial;
	}

	public void setHourHand(Drawable mHourHand) {
		this.mHourHand = mHourHand;
	}

	public void setMinuteHand(Drawable mMinuteHand) {
		this.mMinuteHand = mMinuteHand;
	}

	public void setSecondHand(Drawable mSecondHand) {
		this.mSecondHand = mSecondHand;
	}

	public DetailClockView(Context context) {
		this(context, null);
	}

	public DetailClockView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DetailClockView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		ctx = context;

		mHourHand = context.getResources().getDrawable(R.drawable.clock_hour);
		mMinuteHand = context.getResources().getDrawable(R.drawable.clock_minute);
		mSecondHand = context.getResources().getDrawable(R.drawable.clock_second);

		dayDial = context.getResources().getDrawable(R.drawable.dial_day);
		nightDial = context.getResources().getDrawable(R.drawable.dial_night);

		// Hours 6 through 17 count as day; this is the same window that onTimeChanged and drawDial
		// use. For example, hour 18 selects the night dial.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 6 && hour < 18) {
			mDial = dayDial;
		} else {
			mDial = nightDial;
		}

		mCenter_dot = context.getResources().getDrawable(R.drawable.center_dot);

		timeLabel = context.getResources().getDrawable(R.drawable.day_am);

		// The dial size is read from whichever dial was chosen at construction time.
		mDialWidth = mDial.getIntrinsicWidth();
		mDialHeight = mDial.getIntrinsicHeight();
	}

	@Override
	protected void drawDial(Canvas canvas, boolean changed) {
		super.drawDial(canvas, changed);

		// A fresh Paint is built on every draw. The shadow is offset 1 px right and 1 px down, in
		// the colour that matches the current day or night period.
		Paint mPaint = new Paint();
		mPaint.setTextSize(ctx.getResources().getDimension(R.dimen.text_size_big));
		if (mCalendar.hour >= 6 && mCalendar.hour < 18) {
			mPaint.setColor(color_day);
			mPaint.setAntiAlias(true);
			// add a shadow to the text
			mPaint.setShadowLayer(0.2f, 1.0f, 1.0f, color_day_shadow);
		} else {
			mPaint.setColor(color_night);
			mPaint.setAntiAlias(true);
			// add a shadow to the text
			mPaint.setShadowLayer(0.2f, 1.0f, 1.0f, color_night_shadow);
		}
		// Order matters: drawDate shrinks the shared paint's text size, so drawWeekDay must run
		// before it.
		drawWeekDay(canvas, mPaint);
		drawDate(canvas, mPaint);
		drawTimeLabel(canvas);
	}

	private void drawWeekDay(Canvas canvas, Paint mPaint) {
		String weekString = Utils.getWeekString(weekday, getContext());
		float textWidth = mPaint.measureText(weekString);

		// Places the weekday text to the left of centre. With a dial 400 px wide and text 60 px
		// wide: 400/4 = 100, and (100 - 60 + 2)/2 = 21. The text therefore ends 21 px left of the
		// centre. The division by 4 is integer division.
		float dayOfWeekPaddingLeft = ((mDial.getIntrinsicWidth() / 4) - textWidth + 2) / 2;
		int contentWidth = getRight() - getLeft();
		int contentHeight = getBottom() - getTop();
		int cCenterX = (contentWidth) / 2;
		int cCenterY = (contentHeight) / 2;

		canvas.drawText(weekString, cCenterX - dayOfWeekPaddingLeft - textWidth, cCenterY + 5.0f, mPaint);
	}

	private void drawDate(Canvas canvas, Paint mPaint) {
		String dayString = Utils.getMonthString(month, getContext());
		int contentWidth = getRight() - getLeft();
		int contentHeight = getBottom() - getTop();
		int cCenterX = (contentWidth) / 2;
		int cCenterY = (contentHeight) / 2;

		String fullString = dayString + day;
		float textWidth = mPaint.measureText(dayString);
		float full_textWidth = mPaint.measureText(fullString);

		// Places the date to the right of centre. With a dial 350 px wide and a full string 70 px
		// wide: 350/3.5 = 100, and (100 - 70 + 2)/2 = 16. The month name therefore starts 16 px
		// right of the centre. The full width is measured at the big text size, even though the
		// day number is drawn smaller.
		float dayDateOfTheMonth = ((mDial.getIntrinsicWidth() / 3.5f) - full_textWidth + 2) / 2;

		canvas.drawText(dayString, cCenterX + dayDateOfTheMonth, cCenterY + 5.0f, mPaint);

		mPaint.setTextSize(ctx.getResources().getDimension(R.dimen.text_size_small));

		// The day number follows the month name with a 2 px gap, on a baseline 0.5 px higher.
		canvas.drawText(String.valueOf(day), cCenterX + dayDateOfTheMonth + textWidth + 2.0f, cCenterY + 4.5f, mPaint);

		// to keep the original font size
		mPaint.setTextSize(12);
	}

	private void drawTimeLabel(Canvas canvas) {
		int w = timeLabel.getIntrinsicWidth();
		int h = timeLabel.getIntrinsicHeight();
		// Centres the label horizontally on x and places it 40 px below y, using its intrinsic
		// size.
		timeLabel.setBounds(x - w / 2, y + 40 - h / 2, x + w / 2, y + 40 + h / 2);
		timeLabel.draw(canvas);
	}

	@Override
	public void onTimeChanged() {
		super.onTimeChanged();

		// These date fields are cached here for the drawing methods to use.
		month = mCalendar.month;
		day = mCalendar.monthDay;
		weekday = mCalendar.weekDay;

		// Hours 0–5 map to night am, 6–11 to day am, 12–17 to day pm, and 18 and later to night
		// pm. For example, mHour 14 selects label_day_pm. A negative hour leaves the previous
		// label in place.
		if (mHour >= 0 && mHour < 6) {
			timeLabel = label_night_am;
		} else if (mHour >= 6 && mHour < 12) {
			timeLabel = label_day_am;
		} else if (mHour >= 12 && mHour < 18) {
			timeLabel = label_day_pm;
		} else if (mHour >= 18) {
			timeLabel = label_night_pm;
		}

		if (mHour >= 6 && mHour < 18) {
			mDial = dayDial;
		} else {
			mDial = nightDial;
		}
	}

}
