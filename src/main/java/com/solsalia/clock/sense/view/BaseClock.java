/*
 * A self-reposting runnable keeps the clock current: it is started on attach and removed on
 * detach, and each run calls onTimeChanged, which turns the time into fractional hours, minutes
 * and seconds, then invalidates. On every pass, onDraw recomputes the centre and the fit-to-view
 * scale, then hands each drawable to drawCentred, which scales and rotates the canvas about that
 * centre. The drawables and mDialWidth and mDialHeight must be set before the view is measured or
 * drawn.
 */
package com.solsalia.clock.sense.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;

/**
 * Analog clock: the dial centred in the view, then the hour, minute and second hands turned for the
 * time, then the centre dot. Subclasses set the drawables and the dial size. While the view is
 * attached to a window, the time is read and the view redrawn once a second.
 */
public class BaseClock extends View {

	protected Drawable mDial;
	protected Drawable mHourHand;
	protected Drawable mMinuteHand;
	protected Drawable mSecondHand;
	protected Drawable mCenter_dot;

	protected int mDialWidth;
	protected int mDialHeight;

	protected Time mCalendar = new Time();
	protected int mHour; // 0-23

	/**
	 * the dial's centre in the view
	 */
	protected int x;
	protected int y;

	private float mSeconds;
	private float mMinutes;
	private float mHours;
	private float mScale = 1.0f;
	/**
	 * Set by a resize or a new time and cleared by onDraw, which passes the previous value to
	 * drawDial so an overriding drawDial can tell whether anything changed since the last draw.
	 */
	private boolean mChanged;

	private final Runnable mTicker = new Runnable() {
		public void run() {
			onTimeChanged();
			invalidate();
			// Reposting from inside run keeps one pending callback at a time; removeCallbacks in
			// onDetachedFromWindow is what ends the chain.
			postDelayed(this, 1000);
		}
	};

	public BaseClock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Runs at once, so the hands hold the current time before the first draw rather than a
		// second later.
		mTicker.run();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mTicker);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// resolveSize keeps the dial size when the parent allows it and otherwise takes the
		// parent's limit; with UNSPECIFIED specs the view is exactly the dial's size.
		setMeasuredDimension(resolveSize(mDialWidth, widthMeasureSpec),
				resolveSize(mDialHeight, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		mChanged = true;
	}

	/**
	 * Sets mCalendar to now and the hands to its time.
	 */
	public void onTimeChanged() {
		mCalendar.setToNow();
		mHour = mCalendar.hour;
		mSeconds = mCalendar.second;
		mMinutes = mCalendar.minute + mSeconds / 60.0f;
		// Fractions let the hands move between marks: at 10:30:00, mMinutes is 30 and mHours is
		// 10.5.
		mHours = mHour + mMinutes / 60.0f;
		mChanged = true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		boolean changed = mChanged;
		mChanged = false;

		x = getWidth() / 2;
		y = getHeight() / 2;
		// A view smaller than the dial draws the dial and hands scaled down to fit.
		mScale = Math.min(1.0f, Math.min((float) getWidth() / mDialWidth,
				(float) getHeight() / mDialHeight));

		// With a 240 px dial in a 120 px square view, mScale is 0.5; a larger view keeps 1.0, so
		// the dial is never enlarged.
		drawDial(canvas, changed);
		// A 0-23 hour gives more than 360 degrees after noon, which the rotation wraps: 22:00 is
		// 660 degrees, drawn as 300, the same as 10:00.
		drawCentred(canvas, mHourHand, mHours / 12.0f * 360.0f);
		drawCentred(canvas, mMinuteHand, mMinutes / 60.0f * 360.0f);
		drawCentred(canvas, mSecondHand, mSeconds / 60.0f * 360.0f);
		drawCentred(canvas, mCenter_dot, 0);
	}

	protected void drawDial(Canvas canvas, boolean changed) {
		drawCentred(canvas, mDial, 0);
	}

	/**
	 * Draws d at its own size, centred on x, y, turned by degrees clockwise.
	 */
	private void drawCentred(Canvas canvas, Drawable d, float degrees) {
		int w = d.getIntrinsicWidth();
		int h = d.getIntrinsicHeight();
		canvas.save();
		// Scaling about the centre before rotating keeps the drawable centred at any scale; save
		// and restore keep one drawable's transform from carrying over to the next.
		canvas.scale(mScale, mScale, x, y);
		canvas.rotate(degrees, x, y);
		// Integer halves drop a pixel from odd sizes: a 15 px wide drawable gets bounds 14 px
		// wide.
		d.setBounds(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
		d.draw(canvas);
		canvas.restore();
	}

}
