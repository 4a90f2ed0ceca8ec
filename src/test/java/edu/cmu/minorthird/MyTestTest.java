/*
 * Runs MyTest.main with standard output captured and checks that the printed text holds three
 * field=value pairs.
 */
package edu.cmu.minorthird;

import static org.junit.Assert.*;

import java.io.*;
import org.junit.Test;

public class MyTestTest {
	static {
		// Set in the static initializer, so they are in place when the class loads, before main
		// runs.
		System.setProperty("annotatorPath", "target/");
		System.setProperty("pathForLearn", "data/jan_22_data");
	}

	@Test
	public void mainTrainsThenPrintsTheFieldsOfItsNotice() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Output is swapped only while main runs, and then restored.
		System.setOut(new PrintStream(printed));
		MyTest.main(new String[0]);
		System.setOut(out);
		// The whole printed output is the failure message, so a failed check shows what main
		// printed.
		for (String field : new String[] { "pay_date=March 26", "record_date=March 5", "amount=35 cents" })
			assertTrue(printed.toString(), printed.toString().contains(field));
	}
}
