package app.log;

import android.support.v4.media.e_2;
import android.support.v4.media.f_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/**
 * Each line is appended as its own GZIP member to {tag}_{date}.log under directory. A file that
 * grows past maxSizeKb is renamed with a numbered suffix.
 */
public final class FileLogger extends BaseLogger {

	public static final FileDateFormatHolder dateFormat = new FileDateFormatHolder();
	public static final FileBuilderHolder builderCache2 = new FileBuilderHolder();

	// Maximum log file size in KB before the file gets archived
	public final int maxSizeKb = 512;
	// Log files dated this many days back or older are deleted
	public final int retainDays = 7;
	
	/**
	 * Until directory is set, openLogFile returns null, so write stores nothing and listLogFiles
	 * returns null.
	 */
	public String directory = "";
	public final String tag;
	public File currentFile = null;
	
	// Suffix no. of the next archived log file, appended to the
	// filename, for e.g. {filename}.001
	// The suffix no. is incremented for every file archiving.
	public int fileIndex = 1;

	public FileLogger() {
		this.tag = "";
	}
	
	public FileLogger(String tag) {
		this.tag = tag;		
		
		// Only Error, Warning and Info are registered. Verbose, Debug and LongRun are not added
		// here, and the no-argument constructor adds none.
		addListener(LogLevel.Error);
		addListener(LogLevel.Warning);
		addListener(LogLevel.Info);
	}
	
	/** Queues a line of a registered level; the flusher writes it to the file off the caller's thread. */
	public final void log(LogLevel level, String prefix, String line) {
		if (listeners.contains(level)) {
			String msg = formatLine(line, f_2.d(0), tag, level, prefix);
			if (!e_2.n(msg)) {
				queue.add(msg);
				executor.execute(flusher);
			}
		}
	}

	@Override
	public final void write(String str) {
		if (!e_2.n(str)) {
			// Use line terminator CR-LF
			String line = str + "\r\n";
			
			// Log file name: {tag}_{date}.log
			String filename = "";
			String tag = this.tag;
			if (!e_2.n(tag)) {
				StringBuilder b = (StringBuilder)builderCache2.get();
				SimpleDateFormat f = (SimpleDateFormat)dateFormat.get();
				String timestamp = f.format(f_2.d(0));
				b.setLength(0);
				b.append(tag).append("_").append(timestamp).append(".log");
				filename = b.toString();
			}
				
			File file = currentFile;
			if (file == null)
				file = openLogFile(filename);
			
			boolean fileExists = false;
			if (file != null && !e_2.n(filename)) {
				// The cached file's name stops matching once the formatted date changes. fileIndex
				// is then reset and a file for the new name is opened.
				fileExists = file.getName().equals(filename);
			}
			boolean withinSizeLimit = false;
			if (file != null) {
				// Integer division: 524,799 bytes counts as 512 KB and stays within the limit.
				// Archiving starts at 525,312 bytes (513 * 1024).
				long fileSizeInKb = file.length()/1024;
				if (fileSizeInKb >= 0 && fileSizeInKb <= maxSizeKb) {
					withinSizeLimit = true;
				}
			}
				
			if (!fileExists) {
				// Current file is not the log file for the current name, reset the suffix no. and reopen
				fileIndex = 1;
				file = null;
			} else {
	            if (!withinSizeLimit) {
	            	// Archive the file by appending a numbered suffix to its name
	            	if (file != null) {
		            	String name = file.getName();
		            	File archived = null;
		            	boolean isDone = false;
		            	final StringBuilder b = (StringBuilder)builderCache2.get();
		            	// Tries suffixes upward from fileIndex and skips names that already exist.
		            	// fileIndex is left one past the suffix used.
		            	finder:
		            	while (!isDone) {
		            		// This bound keeps fileIndex++ from overflowing.
		            		if (fileIndex >= Integer.MAX_VALUE) {
		            			isDone = false;
		            			break finder;
		            		}
		            		int idx = fileIndex;
		            		b.setLength(0);
		                	b.append(String.valueOf(idx));
		                	int len = b.length();
		                	// Pads to three digits: 7 becomes ".007" and 1234 stays ".1234", which
		                	// the {3,} suffix pattern in listLogFiles still matches.
		                	int numOfZeros = 3 - len;
		                	for (int i=0; i<numOfZeros; i++) {
		                		b.insert(0, "0"); // Padding char
		                	}
		                	b.insert(0, "."); // Split char
		                	b.insert(0, name);
		                	String archivedName = b.toString();
		                	String parent = file.getParent();
		                	archived = new File(parent, archivedName);
		                	isDone = !archived.exists();
		                	fileIndex++;
		            	} // End while
		            	// Rename to unique filename
		            	file.renameTo(archived);
		            	
		            	// Create a new file for storing future logs
		            	file = null;
	            	}
	            } // End if
			} // End if

			// Write log to file if available
			if (file == null)
				file = openLogFile(filename);			
			if (file != null) {
	            FileOutputStream fout = null;
	            try {
	    			fout = new FileOutputStream(file, true);
	    			// Each write appends a complete GZIP stream. The file is a chain of members
	    			// that gzip readers decompress in sequence.
	    			byte[] data = compress(line);
	    			fout.write(data);
	    		} catch (IOException e) {
	    		} finally {
	    			if (fout != null) {
	    				try {
	    					fout.flush();
	    					fout.close();
	    				} catch (IOException e) {
	    				}
	    			}
	    		}
			}
			// currentFile is stored even when null, so the next write tries to open the file
			// again.
			currentFile = file;
		} // End if
	}
	
