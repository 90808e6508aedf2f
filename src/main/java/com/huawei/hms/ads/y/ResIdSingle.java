/*
 * Holds one fixed int constant, which callers inline at compile time.
 */
package com.huawei.hms.ads.y;

public final class ResIdSingle {

    public static final int VALUE = 2131165383;
}
