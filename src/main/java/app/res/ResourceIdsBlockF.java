/*
 * Three literals, res0 to res2, each one more than the last.
 */
package app.res;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockF {
    public static int res0 = 2131820544;
    public static int res1 = 2131820545;
    public static int res2 = 2131820546;
}
