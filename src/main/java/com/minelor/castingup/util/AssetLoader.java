package com.minelor.castingup.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads files bundled in the app's assets.
 */
public class AssetLoader {

    private static final String TAG = "AssetLoader";

    private final Context context;

    public AssetLoader(Context context) {
        this.context = context;
    }

    /**
     * The asset parsed as a JSON object; an empty object when it is missing or not valid.
     */
    public JSONObject readJsonAsset(String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole stream is collected before decoding, so a UTF-8 character split across two
            // 4096-byte reads is still decoded intact.
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Asset non leggibile: " + fileName, e);
            // Callers get an empty object, never null, so a missing or malformed file reads as one
            // with no keys. The cause goes only to the log.
            return new JSONObject();
        }
    }

    /**
     * The image asset decoded; null when it cannot be read.
     */
    public Bitmap readBitmapAsset(String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // An asset that exists but is not a decodable image also gives null here. decodeStream
            // returns null for it instead of throwing, so nothing is logged.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.e(TAG, "Immagine non leggibile: " + fileName, e);
            return null;
        }
    }
}
