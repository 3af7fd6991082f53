// Stand-in for the B4A runtime's Common keywords (not served by any registry), on Android's own
// classes: dialogs, toasts, files, sizes, colours and the rest that the generated code calls.
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.collections.List;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final Regex Regex = new Regex();

    public static class Colors {
        public static final int LightGray = 0xFFCCCCCC;
        public static final int Transparent = 0;
        public static final int Yellow = 0xFFFFFF00;

        public static int RGB(int r, int g, int b) {
            return android.graphics.Color.rgb(r, g, b);
        }
    }

    public static class Gravity {
        public static final int FILL = android.view.Gravity.FILL;
        public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
        public static final int CENTER_HORIZONTAL = android.view.Gravity.CENTER_HORIZONTAL;
    }

    public static class Bit {
        public static int Or(int a, int b) {
            return a | b;
        }
    }

    public static class Typeface {
        public static android.graphics.Typeface LoadFromAssets(String name) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), name);
        }
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
        public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
        public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
    }

    /** Files in a folder; the assets folder is named by getDirAssets(). Names may hold a folder. */
    public static class File {
        private static final String ASSETS = "AssetsDir";

        public static boolean getExternalReadable() {
            String state = Environment.getExternalStorageState();
            return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
        }

        public static boolean getExternalWritable() {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        }

        public static String getDirRootExternal() {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        public static String getDirAssets() {
            return ASSETS;
        }

        private static java.io.File file(String dir, String name) {
            return new java.io.File(dir, name);
        }

        public static InputStream OpenInput(String dir, String name) throws IOException {
            if (dir.equals(ASSETS))
                return BA.applicationContext.getAssets().open(name);
            return new java.io.FileInputStream(file(dir, name));
        }

        public static boolean Exists(String dir, String name) {
            return file(dir, name).exists();
        }

        public static void MakeDir(String dir, String name) {
            file(dir, name).mkdirs();
        }

        public static void Copy(String dir, String name, String dir2, String name2) throws IOException {
            try (InputStream in = OpenInput(dir, name)) {
                Files.copy(in, file(dir2, name2).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }

        public static boolean Delete(String dir, String name) {
            return file(dir, name).delete();
        }

        public static String ReadString(String dir, String name) throws IOException {
            return new String(Files.readAllBytes(file(dir, name).toPath()), StandardCharsets.UTF_8);
        }

        public static void WriteString(String dir, String name, String text) throws IOException {
            Files.write(file(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
        }

        public static OutputStream OpenOutput(String dir, String name, boolean append) throws IOException {
            return new FileOutputStream(file(dir, name), append);
        }

        /** Writes each item on a line of its own. */
        public static void WriteList(String dir, String name, List list) throws IOException {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.getSize(); i++)
                sb.append(list.Get(i)).append('\n');
            WriteString(dir, name, sb.toString());
        }

        public static List ReadList(String dir, String name) throws IOException {
            List list = new List();
            list.Initialize();
            for (String line : Files.readAllLines(file(dir, name).toPath(), StandardCharsets.UTF_8))
                list.Add(line);
            return list;
        }
    }

    public static class LayoutValues {
        private final DisplayMetrics metrics;

        LayoutValues(DisplayMetrics metrics) {
            this.metrics = metrics;
        }

        /** The screen's diagonal in inches. */
        public double getApproximateScreenSize() {
            return Math.hypot(metrics.widthPixels, metrics.heightPixels) / (160 * metrics.density);
        }
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(ba.context.getResources().getDisplayMetrics());
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    /** Percent of the activity's width, in pixels. */
    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getLayoutParams().width * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getLayoutParams().height * percent / 100);
    }

    public static void Msgbox(String message, String title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
                              android.graphics.Bitmap icon, BA ba) {
        AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setTitle(title).setMessage(message).setCancelable(false);
        if (icon != null)
            b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon));
        return Msgbox.showModal(b, positive, cancel, negative, null, -1);
    }

    /** Returns the index of the item chosen, or DialogResponse.CANCEL. */
    public static int InputList(List items, String title, int checkedItem, BA ba) {
        CharSequence[] texts = new CharSequence[items.getSize()];
        for (int i = 0; i < texts.length; i++)
            texts[i] = String.valueOf(items.Get(i));
        return Msgbox.showModal(new AlertDialog.Builder(ba.context).setTitle(title), "", "", "", texts, checkedItem);
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Log(String message) {
        BA.LogInfo(message);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static boolean IsNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void StartActivity(BA ba, Object intent) {
        ba.context.startActivity((Intent) intent);
    }

    /** Finishes the activity, then ends the process. */
    public static void ExitApplication() {
        android.app.Activity activity = BA.lastActivity.get();
        if (activity != null)
            activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static AbsObjectWrapper<android.graphics.Bitmap> LoadBitmap(String dir, String name) throws IOException {
        AbsObjectWrapper<android.graphics.Bitmap> bitmap = new AbsObjectWrapper<android.graphics.Bitmap>();
        try (InputStream in = File.OpenInput(dir, name)) {
            bitmap.setObject(BitmapFactory.decodeStream(in));
        }
        return bitmap;
    }
}
