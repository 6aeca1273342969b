/*
 * Stand-in for a class of an unknown outside library that the first commit imports (not the real
 * one): it holds the library's shared listener list, c_2.a.a, to which App adds its listener.
 */
package e.i.a;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    public static class a {
        public static final List<e.i.a.a> a = new ArrayList<>();
    }
}
