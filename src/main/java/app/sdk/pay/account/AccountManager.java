/*
 * Process-wide singleton that keeps the last account passed to setAccount, replacing any earlier
 * one.
 */
package app.sdk.pay.account;

public class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private AbstractAnalytics account;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public void setAccount(AbstractAnalytics account) {
        this.account = account;
    }
}
