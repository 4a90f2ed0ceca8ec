/*
 * A read view of labels: the spans of a type per document, and the text base they point into.
 */
package edu.cmu.minorthird.text;

import java.util.Set;

public interface TextLabels {
	Set<Span> getTypeSet(String type, String documentId);

	BasicTextBase getTextBase();
}
