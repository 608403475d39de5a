/*
 * Feeds hand-built MotionEvents to an ImageView carrying a MultiTouchTestActivity listener and
 * reads back its image matrix: first a drag, then a pinch that starts from the dragged matrix.
 */
package com.sytelin.tuhao_um;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MultiTouchTestActivityTest {

	/** A touch event with one pointer per x, y pair. */
	private static MotionEvent touch(int action, float... xy) {
		// A trailing odd value is ignored.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids match indices, so getX(i) reads pair i.
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta and button state, device, edge flags, source and flags are 0; both
		// precisions are 1.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static float[] values(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void oneFingerDragsAndTwoFingersZoom() {
		ImageView image = new ImageView(RuntimeEnvironment.getApplication());
		image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
		image.layout(0, 0, 200, 200);
		image.setOnTouchListener(new MultiTouchTestActivity());

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 30, 50));
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());
		// Down at (10, 10), move to (30, 50): translation (20, 40), scale unchanged.
		assertEquals(20f, values(image)[Matrix.MTRANS_X], 0.001f);
		assertEquals(40f, values(image)[Matrix.MTRANS_Y], 0.001f);
		assertEquals(1f, values(image)[Matrix.MSCALE_X], 0.001f);

		// Fingers 20 apart spread to 40 around (110, 100): twice the size around that point.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Pointer index 1 is packed above the action bits, which getActionMasked strips off.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 120, 100));
		// The midpoint stays (110, 100) from pointer-down; the gap is now 40.
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 90, 100, 130, 100));
		assertEquals(2f, values(image)[Matrix.MSCALE_X], 0.001f);
		assertEquals(2f, values(image)[Matrix.MSCALE_Y], 0.001f);
		// Scaling by 2 about x = 110 maps translation 20 to 2*20 + 110*(1-2) = -70.
		assertEquals(2 * 20f - 110f, values(image)[Matrix.MTRANS_X], 0.001f);
		assertEquals(2 * 40f - 100f, values(image)[Matrix.MTRANS_Y], 0.001f);
	}
}
