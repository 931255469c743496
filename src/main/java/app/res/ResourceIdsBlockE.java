package app.res;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockE {
    /**
     * 2131623936 is 0x7F0E0000, so its low 16 bits are zero.
     */
    public static int res0 = 2131623936;
}
