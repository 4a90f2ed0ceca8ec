/*
 * A character range [start, end) in one document of a text base. Its text is read back from the
 * base only when asked.
 */
package edu.cmu.minorthird.text;

public class Span {
	public final BasicTextBase textBase;
	public final String documentId;
	public final int start, end;

	public Span(BasicTextBase textBase, String documentId, int start, int end) {
		this.textBase = textBase;
		this.documentId = documentId;
		this.start = start;
		this.end = end;
	}

	public String asString() {
		// The end is exclusive, and the offsets are applied to whatever text the document holds
		// now.
		return textBase.documents.get(documentId).substring(start, end);
	}
}
