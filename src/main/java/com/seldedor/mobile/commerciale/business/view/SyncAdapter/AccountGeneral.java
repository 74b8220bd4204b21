package com.seldedor.mobile.commerciale.business.view.SyncAdapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * Provides utility methods for
 * Managing the Account on the device.
 */
public class AccountGeneral {

    /**
     * Account name
     */
    private static final String ACCOUNT_NAME = "TierSync";

    /**
     * Account type id
     */
    private static final String ACCOUNT_TYPE = "com.seldedor.mobile.commerciale.business";

    /**
     * Provides read-only access to the account.
     */
    public static Account getAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    /**
     * Create a new dummy account for the sync adapter
     *
     * @param context The application context
     */
    public static void createSyncAccount(Context context) {
        boolean newAccount = false;

        Account account = AccountGeneral.getAccount();

        AccountManager accountManager =
                (AccountManager) context.getSystemService(
                        Context.ACCOUNT_SERVICE);

        if (accountManager.addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, TierContract.CONTENT_AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, TierContract.CONTENT_AUTHORITY, true);
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.addPeriodicSync(account,
                    TierContract.CONTENT_AUTHORITY,
                    new Bundle(),3600*1L);

            newAccount = true;
        }

        // Schedule an initial sync when the account has just been created
        if (newAccount) {
            SyncAdapter.performSync();
        }
    }

}
