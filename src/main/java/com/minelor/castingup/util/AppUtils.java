package com.minelor.castingup.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.widget.Toast;

import com.minelor.castingup.MyApplication;
import com.minelor.castingup.R;
import com.minelor.castingup.network.ApiRequests;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import network.client.callback.ResponseCallback;
import network.client.error.ApiError;

/**
 * Static helpers shared by the screens: messages, server error handling, dates, text and images.
 * The messages without a Context use the application context.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    /** The error code the server sends when this version of the app is too old. */
    private static final String UPDATE_REQUIRED = "AGGIORNAMENTO_RICHIESTO";

    /** Longest side, in pixels, of an image sent to the server. */
    private static final int MAX_IMAGE_SIZE = 1000;

    private static final Pattern YOUTUBE_URL = Pattern.compile(
            "^(https?://)?(www\\.|m\\.)?(youtube\\.com/(watch\\?(.*&)?v=|embed/|shorts/)|youtu\\.be/)[\\w-]+.*$");

    // Messages

    public static void showToast(String message) {
        showShortToast(message);
    }

    public static void showShortToast(String message) {
        // The application context lets the toast outlive the screen that showed it.
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(MyApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showMessage(String message) {
        showLongToast(message);
    }

    public static void showError(String message) {
        showLongToast(message);
    }

    public static void showServiceError() {
        showLongToast(MyApplication.getAppContext().getString(R.string.errore_risposta_servizio));
    }

    public static void showGenericError() {
        showLongToast(MyApplication.getAppContext().getString(R.string.errore_generico));
    }

    public static void showConnectionError() {
        showLongToast(MyApplication.getAppContext().getString(R.string.errore_connessione));
    }

    // Server errors: a failed reply is {status:false, data:{error_code, message}}

    /**
     * Shows the server's message (data.message) of a failed reply.
     */
    public static void showApiError(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        // A missing data object and an empty message both fall back to the service error.
        String message = data != null ? data.optString("message") : "";
        if (message.length() > 0) {
            showLongToast(message);
        } else {
            showServiceError();
        }
    }

    /**
     * Tells the user to update the app when data.error_code is AGGIORNAMENTO_RICHIESTO; any other
     * error is left to the caller.
     */
    public static void handleUpdateRequired(Context context, JSONObject data) {
        // data must not be null. A missing error_code reads as "" and never matches.
        if (!UPDATE_REQUIRED.equals(data.optString("error_code"))) {
            return;
        }
        String message = data.optString("message");
        if (message.length() == 0) {
            message = context.getString(R.string.aggiornamento_richiesto_messaggio);
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.aggiornamento_richiesto)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The general part of a failed registration. A reply with a data object is shown by
     * handleErrorData; one without it gets the service error here.
     */
    public static void handleErrorResponse(JSONObject response) {
        Log.w(TAG, "Errore dal server: " + response.toString());
        if (response.optJSONObject("data") == null) {
            showServiceError();
        }
    }

    /**
     * Shows the server's message for a failed registration, or its error code when there is no
     * message.
     */
    public static void handleErrorData(Context context, JSONObject data) {
        String message = data.optString("message");
        if (message.length() == 0) {
            // With neither message nor error_code the dialog has an empty message.
            message = data.optString("error_code");
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.errore_registrazione)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Config

    /**
     * Fetches the lists of regioni, province and comuni and stores each as a JSON array string
     * in the given preferences.
     */
    public static void fetchConfig(Context context, final SharedPreferences prefs) {
        ApiRequests.postWithAppToken("config", new JSONObject(), new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A false status leaves the stored lists as they were; a missing status throws
                    // and is logged below.
                    if (response.getBoolean("status")) {
                        JSONObject data = response.getJSONObject("data");
                        // All three arrays are read before apply, so if one is missing none is
                        // written.
                        prefs.edit()
                                .putString("regioni", data.getJSONArray("regioni").toString())
                                .putString("province", data.getJSONArray("province").toString())
                                .putString("comuni", data.getJSONArray("comuni").toString())
                                .apply();
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Configurazione non valida", e);
                }
            }

            @Override
            public void onError(ApiError error) {
                Log.e(TAG, "Configurazione non scaricata: " + error.toString());
            }
        });
    }

    // Text

    public static boolean isValidEmail(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * SHA-256 of the text as lowercase hex; passwords are sent only in this form.
     */
    public static String sha256(String text) {
        try {
            // UTF-8 so the same text gives the same hash on every device.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                // Two hex digits per byte, high nibble first; & 0xf drops sign extension, so byte
                // -1 gives "ff" and 0x0a gives "0a". 32 bytes give 64 characters.
                hex.append(Character.forDigit((b >> 4) & 0xf, 16));
                hex.append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    public static String removeWhitespace(String text) {
        // All whitespace, inner too: "a b c" becomes "abc".
        return text.replaceAll("\\s", "");
    }

    public static String joinWithComma(ArrayList<String> items) {
        return TextUtils.join(", ", items);
    }

    public static boolean isYoutubeUrl(String url) {
        // Surrounding spaces are trimmed before matching.
        return YOUTUBE_URL.matcher(url.trim()).matches();
    }

    // Dates

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    public static String nowDateTime() {
        // Locale.US keeps ASCII digits in any device language; the device time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Today as "yyyy-MM-dd". */
    public static String todayDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * The date as "yyyy-MM-dd"; the month is 0-based, as a DatePicker gives it.
     */
    public static String buildDate(int year, int month, int day) {
        // buildDate(1990, 11, 3) gives "1990-12-03".
        return String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    /**
     * "yyyy-MM-dd" as "dd/MM/yyyy"; null or "" gives "".
     */
    public static String formatDisplayDate(String isoDate) {
        if (isoDate == null || isoDate.length() == 0) {
            return "";
        }
        try {
            // The parser is lenient by default, so an out-of-range month rolls into the next year
            // instead of failing; text that cannot be parsed is returned unchanged.
            Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(isoDate);
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return isoDate;
        }
    }

    /**
     * Whole years from one "yyyy-MM-dd" date to another; 0 when a date is empty or not valid.
     */
    public static int yearsBetween(String fromDate, String toDate) {
        // A new format each call, since SimpleDateFormat instances must not be shared between
        // threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar from = Calendar.getInstance();
        Calendar to = Calendar.getInstance();
        try {
            from.setTime(format.parse(fromDate));
            to.setTime(format.parse(toDate));
        } catch (ParseException e) {
            return 0;
        }
        // One year less until the day is reached: from 2000-05-20 to 2020-05-19 gives 20 - 1 = 19.
        int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
        if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH)
                || (to.get(Calendar.MONTH) == from.get(Calendar.MONTH)
                && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) {
            years--;
        }
        return years;
    }

    /**
     * How long ago a comment was written, e.g. "5 minuti fa": the time between the two dates, in
     * either order.
     */
    public static String timeAgo(Date first, Date second) {
        Resources res = MyApplication.getAppContext().getResources();
        // Integer division rounds down: 119 seconds is 1 minute.
        long minutes = Math.abs(second.getTime() - first.getTime()) / 60000L;
        long hours = minutes / 60;
        long days = hours / 24;
        if (minutes < 1) {
            return res.getString(R.string.tempo_adesso);
        } else if (hours < 1) {
            // The count picks the plural form and also fills the format argument.
            return res.getQuantityString(R.plurals.tempo_minuti_fa, (int) minutes, (int) minutes);
        } else if (days < 1) {
            return res.getQuantityString(R.plurals.tempo_ore_fa, (int) hours, (int) hours);
        } else if (days < 30) {
            return res.getQuantityString(R.plurals.tempo_giorni_fa, (int) days, (int) days);
        } else if (days < 365) {
            // Months are 30-day blocks and years 365-day blocks: 45 days gives 1 month, 364 days
            // gives 12 months.
            return res.getQuantityString(R.plurals.tempo_mesi_fa, (int) (days / 30), (int) (days / 30));
        }
        return res.getQuantityString(R.plurals.tempo_anni_fa, (int) (days / 365), (int) (days / 365));
    }

    // Screen and images

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The power of two to sample a bitmap by, so that neither side is larger than asked.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Integer division: a 4000x3000 image asked for 1000x1000 goes 1, 2, 4 and ends at
        // 1000x750.
        while (options.outWidth / inSampleSize > reqWidth || options.outHeight / inSampleSize > reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * The bitmap turned upright as the photo's EXIF orientation says; unchanged if it has none.
     */
    public static Bitmap correctOrientation(String path, Bitmap bitmap) {
        int degrees;
        try {
            ExifInterface exif = new ExifInterface(path);
            // Flipped and transposed orientations reach default and are left unchanged.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The input bitmap is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Base64 of the bitmap as JPEG, for uploads.
     */
    public static String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90. NO_WRAP gives a single line with no line breaks, fit for a JSON string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Base64 JPEG of the image read from path: turned upright and at most MAX_IMAGE_SIZE pixels
     * on its longest side.
     */
    public static String encodeResizedImage(String path, Bitmap bitmap) {
        Bitmap image = correctOrientation(path, bitmap);
        int longest = Math.max(image.getWidth(), image.getHeight());
        if (longest > MAX_IMAGE_SIZE) {
            // Scales by the longest side to keep the aspect ratio: 4000x3000 gives scale 0.25 and
            // 1000x750.
            float scale = (float) MAX_IMAGE_SIZE / longest;
            image = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                    Math.round(image.getHeight() * scale), true);
        }
        return encodeBitmap(image);
    }

    public static String fileToBase64(File file) throws IOException {
        // Sized from file.length() cast to int; readFully throws EOFException if the file is
        // shorter when read.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * The extension with its leading dot, e.g. ".pdf"; "" when the name has none.
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The last dot counts: "a.b.pdf" gives ".pdf", and ".profile" gives ".profile".
        return dot >= 0 ? name.substring(dot) : "";
    }
}
