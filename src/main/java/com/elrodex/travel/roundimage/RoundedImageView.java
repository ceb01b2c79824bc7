package com.elrodex.travel.roundimage;

import android.content.Context;
import android.util.AttributeSet;

import com.elrodex.travel.util.XCRoundRectImageView;

/**
 * An ImageView that shows its image inside a rectangle with rounded corners.
 */
public class RoundedImageView extends XCRoundRectImageView {

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
