package com.norlavik.skinsforgirls.ui.views.minecraftskinrender;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

/**
 * 2D renders and format fixes of skins in the standard 64x64 layout (legacy 64x32 skins are
 * converted first). Every render is drawn at one pixel per skin pixel and scaled up without
 * smoothing.
 */
public class SkinRender {
    // The avatar and the background tiles: the 8x8 face becomes 128x128.
    private static final int HEAD_SCALE = 16;
    // The gallery notification icon: the 16x32 figure becomes 128x256.
    private static final int BODY_SCALE = 8;

    public static boolean isOldSkin(Bitmap skin) {
        return skin != null && skin.getWidth() == 64 && skin.getHeight() == 32;
    }

    // Slim (3-pixel) arms leave x 54..55, y 20..31 of the right arm's back unused.
    public static boolean isSteveSkin(Bitmap skin) {
        for (int y = 20; y < 32; y++) {
            for (int x = 54; x < 56; x++) {
                if (Color.alpha(skin.getPixel(x, y)) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // 64x32 -> 64x64: the left leg and left arm are the right ones mirrored.
    public static Bitmap convertSkin(Bitmap skin) {
        int[] pixels = new int[64 * 64];
        skin.getPixels(pixels, 0, 64, 0, 0, 64, 32);
        mirrorLimb(pixels, 0, 16, 16, 48, 4);
        mirrorLimb(pixels, 40, 16, 32, 48, 4);
        return Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888);
    }

    // A fully transparent left leg or left arm is filled from the right one, mirrored.
    public static Bitmap checkSameParts(Bitmap skin) {
        if (skin.getWidth() != 64 || skin.getHeight() != 64) {
            return skin;
        }
        int[] pixels = new int[64 * 64];
        skin.getPixels(pixels, 0, 64, 0, 0, 64, 64);
        boolean noLeg = isEmpty(pixels, 16, 48);
        boolean noArm = isEmpty(pixels, 32, 48);
        if (!noLeg && !noArm) {
            return skin;
        }
        if (noLeg) {
            mirrorLimb(pixels, 0, 16, 16, 48, 4);
        }
        if (noArm) {
            mirrorLimb(pixels, 40, 16, 32, 48, isSteveSkin(skin) ? 4 : 3);
        }
        return Bitmap.createBitmap(pixels, 64, 64, Bitmap.Config.ARGB_8888);
    }

    public static Bitmap renderFrontHead(Bitmap skin) {
        Bitmap head = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(head);
        drawFace(canvas, skin, 0, 0, 8, 8, 8, false, 0, 0);
        drawFace(canvas, skin, 32, 0, 8, 8, 8, false, 0, 0);
        return Bitmap.createScaledBitmap(head, 8 * HEAD_SCALE, 8 * HEAD_SCALE, false);
    }

    public static Bitmap getHeadFrontOfSkin(Bitmap skin) {
        return renderFrontHead(skin);
    }

    public static Bitmap renderBodyFront(Bitmap skin) {
        return Bitmap.createScaledBitmap(renderFigure(skin, false), 16 * BODY_SCALE, 32 * BODY_SCALE, false);
    }

    public static Bitmap renderBackFront(Bitmap skin) {
        return Bitmap.createScaledBitmap(renderFigure(skin, true), 16 * BODY_SCALE, 32 * BODY_SCALE, false);
    }

    // The front figure 74 * scale pixels tall.
    public static Bitmap renderBodyFrontNotification(Bitmap skin, float scale) {
        int height = Math.max(1, Math.round(74 * scale));
        int width = Math.max(1, Math.round(37 * scale));
        return Bitmap.createScaledBitmap(renderFigure(skin, false), width, height, false);
    }

    public static Bitmap overlay(Bitmap bottom, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(bottom.getWidth(), bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bottom, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return result;
    }

    // The 16x32 figure seen from the front or the back, each part's outer layer over its base.
    private static Bitmap renderFigure(Bitmap skin, boolean back) {
        int arm = isSteveSkin(skin) ? 4 : 3;
        // base u, v, outer u, v, depth, width, height, x seen from the front, x from the back, y
        int[][] parts = {
                {0, 0, 32, 0, 8, 8, 8, 4, 4, 0},
                {16, 16, 16, 32, 4, 8, 12, 4, 4, 8},
                {40, 16, 40, 32, 4, arm, 12, 4 - arm, 12, 8},
                {32, 48, 48, 48, 4, arm, 12, 12, 4 - arm, 8},
                {0, 16, 0, 32, 4, 4, 12, 4, 8, 20},
                {16, 48, 0, 48, 4, 4, 12, 8, 4, 20}
        };
        Bitmap figure = Bitmap.createBitmap(16, 32, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(figure);
        for (int[] p : parts) {
            int x = back ? p[8] : p[7];
            drawFace(canvas, skin, p[0], p[1], p[4], p[5], p[6], back, x, p[9]);
            drawFace(canvas, skin, p[2], p[3], p[4], p[5], p[6], back, x, p[9]);
        }
        return figure;
    }

    // Draws the front or back face of the box whose texture starts at (u, v).
    private static void drawFace(Canvas canvas, Bitmap skin, int u, int v, int depth, int width,
                                 int height, boolean back, int x, int y) {
        int left = u + depth + (back ? depth + width : 0);
        int top = v + depth;
        canvas.drawBitmap(skin, new Rect(left, top, left + width, top + height),
                new Rect(x, y, x + width, y + height), null);
    }

    private static boolean isEmpty(int[] pixels, int u, int v) {
        for (int y = v; y < v + 16; y++) {
            for (int x = u; x < u + 16; x++) {
                if (Color.alpha(pixels[y * 64 + x]) != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    // Copies the limb box at (su, sv) to (du, dv) the way the game mirrors it: every face flipped
    // horizontally and the two side faces swapped.
    private static void mirrorLimb(int[] pixels, int su, int sv, int du, int dv, int width) {
        copyFlipped(pixels, su + 4, sv, du + 4, dv, width, 4);
        copyFlipped(pixels, su + 4 + width, sv, du + 4 + width, dv, width, 4);
        copyFlipped(pixels, su, sv + 4, du + 4 + width, dv + 4, 4, 12);
        copyFlipped(pixels, su + 4, sv + 4, du + 4, dv + 4, width, 12);
        copyFlipped(pixels, su + 4 + width, sv + 4, du, dv + 4, 4, 12);
        copyFlipped(pixels, su + 8 + width, sv + 4, du + 8 + width, dv + 4, width, 12);
    }

    private static void copyFlipped(int[] pixels, int sx, int sy, int dx, int dy, int width, int height) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[(dy + y) * 64 + dx + width - 1 - x] = pixels[(sy + y) * 64 + sx + x];
            }
        }
    }
}
