/*
 * Trains one annotator for each of three fields (payment date, record date, amount) and saves each
 * to disk. It then extracts those fields from a sample news text. In main, the train calls must
 * come first, because extraction reloads the annotators from the saved files rather than using the
 * trained objects. The cache and the field set are static, so every MyTest instance shares them.
 */
package edu.cmu.minorthird;

import edu.cmu.minorthird.text.Annotator;
import edu.cmu.minorthird.text.BasicTextBase;
import edu.cmu.minorthird.text.BasicTextLabels;
import edu.cmu.minorthird.text.FancyLoader;
import edu.cmu.minorthird.text.MonotonicTextLabels;
import edu.cmu.minorthird.text.Span;
import edu.cmu.minorthird.text.TextLabels;
import edu.cmu.minorthird.text.learn.AnnotatorTeacher;
import edu.cmu.minorthird.text.learn.TextLabelsAnnotatorTeacher;
import edu.cmu.minorthird.ui.Recommended;
import edu.cmu.minorthird.util.IOUtil;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MyTest {
	 /**
	  * Prefixed directly to a field name with no separator added, so the value must end with a
	  * path separator: "/models/" gives "/models/amount".
	  */
	 static final String ANNOTATOR_PATH = System.getProperty("annotatorPath", "/Users/someuser/Documents/learner/");

	   private static final String PAY_DATE = "pay_date";

	   private static final String RECORD_DATE = "record_date";
	   private static final String AMOUNT = "amount";
	   /**
	    * A HashSet, so fields are trained and extracted in no fixed order.
	    */
	   private static final Set<String> fields = new HashSet<String>();
	   static {
		   fields.add(PAY_DATE);
		   fields.add(RECORD_DATE);
		   fields.add(AMOUNT);
	   }
	   /**
	    * Maps a field name to the annotator loaded for it; filled lazily by getAnnotator.
	    */
	   private static Map<String, Annotator> annotatorsCache;
	   static {
	      annotatorsCache = new HashMap<String, Annotator>();
	   }
	   public static void main(String[] args) {
		   for (String field : fields) {
			   new MyTest().train(field);
		   }
		 
		   String documentString = "\"EW YORK (TheStreet) -- Qualcomm (QCOM_) declared a quarterly dividend of 35 cents a share on Wednesday.\n" + 
		   "\n" + 
		   "Shares of Qualcomm rose 0.4% to $75.74.\n" + 
		   "\n" + 
		   "The chipmaker's quarterly cash dividend is in line with its dividend for the previous quarter. The dividend is payable on March 26, to all Qualcomm shareholders as of the close of business on March 5. The ex-dividend date is March 3\"";
		   // A new instance is used here, but the cache is static, so it would still be shared
		   // with any other instance.
		   Map<String, String> info = new MyTest().extractInformation(documentString);
		   
		   
		   System.out.println(info.toString());
		   
	   }
	   /**
	    * Fields with zero or several matching spans are left out of the returned map, so callers
	    * must expect missing keys.
	    */
	   public Map<String, String> extractInformation(String text) {
	        Map<String, String> result = new HashMap<String, String>();
	        BasicTextBase textBase = new BasicTextBase();
	        // The same fixed id is passed to getTypeSet, which limits the lookup to spans of this
	        // one document.
	        String documentId = "DocumentID";
	        textBase.loadDocument(documentId, text);
	        BasicTextLabels labelsToAnnotate = new BasicTextLabels(textBase);
	        for (String field : fields) {
	            String key = getAnnotationType(field);
	            TextLabels annotatedLabels =
	                    getAnnotator(field).annotatedCopy(labelsToAnnotate);
	            Set<Span> typeSet = annotatedLabels.getTypeSet(key, documentId);
	            // only an unambiguous single match is reported
	            if (typeSet.size() == 1) {
	                Span span = typeSet.iterator().next();
	                result.put(field, span.asString());
	            }
	        }
	        return result;
	    }

	   private Annotator getAnnotator(String field) {
	      // The first call for a field reads its file from disk; later calls return the same
	      // object.
	      if (annotatorsCache.containsKey(field))
	         return annotatorsCache.get(field);
	      Annotator annotator = MyTest.load(field);
	      annotatorsCache.put(field, annotator);
	      return annotator;
	   }

	   private String getAnnotationType(String field) {
	      return "extracted_" + field;
	   }
	   
	   private Annotator train(String field) {
		   String pathForLearn = System.getProperty("pathForLearn", "/Users/someuser/Documents/Work/demo/jan_22_data");
			Recommended.VPSMMLearner learner = new Recommended.VPSMMLearner();
			// Uses the same "extracted_" prefix that extractInformation looks up, so the two must
			// stay in step.
			learner.setAnnotationType(getAnnotationType(field));
			MonotonicTextLabels annotatedLabelsForTeaching = (MonotonicTextLabels) FancyLoader.loadTextLabels(pathForLearn);
		      AnnotatorTeacher teacher = new TextLabelsAnnotatorTeacher(annotatedLabelsForTeaching,field,null);
		      Annotator ann = teacher.train(learner);
		      File saveFile = new File(ANNOTATOR_PATH + field);
		      try {
		    	  IOUtil.saveSerialized((Serializable) ann, saveFile);
		      } catch (IOException e) {
		    	  // Wraps the IOException so train declares no checked exception.
		    	  throw new IllegalArgumentException("can't save to " + saveFile + ": " + e);
		      }
		      return ann;
	   }
	   private static Annotator load(String file) {
		   // The name must match the one train wrote, ANNOTATOR_PATH plus the field name.
		   File saveFile = new File(ANNOTATOR_PATH +file);
		   try {
			   return (Annotator) IOUtil.loadSerialized(saveFile);
		   } catch (IOException e) {
			   throw new IllegalArgumentException("can't load " + saveFile + ": " + e);
		   }
	   }
	  
}
