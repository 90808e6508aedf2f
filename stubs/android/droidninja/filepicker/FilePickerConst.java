// Stand-in for the FilePicker library's FilePickerConst: the result key under which the
// picked media's file paths come back.
package droidninja.filepicker;

public final class FilePickerConst {

    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";

    private FilePickerConst() {
    }
}
