/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package main.java.BGCS.Algorithms.Index;

public class I_delta {

}
