package tv.telvaza.headend.tools.logging;

import java.awt.EventQueue;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import tv.telvaza.tools.date.KhorshidiCalendar;
import tv.telvaza.tools.versioning.VersionInformation;

public class Logger {
	private static String logFolder = "logs" + File.separator;
	private static String logFile = "logs";

	private static String applicationName = "Unknown App";

	private static boolean colorDisabled;
	private static boolean headerDisabled;

	public static final String BRIGHT_OR_BOLD = "\u001B[1m";
	public static String ANSI_RESET = "\u001B[0m";
	public static final String ANSI_BLACK = "\u001B[30m",
			 ANSI_RED = BRIGHT_OR_BOLD + "\u001B[31m",
			 ANSI_GREEN = BRIGHT_OR_BOLD + "\u001B[32m",
			 ANSI_YELLOW = BRIGHT_OR_BOLD + "\u001B[33m",
			 ANSI_BLUE = BRIGHT_OR_BOLD + "\u001B[34m",
			 ANSI_PURPLE = BRIGHT_OR_BOLD + "\u001B[35m",
			 ANSI_CYAN = BRIGHT_OR_BOLD + "\u001B[36m",
			 ANSI_WHITE = BRIGHT_OR_BOLD + "\u001B[37m",
			 ANSI_BG_BLACK = "\u001B[43m";

	/**
	 * Indexed by LogLevel ordinal, so the order here must match the enum order.
	 */
	private static final String[] LogLevelColors = { ANSI_RED, ANSI_GREEN,
			ANSI_RESET, ANSI_BLUE, ANSI_PURPLE, ANSI_BLACK };

	/**
	 * Characters used by the header, also indexed by LogLevel ordinal.
	 */
	private static final char[] LogLevelSymbols = { 9760, 9743, 9786, 9835,
			9853, 9854 };

	public static final String CAT_NO = "NONE", CAT_NOTCHANEG = "NOT_CHANGE";

	private static String lastCatColor = ANSI_RESET, lastCat = CAT_NO;

	private static HashMap<String, String> categoryColors = new HashMap<>(10);

	private static String logAppName = null, appColor = null, appName = null;
	private static boolean applicationFlagSkip = false;

	static {
		File file = new File(logFolder);
		file.mkdirs();
		KhorshidiCalendar cal = new KhorshidiCalendar();
		cal.setCalendar(Calendar.getInstance());
		// The file name carries the start time, so each run starts a fresh log file;
		// showApplicationIntro may later prefix the application name or replace it.
		logFile = "logs" + cal.toString("$y2%$m2%$d%2_$H2%$i2%$s%2");
		colorDisabled = false;
		headerDisabled = false;
		ANSI_RESET = "\u001B[0m";
		// Inserts a second separator after logFolder, which already ends with one.
		File file1 = new File(logFolder + File.separator + logFile);
		if (file1.exists())
			file1.delete();
		initializeColors();
		// These statics are declared further down, but the assignments here still run because
		// static initialisers may assign, though not read, fields declared later.
		logs = new ArrayList<>(100);
		forceNumber = 30;
		logLevel = LogLevel.all;
		LINE_SEPERATOR = new StringBuilder("\n" + ANSI_RESET);
		preCategory = CAT_NO;
		preLevel = LogLevel.all;
		exceptionString = "";
	}

	public static void disableColors() {
		colorDisabled = true;
		ANSI_RESET = "";
		// Rebuilds the flag and separators so they pick up the new colour state;
		// enableApplicationFlag reads colorDisabled and ANSI_RESET.
		if (appColor != null)
			enableApplicationFlag(appName, appColor);
	}

	public static void disableHeaders() {
		headerDisabled = true;
	}

	public static void enableColors() {
		colorDisabled = false;
		// ANSI_RESET is not final because disableColors empties it and this restores it; every
		// line built after the call uses the new value.
		ANSI_RESET = "\u001B[0m";
		if (appColor != null)
			enableApplicationFlag(appName, appColor);
	}