	/*
	 * Define regex to match filename & filename with suffix no. 
	 * Filename is of the form: {tag}_{ddMMyyyy}.log
	 */
	public final File[] listLogFiles() {
		// Day 01-31, month 01-12, four-digit year, matching the ddMMyyyy part of the file name.
		String dateFormat = "(0[1-9]|[12][0-9]|3[01])(0[1-9]|1[012])\\d{4}";
		String suffix = ".log(.[0-9]{3,})?"; // Allow 3 or more digits
		String regex = String.format(Locale.US, "%s_%s", tag, dateFormat + suffix);
		// Extract only log files of this logger's tag
		File folder = new File(directory);
		// A null return means no usable folder, and callers must check for it.
		if (!folder.isDirectory() || e_2.n(regex)) {
			return null;
		}
		FileNameFilter filter = new FileNameFilter(regex);
		File[] files = folder.listFiles(filter);
		return files;
	}

	public final File openLogFile(String name) {
		if (!e_2.n(directory) && !e_2.n(name)) {
			File folder = new File(directory);
			boolean isCreated = folder.exists();
			if (!isCreated) {
				isCreated = folder.mkdirs();
			}
			if (isCreated) {
				File file = new File(folder, name);
				try {
					if (!file.exists()) {
						file.createNewFile();
					}
					return file;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	     
	public final void deleteExpiredFiles() {
			File[] files = listLogFiles();
			if (files == null) {
				return;
			}
			
			// Compute date criteria used to filter deleted files
			Date minDate = f_2.d(0);
			f_2.e(-retainDays, minDate);
			
			// Delete expired log files
			SimpleDateFormat f = (SimpleDateFormat)dateFormat.get();
			for (File afile : files) {
				String name = afile.getName();
				// The date is taken between the first "_" and the first ".". A tag containing
				// either character shifts this, the parse fails, and the file is kept.
				int idx1 = name.indexOf("_");
				int idx2 = name.indexOf(".");
				if (idx1 >= 0 && idx2 > 0) {
					String timestamp = name.substring(idx1+1, idx2);
					try {
						Date d = f.parse(timestamp);
						// The raw zone offset is truncated to whole hours: 28,800,000 ms gives 8,
						// and 19,800,000 ms (5.5 h) gives 5.
						f_2.f((int)TimeUnit.HOURS.convert(TimeZone.getDefault().getRawOffset(), TimeUnit.MILLISECONDS), d);
						// Inclusive: a file dated exactly at minDate is deleted.
						if (d.compareTo(minDate) <= 0) {
							afile.delete();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
	}
	
	/* Return byte array compressed with GZIP */
	public static byte[] compress(String s) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream(s.length());
		OutputStream out = new GZIPOutputStream(o);
		// Encodes with the platform default charset, which is UTF-8 on Android.
		byte[] data = s.getBytes();
		out.write(data);
		// close must come before toByteArray so the GZIP trailer is written; otherwise the member
		// is incomplete.
		out.close();
		byte[] result = o.toByteArray();
		o.close();
		return result;
	} // End method

}
