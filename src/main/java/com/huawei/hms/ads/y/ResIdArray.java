/*
 * Holds a zero constant and a public one-element array of fixed ints.
 */
package com.huawei.hms.ads.y;

public final class ResIdArray {

    public static final int NONE = 0;

    public static final int[] IDS = new int[]{2130969033};
}
