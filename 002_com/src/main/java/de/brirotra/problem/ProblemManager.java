/*
 * Declares overloaded probe methods that return strings: probeA takes each primitive type or a
 * String, and probeB takes short, long or double.
 */
package de.brirotra.problem;

/**
 * Interface with overloaded methods.
 */
public interface ProblemManager {
	
	String probeA(byte i);
	String probeA(short i);
	String probeA(int i);
	String probeA(long i);
	String probeA(float i);
	String probeA(double i);
	String probeA(boolean i);
	String probeA(char i);
	String probeA(String s);

	/**
	 * With only these three probeB overloads, a byte argument widens to probeB(short), an int or
	 * char to probeB(long), and a float to probeB(double).
	 */
	String probeB(short l);
	String probeB(long l);
	String probeB(double d);
	
}
