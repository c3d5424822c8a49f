package app.log;

import android.support.v4.media.e_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Static registry of loggers and buffered messages keyed by tag; loggerLock guards both maps.
 */
public final class LogManager {

	public static final HashMap messagesByTag = new HashMap(); // <String, ArrayList<String>>
	public static final HashMap loggers = new HashMap(); // <String, BaseLogger>
	public static final ReentrantReadWriteLock loggerLock = new ReentrantReadWriteLock();
	public static String defaultTag = "";

	public static final void append(final String tag, final String message) {
		if (!e_2.n(tag)) {
			if (!e_2.n(message)) {
				// The write lock makes creating a tag's list and adding to it one step, so two
				// first messages for the same tag cannot each create a list.
				loggerLock.writeLock().lock();
				try {
                    HashMap msgMap = messagesByTag;
                    if (!msgMap.containsKey(tag)) {
                        msgMap.put(tag, new ArrayList());
                    }
                    ArrayList list = (ArrayList)msgMap.get(tag);
                    // Also locks the list itself, for any code that reads it without loggerLock.
                    synchronized(list) {
                        list.add(message);
                    }
                } finally {
                    loggerLock.writeLock().unlock();
                }
			} // End if
		} // End if
	}

	// Create and register a file logger for the specified tag.
	// Returns null if the tag is empty, "Console" or already registered.
	public static final FileLogger getLogger(final String tag) {
	    FileLogger logger = null;
		if (!e_2.n(tag) && !tag.equals("Console")) {
			loggerLock.writeLock().lock();
			HashMap map = loggers; // <String, BaseLogger>
            try {
				// A tag that is already registered yields null, so callers must keep the instance
				// returned on first registration.
				if (map.size() == 0 || !map.containsKey(tag)) {	
				    FileLogger l = new FileLogger(tag);
					// The first tag ever registered becomes defaultTag and is not replaced later.
					if (e_2.n(defaultTag)) {
						defaultTag = tag;
					}
					map.put(tag, l);
					logger = l;
				}
			} finally {
                loggerLock.writeLock().unlock();
			}
		} // End if
		return logger;
	}

	// Collect the log files of all registered file loggers
	public static final ArrayList getLogFiles() {
		ArrayList files = new ArrayList();
		// Protect against logger registration while enumerating.
		loggerLock.readLock().lock();
        try {
		    HashMap map = loggers; // <String, BaseLogger>
            if (map.size() > 0) {
				// This local shadows the static loggers field.
				Collection loggers = map.values();
			    Iterator iter = loggers.iterator();
			    while (iter.hasNext()) {
					final BaseLogger l = (BaseLogger)iter.next();
					// Only FileLoggers contribute; listLogFiles returns null when the directory is
					// unset or missing.
					if (l instanceof FileLogger) {
						File[] temp = ((FileLogger)l).listLogFiles();
						if (temp != null) {
							files.addAll(Arrays.asList(temp));
						}
					}
				}
			}
		} finally {
            loggerLock.readLock().unlock();
		}
		return files;
	}
	
}
