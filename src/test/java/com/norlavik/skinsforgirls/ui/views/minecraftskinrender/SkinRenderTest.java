/*
 * Robolectric tests of SkinRender's bitmap work on synthetic skins: old-format and slim detection,
 * widening 64×32 skins by mirroring the right limbs, scaled head and figure renders, overlay, and
 * MinecraftUtils.killMinecraft. Each source pixel's colour is built from its own coordinates, so
 * an expected colour names the exact source pixel the output must come from.
 */
package com.norlavik.skinsforgirls.ui.views.minecraftskinrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode gives real Canvas drawing and scaling, which the exact pixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinRenderTest {
    private static final int GREEN = Color.GREEN;

    /**
     * Red is 4·x and green is 4·y, which is unique for coordinates below 64. For example, c(9, 8)
     * is rgb(36, 32, 128).
     */
    private static int c(int x, int y) {
        return Color.rgb(x * 4, y * 4, 128);
    }

    // Head, body, right arm and right leg filled with a colour per pixel; hat, outer layers and left limbs empty.
    private static Bitmap skin(int height, boolean slim) {
        // Only rows 0..31 are painted, whatever the height. In the slim case, columns 54 and up
        // below row 20 stay clear; a 3-pixel arm does not use them.
        Bitmap s = Bitmap.createBitmap(64, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 64; x++) {
                boolean hat = x >= 32 && y < 16;
                boolean unused = slim && x >= 54 && y >= 20;
                if (!hat && !unused) s.setPixel(x, y, c(x, y));
            }
        }
        return s;
    }

    @Test
    public void detectsOldAndSlimSkins() {
        assertTrue(SkinRender.isOldSkin(skin(32, false)));
        assertFalse(SkinRender.isOldSkin(skin(64, false)));
        assertFalse(SkinRender.isOldSkin(null));
        assertTrue(SkinRender.isSteveSkin(skin(64, false)));
        assertFalse(SkinRender.isSteveSkin(skin(64, true)));
    }

    @Test
    public void convertSkinMirrorsRightLimbsIntoLeftSlots() {
        Bitmap out = SkinRender.convertSkin(skin(32, false));
        assertEquals(64, out.getHeight());
        assertEquals(c(9, 8), out.getPixel(9, 8));
        // left leg: top, bottom, front, back flipped; outer and inner sides swapped
        assertEquals(c(7, 16), out.getPixel(20, 48));
        assertEquals(c(11, 16), out.getPixel(24, 48));
        assertEquals(c(7, 20), out.getPixel(20, 52));
        assertEquals(c(4, 31), out.getPixel(23, 63));
        assertEquals(c(15, 20), out.getPixel(28, 52));
        // The left leg's side at 16..19 takes the right leg's inner side (8..11), and its side at
        // 24..27 takes the outer one (0..3), each mirrored. So 16 maps to 11, and 24 maps to 3.
        assertEquals(c(11, 20), out.getPixel(16, 52));
        assertEquals(c(3, 20), out.getPixel(24, 52));
        // left arm
        assertEquals(c(47, 20), out.getPixel(36, 52));
        assertEquals(c(51, 20), out.getPixel(32, 52));
        assertEquals(c(43, 20), out.getPixel(40, 52));
    }

    @Test
    public void checkSamePartsFillsOnlyEmptyLeftLimbs() {
        Bitmap out = SkinRender.checkSameParts(skin(64, false));
        assertEquals(c(7, 20), out.getPixel(20, 52));
        assertEquals(c(47, 20), out.getPixel(36, 52));
        // slim arms mirror 3 pixels wide
        assertEquals(c(46, 20), SkinRender.checkSameParts(skin(64, true)).getPixel(36, 52));
        Bitmap own = skin(64, false);
        own.setPixel(20, 52, GREEN);
        own.setPixel(36, 52, GREEN);
        // One opaque pixel in each left slot is enough for the result to equal the input.
        assertTrue(own.sameAs(SkinRender.checkSameParts(own)));
    }

    @Test
    public void headIsFaceWithHatOverItScaledSharp() {
        Bitmap s = skin(64, false);
        s.setPixel(40, 8, GREEN);
        for (Bitmap head : new Bitmap[]{SkinRender.renderFrontHead(s), SkinRender.getHeadFrontOfSkin(s)}) {
            assertEquals(128, head.getWidth());
            assertEquals(128, head.getHeight());
            // The 8×8 face is scaled 16 times. Block 0..15 holds source 8,8, covered here by the
            // hat pixel at 40,8. Block 16..31 starts at face pixel 9,9, and there is no blending
            // across the edge.
            assertEquals(GREEN, head.getPixel(15, 15));
            assertEquals(c(9, 9), head.getPixel(16, 16));
            assertEquals(c(15, 15), head.getPixel(127, 127));
        }
    }

    @Test
    public void figuresFromFrontAndBack() {
        Bitmap plain = skin(64, false);
        // 24,38 lies in the body's outer front layer. At scale 8, with the 4-wide arm and 8-high
        // head before it, it lands at (4+4)·8=64, (8+2)·8=80.
        plain.setPixel(24, 38, GREEN);
        Bitmap s = SkinRender.checkSameParts(plain);
        Bitmap front = SkinRender.renderBodyFront(s);
        Bitmap back = SkinRender.renderBackFront(s);
        assertEquals(128, front.getWidth());
        assertEquals(256, front.getHeight());
        assertEquals(128, back.getWidth());
        assertEquals(256, back.getHeight());
        assertEquals(GREEN, front.getPixel(64, 80));
        assertEquals(c(25, 22), front.getPixel(72, 80));
        assertEquals(c(44, 22), front.getPixel(0, 80));
        // The rightmost column is the left arm's front column 39. Mirroring filled it from right
        // arm column 44.
        assertEquals(c(44, 22), front.getPixel(127, 80));
        assertEquals(c(36, 22), back.getPixel(64, 80));
        assertEquals(c(52, 22), back.getPixel(96, 80));
        assertEquals(c(12, 31), back.getPixel(64, 255));
        // slim arms leave the outer column empty
        assertEquals(0, Color.alpha(SkinRender.renderBodyFront(skin(64, true)).getPixel(0, 80)));
        Bitmap small = SkinRender.renderBodyFrontNotification(s, 0.5f);
        assertEquals(37, small.getHeight());
        assertEquals(19, small.getWidth());
    }

    @Test
    public void overlayDrawsSecondOverCopyOfFirst() {
        Bitmap a = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        a.eraseColor(Color.RED);
        Bitmap b = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // The result keeps the first bitmap's size, with the second drawn at the origin. The first
        // bitmap stays unchanged.
        Bitmap o = SkinRender.overlay(a, b);
        assertEquals(2, o.getHeight());
        assertEquals(Color.BLUE, o.getPixel(0, 0));
        assertEquals(Color.RED, o.getPixel(1, 1));
        assertEquals(Color.RED, a.getPixel(0, 0));
    }

    @Test
    public void killMinecraftEndsTheGameProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        MinecraftUtils.killMinecraft(activity);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        // Robolectric's ActivityManager shadow records the package last passed to
        // killBackgroundProcesses.
        assertEquals("com.mojang.minecraftpe", shadowOf(am).getBackgroundPackage());
    }
}
