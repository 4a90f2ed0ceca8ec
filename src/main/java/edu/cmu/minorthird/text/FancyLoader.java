/*
 * Builds labels from a directory in which each file is one document, named by its file name. The
 * tags are stripped from the text, and each tagged stretch becomes a span over the stripped text.
 */
package edu.cmu.minorthird.text;

import java.io.*;
import java.nio.file.*;
import java.util.regex.*;
import java.util.stream.*;

public class FancyLoader {
	/**
	 * Matches a tag with the same closing name, shortest first and across line breaks; the inner
	 * text is kept as it is, so nested tags stay in the text.
	 */
	private static final Pattern TAGGED = Pattern.compile("<(\\w+)>(.*?)</\\1>", Pattern.DOTALL);

	/** One document a file, in file-name order; text tagged <type>...</type> is a span of that type. */
	public static TextLabels loadTextLabels(String directory) {
		BasicTextBase textBase = new BasicTextBase();
		BasicTextLabels labels = new BasicTextLabels(textBase);
		try (Stream<Path> files = Files.list(Paths.get(directory))) {
			// Sorting fixes document order, which later decides the order in which learning visits
			// the documents.
			for (Path file : files.sorted().collect(Collectors.toList())) {
				String documentId = file.getFileName().toString();
				StringBuffer text = new StringBuffer();
				Matcher tagged = TAGGED.matcher(new String(Files.readAllBytes(file), "UTF-8"));
				while (tagged.find()) {
					// Copies the text between tags and drops the tag, so the span offsets count
					// only the kept text. For example "Paid <amount>35 cents</amount>." gives
					// "Paid 35 cents." and an amount span over [5,13).
					tagged.appendReplacement(text, "");
					labels.addToType(new Span(textBase, documentId, text.length(), text.append(tagged.group(2)).length()), tagged.group(1));
				}
				textBase.loadDocument(documentId, tagged.appendTail(text).toString());
			}
		} catch (IOException e) {
			// Any read failure stops the whole load as an unchecked exception.
			throw new UncheckedIOException(e);
		}
		return labels;
	}
}
