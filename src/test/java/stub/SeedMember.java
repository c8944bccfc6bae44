// Test support: the seed member (13800000001 / 123456, member 1 of the server stand-in) signed in through the user centre.
package stub;

import com.ixnevex.fc.android.sdk.core.user.User;
import com.ixnevex.fc.usercenter.usecase.LoginImpl;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class SeedMember {
    private SeedMember() {
    }

    /**
     * Signs the seed member in by password with the login page's own call (Config's base URL set to the stand-in
     * first): the app then holds the member and the token the stand-in issued.
     */
    public static User signIn() {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> new LoginImpl().login("13800000001", null, "123456", 2, null, null, null, done));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