	/**
	 * Takes the application information from {@link VersionInformation#i()} <br>
	 * Note: this method uses {@link Logger#forceWrite()}
	 */
	public static void showApplicationIntro() {
		KhorshidiCalendar releaseDate = new KhorshidiCalendar();
		releaseDate.setDay(VersionInformation.i().getReleaseDay());
		releaseDate.setMonth(VersionInformation.i().getReleaseMonth());
		releaseDate.setYear(VersionInformation.i().getReleaseYear());
		showApplicationIntro(
                VersionInformation.i().getServerName(),
                VersionInformation.i().getAuthor(),
                releaseDate, null,
                VersionInformation.i().getReleaseVersion(),
                VersionInformation.i().getReleaseChanges());
	}

	/**
	 * Takes the application information from {@link VersionInformation#i()} <br>
	 * Note: this method uses {@link Logger#forceWrite()}
	 *
	 * @param overrideLogLocation
	 *            this log location overrides the default log file
	 */
	public static void showApplicationIntro(String overrideLogLocation) {
		KhorshidiCalendar releaseDate = new KhorshidiCalendar();
		releaseDate.setDay(VersionInformation.i().getReleaseDay());
		releaseDate.setMonth(VersionInformation.i().getReleaseMonth());
		releaseDate.setYear(VersionInformation.i().getReleaseYear());
		showApplicationIntro(
                VersionInformation.i().getServerName(),
                VersionInformation.i().getAuthor(),
                releaseDate, overrideLogLocation,
                VersionInformation.i().getReleaseVersion(),
                VersionInformation.i().getReleaseChanges());
	}

	/**
	 * Shows the application intro. <br>
	 * Note: this method uses {@link Logger#forceWrite()}
	 *
	 * @param applicationName
	 *            name of the application to be shown in intro
	 * @param author
	 *            application author to be shown in intro
	 * @param releaseDate
	 *            application release date to be shown in intro
	 */
	public static void showApplicationIntro(String applicationName,
			String author, KhorshidiCalendar releaseDate) {
		showApplicationIntro(applicationName, author, releaseDate, null);
	}

	/**
	 * Shows the application intro. <br>
	 * Note: this method uses {@link Logger#forceWrite()}
	 *
	 * @param applicationName
	 *            name of the application to be shown in intro
	 * @param author
	 *            application author to be shown in intro
	 * @param releaseDay
	 *            application release day to be shown in intro
	 * @param releaseMonth
	 *            application release month to be shown in intro
	 * @param releaseYear
	 *            application release year to be shown in intro
	 */
	public static void showApplicationIntro(String applicationName,
			String author, int releaseYear, int releaseMonth, int releaseDay) {
		showApplicationIntro(applicationName, author,
				KhorshidiCalendar.get(releaseYear, releaseMonth, releaseDay),
				null);
	}

	/**
	 * Shows the application intro. <br>
	 * Note: this method uses {@link Logger#forceWrite()}
	 *
	 * @param applicationName
	 *            name of the application to be shown in intro
	 * @param author
	 *            application author to be shown in intro
	 * @param releaseYear
	 *            application release year to be shown in intro
	 * @param releaseMonth
	 *            application release month to be shown in intro
	 * @param releaseDay
	 *            application release day to be shown in intro
	 * @param overrideLogLocation
	 *            this log location overrides the default log file
	 */
	public static void showApplicationIntro(String applicationName,
			String author, int releaseYear, int releaseMonth, int releaseDay,
			String overrideLogLocation) {
		showApplicationIntro(applicationName, author,
				KhorshidiCalendar.get(releaseYear, releaseMonth, releaseDay),
				overrideLogLocation);
	}

	/**
	 * Shows the application intro. <br>
	 * Note: this method uses {@link Logger#forceWrite()}
	 *
	 * @param applicationName
	 *            name of the application to be shown in intro
	 * @param author
	 *            application author to be shown in intro
	 * @param releaseDate
	 *            application release date to be shown in intro
	 * @param overrideLogLocation
	 *            this log location overrides the default log file
	 */
	public static void showApplicationIntro(String applicationName,
			String author, KhorshidiCalendar releaseDate,
			String overrideLogLocation) {
		showApplicationIntro(applicationName, author, releaseDate,
				overrideLogLocation, null, null);
	}

