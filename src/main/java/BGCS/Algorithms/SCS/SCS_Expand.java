/*
 * Declares an empty class in this package, with no fields or methods.
 */
package main.java.BGCS.Algorithms.SCS;

public class SCS_Expand {
}
