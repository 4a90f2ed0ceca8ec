/*
 * Keeps labeled spans grouped under the pair of type and document id, so each lookup returns the
 * spans of one type in one document.
 */
package edu.cmu.minorthird.text;

import java.util.*;

public class BasicTextLabels implements MonotonicTextLabels {
	private final BasicTextBase textBase;
	private final Map<List<String>, Set<Span>> spans = new HashMap<>();

	public BasicTextLabels(BasicTextBase textBase) {
		this.textBase = textBase;
	}

	public BasicTextBase getTextBase() {
		return textBase;
	}

	public void addToType(Span span, String type) {
		// Span keeps the inherited equals and hashCode, so two Span objects with the same offsets
		// are both kept.
		spans.computeIfAbsent(Arrays.asList(type, span.documentId), key -> new HashSet<>()).add(span);
	}

	public Set<Span> getTypeSet(String type, String documentId) {
		// Gives the stored set itself when present, or an immutable empty set when the type has no
		// spans in that document.
		return spans.getOrDefault(Arrays.asList(type, documentId), Collections.emptySet());
	}

	public BasicTextLabels copy() {
		BasicTextLabels copy = new BasicTextLabels(textBase);
		// Each set is copied, so adding spans to the copy leaves this object unchanged; the Span
		// objects and the text base are shared.
		spans.forEach((key, set) -> copy.spans.put(key, new HashSet<>(set)));
		return copy;
	}
}