	/**
	 * Shows the application intro. <br>
	 * Note: this method uses {@link Logger#forceWrite()}
	 *
	 * @param applicationName
	 *            name of the application to be shown in intro
	 * @param author
	 *            application author to be shown in intro
	 * @param releaseDate
	 *            application release date to be shown in intro
	 * @param version
	 *            app version
	 * @param overrideLogLocation
	 *            this log location overrides the default log file
	 */
	public static void showApplicationIntro(String applicationName,
			String author, KhorshidiCalendar releaseDate,
			String overrideLogLocation, String version, String changesUrl) {
		// Stored so showLogViewer can use it as the default window title.
		Logger.applicationName = applicationName;
		StringBuilder builder = new StringBuilder(100);
		builder.append(forwardColor(ANSI_RED)).append("----------------------")
				.append('\n');
		builder.append(forwardColor(ANSI_RED)).append("Acme Media, Streaming Group")
				.append('\n');
		builder.append(forwardColor(ANSI_PURPLE)).append("Module: ")
				.append(applicationName).append('\n');
		builder.append(forwardColor(ANSI_PURPLE)).append("Author: ")
				.append(author).append('\n');
		builder.append(forwardColor(ANSI_PURPLE)).append("Release Date: ")
				.append(releaseDate.toString("$y2%/$m2%/$d%2")).append('\n');
		if(version!=null)
			builder.append(forwardColor(ANSI_PURPLE))
				.append("Version: ").append(version).append('\n');
		if(changesUrl!=null)
			builder.append(forwardColor(ANSI_PURPLE))
				.append("Changes URL: ").append(changesUrl).append('\n');
		KhorshidiCalendar cal = new KhorshidiCalendar();
		cal.setCalendar(Calendar.getInstance());
		builder.append("Running Date: ")
				.append(cal.toString("$y2%/$m2%/$d%2")).append('\n');
		builder.append("Running Time: ").append(cal.toString("$H2%:$i2%:$s%2"))
				.append('\n');
		builder.append(forwardColor(ANSI_RED)).append("----------------------")
				.append('\n');
		// The intro is logged before the log location changes below, so its buffered lines are
		// written by the forceWrite at the end into the new file.
		u(builder.toString());
		// A path with a separator is split into folder and file name; a bare name is written
		// relative to the working directory with an empty folder.
		if (overrideLogLocation != null) {
			logFolder = "";
			logFile = overrideLogLocation;
			if (overrideLogLocation.contains(File.separator)) {
				int index = overrideLogLocation.lastIndexOf(File.separator);
				logFolder = overrideLogLocation.substring(0, index + 1);
				logFile = overrideLogLocation.substring(index + 1);
				new File(logFolder).mkdirs();
			} else {
				logFile = overrideLogLocation;
				File file = new File(logFolder);
				file.mkdirs();
				File f = new File(logFolder);
				System.out.println("file: " + file);
				System.out.println("file: " + f.getAbsolutePath());
			}
		} else {
			// The default file becomes "<name with underscores>_logs<timestamp>" inside the
			// default folder.
			logFile = applicationName.replace(' ', '_') + "_" + logFile;
			File file = new File(logFolder);
			file.mkdirs();
		}
		forceWrite();
	}

	/**
	 * System will not consider {@link Logger#enableApplicationFlag(String,
	 * String)} anymore.
	 */
	public static void applicationFlagSkip() {
		applicationFlagSkip = true;
	}

