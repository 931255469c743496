/*
 * Four non-final static int fields hold resource ids, so any code can reassign them.
 */
package androidx.transition;

// View id resources.
public abstract class h_2 {
    public static int a = 2131296834;
    public static int b = 2131296970;
    public static int c = 2131296971;
    public static int d = 2131296974;
}
