/*
 * Draws a textured character model in a GLSurfaceView. Any thread may hand in a skin bitmap or
 * rotation angles, which are only stored in volatile fields, and the GL thread reads them each
 * frame. onSurfaceCreated sets up blending and creates the texture, and onSurfaceChanged builds
 * the projection. onDrawFrame uploads a pending skin, places the model DISTANCE units in front of
 * the camera, applies the rotations and hands drawing to mCharacter.
 */
package com.norlavik.skinsforgirls.ui.views.minecraftskinrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the skin's character with OpenGL ES 1.x. Bitmaps handed in on any thread are kept and
 * uploaded on the GL thread at the next frame.
 */
public class MinecraftSkinRenderer implements GLSurfaceView.Renderer {

    /**
     * Camera-to-model distance: with the near plane at 1 and a half-size of 0.42 there, the view's
     * half-height at the model is 0.42 * 48 = 20.16 units.
     */
    private static final float DISTANCE = 48f;

    public final MinecraftCharacter mCharacter;

    /**
     * Texture name, 0 until glGenTextures fills it in onSurfaceCreated.
     */
    private final int[] mTexture = new int[1];
    private volatile Bitmap mSkin;
    /**
     * Set after mSkin on every update and cleared on the GL thread just before the upload, so a
     * skin handed in during an upload is uploaded again on the next frame.
     */
    private volatile boolean mSkinChanged;
    private volatile float mXRotate, mYRotate, mZRotate;

    public MinecraftSkinRenderer(Context context, int rawDefaultSkin) {
        this(context, rawDefaultSkin, false);
    }

    public MinecraftSkinRenderer(Context context, int rawDefaultSkin, boolean isAlex) {
        mCharacter = new MinecraftCharacter(isAlex);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Keeps the decoded skin at its file's pixel size instead of scaling it for screen
        // density, since the skin layout relies on exact pixel positions.
        options.inScaled = false;
        updateTexture(BitmapFactory.decodeResource(context.getResources(), rawDefaultSkin, options));
    }

    public void setSuperRun(boolean superRun) {
        mCharacter.setSuperRun(superRun);
    }

    /**
     * New skin, same arm model.
     */
    public void updateTexture(Bitmap skin) {
        mSkin = skin;
        mSkinChanged = true;
    }

    /**
     * New skin, arm model read from the skin.
     */
    public void updateTextureExtras(Bitmap skin) {
        // isSteveSkin is true when any pixel in x 54..55, y 20..31 is not fully transparent;
        // otherwise the slim model is chosen.
        updateTextureExtras(skin, !SkinRender.isSteveSkin(skin));
    }

    public void updateTextureExtras(Bitmap skin, boolean isAlex) {
        mCharacter.setAlex(isAlex);
        updateTexture(skin);
    }

    public void setXRotate(float angle) {
        mXRotate = angle;
    }

    public void setYRotate(float angle) {
        mYRotate = angle;
    }

    public void setZRotate(float angle) {
        mZRotate = angle;
    }

    public float getXRotation() {
        return mXRotate;
    }

    public float getYRotation() {
        return mYRotate;
    }

    public float getZRotation() {
        return mZRotate;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0f, 0f, 0f, 0f);
        gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        // Fully transparent pixels are left out; bitmaps are premultiplied.
        gl.glEnable(GL10.GL_ALPHA_TEST);
        gl.glAlphaFunc(GL10.GL_GREATER, 0f);
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glGenTextures(1, mTexture, 0);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
        // Nearest filtering keeps the skin's pixels sharp, and setting the min filter replaces the
        // mipmapped default, which would leave a texture without mipmaps unusable.
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_NEAREST);
        // A new context has lost the old texture.
        mSkinChanged = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // The shorter side sees 0.42 * DISTANCE either way at the figure.
        float ratio = (float) width / height, size = 0.42f;
        // For 1080x1920 the ratio is 0.5625, so x spans ±0.42 and y spans ±0.42 / 0.5625 ≈ ±0.75
        // at the near plane.
        if (ratio >= 1)
            gl.glFrustumf(-size * ratio, size * ratio, -size, size, 1f, 200f);
        else
            gl.glFrustumf(-size, size, -size / ratio, size / ratio, 1f, 200f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
        if (mSkinChanged) {
            mSkinChanged = false;
            // Runs on the GL thread, where the context is current; the bitmap sets the texture's
            // size and format.
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mSkin, 0);
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        gl.glTranslatef(0, 0, -DISTANCE);
        // Fixed-function calls multiply on the right, so vertices are turned about Z first and
        // about X last.
        gl.glRotatef(mXRotate, 1, 0, 0);
        gl.glRotatef(mYRotate, 0, 1, 0);
        gl.glRotatef(mZRotate, 0, 0, 1);
        mCharacter.draw(gl);
    }
}
