/*
 * Learns to mark spans of one type, using a perceptron over segmentations of each document's
 * tokens. learn turns labeled spans into token ranges. Over repeated passes it decodes each
 * document with bestCut, and wherever the result differs from the labels it adds the labeled
 * pieces' features and subtracts the decoded ones. The final weights are the average over every
 * step. annotatedCopy then decodes each document and adds the spans it finds under annotationType,
 * which must be set first.
 */
package edu.cmu.minorthird.ui;

import edu.cmu.minorthird.text.*;
import java.io.Serializable;
import java.util.*;

public class Recommended {
	/** A voted perceptron over a semi-Markov model; once it has learned, the annotator. */
	public static class VPSMMLearner implements Annotator, Serializable {
		/**
		 * Stays null until set; annotatedCopy files every span it finds under this type.
		 */
		String annotationType;
		Map<String, Double> weights = new HashMap<>();
		/**
		 * The widest labeled span seen, in tokens; bestCut looks back no further than this.
		 */
		int longest = 1;

		public void setAnnotationType(String annotationType) {
			this.annotationType = annotationType;
		}

		public Annotator learn(TextLabels labels, String spanType) {
			Map<List<Span>, Map<Integer, Integer>> taggedCuts = new LinkedHashMap<>();
			for (String documentId : labels.getTextBase().documents.keySet()) {
				List<Span> tokens = labels.getTextBase().tokens(documentId);
				Map<Integer, Integer> cut = new HashMap<>();
				for (Span span : labels.getTypeSet(spanType, documentId)) {
					// These loops find the first token ending after the span starts and the last
					// token starting before it ends. With tokens "Paid","35","cents","." and the
					// span [5,13), start moves to 1 and end moves to 3.
					int start = 0, end = tokens.size();
					while (tokens.get(start).end <= span.start)
						start++;
					while (tokens.get(end - 1).start >= span.end)
						end--;
					// Two labeled spans starting at the same token keep only the one seen last.
					cut.put(start, end);
					longest = Math.max(longest, end - start);
				}
				taggedCuts.put(tokens, cut);
			}
			Map<String, Double> votes = new HashMap<>();
			int passes = 20;
			for (int pass = 0; pass < passes; pass++) {
				taggedCuts.forEach((tokens, tagged) -> {
					Map<Integer, Integer> found = bestCut(tokens);
					// The cuts are equal only when both have the same spans at the same starting
					// tokens.
					if (!found.equals(tagged)) {
						add(tokens, tagged, 1);
						add(tokens, found, -1);
					}
					// After each document in each pass, every weight adds w/(passes·documents), so
					// votes ends as the average weight over all steps; with 2 documents each step
					// adds w/40.
					weights.forEach((f, w) -> votes.merge(f, w / passes / taggedCuts.size(), Double::sum));
				});
			}
			// The averaged weights replace the working ones, and the learner itself becomes the
			// annotator.
			weights = votes;
			return this;
		}

		public TextLabels annotatedCopy(TextLabels labels) {
			// Works on a copy so the input labels keep their spans; the input must be a
			// BasicTextLabels.
			BasicTextLabels copy = ((BasicTextLabels) labels).copy();
			BasicTextBase textBase = labels.getTextBase();
			for (String documentId : textBase.documents.keySet()) {
				List<Span> tokens = textBase.tokens(documentId);
				// A token range [start,end) becomes the characters from the first token's start to
				// the last token's end.
				bestCut(tokens).forEach((start, end) -> copy.addToType(
						new Span(textBase, documentId, tokens.get(start).start, tokens.get(end - 1).end), annotationType));
			}
			return copy;
		}

		/** A cut maps the first token of each span to the token after it; the other tokens stand alone. */
		Map<Integer, Integer> bestCut(List<Span> tokens) {
			// best[e] is the top score over ways to segment the first e tokens. pieceStart[e] is
			// -1 when token e-1 stands alone, or the start of a span ending at e.
			int n = tokens.size();
			double[] best = new double[n + 1];
			int[] pieceStart = new int[n + 1];
			for (int end = 1; end <= n; end++) {
				best[end] = best[end - 1] + score(features(tokens, end - 1, end, false));
				pieceStart[end] = -1;
				for (int start = Math.max(0, end - longest); start < end; start++) {
					double score = best[start] + score(features(tokens, start, end, true));
					// The comparison is strict, so a tie keeps the token alone; with all weights
					// zero, no spans are found.
					if (score > best[end]) {
						best[end] = score;
						pieceStart[end] = start;
					}
				}
			}
			Map<Integer, Integer> cut = new HashMap<>();
			// Walks back from the end, jumping over each chosen span and stepping one token past
			// each lone token.
			for (int end = n; end > 0; end = pieceStart[end] < 0 ? end - 1 : pieceStart[end])
				if (pieceStart[end] >= 0)
					cut.put(pieceStart[end], end);
			return cut;
		}

		double score(List<String> features) {
			// Features never seen weigh zero.
			return features.stream().mapToDouble(f -> weights.getOrDefault(f, 0.0)).sum();
		}

		void add(List<Span> tokens, Map<Integer, Integer> cut, double delta) {
			// Walks the cut as a segmentation: with 4 tokens and the cut {1→3}, the pieces are
			// [0,1) alone, [1,3) a span and [3,4) alone, and each piece's features shift by delta.
			for (int start = 0, end; start < tokens.size(); start = end) {
				end = cut.getOrDefault(start, start + 1);
				features(tokens, start, end, cut.containsKey(start)).forEach(f -> weights.merge(f, delta, Double::sum));
			}
		}
	}

	static List<String> features(List<Span> tokens, int start, int end, boolean span) {
		// A lone token has a single feature, its normalized word.
		if (!span)
			return Arrays.asList("outside " + word(tokens, start));
		List<String> features = new ArrayList<>(Arrays.asList("length " + (end - start), "before " + word(tokens, start - 1),
				"two before " + word(tokens, start - 2) + " " + word(tokens, start - 1), "after " + word(tokens, end)));
		// The shape joins each token's pattern, so "March 26" gives "shape Xx 9".
		String shape = "shape";
		for (int i = start; i < end; i++) {
			features.add("inside " + word(tokens, i));
			shape += " " + tokens.get(i).asString().replaceAll("\\p{Lu}+", "X").replaceAll("\\p{Ll}+", "x").replaceAll("\\d+", "9");
		}
		features.add(shape);
		return features;
	}

	static String word(List<Span> tokens, int i) {
		// Positions outside the token list give "", and digit runs become 0, so "26" gives "0".
		return i < 0 || i >= tokens.size() ? "" : tokens.get(i).asString().toLowerCase().replaceAll("\\d+", "0");
	}
}
