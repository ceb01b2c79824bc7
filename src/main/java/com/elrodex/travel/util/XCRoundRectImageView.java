/*
 * Clips the image, but not the background, to a rounded rectangle by wrapping onDraw between save
 * and restore.
 */
package com.elrodex.travel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image inside a rectangle with rounded corners.
 */
public class XCRoundRectImageView extends ImageView {
	private final float radius;
	private final Path path = new Path();

	public XCRoundRectImageView(Context context) {
		this(context, null);
	}

	public XCRoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The corner radius is 8 dp in pixels; at density 3 that is 24 px.
		radius = 8 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		path.reset();
		path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
