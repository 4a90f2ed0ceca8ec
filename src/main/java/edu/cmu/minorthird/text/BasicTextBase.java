/*
 * Holds document text by id in load order and splits a document into character-offset token spans
 * whenever asked, rescanning the text on each call.
 */
package edu.cmu.minorthird.text;

import java.util.*;
import java.util.regex.*;

public class BasicTextBase {
	/**
	 * A token is a run of letters and digits, or any single other non-space character: "U.S. 35"
	 * gives "U", ".", "S", "." and "35".
	 */
	private static final Pattern TOKEN = Pattern.compile("[\\p{L}\\p{N}]+|\\S");
	public final Map<String, String> documents = new LinkedHashMap<>();

	public void loadDocument(String documentId, String text) {
		// Loading an id again replaces its text, and spans made earlier then read from the new
		// text.
		documents.put(documentId, text);
	}

	public List<Span> tokens(String documentId) {
		List<Span> tokens = new ArrayList<>();
		Matcher token = TOKEN.matcher(documents.get(documentId));
		while (token.find())
			tokens.add(new Span(this, documentId, token.start(), token.end()));
		return tokens;
	}
}
