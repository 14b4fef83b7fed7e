/*
 * Clips an ImageView's normal drawing to the largest circle centred in the view.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn inside a circle.
 */
public class CircularImageView extends ImageView {

	private final Path clipPath = new Path();

	public CircularImageView(Context context) {
		super(context);
	}

	public CircularImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side. For example, a 100 by 60 view gets radius 30,
		// centred at (50, 30), so the circle touches the top and bottom edges.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		// One Path is reused on every draw, so it is reset first; otherwise each frame's circle
		// would be added to the last one.
		clipPath.reset();
		clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
		// The clip is set before super.onDraw so the image itself is drawn only inside the circle.
		canvas.clipPath(clipPath);
		super.onDraw(canvas);
	}
}
