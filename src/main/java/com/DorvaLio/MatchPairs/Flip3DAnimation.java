package com.DorvaLio.MatchPairs;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Flip3DAnimation implements Animation to provide the motion for rotation on 
 * the SplashScreen
 *
 *
 */
public class Flip3DAnimation extends Animation {

	/** starting degree measure */
	private final float fromDegrees;
	/** ending degree measure */
	private final float toDegrees;
	/** center x-coordinate */
	private final float centerX;
	/** center y-coordinate */
	private final float centerY;
	/** the camera used to render yaw for a 3D rotation*/
	private Camera camera;
	/** reference to SplashScreen */
	final SplashScreen splashScreen;

	/**
	 * Constructor
	 * 
	 * @param m_instance
	 *            instance of splash screen
	 * @param fromDegrees
	 *            starting degrees
	 * @param toDegrees
	 *            ending degrees
	 * @param centerX
	 *            center x-coordinate
	 * @param centerY
	 *            center y-coordinate
	 * 
	 */
	public Flip3DAnimation(final SplashScreen m_instance, float fromDegrees,
			float toDegrees, float centerX, float centerY) {
		splashScreen = m_instance;

		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	/**
	 * Override method
	 * Rotates around the y axis about the center point
	 * 
	 * @param interpolatedTime
	 *            progress of the animation
	 * @param transform
	 *            transformation to fill in
	 * 
	 */
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transform) {

		// Linear between the two angles, e.g. from 0 to 90 at time 0.5 gives 45 degrees.
		final float newDegrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
		float pivotX = centerX;
		float pivotY = centerY;
		Camera cam = camera;
		final Matrix matrix = transform.getMatrix();
		// save and restore undo the rotation after each frame, so every frame starts from an
		// unrotated camera and turns do not build up.
		cam.save();
		cam.rotateY(newDegrees);
		cam.getMatrix(matrix);
		cam.restore();
		// Moving to the pivot first and back afterwards makes the turn happen about (centerX,
		// centerY), not the view's top-left corner.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	/**
	 * Override method
	 * Initializes the camera.
	 * 
	 * @param width
	 *            width of the object being animated
	 * @param height
	 *            height of the object being animated
	 * @param parentWidth
	 *            width of the parent
	 * @param parentHeight
	 *            height of the parent
	 * 
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// The camera only exists after the framework calls initialize; applyTransformation relies
		// on that order.
		camera = new Camera();
	}
}
