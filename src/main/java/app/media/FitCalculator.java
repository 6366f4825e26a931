/*
 * Computes a centre-crop fit of a source image into a destination view. The scale makes the source
 * cover both axes, and the overflowing axis gets a centring offset. When a face rectangle is
 * given, the vertical offset is shifted to move a point on the face toward the view's vertical
 * middle. That shift is limited so the image still covers the view.
 */
package app.media;

import android.graphics.Matrix;
import android.graphics.RectF;

public final class FitCalculator {

	public static final FitParameter calculateFit(int srcWidth, int srcHeight, int dstWidth, int dstHeight, RectF faceRect) {
		float scale;
		float transX;
		float transY;
		// Cross-multiplying compares the two aspect ratios without division. Example: a 1920×1080
		// source in a 1080×1920 view gives 1920·1920 > 1080·1080, so scale = 1920/1080 ≈ 1.778,
		// the scaled width is about 3413, and transX ≈ (1080 − 3413)/2 ≈ −1167.
		if (srcWidth * dstHeight > dstWidth * srcHeight) {
			scale = (float) dstHeight / (float) srcHeight;
			transX = ((float) dstWidth - (float) srcWidth * scale) * 0.5F;
			transY = (float) 0;
		} else {
			scale = (float) dstWidth / (float) srcWidth;
			transY = ((float) dstHeight - (float) srcHeight * scale) * 0.5F;
			transX = (float) 0;
		}

		float faceTransY;
		if (faceRect != null) {
			// move the point at 3/5 of the face height towards the vertical center
			float[] point = new float[]{(float) 0, (faceRect.top + faceRect.height() * 3.0F / 5.0F) * (float) srcHeight};
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			matrix.postTranslate(transX, transY);
			matrix.mapPoints(point);
			faceTransY = (float) (dstHeight / 2) - point[1];
			// Limits the shift to |transY| either way: +|transY| aligns the image top with the
			// view top, and −|transY| aligns the bottoms. When transY is 0, as in the wide-source
			// case, the face shift is forced to 0.
			if (faceTransY < (float) 0 && Math.abs(faceTransY) > Math.abs(transY)) {
				faceTransY = -Math.abs(transY);
			}

			if (faceTransY > (float) 0 && faceTransY > Math.abs(transY)) {
				faceTransY = Math.abs(transY);
			}

			transY += faceTransY;
		} else {
			faceTransY = 0.0F;
		}

		return new FitParameter(scale, scale, transX, transY, faceTransY);
	}
}
