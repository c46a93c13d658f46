/*
 * Checks how repository calls unwrap the server's envelope. A guest login yields one profile with
 * grant type tourist and marks the user logged in. An error status fails with the server's
 * message, and a 401 completes empty while sending 401 on the token_error RxBus channel. A success
 * carrying null data completes without emitting. StubApi.await hands back a TestObserver for each
 * call.
 */
package com.branetix.extrasms.repository;

import com.branetix.base.oauth.OAuthRegisterParam;
import com.branetix.extrasms.Screens;
import com.branetix.extrasms.StubApi;
import com.branetix.extrasms.entity.response.ProfileEntity;
import com.branetix.extrasms.model.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.galvafen.library.rx.bus.RxBus;
import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The server envelope as the repositories unwrap it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class EnvelopeTest {

    @Before
    public void setUp() {
        StubApi.start();
    }

    @Test
    public void guestLoginStoresTheTokenAndGivesTheProfile() throws Exception {
        OAuthRegisterParam guest = new OAuthRegisterParam();
        guest.setDeviceUniqueId("device-1");
        TestObserver<ProfileEntity> login = StubApi.await(UserRepository.getInstance().login(guest));

        login.assertValueCount(1).assertComplete();
        assertEquals("tourist", login.values().get(0).getGrantType());
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    @Test
    public void errorStatusFailsWithTheServerMessage() throws Exception {
        Screens.signIn(null, "device-1", null);
        StubApi.await(ContentRepository.getInstance().unlockPhotoItem("NOPE"))
                .assertError(e -> e.getMessage().contains("no such picture: NOPE"));
    }

    @Test
    public void code401SendsTokenErrorAndCompletesEmpty() throws Exception {
        UserManager.getInstance().setServerToken("expired");
        // Subscribed before the call so the event cannot be missed; test() attaches a TestObserver
        // to the bus stream.
        TestObserver<Integer> tokenErrors = RxBus.getDefault().receiveEvent(Integer.class, "token_error").test();

        // The same unlock call as the null-data test, but with the expired token the call must
        // give no value and no error, only completion.
        StubApi.await(ContentRepository.getInstance().unlockPhotoItem("P101")).assertNoValues().assertNoErrors().assertComplete();
        tokenErrors.assertValue(401);
    }

    @Test
    public void nullDataCompletesWithoutAnItem() throws Exception {
        Screens.signIn(null, "device-1", null);
        StubApi.await(ContentRepository.getInstance().unlockPhotoItem("P101")).assertNoValues().assertNoErrors().assertComplete();
    }
}
