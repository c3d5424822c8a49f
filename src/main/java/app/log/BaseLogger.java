/*
 * Abstract base for loggers that keeps the state its subclasses share: a single-thread executor, a
 * read-write lock, an unbounded queue and a list of accepted log levels, plus a runnable built
 * around this logger. Subclasses supply write. The static formatLine turns one message into a
 * single text line, using a date format and a string builder taken from shared static holders.
 */
package app.log;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import app.auth.DispatchRunnable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class BaseLogger {

    public static final DateFormatHolder timestampFormat = new DateFormatHolder();
	public static final BuilderHolder builderCache = new BuilderHolder();
	
	public final ExecutorService executor = Executors.newSingleThreadExecutor();
	public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
	public final LinkedBlockingQueue queue = new LinkedBlockingQueue();
	public final ArrayList listeners = new ArrayList();
	
	public final DispatchRunnable flusher = new DispatchRunnable(8, this);
	
	public abstract void write(String str);
	
	/**
	 * Takes the write lock, so additions cannot interleave with other holders of this lock, and
	 * adds a level only once: adding Error twice leaves one Error entry.
	 */
	public final void addListener(LogLevel l) {
		lock.writeLock().lock();
		try {
			// Ignore duplicates
			if (listeners.size() == 0 || !listeners.contains(l)) {
				listeners.add(l);
			}
		} finally {
			lock.writeLock().unlock();
		}
	}
	
	// Formats a log line as "{timestamp} {tag} L/ [prefix] line"; returns "" if any part is missing
	public static String formatLine(final String line, final Date date, final String tag, final LogLevel level, final String prefix) {
		if (!e_2.n(line)) {
			if (!f_2.K(date)) {
				if (!e_2.n(tag)) {
					if (!e_2.n(prefix)) {
						StringBuilder b = (StringBuilder)builderCache.get();
						SimpleDateFormat f = (SimpleDateFormat)timestampFormat.get();
						String timestamp = f.format(date);
						// The builder comes from a shared holder and may still hold the previous
						// call's text, so it must be cleared before any append.
						b.setLength(0);
						b.append(timestamp).append(" {").append(tag).append("} ");
						// Example: level Warning, tag "Net", prefix "Auth" and line "ok" give
						// "{timestamp} {Net} W/ [Auth] ok". LongRun writes two letters, and a
						// level without a case writes none, giving "{Net} / [Auth]".
						switch (level) {
						case Verbose:
							b.append("V");
							break;
						case Debug:
							b.append("D");
							break;
						case Info:
							b.append("I");
							break;
						case Warning:
							b.append("W");
							break;
						case Error:
							b.append("E");
							break;
						case LongRun:
							b.append("LC");
							break;
						}
						b.append("/ ");
						b.append("[").append(prefix);
						if (!e_2.n("")) {
							b.append(".").append("");
						}
						b.append("]").append(" ").append(line);
						String msg = b.toString();
						return msg;
					}
				}
			}
		}
		return "";
	}
	
}
