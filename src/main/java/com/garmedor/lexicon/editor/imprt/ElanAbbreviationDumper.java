/*
 * Turns each "word pronunciation" line of the file into "word, pronunciation, 1" joined by the
 * inherited separator, optionally phonetizing the pronunciation against the target dictionary. Bad
 * lines are gathered into one DumpException that is thrown after the whole file is read, so any
 * error means no text is returned.
 */
package com.garmedor.lexicon.editor.imprt;

import com.garmedor.lexicon.tts.Dictionary;
import com.garmedor.lexicon.tts.LexiconException;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Elan abbreviation def files can be dumped using this function. Format is as
 * follows : <br><code>word pronunciation</code>
 */
public class ElanAbbreviationDumper extends Dumper {

	@Override
	public String dump(String filename, String encoding, Dictionary targetDico) throws IOException, DumpException {

		BufferedReader reader = null;

		StringBuilder b = new StringBuilder();

		DumpException ex = null;

		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));

			String line = null;
			int lineNumber = 0;

			while ((line = reader.readLine()) != null) {
				lineNumber++;
				String word = "", pronunciation = "", pos = "1";

				// Remove comments
				line = line.trim();
				int idx = line.indexOf("//");
				if (idx != -1)
					line = line.substring(0, idx);

				// Remove other comments
				idx = line.indexOf("**");
				if (idx != -1)
					line = line.substring(0, idx);

				if (line.isEmpty()) {
					continue;
				}

				String[] tokens = line.split("\\s+");
				if (tokens == null || tokens.length < 2) {
					ex = addErrorMessage(ex, lineNumber + ": Don't know how to interpret this line - " + line, filename);
					continue;
				}

				word = tokens[0];
				// Everything after the first token is the pronunciation, with its inner spaces
				// kept: "ABC a b c" gives word "ABC" and pronunciation "a b c".
				pronunciation = line.substring(tokens[0].length()).trim();
				if (isTranscribeAutomatically()) {
					try {
						pronunciation = getLexiconManager().phonetize(pronunciation, targetDico);
					} catch (LexiconException e) {
						// The line is still appended without phonetizing, but the recorded error
						// makes the method throw instead of returning.
						ex = addErrorMessage(ex, lineNumber + ": Could not phonetize " + pronunciation, filename);
					}
				}
				b.append(word).append(separator).append(pronunciation).append(separator).append(pos).append('\n');

			}
		} finally {
			if (reader != null)
				reader.close();
		}

		if (ex != null)
			throw ex;

		return b.toString();
	}
}
