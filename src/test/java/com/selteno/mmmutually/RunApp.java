package com.selteno.mmmutually;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import mmserver.MockServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: boots the manifest's launcher activity under Robolectric (the app's host here), with the backend stand-in
 * server (stubs/mmserver) running beside it, then does the steps a person would do and shows the last screen.
 * Not a test: surefire does not pick this name up. Run: mvn -q test-compile exec:exec@start -Dsteps="..."
 * Steps (system property runapp.steps, separated by ';'):
 *   click:ID          click the view with that id name (a showing dialog is searched first)
 *   row:ID=N          tap the N-th (0-based) row of the list (RecyclerView or ListView) with that id name
 *   longrow:ID=N      press and hold the N-th row of that list
 *   swipe:ID=N        drag the N-th row of that list to the left (its swipe actions show; tap them with tap:X,Y)
 *   type:ID=TEXT      type TEXT into that field (or the first field inside that view); {sms} and {captcha} in TEXT
 *                     stand for the last SMS code and captcha the server printed (what the person reads)
 *   text:TEXT         tap the shown view with that text (a showing dialog is searched first)
 *   tap:X,Y           a finger tap at window pixel X,Y as seen in the screenshot (e.g. a map marker);
 *                     tap:ID=X,Y taps at X,Y dp inside that view (e.g. a day drawn in a calendar)
 *   ime:ID            press the keyboard's action key (search, done, ...) in that field
 *   push:TYPE         the push service delivers a notification of that type (pushopen:TYPE: the person taps it)
 *   im:UID=TEXT       the chat server delivers TEXT from user UID (ryUid, e.g. mm2); typing:UID: UID is typing
 *   back              press back
 *   wait:MS           let the main looper run for MS milliseconds
 *   pick:FILE,...     choose these files in the system picker the app opened (the gallery a person picks from)
 * click, row and text press only a view that is shown, has a size and is enabled; otherwise the start stops and says why.
 * An activity that a step starts is launched and the next steps go on in it. After the steps it writes a PNG of the window
 * (runapp.out) and prints the visible texts; toasts are printed as they come.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private CharSequence lastToast;
    private Intent picker;  // the system picker the app asked for, answered by a pick step
    private final java.util.Map<Activity, Intent> startedForResult = new java.util.HashMap<>();

    public static void main(String[] args) {
        if (args.length > 0) System.setProperty("runapp.out", args[0]);
        // what the server "sends" to the person's phone or shows in the captcha image: steps may type {sms}, {captcha}
        System.setOut(new java.io.PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(SMS to|captcha) \\S+: (\\w+)$").matcher(line);
                if (m.matches()) System.setProperty(m.group(1).startsWith("SMS") ? "runapp.sms" : "runapp.captcha", m.group(2));
            }
        });
        MockServer.start(Integer.getInteger("mm.server.port", 8866));
        Result result = new JUnitCore().run(Request.method(RunApp.class, "launch"));
        for (Failure f : result.getFailures()) System.err.println(f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the person answers "allow" to the permission questions
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent);
        for (String step : System.getProperty("runapp.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("step: " + step);
            doStep(step);
            idle(1000);
            follow();
        }
        show();
    }

    private void doStep(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(verb.length()).replaceFirst("^:", "");
        String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
        String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
        value = value.replace("{sms}", System.getProperty("runapp.sms", "")).replace("{captcha}", System.getProperty("runapp.captcha", ""));
        switch (verb) {
            case "click":
                pressable(find(id)).performClick();
                break;
            case "row":
                tapRow((ViewGroup) find(id), Integer.parseInt(value));
                break;
            case "longrow":
                rowView((ViewGroup) find(id), Integer.parseInt(value)).performLongClick();
                break;
            case "swipe": {
                ViewGroup list = (ViewGroup) find(id);
                View row = rowView(list, Integer.parseInt(value));
                float y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getRight() - 10, y, 0));
                for (int i = 1; i <= 10; i++) {
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE,
                            row.getRight() - 10 - i * row.getWidth() * 0.06f, y, 0));
                }
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP,
                        row.getRight() - 10 - row.getWidth() * 0.6f, y, 0));
                idle(300);
                // drawn once, as the screen would be: the actions take their places
                list.draw(new Canvas(Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888)));
                break;
            }
            case "type":
                View v = find(id);
                EditText field = v instanceof EditText ? (EditText) v : firstEditText(v);
                if (field == null) {
                    // a view that reads keys itself (the code boxes): press the keys
                    v.requestFocus();
                    for (android.view.KeyEvent e : android.view.KeyCharacterMap.load(
                            android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(value.toCharArray())) {
                        v.dispatchKeyEvent(e);
                    }
                    break;
                }
                field.requestFocus();
                field.setText(value);
                break;
            case "back":
                Dialog dialog = showingDialog();
                if (dialog != null) dialog.onBackPressed();
                else top().onBackPressed();
                break;
            case "text": {
                Dialog shown = showingDialog();
                View hit = shown == null ? null : findText(shown.getWindow().getDecorView(), arg);
                if (hit == null) hit = findText(top().getWindow().getDecorView(), arg);
                if (hit == null) throw new IllegalArgumentException("no text " + arg);
                pressable(hit).performClick();
                break;
            }
            case "tap": {
                // tap:X,Y window pixels; tap:ID=X,Y dp inside that view (e.g. a day drawn in a calendar)
                View target = arg.contains("=") ? find(id) : top().getWindow().getDecorView();
                float scale = arg.contains("=") ? target.getResources().getDisplayMetrics().density : 1;
                String[] xy = (arg.contains("=") ? value : arg).split(",");
                float x = Float.parseFloat(xy[0]) * scale, y = Float.parseFloat(xy[1]) * scale;
                long t = SystemClock.uptimeMillis();
                target.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                target.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                break;
            }
            case "ime": {
                TextView f = (TextView) find(id);
                f.onEditorAction(f.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            }
            case "push":
            case "pushopen":
                cn.jpush.android.api.JPushInterface.deliverNotification(top(), "通知", "",
                        "{\"type\":\"" + arg + "\"}", verb.equals("pushopen"));
                break;
            case "im":
                io.rong.imkit.RongIM.getInstance().insertIncomingMessage(
                        io.rong.imlib.model.Conversation.ConversationType.PRIVATE, id, id,
                        io.rong.message.TextMessage.obtain(value));
                break;
            case "typing":
                io.rong.imlib.RongIMClient.deliverTypingStatus(
                        io.rong.imlib.model.Conversation.ConversationType.PRIVATE, arg, "RC:TxtMsg");
                break;
            case "wait":
                idle(Long.parseLong(arg));
                break;
            case "pick":
                if (picker == null) throw new IllegalStateException("no picker is open");
                Intent data = new Intent();
                String[] files = arg.split(",");
                data.setData(android.net.Uri.fromFile(new File(files[0]).getAbsoluteFile()));
                if (files.length > 1) {
                    data.setClipData(android.content.ClipData.newRawUri("", data.getData()));
                    for (int i = 1; i < files.length; i++) {
                        data.getClipData().addItem(new android.content.ClipData.Item(
                                android.net.Uri.fromFile(new File(files[i]).getAbsoluteFile())));
                    }
                }
                shadowOf(top()).receiveResult(picker, Activity.RESULT_OK, data);
                picker = null;
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
    }

    private View rowView(ViewGroup list, int position) {
        View row;
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
            idle(100);
            RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
            row = holder == null ? null : holder.itemView;
        } else {
            android.widget.AdapterView<?> adapterView = (android.widget.AdapterView<?>) list;
            row = adapterView.getChildAt(position - adapterView.getFirstVisiblePosition());
        }
        if (row == null) throw new IllegalArgumentException("no row " + position);
        return row;
    }

    // a tap as a finger gives it: down and up at the row's centre, so touch listeners and click listeners both see it
    private void tapRow(ViewGroup list, int position) throws Exception {
        View row = pressable(rowView(list, position));
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // a finger presses only what is shown, has a size and is enabled; otherwise the start says so and stops
    private View pressable(View v) throws Exception {
        String why = JobTestBase.untappable(v);
        if (why == null) return v;
        System.out.println("can't tap " + why);
        show();
        throw new IllegalStateException("can't tap " + why);
    }

    private View find(String idName) {
        Activity activity = top();
        int resId = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (resId == 0) throw new IllegalArgumentException("no id " + idName);
        Dialog dialog = showingDialog();
        View v = dialog != null ? dialog.findViewById(resId) : null;
        if (v == null) v = activity.findViewById(resId);
        if (v == null) throw new IllegalArgumentException("no view with id " + idName + " on " + activity);
        return v;
    }

    // the newest dialog still showing (loading dialogs come and go in between)
    private static Dialog showingDialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context c = shown.get(i).getContext();
            while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
                c = ((android.content.ContextWrapper) c).getBaseContext();
            }
            boolean ownerGone = c instanceof Activity && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed());
            if (shown.get(i).isShowing() && !ownerGone) return shown.get(i);
        }
        return null;
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private Activity top() {
        return stack.peek().get();
    }

    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        System.out.println("screen: " + cls.getSimpleName());
        idle(1000);
    }

    // launch what the top activity started; drop finished activities
    private void follow() throws ClassNotFoundException {
        boolean changed = true;
        while (changed) {
            changed = false;
            Activity from = top();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(from).getNextStartedActivityForResult();
            if (next != null && next.getComponent() != null) {
                open(next);
                if (forResult != null) startedForResult.put(top(), forResult.intent);
                changed = true;
            } else if (next != null) {
                picker = forResult != null ? forResult.intent : next;
                System.out.println("picker: " + next.getAction() + " " + next.getType());
            }
            // a finished screen hands its result to the one that asked for it, which then comes back
            while (stack.size() > 1 && top().isFinishing()) {
                Activity done = top();
                stack.pop().pause().stop().destroy();
                Intent request = startedForResult.remove(done);
                if (request != null) {
                    shadowOf(top()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume();
                System.out.println("screen: " + top().getClass().getSimpleName());
                changed = true;
                idle(500);
            }
        }
    }

    // run the main looper and its clock; the network answers on real threads, so real time passes too
    private void idle(long ms) {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(60);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms / 10));
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        android.widget.Toast latest = ShadowToast.getLatestToast();
        if (toast == null && latest != null && latest.getView() != null) toast = firstText(latest.getView());
        if (toast != null && !toast.equals(lastToast)) {
            System.out.println("toast: " + toast);
            lastToast = toast;
        }
    }

    private void show() throws Exception {
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = showingDialog();
        System.out.println("activity: " + activity.getClass().getName() + "  window: " + root.getWidth() + "x" + root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View dv = dialog.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        File out = new File(System.getProperty("runapp.out", "target/screenshot.png")).getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out);
        System.out.println("visible texts:");
        printTexts(root, "  ");
        if (dialog != null) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView(), "  ");
        }
    }

    // the shown view with that text, or its nearest clickable parent
    private static View findText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = findText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static CharSequence firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CharSequence t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void printTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + idName(v) + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return "";
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
