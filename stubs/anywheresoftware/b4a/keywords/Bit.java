// Stand-in for the B4A runtime's Bit keyword: bitwise or and parsing in a radix.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static int Or(int a, int b) {
        return a | b;
    }

    /** Parses as unsigned, so "ffffffff" in radix 16 is -1. */
    public static int ParseInt(String value, int radix) {
        return Integer.parseUnsignedInt(value, radix);
    }
}
