/*
 * Two compile-time int constants holding view identifiers, inlined into the code that reads them.
 */
package app.resource.ids;

public final class ViewIds {

    public static final int firstViewId = 2131361794;
    public static final int secondViewId = 2131361807;
}
