package connection;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * An account request: version, the account, its gravity and the signed-in account.
 */
public final class AccountRequest {
    public final int version;
    public final Account account;
    public final int gravity;
    public final GoogleSignInAccount signInAccount;

    public AccountRequest(int version, Account account, int gravity, GoogleSignInAccount signInAccount) {
        this.version = version;
        this.account = account;
        this.gravity = gravity;
        this.signInAccount = signInAccount;
    }
}
