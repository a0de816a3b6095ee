package com.DorvaLio.MatchPairs;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// Rotates a view around its Y axis between two angles about a pivot point
public class CameraFlipAnimation extends Animation {
	
	final MatchPairsActivity activity;
	
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private Camera camera;

    public CameraFlipAnimation(MatchPairsActivity activity, float fromDegrees, float toDegrees, float pivotX, float pivotY) {
    	
    	this.activity = activity;
    	
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
    	
        final float fromDegrees = this.fromDegrees;
        // The angle moves linearly between the two ends. For example, from -90 to 0 at
        // interpolatedTime 0.5 gives -45 degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float pivotX = this.pivotX;
        final float pivotY = this.pivotY;
        // This is set in initialize(), which the framework calls before applying any
        // transformation.
        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();

        // save the camera and rotate it according to the degrees parameter
        camera.save();
        camera.rotateY(degrees);

        // copy the camera's rotation into the transformation matrix
        camera.getMatrix(matrix);
        camera.restore();

        // rotate around the pivot point
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
    	
        super.initialize(width, height, parentWidth, parentHeight);
        
        // A fresh camera is made on every initialize, so no saved state carries over between runs.
        camera = new Camera();
    }
}
