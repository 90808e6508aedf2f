/*
 * One compile-time int constant holding a string identifier, inlined wherever it is read.
 */
package app.resource.ids;

public final class StringIds {

    public static final int stringId = 2131689475;
}
