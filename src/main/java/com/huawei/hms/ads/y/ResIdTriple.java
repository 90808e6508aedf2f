/*
 * Holds three fixed int constants; SECOND and THIRD are consecutive values.
 */
package com.huawei.hms.ads.y;

public final class ResIdTriple {

    public static final int FIRST = 2131230909;

    public static final int SECOND = 2131230917;

    public static final int THIRD = 2131230918;
}
