package com.norlavik.skinsforgirls.utils;

import java.util.Random;

public class Randomer {

    private static final Random sRandom = new Random();

    /**
     * A random number from min to max, both included.
     */
    public static int getRandomFrom(int min, int max) {
        return min + sRandom.nextInt(max - min + 1);
    }
}