	/**
	 * Sets the application flag that prefixes every log line and builds the
	 * separator lines.
	 *
	 * @param appName
	 *            the name of the Application. Its last 2 characters are used
	 *            as the line prefix.
	 * @param color
	 *            ANSI color
	 */
	public static void enableApplicationFlag(String appName, String color) {
		// Once applicationFlagSkip() has been called, every later call is ignored, including the
		// rebuilds from enableColors and disableColors.
		if (applicationFlagSkip)
			return;
		appColor = color;
		Logger.appName = appName;
        if (colorDisabled) {
            color = "";
        }
		// The prefix is the last two characters of the name, so a name shorter than two characters
		// throws StringIndexOutOfBoundsException.
		logAppName = color + appName.substring(appName.length() - 2) + ":";

		int MAXIMUM_NUM_OF_DASHES = 80;
		// Falls back to green when the colour is not an escape sequence, which includes the "" set
		// above when colours are disabled, so separators stay coloured even then.
		if (!color.startsWith("\u001B[")) {
			color = ANSI_GREEN;
		}

		LINE_SEPERATOR = new StringBuilder(MAXIMUM_NUM_OF_DASHES
				+ color.length());
		LINE_SEPERATOR.append(color);
		// << DASHES >>>
		if (appName.length() > MAXIMUM_NUM_OF_DASHES)
			appName = appName.substring(0, MAXIMUM_NUM_OF_DASHES);
		// Centres the name in an 80-character rule; for an 8-character name, 36 dashes, the name,
		// then 36 more dashes.
		int i, numberOfDashes = (MAXIMUM_NUM_OF_DASHES - appName.length()) / 2;
		for (i = 0; i < numberOfDashes; i++) {
			LINE_SEPERATOR.append('-');
		}
		LINE_SEPERATOR.append(appName);
		i += appName.length();
		for (; i < MAXIMUM_NUM_OF_DASHES; i++) {
			LINE_SEPERATOR.append('-');
		}
		// Overwrites the first and last dash with corner arrows; the first index skips the colour
		// prefix.
		LINE_SEPERATOR.setCharAt(color.length(), '\u2199');
		LINE_SEPERATOR.setCharAt(LINE_SEPERATOR.length() - 1, '\u2198');

		LINE_SEPERATOR_END = new StringBuilder(MAXIMUM_NUM_OF_DASHES
				+ color.length());
		LINE_SEPERATOR_END.append(color);
		for (int j = 0; j < MAXIMUM_NUM_OF_DASHES; j++)
			LINE_SEPERATOR_END.append('-');

		LINE_SEPERATOR_END.setCharAt(color.length(), '\u2196');
		// Uses LINE_SEPERATOR's length, which equals this builder's length here, as both hold the
		// colour plus 80 characters.
		LINE_SEPERATOR_END.setCharAt(LINE_SEPERATOR.length() - 1, '\u2197');
		LINE_SEPERATOR_END.append(ANSI_RESET);
		// >>> DASHES <<<
	}

	private static String forwardColor(String color) {
		if (colorDisabled)
			return "";
		return color;
	}

	/**
	 * With colours off this returns "" but still sets lastCat, so file lines keep their category.
	 */
	private static String getColor(String catName) {
		// CAT_NOTCHANEG keeps the previous colour and leaves lastCat as it was, so lines logged
		// through the short helpers inherit the last category.
		if (catName.equals(CAT_NOTCHANEG))
			return forwardColor(lastCatColor);
		String color = categoryColors.get(catName);
		// An unknown category still becomes lastCat but gets the CAT_NO colour and does not
		// replace lastCatColor.
		if (color == null) {
			lastCat = catName;
			return forwardColor(categoryColors.get(CAT_NO));
		}
		lastCatColor = color;
		lastCat = catName;
		return forwardColor(lastCatColor);
	}

	/**
	 *
	 * @param categoryNames
	 *            the names should ne ready to be used in (In) {@link Logger#log(LogLevel, CharSequence)},
	 *            (In) {@link Logger#changeCategory(String)}, (In)
	 *            {@link Logger#LINE_SEPERATOR}, etc.
	 * @param catAnsiEscapeColors
	 *            ANSI colors, one for each category name
	 * @return always true
	 */
	public static boolean setCategories(String[] categoryNames,
			String[] catAnsiEscapeColors) {
		// The colour array must be at least as long as the names array; a name already present has
		// its colour replaced.
		for (int i = 0; i < categoryNames.length; i++) {
			String catName = categoryNames[i];
			String color = categoryColors.get(catName);
			if (color != null)
				categoryColors.remove(catName);
			categoryColors.put(catName, catAnsiEscapeColors[i]);
		}
		return true;
	}

	public static void changeCategory(String category) {
		lastCatColor = getColor(category);
		preCategory = category;
	}

