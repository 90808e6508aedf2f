// Stand-in for the FilePicker library's FilePickerBuilder: collects the picker options and
// starts FilePickerActivity, which hands on to the platform's image/video picker.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

public class FilePickerBuilder {

    private int maxCount = 9;
    private int theme = 0;
    private String title;
    private boolean enableImagePicker = true;
    private boolean enableVideoPicker = false;
    private boolean enableCameraSupport = true;
    private boolean showGifs = false;
    private boolean showFolderView = true;
    private boolean enableSelectAll = false;

    private FilePickerBuilder() {
    }

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public FilePickerBuilder setActivityTitle(String title) {
        this.title = title;
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean enable) {
        this.enableImagePicker = enable;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        this.enableVideoPicker = enable;
        return this;
    }

    /** Kept for the callers; the platform picker decides whether a camera is offered. */
    public FilePickerBuilder enableCameraSupport(boolean enable) {
        this.enableCameraSupport = enable;
        return this;
    }

    public FilePickerBuilder showGifs(boolean show) {
        this.showGifs = show;
        return this;
    }

    /** Kept for the callers; the platform picker has its own folder view. */
    public FilePickerBuilder showFolderView(boolean show) {
        this.showFolderView = show;
        return this;
    }

    /** Kept for the callers; the platform picker has its own selection controls. */
    public FilePickerBuilder enableSelectAll(boolean enable) {
        this.enableSelectAll = enable;
        return this;
    }

    /** The paths come back to onActivityResult under FilePickerConst.KEY_SELECTED_MEDIA. */
    public void pickPhoto(Activity context, int requestCode) {
        // Theme and title style only this stub's spinner screen; the platform picker that follows
        // ignores them, unlike the library's own picker.
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(FilePickerActivity.EXTRA_THEME, theme);
        intent.putExtra(FilePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(FilePickerActivity.EXTRA_IMAGES, enableImagePicker);
        intent.putExtra(FilePickerActivity.EXTRA_VIDEOS, enableVideoPicker);
        intent.putExtra(FilePickerActivity.EXTRA_GIFS, showGifs);
        context.startActivityForResult(intent, requestCode);
    }
}
