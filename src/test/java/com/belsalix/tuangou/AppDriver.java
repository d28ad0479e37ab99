/*
 * Drives a Robolectric run of the program as a host would. startServerOnly starts the backend,
 * publishes its URL in the tuangou.serverUrl property, mounts external storage and registers
 * Gallery; launch then opens a launcher activity. Every click, typing or back press ends with
 * settle, which advances the main looper's clock in 100 ms steps, waits for AsyncTasks, and
 * through follow opens the activities the program started and closes finished ones. The stack,
 * requestCodes and intents lists stay index-aligned, one entry per open screen. stop must run at
 * the end to tear all of it down.
 */
package com.belsalix.tuangou;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/**
 * The host's part, for the start and the tests: starts the backend stand-in, points the server setting at it,
 * launches a program's launcher activity as the manifest declares it, runs the main looper (and its clock) while
 * background work finishes, and starts each activity that the program asks for, delivering results back. The device
 * is a phone with its external storage mounted, free space on it, and a gallery (the system's images store).
 */
public class AppDriver {
	public final BackendServer server;
	/**
	 * Screens in the order opened; the last one is on top and is what current returns.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
	/**
	 * Request code of each screen, with -1 for one started without a result; close reads it to
	 * decide whether the parent gets the result.
	 */
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private final List<Intent> intents = new ArrayList<Intent>();
	/**
	 * Only grows, and names every screen opened, so failure messages can show the path taken.
	 */
	private final List<String> reached = new ArrayList<String>();
	/**
	 * When set, open and close print the texts of the new top screen.
	 */
	public boolean print;

	private AppDriver(BackendServer server) {
		this.server = server;
	}

	/** Starts the backend stand-in and launches the program whose launcher activity is {@code launcherClass}. */
	public static AppDriver start(String launcherClass) {
		AppDriver d = startServerOnly();
		d.launch(launcherClass);
		return d;
	}

