package com.garmedor.lexicon.editor;

import com.garmedor.lexicon.tts.LexiconException;
import com.garmedor.lexicon.tts.LexiconManager;

import java.io.File;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.GnuParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class Main {

	private static boolean mJavaIs64;

	private static String mJarDirPath;

	private static String mJniLibDirPath;

	private static String mJniLibFilePath;

	private static Options prepareOptions() {
		Options options = new Options();

		Option langOption = new Option("l", "lang", true, "Specifies language at startup");
		Option voiceOption = new Option("v", "voice", true, "Specifies voice at startup");
		Option fileOption = new Option("f", "file", true, "Specifies a file to open at startup");
		Option helpOption = new Option("h", "help", false, "Displays this message");

		options.addOption(langOption);
		options.addOption(voiceOption);
		options.addOption(fileOption);
		options.addOption(helpOption);

		return options;

	}

	// Retrieve Java version as Integer
	public static int getJavaVersion() {
		String sVersion = System.getProperty("java.specification.version");
		double d = Double.parseDouble(sVersion);

		// "1.6" becomes 16 here, while a plain "11" becomes 110, so every later version also
		// passes the check in main.
		return (int) (d * 10);
	}

	// Getting absolutes Current Working Directory
	private static String computeCurrentWorkingDirPath() {
		String dirPath = new File(".").getAbsolutePath();

		// Turns the "/home/u/." form into "/home/u/", keeping the trailing separator, which
		// loadJniLib then leaves as is.
		if (!dirPath.isEmpty() && dirPath.endsWith(File.separator))
			dirPath = dirPath.substring(0, dirPath.length() - File.separator.length());

		if (!dirPath.isEmpty() && dirPath.endsWith(File.separator + "."))
			dirPath = dirPath.substring(0, dirPath.length() - 1);

		return dirPath;
	}

	// Build of the Libary Name
	private static String computeJniLibFileName(boolean for64bit) {
		String jniLibFileName = "LexManJNI";

		// Get Name of OS
		String osName = System.getProperty("os.name").toLowerCase();

		// Build up Pattern of Library Name
		if (for64bit)
			jniLibFileName += ".64";
		// Names produced: "LexManJNI.64.dll" on Windows, "libLexManJNI.64.jnilib" on Mac, and
		// "libLexManJNI.so" for 32-bit elsewhere.
		jniLibFileName += '.';
		if (osName.startsWith("windows")) {
			jniLibFileName += "dll";
		} else if (osName.startsWith("mac os x")) {
			jniLibFileName = "lib" + jniLibFileName + "jnilib";
		} else {
			jniLibFileName = "lib" + jniLibFileName + "so";
		}
		return jniLibFileName;
	}

	private static String computeJniLibFileName() {
		return computeJniLibFileName(mJavaIs64);
	}

	// Compute and Load Libary
	// returns path if there is a suitable, and null if there is not
	private static String loadJniLib(ArrayList<String> possibleDirPaths, ArrayList<String> possibleFileNames) {
		// Search for Filename
		for (String possibleDirPath : possibleDirPaths) {
			// Repair the Path Pattern
			if (!possibleDirPath.isEmpty() && !possibleDirPath.endsWith(File.separator))
				possibleDirPath += File.separator;

			// Directories are the outer loop, so an earlier directory wins over a later one, and
			// within a directory the file names are tried in list order.
			for (String possibleFileName : possibleFileNames) {
				// Path of Jni libary
				String possibleFilePath = possibleDirPath + possibleFileName;
				// An UnsatisfiedLinkError covers both a missing file and one that cannot be
				// linked, such as the wrong bitness, so either way the next candidate is tried.
				try {
					System.load(possibleFilePath);

				} catch (UnsatisfiedLinkError err) {
					continue;
				}

				return possibleFilePath;
			}
		}

		return null;
	}


	public static void main(String[] args) throws LexiconException {
		// Check Java version
		if (getJavaVersion() < 16) {
			System.err.println("This program requires Java 1.6 to run.");

			JOptionPane.showMessageDialog(new JFrame(), "This program requires Java 1.6 to run.", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(-1);
		}

		// Only these two architecture names count as 64-bit; any other value selects the 32-bit
		// library name.
		mJavaIs64 = (System.getProperty("os.arch").equalsIgnoreCase("amd64") || System.getProperty("os.arch").equalsIgnoreCase("x86_64"));

		mJarDirPath = null;
		mJniLibDirPath = null;
		mJniLibFilePath = null;

		// Get File Path
		Class clazz = Main.class;

		// Compute JAR directory path
		if (null != clazz) {
			URL url = clazz.getResource(""); // get URL to the directory containing the class, not the class itself

			if (null != url) {
				String urlPath = url.getPath();

				if (null != urlPath) {
					// If we are running a jar then the resource path is like "file:/<path-to-jar>!/" in which case we have to cut out the beginning of the string
					if (urlPath.startsWith("file:/"))
					{
						// Cutting 5 characters keeps the leading slash, e.g.
						// "file:/C:/x.jar!/pkg/" becomes "/C:/x.jar!/pkg/".
						urlPath = urlPath.substring(5);
					}
					urlPath = URI.create(urlPath).getPath(); // "%20" and the like back to their characters

					int position = urlPath.indexOf('!');

					// If we are not in a jar just retrieve the directory of the resource path
					if (-1 == position)
						mJarDirPath = new File(urlPath).getParent();

						// If we are in a jar just retrieve the directory where the jar file is located in
					else
						mJarDirPath = new File(urlPath.substring(0, position)).getParent();
				}
			}

			// A path that is not an existing directory is dropped, so the working directory
			// fallback below applies.
			if (null != mJarDirPath && !new File(mJarDirPath).isDirectory())
				mJarDirPath = null;
		}

		// If no jar was found take the current working directory as JAR directory
		boolean jarDirPathIsCwDirPath;

		if (null == mJarDirPath) {
			jarDirPathIsCwDirPath = true;
			mJarDirPath = computeCurrentWorkingDirPath();
		} else {
			jarDirPathIsCwDirPath = false;
			if (!mJarDirPath.isEmpty() && !mJarDirPath.endsWith(File.separator))
				mJarDirPath += File.separator;
		}

		// Running through the possible Paths, to get the libary.
		String javaLibDirPaths;     // Java library path

		ArrayList<String> possibleDirPaths = new ArrayList<String>();

		try {
			javaLibDirPaths = System.getProperty("java.library.path");

		} catch (NullPointerException exc) {
			javaLibDirPaths = "";
		} catch (IllegalArgumentException exc) {
			javaLibDirPaths = "";
		}
		if (null == javaLibDirPaths)
			javaLibDirPaths = "";

		// Path Patterns needed for automatic "load directory finding"
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.startsWith("windows")) {
			// Search order is each existing java.library.path entry, then the JAR directory, then
			// the working directory; entries that are not directories are skipped.
			for (String javaLibDirPath : javaLibDirPaths.split(";")) {

				if (new File(javaLibDirPath).isDirectory())
					possibleDirPaths.add(javaLibDirPath);
			}
		} else {
			for (String javaLibDirPath : javaLibDirPaths.split(":")) {

				if (new File(javaLibDirPath).isDirectory())
					possibleDirPaths.add(javaLibDirPath);
			}
		}

		possibleDirPaths.add(mJarDirPath);
		// When the JAR directory already is the working directory, it is not searched twice.
		if (!jarDirPathIsCwDirPath)
			possibleDirPaths.add(computeCurrentWorkingDirPath());

		ArrayList<String> possibleFileNames = new ArrayList<String>();

		// Create paths, to find the libary
		if (osName.startsWith("mac os x")) {
			// Take the 32-bit library file name.
			possibleFileNames.add(computeJniLibFileName(false));


			// If a 64-bit JVM is running, also take the 64-bit version of it.
			if (mJavaIs64)
				possibleFileNames.add(computeJniLibFileName(true));

			// If it is non-Mac-OS take the arch dependent version of it.
		} else
			possibleFileNames.add(computeJniLibFileName());

		// Load Libary and return suitable filepath
		String jniLibFilePath = loadJniLib(possibleDirPaths, possibleFileNames);

		// Check if a suitable file has been found
		if (null == jniLibFilePath) {
			String message = "Couldn't load the required LexManJNI library (running ";

			if (mJavaIs64)
				message += "64";
			else
				message += "32";

			message += "-bit Java).\n\nLooked up the following file name";
			if (possibleFileNames.size() > 1)
				message += "s";
			message += ": ";

			int i = 0;
			for (String possibleFileName : possibleFileNames) {
				if (0 == i)
					message += "\"" + possibleFileName + "\"";
				else
					message += ", \"" + possibleFileName + "\"";
				i++;
			}

			message += "\n\nIn the following ";
			if (possibleDirPaths.size() > 1)
				message += "directories";
			else
				message += "directory";
			message += ":\n";

			for (String possibleDirPath : possibleDirPaths)
				message += "\n\"" + possibleDirPath + "\"";

			// If showing the dialog throws a NullPointerException, the message goes to standard
			// output instead; both paths exit with -1.
			try {
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, message);
				JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
				System.exit(-1);
			} catch (NullPointerException err) {
				System.out.println("Error: " + message);
				Logger.getLogger(Main.class.getName()).log(Level.SEVERE, err.getMessage());
				System.exit(-1);
			}
		}

		// Directory Path of Libary
		mJniLibDirPath = new File(jniLibFilePath).getParent();
		if (!mJniLibDirPath.isEmpty() && !mJniLibDirPath.endsWith(File.separator))
			mJniLibDirPath += File.separator;

		mJniLibFilePath = jniLibFilePath;

		LexiconManager lm = null;
		try {
			lm = new LexiconManager();
		} catch (Exception ex) {
			Logger.getLogger(Main.class.getName()).log(Level.SEVERE, ex.getMessage());
			System.exit(-1);
		}
		MainFrame mf = new MainFrame(lm);
		Options options = prepareOptions();
		CommandLineParser parser = new GnuParser();

		try {
			CommandLine cmd = parser.parse(options, args);

			// Help is printed and the program exits with 0 before the frame is ever shown.
			if (cmd.hasOption('h')) {
				HelpFormatter hf = new HelpFormatter();
				hf.printHelp(" ", options);
				System.exit(0);
			}

			if (cmd.hasOption('l')) {
				String lang = cmd.getOptionValue('l');
				mf.setComboSelectedLanguage(lang);

				// A voice is applied only together with -l; without -l, openOnLoad runs and -v is
				// ignored.
				if (cmd.hasOption('v')) {
					String voiceName = cmd.getOptionValue('v');
					mf.selectVoiceInMenu(voiceName);
				}
			} else
				mf.openOnLoad();

			if (cmd.hasOption('f')) {
				String filename = cmd.getOptionValue('f');
				File file = new File(filename);

				// A missing file ends the program with -1 before the frame becomes visible.
				if (!file.exists()) {
					System.err.println("File " + filename + " does not exist.");
					System.exit(-1);
				}

				mf.openFile(file);
			}

		} catch (ParseException ex) {
			System.err.println("Error while parsing command line arguments.");
			HelpFormatter hf = new HelpFormatter();
			hf.printHelp(" ", options);
			System.exit(-1);
		}

		mf.setVisible(true);
	}

}
