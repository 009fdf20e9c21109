package com.norlavik.skinsforgirls.ui.views.minecraftskinrender;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * The figure built from a 64x64 skin: every part is a textured box, the outer layer a slightly
 * larger box over it. Units are skin pixels, the figure stands from y -16 to 16 and faces +Z.
 */
public class MinecraftCharacter {

    static final float RUN_ANGLE = 45f, SUPER_RUN_ANGLE = 80f;
    static final float RUN_STEP = 0.1f, SUPER_RUN_STEP = 0.3f;

    /**
     * Corner indices (x bit 4, y bit 2, z bit 1) of the front, back, right (-X), left (+X), top
     * and bottom faces, from the top left of their texture clockwise.
     */
    private static final int[][] FACES = {
            {3, 7, 5, 1}, {6, 2, 0, 4}, {2, 3, 1, 0}, {7, 6, 4, 5}, {2, 6, 7, 3}, {0, 4, 5, 1}};
    private static final int[] ORDER = {0, 1, 2, 0, 2, 3};

    volatile Box[] mBoxes;
    private volatile boolean mRunning, mSuperRun;
    private float mTime;

    public MinecraftCharacter(boolean isAlex) {
        setAlex(isAlex);
    }

    public void setRunning(boolean running) {
        mRunning = running;
    }

    public void setSuperRun(boolean superRun) {
        mSuperRun = superRun;
    }

    public void setAlex(boolean isAlex) {
        int arm = isAlex ? 3 : 4;
        mBoxes = new Box[]{
                box(-4, 8, -4, 8, 8, 8, 0f, 0, 0, 0, 0), box(-4, 8, -4, 8, 8, 8, 0.5f, 32, 0, 0, 0),
                box(-4, -4, -2, 8, 12, 4, 0f, 16, 16, 0, 0), box(-4, -4, -2, 8, 12, 4, 0.25f, 16, 32, 0, 0),
                box(-4 - arm, -4, -2, arm, 12, 4, 0f, 40, 16, 6, 1), box(-4 - arm, -4, -2, arm, 12, 4, 0.25f, 40, 32, 6, 1),
                box(4, -4, -2, arm, 12, 4, 0f, 32, 48, 6, -1), box(4, -4, -2, arm, 12, 4, 0.25f, 48, 48, 6, -1),
                box(-4, -16, -2, 4, 12, 4, 0f, 0, 16, -4, -1), box(-4, -16, -2, 4, 12, 4, 0.25f, 0, 32, -4, -1),
                box(0, -16, -2, 4, 12, 4, 0f, 16, 48, -4, 1), box(0, -16, -2, 4, 12, 4, 0.25f, 0, 48, -4, 1)};
    }

    /**
     * Swing of the limbs in degrees at the given animation time.
     */
    static float swingAngle(float time, boolean superRun) {
        return (float) Math.sin(time) * (superRun ? SUPER_RUN_ANGLE : RUN_ANGLE);
    }

    /**
     * Advances the run one frame and returns the swing for it; 0 while standing.
     */
    float nextSwing() {
        if (!mRunning) {
            mTime = 0;
            return 0;
        }
        boolean superRun = mSuperRun;
        mTime += superRun ? SUPER_RUN_STEP : RUN_STEP;
        return swingAngle(mTime, superRun);
    }

    public void draw(GL10 gl) {
        float swing = nextSwing();
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        for (Box box : mBoxes) {
            gl.glPushMatrix();
            gl.glTranslatef(0, box.pivotY, 0);
            gl.glRotatef(swing * box.swing, 1, 0, 0);
            gl.glTranslatef(0, -box.pivotY, 0);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, box.vertices);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, box.texCoords);
            gl.glDrawArrays(GL10.GL_TRIANGLES, 0, 36);
            gl.glPopMatrix();
        }
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * A w*h*d box with its lower corner at (x, y, z), grown by grow on every side, textured from
     * the standard skin net at (u, v). It turns around the X axis at pivotY by swing times the
     * running angle.
     */
    static Box box(float x, float y, float z, int w, int h, int d, float grow, int u, int v,
                   float pivotY, int swing) {
        float[] corner = new float[24];
        for (int i = 0; i < 8; i++) {
            corner[i * 3] = (i & 4) == 0 ? x - grow : x + w + grow;
            corner[i * 3 + 1] = (i & 2) == 0 ? y - grow : y + h + grow;
            corner[i * 3 + 2] = (i & 1) == 0 ? z - grow : z + d + grow;
        }
        // Per face as in FACES: texture offset u, v and size u, v.
        int[][] uv = {{d, d, w, h}, {2 * d + w, d, w, h}, {0, d, d, h}, {d + w, d, d, h},
                {d, 0, w, d}, {d + w, 0, w, d}};
        float[] vertices = new float[108];
        float[] texCoords = new float[72];
        int n = 0;
        for (int f = 0; f < 6; f++) {
            for (int k : ORDER) {
                System.arraycopy(corner, FACES[f][k] * 3, vertices, n * 3, 3);
                texCoords[n * 2] = (u + uv[f][0] + (k == 1 || k == 2 ? uv[f][2] : 0)) / 64f;
                texCoords[n * 2 + 1] = (v + uv[f][1] + (k >= 2 ? uv[f][3] : 0)) / 64f;
                n++;
            }
        }
        return new Box(vertices, texCoords, pivotY, swing);
    }

    static FloatBuffer buffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    static class Box {
        final float[] positions, uvs;
        final FloatBuffer vertices, texCoords;
        final float pivotY;
        final int swing;

        Box(float[] positions, float[] uvs, float pivotY, int swing) {
            this.positions = positions;
            this.uvs = uvs;
            this.vertices = buffer(positions);
            this.texCoords = buffer(uvs);
            this.pivotY = pivotY;
            this.swing = swing;
        }
    }
}
