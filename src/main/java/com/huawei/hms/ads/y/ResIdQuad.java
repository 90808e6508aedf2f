/*
 * Groups four fixed int constants; FIRST, SECOND and THIRD are consecutive values.
 */
package com.huawei.hms.ads.y;

public final class ResIdQuad {

    public static final int FIRST = 2131492974;

    public static final int SECOND = 2131492975;

    public static final int THIRD = 2131492976;

    public static final int FOURTH = 2131492984;
}
