/*
 * Trains a VPSMMLearner on some examples and returns the resulting annotator.
 */
package edu.cmu.minorthird.text.learn;

import edu.cmu.minorthird.text.Annotator;
import edu.cmu.minorthird.ui.Recommended;

public interface AnnotatorTeacher {
	Annotator train(Recommended.VPSMMLearner learner);
}
