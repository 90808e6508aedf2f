/*
 * Four static int constants hold drawable identifiers; as compile-time constants their values are
 * copied into any code that reads them.
 */
package app.resource.ids;

public final class DrawableIds {

    public static final int firstDrawableId = 2130837505;
    public static final int secondDrawableId = 2130837506;
    public static final int thirdDrawableId = 2130837522;
    public static final int fourthDrawableId = 2130837523;
}
