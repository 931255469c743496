package app.res;

/**
 * Resource ID values.
 */
public abstract class ResourceIdsBlockH {
    /**
     * 2131952249 is 0x7F130279, so its top 16 bits are 0x7F13.
     */
    public static int res0 = 2131952249;
}
