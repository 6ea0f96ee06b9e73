package callbacks;

/**
 * Told by MainActivity.fetchBalance when the balance request came back with status 1.
 */
public interface BalanceCallback {
    void onComplete();
}
