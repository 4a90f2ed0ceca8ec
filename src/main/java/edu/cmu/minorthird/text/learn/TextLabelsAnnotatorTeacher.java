package edu.cmu.minorthird.text.learn;

import edu.cmu.minorthird.text.*;
import edu.cmu.minorthird.ui.Recommended;

public class TextLabelsAnnotatorTeacher implements AnnotatorTeacher {
	private final TextLabels labels;
	private final String spanType;

	/** The labels keep no span properties, so spanProp is not read. */
	public TextLabelsAnnotatorTeacher(TextLabels labels, String spanType, String spanProp) {
		this.labels = labels;
		this.spanType = spanType;
	}

	public Annotator train(Recommended.VPSMMLearner learner) {
		// learn returns the learner itself, so the returned annotator is the learner.
		return learner.learn(labels, spanType);
	}
}
