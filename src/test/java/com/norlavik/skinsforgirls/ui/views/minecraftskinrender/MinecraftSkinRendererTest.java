/*
 * Robolectric tests of the skin model and its renderer. They read MinecraftCharacter's box texture
 * coordinates and vertex positions for both arm layouts, check the limb swing curve, record every
 * GL10 call of one frame through a dynamic proxy, and drive SkinGLSurfaceView with touch events to
 * check drag rotation. Each test builds its own objects, so no state passes between tests.
 */
package com.norlavik.skinsforgirls.ui.views.minecraftskinrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import com.norlavik.skinsforgirls.R;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinecraftSkinRendererTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /** Texture rectangle {u0, v0, u1, v1} in pixels of one face (0 front .. 5 bottom). */
    private static float[] face(MinecraftCharacter.Box box, int f) {
        // Each face takes 12 entries of uvs, and corners are read here at offsets 0-1 and 4-5.
        // Values are fractions of a 64-pixel texture, so 0.125 becomes pixel 8.
        float[] t = box.uvs;
        return new float[]{t[f * 12] * 64, t[f * 12 + 1] * 64, t[f * 12 + 4] * 64, t[f * 12 + 5] * 64};
    }

    @Test
    public void boxesUseTheStandardSkinLayout() {
        MinecraftCharacter steve = new MinecraftCharacter(false);
        assertEquals(12, steve.mBoxes.length);
        assertTrue(Arrays.equals(new float[]{8, 8, 16, 16}, face(steve.mBoxes[0], 0)));
        assertTrue(Arrays.equals(new float[]{40, 8, 48, 16}, face(steve.mBoxes[1], 0)));
        assertTrue(Arrays.equals(new float[]{8, 0, 16, 8}, face(steve.mBoxes[0], 4)));
        assertTrue(Arrays.equals(new float[]{32, 20, 40, 32}, face(steve.mBoxes[2], 1)));
        assertTrue(Arrays.equals(new float[]{44, 20, 48, 32}, face(steve.mBoxes[4], 0)));
        assertTrue(Arrays.equals(new float[]{36, 52, 40, 64}, face(steve.mBoxes[6], 0)));
        assertTrue(Arrays.equals(new float[]{4, 52, 8, 64}, face(steve.mBoxes[11], 0)));
        // Only the first vertex (x, y, z) of box 4 is compared.
        assertTrue(Arrays.equals(new float[]{-8, 8, 2}, Arrays.copyOf(steve.mBoxes[4].positions, 3)));
        assertEquals(-4.5f, steve.mBoxes[1].positions[0], 0f);

        // The same mBoxes entries are read again afterwards, so the layout switch must rewrite uvs
        // and positions in place. Box 4's front narrows from 44..48 to 44..47, and its x moves
        // from -8 to -7.
        steve.setAlex(true);
        assertTrue(Arrays.equals(new float[]{44, 20, 47, 32}, face(steve.mBoxes[4], 0)));
        assertTrue(Arrays.equals(new float[]{59, 52, 62, 64}, face(steve.mBoxes[7], 1)));
        assertEquals(-7f, steve.mBoxes[4].positions[0], 0f);
    }

    @Test
    public void runningSwingsLimbsAndSuperRunIsWider() {
        // At phase π/2 the swing is expected to reach 45 degrees, or 80 degrees with the super-run
        // flag.
        assertEquals(45f, MinecraftCharacter.swingAngle((float) Math.PI / 2, false), 1e-4);
        assertEquals(80f, MinecraftCharacter.swingAngle((float) Math.PI / 2, true), 1e-4);
        MinecraftCharacter character = new MinecraftCharacter(false);
        assertEquals(0f, character.nextSwing(), 0f);
        character.setRunning(true);
        assertTrue(character.nextSwing() > 0);
        // Boxes 6 and 8 must swing exactly opposite to box 4.
        assertEquals(-character.mBoxes[4].swing, character.mBoxes[6].swing);
        assertEquals(-character.mBoxes[4].swing, character.mBoxes[8].swing);
    }

    @Test
    public void drawsTwelveTexturedBoxesAndUploadsOnTheGlThread() {
        List<String> calls = new ArrayList<>();
        // Logs each GL call as its name plus deep-printed arguments and returns null, so a frame
        // runs with no real GL context.
        GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class[]{GL10.class},
                (proxy, method, args) -> {
                    calls.add(method.getName() + (args == null ? "" : Arrays.deepToString(args)));
                    return null;
                });
        MinecraftSkinRenderer renderer = new MinecraftSkinRenderer(context, R.raw.nullchar);
        renderer.onSurfaceCreated(gl, null);
        renderer.onSurfaceChanged(gl, 200, 400);
        // A blank 64×64 texture is passed with true. The last assertion expects the slim arm
        // offset of -7 afterwards.
        renderer.updateTextureExtras(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), true);
        renderer.mCharacter.setRunning(true);
        renderer.setSuperRun(true);
        renderer.setYRotate(-30);
        renderer.onDrawFrame(gl);
        assertTrue(calls.contains("glEnable[" + GL10.GL_ALPHA_TEST + "]"));
        assertTrue(calls.contains("glRotatef[-30.0, 0.0, 1.0, 0.0]"));
        assertEquals(12, calls.stream().filter(c -> c.startsWith("glDrawArrays")).count());
        // Counts rotations about the x axis whose angle starts with a non-zero digit, so 0.0
        // rotations are left out. Eight are expected with running and super run on.
        assertEquals(8, calls.stream().filter(c -> c.matches("glRotatef\\[-?[1-9].*, 1.0, 0.0, 0.0]")).count());
        assertEquals(-7f, renderer.mCharacter.mBoxes[4].positions[0], 0f);
    }

    @Test
    public void dragTurnsByDistanceInDp() {
        MinecraftSkinRenderer renderer = new MinecraftSkinRenderer(context, R.raw.nullchar);
        SkinGLSurfaceView view = new SkinGLSurfaceView(context, null);
        // Density is 2, so the 40×20 pixel drag below is 20×10 dp. It is expected to give 20
        // degrees about y and 10 degrees about x.
        view.setRenderer(renderer, 2f);
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 30, 0));
        assertEquals(20f, renderer.getYRotation(), 1e-4);
        assertEquals(10f, renderer.getXRotation(), 1e-4);
    }
}
