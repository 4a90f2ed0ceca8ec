/*
 * Text labels that spans can be added to; nothing here removes them.
 */
package edu.cmu.minorthird.text;

public interface MonotonicTextLabels extends TextLabels {
	void addToType(Span span, String type);
}
