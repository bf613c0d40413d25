/*
 * Converts exception entries of the form "word : pronunciation" into "word, pronunciation, 1"
 * lines joined by the inherited separator. A bracketed pronunciation is run through
 * ElanPhonemeConverter with the language and country set beforehand, then prefixed with "#" and
 * checked for illegal tokens. An angle-bracketed one is plain text that may be phonetized against
 * the target dictionary. A trailing "/i" lowercases the word, and errors are collected per line
 * and thrown together once the file is read.
 */
package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * We know that pronunciations here may be in 2 formats : [ph n ...] or
 * <wo.rds>.
 */
public class ElanExceptionDumper extends Dumper {

	/**
	 * Both patterns must match the whole right side: group 1 is the content, group 2 an optional
	 * parenthesized part that dump ignores, and group 3 the optional "/i" flag. For example, " [a
	 * b] (x) /i" gives group 1 "a b".
	 */
	private static final String phonetic = "\\s*\\[(.+)\\]\\s*(\\(.+\\))?\\s*(/i)?";
	private static final String sayAs = "\\s*<(.+)>\\s*(\\(.+\\))?\\s*(/i)?";

	private static final Pattern phoneticPattern = Pattern.compile(phonetic);
	private static final Pattern sayAsPattern = Pattern.compile(sayAs);

	/**
	 * Read only when converting bracketed pronunciations, so set both before calling dump.
	 */
	private ElanCountry country;
	private ElanLanguage language;

	@Override
	public String dump(String filename, String charset, Dictionary targetDico) throws IOException, DumpException {
		BufferedReader reader = null;

		StringBuilder b = new StringBuilder();

		DumpException ex = null;

		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), charset));

			String line = null;

			int lineNumber = 0;

			while ((line = reader.readLine()) != null) {
				lineNumber++;
				String word = "", pronunciation = "", pos = "1";
				line = line.trim();

				// Remove comments
				int idx = line.indexOf("//");
				if (idx != -1)
					line = line.substring(0, idx);

				if (line.isEmpty())
					continue;

				// Find the first ':' symbol to get the word
				int colonIndex = line.indexOf(':');
				if (colonIndex == -1) {
					if (ex == null) {
						ex = new DumpException(filename);
					}
					ex.addError(lineNumber + ": " + line + " : Cannot find ':' separator");
					continue;
				}

				word = line.substring(0, colonIndex).trim();
				String rightSide = line.substring(colonIndex + 1);

				Matcher m = phoneticPattern.matcher(rightSide);
				if (m.matches()) {
					String phonetized;
					try {
						phonetized = ElanPhonemeConverter.convert(language, country, m.group(1)).trim();
					} catch (StringIndexOutOfBoundsException ssiobe) {
						if (ex == null) {
							ex = new DumpException(filename);
						}
						ex.addError(lineNumber + ": Could not convert [" + m.group(1).trim() + "] please correct.");
						continue;
					}
					if (phonetized.isEmpty()) {
						if (ex == null) {
							ex = new DumpException(filename);
						}
						ex.addError(lineNumber + ": Could not convert [" + m.group(1).trim() + "]");
						continue;
					}

					// The check runs on the prefixed string, so a reported position counts the
					// "#".
					pronunciation = "#" + phonetized;

					int posIllegal;
					if ((posIllegal = checker.firstIllegalPosition(pronunciation)) != -1) {
						ex = addErrorMessage(ex, lineNumber + ": found illegal phonetic token at position " + posIllegal,
								filename);
						continue;
					}
				} else {
					// Otherwise try the say-as format
					m = sayAsPattern.matcher(rightSide);
					if (m.matches()) {
						// "<New##York>" yields "New York". Without automatic transcription the
						// text is kept as is and is not checked.
						pronunciation = m.group(1).replace("##", " ");
						if (transcribeAutomatically) {
							try {
								pronunciation = lexman.phonetize(pronunciation, targetDico);
							} catch (LexiconException ex1) {
								if (ex == null) {
									ex = new DumpException(filename);
								}
								ex.addError(lineNumber + ": could not phonetize " + pronunciation);
								continue;
							}
							int posIllegal = checker.firstIllegalPosition(pronunciation);
							if (posIllegal != -1) {
								ex = addErrorMessage(ex, lineNumber + ": found illegal phonetic token at position "
										+ posIllegal, filename);
								continue;
							}
						}
					} else {
						if (ex == null) {
							ex = new DumpException(filename);
						}
						ex.addError(lineNumber + ": Can't interpret " + rightSide);
						continue;
					}
				}

				// "/i" suffix: store the word in lower case
				if (m.group(3) != null) {
					word = word.toLowerCase();
				}

				b.append(word).append(separator).append(pronunciation).append(separator).append(pos).append('\n');

			}

			// It is thrown inside the try, so the finally block still closes the reader.
			if (ex != null) {
				throw ex;
			}

			return b.toString();

		} finally {
			if (reader != null)
				reader.close();
		}
	}

	public ElanCountry getCountry() {
		return country;
	}

	public void setCountry(ElanCountry country) {
		this.country = country;
	}

	public ElanLanguage getLanguage() {
		return language;
	}

	public void setLanguage(ElanLanguage language) {
		this.language = language;
	}
}
