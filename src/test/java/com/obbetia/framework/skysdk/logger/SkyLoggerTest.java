/*
 * Tests the logger package. FilteredLogger's output follows the LOG_APPENDER level that
 * SkyLogger.getLogLevel reads. LogCrashHandler, as the default uncaught-exception handler, inserts
 * a crash report into the LogCatcher provider and hands the throwable to the handler it replaced.
 * ServerLogSubmitter reports failure when the insert gives no row, and Md5Util.md5 stays
 * consistent when two threads hash at once.
 */
package com.obbetia.framework.skysdk.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obbetia.framework.skysdk.crash.LogCrashHandler;
import com.obbetia.framework.skysdk.f.Md5Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkyLoggerTest {

	/** The TV system's log catcher provider: keeps what is inserted. */
	public static class LogCatcher extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider instance itself; the test reads the last
		 * inserted values through the class, and each insert overwrites them.
		 */
		static ContentValues inserted;

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return "vnd.android.cursor.item/log"; }
		/**
		 * Returns the authority URI with "1" appended as the new row; FullLogCatcher returns null
		 * instead.
		 */
		public Uri insert(Uri uri, ContentValues values) { inserted = values; return Uri.withAppendedPath(uri, "1"); }
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A log catcher that stores nothing: insert gives no new row. */
	public static class FullLogCatcher extends LogCatcher {
		public Uri insert(Uri uri, ContentValues values) { return null; }
	}

	/**
	 * Formats each log item under the tag as "type:msg"; for example, an error "bad" becomes
	 * "6:bad", since Log.ERROR is 6.
	 */
	private static List<String> written(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.type + ":" + item.msg);
		}
		return messages;
	}

	@Test
	public void configuredLevelDecidesWhatIsWritten() {
		// SkyLogger reads its level once; each logger below is built as it builds its own
		ShadowSystemProperties.override("LOG_APPENDER", "error");
		// At level "error" only the error call below is written; info and debug are dropped.
		FilteredLogger logger = new FilteredLogger(new LogcatWriter(), SkyLogger.getLogLevel(), 0);
		logger.error("lv", "bad");
		logger.info("lv", "note");
		logger.debug("lv", "trace");
		ShadowSystemProperties.override("LOG_APPENDER", "none");
		// Level "none" drops even errors, so "muted" is never written.
		new FilteredLogger(new LogcatWriter(), SkyLogger.getLogLevel(), 0).error("lv", "muted");
		ShadowSystemProperties.override("LOG_APPENDER", "debug");
		new FilteredLogger(new LogcatWriter(), SkyLogger.getLogLevel(), 0).debug("lv", "trace2");
		// Only two entries remain from the five calls: "bad" at error level and "trace2" at debug
		// level.
		assertEquals("[" + Log.ERROR + ":bad, " + Log.DEBUG + ":trace2]", written("lv").toString());

		// LogHelper writes under the empty tag, so its entry is read separately from the "lv"
		// ones.
		LogHelper.error("always");
		assertEquals("[" + Log.ERROR + ":always]", written("").toString());
	}

	@Test
	public void crashIsReportedAndPassedOn() {
		// Registers the provider under the authority that the crash report is inserted into.
		Robolectric.setupContentProvider(LogCatcher.class, "com.tianci.logcatcher.ProviderAuth");
		// Kept so the finally block can put it back, since activate replaces the default handler.
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final Throwable[] passedOn = new Throwable[1];
		// Installed before activate so that LogCrashHandler finds it as the handler to pass the
		// throwable on to.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) { passedOn[0] = e; }
		});
		LogCrashHandler handler = new LogCrashHandler();
		try {
			handler.activate(RuntimeEnvironment.getApplication());
			RuntimeException crash = new RuntimeException("bad java.lang.Object@1a2b3c\nnext (at Foo@9f)");
			// Calls the handler that activate installed directly, with no real thread dying.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			assertSame(crash, passedOn[0]);
		} finally {
			handler.deactivate();
			Thread.setDefaultUncaughtExceptionHandler(original);
		}

		ContentValues report = LogCatcher.inserted;
		assertEquals("Error", report.getAsString("logtype"));
		assertEquals("crash", report.getAsString("logtypename"));
		assertEquals("COOCAAOS_TV", report.getAsString("productid"));
		String json = report.getAsString("logmessage");
		// logmsgmd5 holds the MD5 of the exact logmessage JSON text.
		assertEquals(Md5Util.md5(json), report.getAsString("logmsgmd5"));
		String crashMsg = JSON.parseObject(json).getString("crashmsg");
		// Each "@" plus hex digits becomes "@Address@" and the class name is prepended; the
		// substring stops at the line break after "next", dropping the stack trace that follows.
		assertEquals("java.lang.RuntimeException: bad java.lang.Object@Address@\nnext (at Foo@Address@)",
				crashMsg.substring(0, crashMsg.indexOf('\n', crashMsg.indexOf("next"))));
	}

	@Test
	public void unstoredLogIsNotReportedAsSubmitted() {
		Robolectric.setupContentProvider(FullLogCatcher.class, "com.tianci.logcatcher.ProviderAuth");
		Map<String, String> message = new HashMap<String, String>();
		message.put("crashmsg", "boom");
		// submit returns false because FullLogCatcher's insert gave null.
		assertFalse(ServerLogSubmitter.submit(RuntimeEnvironment.getApplication(), null, LogType.Error, "crash", 0, message, false));
	}

	@Test
	public void md5FromTwoThreadsAtOnce() throws Exception {
		final String[] texts = {"first log message", "second log message"};
		final String[] expected = {Md5Util.md5(texts[0]), Md5Util.md5(texts[1])};
		final String[] wrong = new String[2];
		Thread[] threads = new Thread[2];
		for (int t = 0; t < 2; t++) {
			final int n = t;
			threads[t] = new Thread(new Runnable() {
				public void run() {
					// Each thread hashes its own text up to 20000 times and stops at the first
					// hash that differs from the single-threaded result.
					for (int i = 0; i < 20000 && wrong[n] == null; i++) {
						String hash = Md5Util.md5(texts[n]);
						if (!hash.equals(expected[n])) wrong[n] = hash;
					}
				}
			});
			threads[t].start();
		}
		for (Thread thread : threads) thread.join();
		// Both slots still null means no thread ever saw a wrong hash.
		assertEquals("[null, null]", Arrays.toString(wrong));
	}
}
