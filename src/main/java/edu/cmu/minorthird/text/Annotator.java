/*
 * Declares one operation: given text labels, return labels with annotations added.
 */
package edu.cmu.minorthird.text;

public interface Annotator {
	TextLabels annotatedCopy(TextLabels labels);
}
