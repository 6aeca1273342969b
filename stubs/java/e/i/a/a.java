/*
 * Stand-in for a class of an unknown outside library that the first commit imports (not the real
 * one): a listener that App adds to the library's shared listener list. It does nothing.
 */
package e.i.a;

public class a {
}
