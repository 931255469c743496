package billing;

/**
 * Stand-in for the app store's billing service, which is not here. It answers unpaid and owns
 * nothing; only a test's own call to setAnswers changes that.
 */
public final class StoreBilling {
    private static boolean paid = false;
    private static boolean owned = false;

    private StoreBilling() {
    }

    public static void setAnswers(boolean paid, boolean owned) {
        StoreBilling.paid = paid;
        StoreBilling.owned = owned;
    }

    /**
     * Asks the store to buy the unlock; true when it is paid.
     */
    public static boolean purchase() {
        return paid;
    }

    /**
     * Asks the store whether the unlock is already owned.
     */
    public static boolean isOwned() {
        return owned;
    }
}
