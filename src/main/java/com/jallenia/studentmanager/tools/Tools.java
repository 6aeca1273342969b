/*
 * Collects unrelated static helpers: RecyclerView setup, unit and text formatting, file and MIME
 * lookups, system-service queries and media metadata. The methods share no state. The only calls
 * between them are left_space_device logging through MyLog and the String overload of
 * convertToSuffix delegating to the long one. Most read device configuration through a Context, so
 * their results depend on the device.
 */
package com.jallenia.studentmanager.tools;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.MimeTypeMap;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Random;

public class Tools {
    /**
     * From API 24 on, the result comes from FileProvider.getUriForFile with the authority set to the package name plus
     * ".provider", which must match the app's declared authority. Earlier versions return a plain
     * file URI.
     */
    public static Uri getUriForNougat(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, (context.getApplicationContext().getPackageName() + ".provider"), file)
                : Uri.fromFile(file);
    }

    /**
     * Sets up a top-to-bottom list that is not reversed. setHasFixedSize(true) lets RecyclerView
     * skip measuring itself again when items change, which only holds if its size does not depend
     * on its contents.
     */
    public static LinearLayoutManager recyclerViewCreate(RecyclerView recyclerView, Context mContext) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return layoutManager;
    }

    /**
     * Returns false when the toolbar has no overflow icon. A null color clears any filter.
     * MULTIPLY tints by multiplying each pixel with the color, so white areas take the color
     * exactly.
     */
    public static boolean colorizeToolbarOverflowButton(Toolbar toolbar, Integer colorFilter) {
        Drawable d = toolbar.getOverflowIcon();
        if (d == null) return false;
        d.setColorFilter(colorFilter == null ? null : new PorterDuffColorFilter(colorFilter, PorterDuff.Mode.MULTIPLY));
        return true;
    }

    public static String convertToSuffix(long count) {
        if (count < 1000) return "" + count;
        // exp is the power of 1000 below count: 1500 gives exp 1, then 1.5 and "1.5k"; 2,500,000
        // gives exp 2 and "2.5m". String.format uses the default locale, so the decimal separator
        // may be a comma.
        int exp = (int) (Math.log(count) / Math.log(1000));
        return String.format("%.1f%c", count / Math.pow(1000, exp), "kmgtpe".charAt(exp - 1));
    }

    public static String convertToSuffix(String sCount) {
        return convertToSuffix(Long.parseLong(sCount));
    }

    public static int dpToPx(Context context, int dp) {
        Resources r = context.getResources();
        // Scales by the display density: at density 2.0, 16 dp becomes 32 px, rounded to the
        // nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    public static String fileExt(String url) {
        // Splits on literal dots and keeps the last piece: "a.tar.gz" gives "gz", and a name with
        // no dot comes back whole.
        String[] parts = url.split("\\.");
        return parts[parts.length - 1];
    }

    public static Integer[] getDevicePixel(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Index 0 is the width and index 1 the height, in pixels of the default display.
        return new Integer[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static String getEmoji(String text, Boolean decode) {
        String result = text;
        try {
            // A null decode flag throws NullPointerException on unboxing. Encoding turns a space
            // into "+". On UnsupportedEncodingException the text is returned unchanged.
            if (decode) result = URLDecoder.decode(text, "UTF-8");
            else result = URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // digitGroups is the power of 1024 below size: 1536 gives 1, then 1.5 and "1.5 KB"; 500
        // gives "500 B".
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    public static Spanned getHtmlText(String htmlText) {
        Spanned result = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 on, compact mode separates block elements with single line breaks.
            result = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT);
        } else result = Html.fromHtml(htmlText);
        return result;
    }

    public static String getMimeType(String url) {
        String type = null;
        // Returns null when the platform's MIME table does not know the extension.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public static int getPercent(long current, long total) {
        // Multiplies before dividing so that small ratios survive integer division: 37 of 200
        // gives 3700 / 200 = 18. The result is truncated, and a total of 0 throws
        // ArithmeticException.
        return (int) (current * 100 / total);
    }

    public static ColorDrawable getRandomDrawbleColor() {
        // Alpha is fixed at 255, so the color is opaque; each channel is drawn from 0 to 255.
        int alpha = 255, red = new Random().nextInt(256), green = new Random().nextInt(256), blue = new Random().nextInt(256);
        return new ColorDrawable(Color.argb(alpha, red, green, blue));
    }

    public static Animation getRotateAnimation(int degree, int duration) {
        // Rotates from 0 to degree around the view's own center at constant speed. The duration is
        // in milliseconds.
        Animation rotate = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(duration);
        rotate.setInterpolator(new LinearInterpolator());
        return rotate;
    }

    public static String getVideoSecond(long millis) {
        // Splits milliseconds into clock parts: 3,725,000 gives 1 h, 2 min and 5 s, so "1:2:05";
        // 65,000 gives "1:05". Only seconds are zero-padded, and hours are left out when zero.
        int seconds = (int) (millis / 1000) % 60;
        int minutes = (int) ((millis / (1000 * 60)) % 60);
        int hours = (int) (millis / (1000 * 60 * 60));

        return (hours > 0 ? hours + ":" : "") + minutes + ":" + ((seconds < 10 ? "0" : "") + seconds);
    }

    public static boolean isMyJobServiceRunning(Context context, int jobId) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Looks only at jobs this app has scheduled that are still pending, and matches them by
        // id.
        for (JobInfo jobInfo : scheduler.getAllPendingJobs()) {
            if (jobInfo.getId() == jobId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches the fully qualified class name against each running service's component. From
        // API 26 on, the platform lists only the caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isRunning(Context ctx, Class activity) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        // Only the base activity of each task is compared, ignoring case, so an activity opened on
        // top of another in the same task is not found.
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (activity.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
                return true;
        }

        return false;
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input returns false before the platform email pattern is tried.
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public static boolean left_space_device() {
        String path = Environment.getExternalStorageDirectory().getPath();
        StatFs stat = new StatFs(path);
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        // megAvailable holds bytes. The threshold is 10 × 1024 × 1024 = 10,485,760 bytes.
        long megAvailable = (availableBlocks * blockSize);
        MyLog.d("Megs :" + megAvailable);

        // at least 10 MB free
        if (megAvailable >= 1024 * 1024 * 10) {
            return true;
        } else {
            return false;
        }
    }

    public static int pxToDp(int px, Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Divides by the vertical physical dpi over 160: with a ydpi of 320, 100 px gives 50 dp.
        return Math.round(px / (displayMetrics.ydpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static LinearLayoutManager recyclerViewCreateHorizontal(RecyclerView recyclerView, Context mContext) {
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return layoutManager;
    }

    private boolean hasCamera(Context context) {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_FRONT)) {
            // this device has a front camera
            return true;
        } else {
            // this device doesnt have a front camera
            return false;
        }
    }

    public static Long video_duration(Context mContext, File file) {
        Long duration = 0l;
        MediaMetadataRetriever retrieve = new MediaMetadataRetriever();
        // Returns 0 when the source cannot be opened or has no duration. A missing value makes
        // parseLong throw NumberFormatException, a RuntimeException that is caught below. release
        // runs in every case to free the retriever.
        try {
            retrieve.setDataSource(mContext, Uri.fromFile(file));
            duration = Long.parseLong(retrieve.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (NullPointerException e) {
        } catch (RuntimeException e) {
        } finally {
            try {
                retrieve.release();
            } catch (IOException e) {
            }
        }
        return duration;

    }
}