	/**
	 * Creates and changes a category.<br>
	 * Note: If {@link Logger#enableColors()} was called, </br>
	 * second parameter ({@code categoryColor}) must be an ANSI color from this
	 * class.
	 *
	 */
	public static void changeCategory(String category, String categoryColor) {
		// Unlike the override variant, an existing category keeps its stored colour and the passed
		// colour is ignored.
		preCategory = category;
		String color = categoryColors.get(category);
		if (color == null) {
			color = categoryColor;
			categoryColors.put(category, color);
		}
		lastCatColor = color;
		lastCat = category;
	}

	/**
	 * Creates and changes a category.<br>
	 * Note: If {@link Logger#enableColors()} was called, </br>
	 * second parameter ({@code categoryColor}) must be an ANSI color from this
	 * class.
	 *
	 * @param category
	 *            the category needed to set
	 * @param categoryColor
	 * @param overrideCategoryLine
	 *            if true, removes the old color of the category and sets the
	 *            passed one
	 */
	public static void changeCategory(String category, String categoryColor,
			boolean overrideCategoryLine) {
		preCategory = category;
		String color = categoryColors.get(category);
		if (color == null) {
			color = categoryColor;
			categoryColors.put(category, color);
		} else if (overrideCategoryLine) {
			color = categoryColor;
			categoryColors.remove(category);
			categoryColors.put(category, color);
		}
		lastCatColor = color;
		lastCat = category;
	}

	private static ArrayList<String> logs;
	private static int forceNumber;
	private static LogLevel logLevel;
	private static StringBuilder LINE_SEPERATOR, LINE_SEPERATOR_END;
	private static String preCategory;
	private static LogLevel preLevel;

	public static void main(String[] args) {

		showLogViewer(null);
	}

	public static void showLogViewer() {
		showLogViewer(null);
	}

	public static void showLogViewer(String name) {
		// Runs the look-and-feel setup off the caller's thread, then builds the window on the
		// event dispatch thread as Swing requires.
		new Thread(new Runnable() {
			public void run() {
				try {
					for (UIManager.LookAndFeelInfo info : UIManager
							.getInstalledLookAndFeels()) {
						if ("Nimbus".equals(info.getName())) {
							UIManager.setLookAndFeel(info.getClassName());
							break;
						}
					}
				} catch (ClassNotFoundException | InstantiationException
						| IllegalAccessException
						| UnsupportedLookAndFeelException ex) {
					ex.printStackTrace();
				}
				EventQueue.invokeLater(new Runnable() {
					public void run() {
						// The viewer receives the live buffer list, which forceWrite clears, so it
						// shows only lines not yet flushed.
						new LogViewer(logs, name != null ? name
								: applicationName).setVisible(true);
					}
				});
			}
		}).start();
	}

	/**
	 * Deletes any existing file at the path it will write, the name inside logFolder.
	 */
	public static void setFile(String logfile) {
		File file = new File(logFolder + logfile);
		System.out.println(file.getAbsolutePath());

		if (file.exists())
			file.delete();
		logFile = logfile;
	}

	public static void setLevel(LogLevel level) {
		setLogLevel(level);
	}

	@Deprecated
	public static void log(LogLevel level, CharSequence logLine) {
		log(CAT_NOTCHANEG, level, logLine, false);
	}

