/*
 * Installs a process-wide handler for uncaught exceptions. It logs the stack trace, then passes
 * the exception on to the handler that was installed before it.
 */
package com.pelnero.application.utils;

import android.content.Context;

/**
 * 未捕获异常: 记录日志后交给系统默认处理
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final CrashHandler instance = new CrashHandler();
	private Thread.UncaughtExceptionHandler defaultHandler;

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Registers only when this singleton is not already the default handler.
		if (defaultHandler != this) {
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		LogUtil.error("CrashHandler", android.util.Log.getStackTraceString(ex));
		// When there was no earlier handler, the exception is only logged.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
