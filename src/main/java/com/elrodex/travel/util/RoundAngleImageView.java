/*
 * Clips the whole drawing of the view, background included, to a rounded rectangle, because it
 * wraps draw rather than onDraw.
 */
package com.elrodex.travel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose background and image are both cut to a rectangle with rounded corners.
 */
public class RoundAngleImageView extends ImageView {
	private final float roundWidth;
	private final float roundHeight;
	private final Path path = new Path();

	public RoundAngleImageView(Context context) {
		this(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both radii are 5 dp in pixels; at density 2 that is 10 px.
		roundWidth = roundHeight = 5 * getResources().getDisplayMetrics().density;
	}

	@Override
	public void draw(Canvas canvas) {
		path.reset();
		// The path is rebuilt on each draw, so it follows size changes.
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.draw(canvas);
		canvas.restore();
	}
}