	public static AppDriver startServerOnly() {
		BackendServer server;
		try {
			// The server's URL is read back through getBaseUrl rather than built from the port
			// requested.
			server = BackendServer.start(0);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("tuangou.serverUrl", server.getBaseUrl());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Reports free space on external storage so the program sees room to write.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		// ContentResolver calls on MediaStore uris reach Gallery, so pictures the program saves
		// can be queried back.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		return new AppDriver(server);
	}

	/** The phone's gallery under MediaStore's authority: a row per picture, its file in the storage's Pictures folder. */
	public static class Gallery extends ContentProvider {
		/**
		 * Insertion order is kept, so a table query lists pictures in the order they were saved.
		 */
		private final Map<Long, ContentValues> rows = new LinkedHashMap<Long, ContentValues>();
		/**
		 * Starts at 0, so the first picture gets id 1; ids are never reused after a delete.
		 */
		private long lastId;

		@Override
		public boolean onCreate() {
			return true;
		}

		/** The row of a picture's uri (the table's uri names none). */
		private ContentValues row(Uri uri) {
			// A uri ending in a number, such as .../media/3, names row 3; the table's uri ends in
			// a word and gives null.
			return uri.getLastPathSegment().matches("\\d+") ? rows.get(ContentUris.parseId(uri)) : null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Only the id is appended to the uri given; the row is stored whatever table the uri
			// names.
			long id = ++lastId;
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			final File file = new File(dir, id + ".jpg");
			ContentValues row = new ContentValues(values);
			row.put(MediaStore.Images.Media._ID, id);
			// DATA points at the picture's file, for example Pictures/1.jpg for id 1.
			row.put(MediaStore.Images.Media.DATA, file.getPath());
			rows.put(id, row);
			Uri picture = ContentUris.withAppendedId(uri, id);
			// what the app writes to the picture's uri goes to its file
			shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(picture, () -> {
				try {
					return new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					throw new IllegalStateException(e);
				}
			});
			return picture;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			// With no projection, a query returns the id, display name and path columns.
			String[] columns = projection != null ? projection
					: new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA };
			MatrixCursor cursor = new MatrixCursor(columns);
			boolean table = !uri.getLastPathSegment().matches("\\d+");
			for (ContentValues row : rows.values()) {
				// row(uri) returns the stored object itself, so the identity test picks exactly
				// that row; an unknown id gives null and matches none.
				if (table || row == row(uri)) {
					Object[] values = new Object[columns.length];
					for (int i = 0; i < columns.length; i++) {
						values[i] = row.get(columns[i]);
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			ContentValues row = row(uri);
			if (row == null) {
				return 0;
			}
			// Merges into the stored row, so columns the update leaves out keep their values.
			row.putAll(values);
			return 1;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			// Each row holds its own distinct _ID, so equality can only match the row the uri
			// names; null removes nothing and gives 0.
			return rows.values().remove(row(uri)) ? 1 : 0;
		}

		@Override
		public String getType(Uri uri) {
			ContentValues row = row(uri);
			// Returns the MIME type exactly as the program inserted it, or null when it gave none.
			return row == null ? null : row.getAsString(MediaStore.Images.Media.MIME_TYPE);
		}
	}

	/** Launches the launcher activity named, checking that the manifest declares it as a launcher. */
	public void launch(String launcherClass) {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		Intent found = null;
		// Lists only the package's MAIN/LAUNCHER activities, so a class not declared as a launcher
		// ends in the exception below.
		for (ResolveInfo ri : app.getPackageManager().queryIntentActivities(main, 0)) {
			if (ri.activityInfo.name.equals(launcherClass)) {
				found = new Intent(main).setClassName(app.getPackageName(), ri.activityInfo.name)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
		}
		if (found == null) {
			throw new IllegalStateException("not a launcher in the manifest: " + launcherClass);
		}
		// Request code -1: the launcher expects no result when it closes.
		open(found, -1);
		settle();
	}

	public void stop() {
		// Torn down from the top; a screen that throws is skipped so the rest, the server and the
		// property are still cleaned up.
		for (int i = stack.size() - 1; i >= 0; i--) {
			try {
				stack.get(i).pause().stop().destroy();
			} catch (RuntimeException ignored) {
			}
		}
		stack.clear();
		server.stop();
		System.clearProperty("tuangou.serverUrl");
		// The image loader is a process singleton: the next test's Application sets it up anew.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().destroy();
	}

	public Activity current() {
		// Null before launch and after stop.
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	@SuppressWarnings("unchecked")
	public <T extends Activity> T current(Class<T> type) {
		Activity a = current();
		if (!type.isInstance(a)) {
			// The message lists every screen reached, so a wrong turn in a flow can be traced.
			throw new AssertionError("on " + (a == null ? "no screen" : a.getClass().getName()) + ", not " + type.getName()
					+ "; reached " + reached);
		}
		return (T) a;
	}

	/** The screens reached so far, in order. */
	public List<String> reached() {
		return reached;
	}

	/** Runs the program for the default time: 8 seconds of its clock. */
	public void settle() {
		settle(8000);
	}

	/** Runs the main looper for {@code millis} of the program's clock, in steps, following started activities. */
	public void settle(long millis) {
		// Each pass runs one 100 ms step, plus a final one: settle(1000) runs 11 steps, 1.1 s of
		// the program's clock, and settle(0) still runs one.
		for (long t = 0; t < millis; t += 100) {
			step();
		}
		step();
	}

	private void step() {
		// Runs the tasks that come due as the main clock moves 100 ms forward.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		try {
			// Gives background threads started by those tasks real time to begin before the pool
			// is checked.
			Thread.sleep(15);
			// Lets running AsyncTasks (requests to the backend) finish, however slow the machine.
			java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
			// Polls at most 300 times at 10 ms, about 3 s of real time, while a task runs or waits
			// in the queue.
			for (int i = 0; i < 300 && (tasks.getActiveCount() > 0 || !tasks.getQueue().isEmpty()); i++) {
				Thread.sleep(10);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Delivers what the finished tasks posted back to the main thread, such as their results.
		shadowOf(Looper.getMainLooper()).idle();
		// Done after idling, so screens that the results started or finished are handled in the
		// same step.
		follow();
	}

	private void follow() {
		boolean changed = true;
		while (changed) {
			changed = false;
			// The starts are recorded last first: open them in the order the program made them,
			// before closing the screens that finished meanwhile.
			List<IntentForResult> starts = new ArrayList<IntentForResult>();
			for (IntentForResult next; !stack.isEmpty()
					&& (next = shadowOf(current()).getNextStartedActivityForResult()) != null;) {
				starts.add(0, next);
			}
			if (!starts.isEmpty()) {
				// Cleared so the same starts are not seen again on a later pass.
				shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
				for (IntentForResult next : starts) {
					open(next.intent, next.requestCode);
				}
				changed = true;
				// Starts the pass again, so a new screen's own starts are opened before finished
				// screens are closed.
				continue;
			}
			// Walked from the top down, so removing index i leaves the lower indices still to be
			// checked unchanged.
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.get(i).get().isFinishing()) {
					close(i);
					changed = true;
				}
			}
		}
	}

	private void open(Intent intent, int requestCode) {
		if (intent.getComponent() == null) {
			// Such an intent has no component, so nothing is opened and the program stays on its
			// screen.
			return; // an outside app (dialer, browser, market): not this program's
		}
		Class<? extends Activity> cls;
		try {
			// A class that is not an Activity makes asSubclass throw.
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		if (!stack.isEmpty()) {
			// The old top is paused before the new screen is created and resumed, following the
			// platform's order.
			stack.get(stack.size() - 1).pause();
		}
		ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
		// A screen already finishing is left paused only, because close will stop and destroy it.
		if (!stack.isEmpty() && !stack.get(stack.size() - 1).get().isFinishing()) {
			stack.get(stack.size() - 1).stop();
		}
		// The four lists grow together and so keep the same index for this screen.
		stack.add(c);
		requestCodes.add(requestCode);
		intents.add(intent);
		reached.add(cls.getName());
		if (print) {
			printScreen();
		}
	}

	private void close(int i) {
		ActivityController<? extends Activity> c = stack.remove(i);
		int requestCode = requestCodes.remove(i);
		Intent intent = intents.remove(i);
		// After the removal, i equals the size only when the closed screen was on top.
		boolean wasTop = i == stack.size();
		c.pause().stop().destroy();
		// A finishing screen below the top is just destroyed; the screen on top stays as it is.
		if (wasTop && !stack.isEmpty()) {
			ActivityController<? extends Activity> parent = stack.get(stack.size() - 1);
			// Only a screen started for a result (code 0 or more) returns its result code and data
			// to the screen under it.
			if (requestCode >= 0) {
				shadowOf(parent.get()).receiveResult(intent, shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
			}
			// The parent was stopped when the child opened, so it is restarted before it resumes.
			parent.restart().resume();
			if (print) {
				printScreen();
			}
		}
	}

	/** Presses back on the screen on top. */
	public void back() {
		current().onBackPressed();
		settle(1000);
	}

	/** Clicks the visible view showing {@code text} on the screen on top (or on its dialog). */
	public void clickText(String text) {
		View v = findText(text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on " + current().getClass().getName() + ": " + texts());
		}
		// Climbs to the nearest clickable ancestor, as a tap on a label reaches the row or button
		// around it.
		while (v != null && !v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle(1000);
	}

	/** Taps the middle of the word {@code text}, as a finger does: the view under it takes the touch. The word (of square glyphs) must fit its view. */
	public void tapText(String text) {
		TextView v = (TextView) findText(text);
		// The word's glyphs are taken as squares of the text size: two characters at 30 px need a
		// view at least 60 px wide and 30 px high.
		if (v == null || v.getWidth() < v.getTextSize() * text.length() || v.getHeight() < v.getTextSize()) {
			throw new AssertionError("no readable \"" + text + "\" on " + current().getClass().getName() + ": " + texts());
		}
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The middle of the view in window coordinates; sent from the root, the touch goes to
		// whatever view lies under that point.
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		settle(1000);
	}

	/** Clicks the list row holding the view showing {@code text}, as a tap on the row does (an item click). */
	public void clickRow(String text) {
		View v = findText(text);
		if (v == null) {
			throw new AssertionError("no row \"" + text + "\" on " + current().getClass().getName() + ": " + texts());
		}
		// Climbs until the parent is the list, so v is the row itself and its position can be
		// asked for.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int pos = list.getPositionForView(v);
		list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
		settle(1000);
	}

	/** Clicks the view {@code id} (e.g. dialog_yes / dialog_no, whose text may be empty) of the latest dialog. */
	public void clickDialogButton(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		settle(1000);
	}

	/** Runs the program until {@code done} holds (background work may take a while on a slow host), at most 20 s of its clock. */
	public void await(BooleanSupplier done) {
		// Returns quietly when done never holds; callers such as awaitScreen fail afterwards
		// through their own check.
		for (int i = 0; i < 80 && !done.getAsBoolean(); i++) {
			settle(250);
		}
	}

	/** The screen on top once it is of the class. */
	public <T extends Activity> T awaitScreen(final Class<T> type) {
		await(() -> type.isInstance(current()));
		return current(type);
	}

	/** Runs the program until a view shows {@code text} (the screens load over HTTP). */
	public void awaitText(final String text) {
		await(() -> findText(text) != null);
	}

	/** Clicks the view showing {@code text} once it shows. */
	public void clickWhenShown(String text) {
		awaitText(text);
		clickText(text);
	}

	public void click(int id) {
		View v = current().findViewById(id);
		if (v == null) {
			throw new AssertionError("no view " + id + " on " + current().getClass().getName());
		}
		v.performClick();
		settle(1000);
	}

	/** Types {@code text} into the field {@code id} on the screen on top, as a user who tapped it: it takes the focus. */
	public void type(int id, String text) {
		TextView v = (TextView) current().findViewById(id);
		v.requestFocus();
		shadowOf(current()).setCurrentFocus(v);
		v.setText(text);
	}

	/** The text of the text view {@code id} on the screen on top. */
	public String text(int id) {
		return ((TextView) current().findViewById(id)).getText().toString();
	}

	/** Whether a visible text (see {@link #texts()}) contains {@code text}. */
	public boolean shows(String text) {
		for (String t : texts()) {
			if (t.contains(text)) {
				return true;
			}
		}
		return false;
	}

	public View findText(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		// A showing dialog is searched first, since it covers the screen; its texts win over equal
		// texts beneath it.
		if (d != null && d.isShowing()) {
			View v = findText(d.getWindow().getDecorView(), text);
			if (v != null) {
				return v;
			}
		}
		return findText(current().getWindow().getDecorView(), text);
	}

	/** Whether {@code v} shows: visible and, once laid out, not of zero size (a word sized on a gone button). */
	private static boolean showing(View v) {
		// A hidden parent ends the search of its whole subtree, because findText and collect stop
		// there.
		return v.getVisibility() == View.VISIBLE && !(v.isLaidOut() && (v.getWidth() == 0 || v.getHeight() == 0));
	}

	private static View findText(View v, String text) {
		if (!showing(v)) {
			return null;
		}
		// Matches the whole text exactly, while shows matches any part of it.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				View f = findText(g.getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** The visible texts of the screen on top, then of a showing dialog and the latest toast. */
	public List<String> texts() {
		// Order: the screen's texts, then "[dialog]" and the dialog's texts, then "[toast] " and
		// the latest toast.
		List<String> out = new ArrayList<String>();
		if (current() != null) {
			collect(current().getWindow().getDecorView(), out);
		}
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			out.add("[dialog]");
			collect(d.getWindow().getDecorView(), out);
		}
		// The latest toast stays until ShadowToast is reset, so it may come from an earlier
		// action.
		String toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			out.add("[toast] " + toast);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!showing(v)) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			// Blank texts are dropped, and newlines become spaces so a label broken over two lines
			// reads as one string.
			if (t != null && t.toString().trim().length() > 0) {
				out.add(t.toString().trim().replace('\n', ' '));
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	public void printScreen() {
		Activity a = current();
		System.out.println("== screen: " + (a == null ? "(none)" : a.getClass().getName()));
		System.out.println("   " + texts());
	}
}