	public static void disable(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.disable, logLine, true);
	}

	public static void urgent(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.urgent, logLine, true);
	}

	public static void normal(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.normal, logLine, true);
	}

	public static void many(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.many, logLine, true);
	}

	public static void massive(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.massive, logLine, true);
	}

	public static void all(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.all, logLine, true);
	}

	public static void d(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.disable, logLine, true);
	}

	public static void u(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.urgent, logLine, true);
	}

	public static void n(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.normal, logLine, true);
	}

	public static void mn(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.many, logLine, true);
	}

	public static void ms(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.massive, logLine, true);
	}

	public static void a(CharSequence logLine) {
		log(CAT_NOTCHANEG, LogLevel.all, logLine, true);
	}

	public static void disable(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.disable, logLine, writeTofile);
	}

	public static void urgent(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.urgent, logLine, writeTofile);
	}

	public static void normal(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.normal, logLine, writeTofile);
	}

	public static void many(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.many, logLine, writeTofile);
	}

	public static void massive(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.massive, logLine, writeTofile);
	}

	public static void all(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.all, logLine, writeTofile);
	}

	public static void d(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.disable, logLine, writeTofile);
	}

	public static void u(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.urgent, logLine, writeTofile);
	}

	public static void n(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.normal, logLine, writeTofile);
	}

	public static void mn(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.many, logLine, writeTofile);
	}

	public static void ms(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.massive, logLine, writeTofile);
	}

	public static void a(CharSequence logLine, boolean writeTofile) {
		log(CAT_NOTCHANEG, LogLevel.all, logLine, writeTofile);
	}

	public static void log(String category, LogLevel level,
			CharSequence logLine, boolean loggingToFileEnabled) {
		// Drops the line when its level's ordinal is above the configured level's, so a lower
		// ordinal means more important; with level "all" (the default) every level passes.
		if (level.ordinal() > getLogLevel().ordinal()) {
			return;
		}
		boolean printHeader = false;
		preLevel = level;
		String catColor = getColor(category);
		long currentTime = System.currentTimeMillis();
		Date time = new Date(currentTime);
		String shortTime = time.toString();
		String header = "";
		// printHeader is a local fixed to false, so the header block never runs and header stays
		// empty.
		if (printHeader) {
			header = "-------------------------------------------------------------------\n";
			header += (forwardColor(LogLevelColors[level.ordinal()]) + level
					+ "\t" + LogLevelSymbols[level.ordinal()] + "\t" + lastCat
					+ " \t " + (currentTime) + " \u231A " + shortTime + "\n");
			header += (logAppName != null ? logAppName : "")
					+ "-------------------------------------------------------------------\n";
			header += (logAppName != null ? logAppName : "");
		}
		String s, mainColor;
		// A named category overrides the level colour; only CAT_NO falls back to the per-level
		// colour from LogLevelColors, indexed by ordinal.
		if (!category.equals(CAT_NO))
			mainColor = catColor;
		else
			mainColor = forwardColor(LogLevelColors[level.ordinal()]);
		s = (logAppName != null ? logAppName : "") + header + mainColor
				+ logLine + ANSI_RESET;
		// The file and log-server form carries no ANSI codes; it is "level@category <tab>
		// epoch-millis <tab> text".
		String toFile = level + "@" + lastCat + " \t " + currentTime + "\t"
				+ logLine.toString().replaceAll("\u001B\\[[0-9;]*m", "");
		// Only the file buffer depends on this flag; the line is still printed and still sent to
		// LogServer either way.
		if (loggingToFileEnabled)
			synchronized (logs) {
				logs.add(toFile);
			}
		System.out.println(s);
		LogServer.write(toFile);
		synchronized (logs) {
			// Flushes once the buffer exceeds forceNumber, so with the default of 30 the write
			// happens on the 31st buffered line.
			if (logs.size() > getForceNumber()) {
				forceWrite();
			}
		}
	}

	static final String EXCEPTION_FOOTPRINT = "EXCEPTION OCCURRED!\r\n";
	private static String exceptionString = "";

	public static void logException(Throwable exp, CharSequence logLine) {
		e(exp, logLine, true);
	}

	public static void e(Throwable exp, CharSequence logLine) {
		e(exp, logLine, true);
	}

	@Deprecated
	public static void logException(Throwable exp, CharSequence logLine,
			boolean console) {
		e(exp, logLine, console);
	}

	public static void e(Throwable exp, CharSequence logLine, boolean console) {
		// Switches the current category to ERROR in red, so later helper calls keep that category
		// until it changes again.
		changeCategory("ERROR", Logger.ANSI_RED);
		// Logged at the disable level, which has ordinal 0 by this class's filtering, so it passes
		// every level setting.
		d( logLine
				+ "\r\n"
				+ forwardColor(ANSI_RED)
				+ (exp.getMessage() != null ? "error was: " + exp.getMessage()
						: "")
				+ (exp.getCause() != null ? " caused by "
						+ exp.getCause().getMessage() : ""));
		logException(exp, console);
	}

	@Deprecated
	public static void logException(Throwable exp) {
		logException(exp, true);
	}

	public static void e(Throwable exp) {
		logException(exp, true);
	}

	@Deprecated
	public static void logException(Throwable exp, boolean console) {
		// The stack trace is printed to the console and sent to LogServer only; it is never added
		// to the file buffer.
		StringBuilder trace = new StringBuilder(100);
		trace.append(EXCEPTION_FOOTPRINT);
		if (exp.getMessage() != null)
			trace.append(exp.getMessage());
		trace.append("---------------------------------------------------------\r\n");
		// This Writer appends straight into the builder, so flush and close have nothing to do.
		exp.printStackTrace(new PrintWriter(new Writer() {
			@Override
			public void write(char[] cbuf, int off, int len) throws IOException {
				trace.append(cbuf, off, len);
			}

			@Override
			public void flush() throws IOException {
			}

			@Override
			public void close() throws IOException {

			}
		}));
		trace.append("---------------------------------------------------------");
		if (console)
			System.out.println(trace);
		String traceString = trace.toString();
		LogServer.write(traceString);
		synchronized (logs) {
			if (logs.size() > getForceNumber()) {
				forceWrite();
			}
		}
	}

	public static void forceWrite() {
		BufferedWriter writer = null;
		try {
			String file = logFolder + logFile;
			// absolute, so that a bare file name still has a parent folder
			File f = new File(file).getAbsoluteFile();
			// A missing parent folder ends the process through accessDeniedPrompt instead of
			// throwing.
			if (!f.exists()) {
				f.getParentFile().mkdirs();
				if (!f.getParentFile().exists())
					accessDeniedPrompt(f);
				System.out.println("creating " + f.getAbsolutePath());
				f.createNewFile();
			}
			// Appends and clears under the buffer's lock so lines logged from other threads are
			// neither lost nor written twice.
			synchronized (logs) {
				// Opens the relative path string, not the absolute File resolved above; both name
				// the same file unless the working directory changes in between.
				writer = new BufferedWriter(new FileWriter(file, true));
				for (String log : logs)
					writer.write(log + "\r\n");
				logs.clear();
			}
			writer.close();
		} catch (IOException ex) {
			// Any IOException while writing exits the process with status 1, once its cause is
			// printed.
			ex.printStackTrace();
			accessDeniedPrompt(null);
		} finally {
			try {
				if (writer != null)
					writer.close();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}

	private static void accessDeniedPrompt(File f) {
		System.out
				.println("I can't create file "
						+ (f != null ? f.getParentFile().getAbsolutePath()
								: "")
						+ ". It seems that I haven't permission to create the"
						+ " folder. In Windows, we can't make directories in Pr"
						+ "ogram Files folder. Place Web server files (e.g. Tomcat)"
						+ " to another folder or make specific folder writable."
						+ " Exiting ...");
		// Terminates the whole JVM, so a logger failure stops the application.
		System.exit(1);
	}

	static int getForceNumber() {
		return forceNumber;
	}

	/**
	 * Values of zero or less make every logged line trigger a file write.
	 */
	public static void setForceNumber(int forceNumber) {
		Logger.forceNumber = forceNumber;
	}

	static LogLevel getLogLevel() {
		return logLevel;
	}

	static void setLogLevel(LogLevel logLevel) {
		Logger.logLevel = logLevel;
	}

	private static void initializeColors() {
		// Both built-in categories map to the reset code captured at class load, so they show the
		// terminal's default colour.
		categoryColors.put(CAT_NO, ANSI_RESET);
		categoryColors.put(CAT_NOTCHANEG, ANSI_RESET);
	}

	public static void deleteFile(String fileName) {
		File f = new File(fileName);
		boolean delete = f.delete();
		// A failed delete is only logged at the "all" level and not thrown.
		if (!delete) {
			a("I couldn't delete " + f.getAbsolutePath());
		}
	}

	public static void deleteFile(File f) {
		boolean delete = f.delete();
		if (!delete) {
			a("I couldn't delete " + f.getAbsolutePath());
		}
	}

}
