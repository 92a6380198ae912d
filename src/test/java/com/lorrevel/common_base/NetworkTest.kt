/*
 * Checks the network service against the test Backend end to end. A user is signed up and logs in
 * through the service to get a token. The user-info call then answers code 10002 until that token
 * is written to Prefs. After that it returns the user's imNam, and it still does so when the
 * Backend encrypts its responses.
 */
package com.lorrevel.common_base

import com.lorrevel.StandIns
import com.lorrevel.common_base.base.BaseViewModel
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.net.ServiceCreators
import com.lorrevel.common_base.util.AppUtil
import com.lorrevel.signUp
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/** The network layer against the backend stand-in: the saved token reaches the server, encrypted answers are read. */
@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    @Before
    fun setUp() = StandIns.reset()

    @Test
    fun savedTokenAndEncryptedAnswers() = runBlocking {
        val uid = signUp("13900000001")
        val service = ServiceCreators.service
        val body = JSONObject().put("account", "13900000001").put("pass", "abc123").put("deviceId", AppUtil.getDeviceSerial())
        // The login body is encoded with BaseViewModel's encodeData. data is forced non-null, so a
        // login that returns no token fails the test right here.
        val token = service.login(BaseViewModel<Any>().encodeData(body)).data!!

        assertEquals(10002, service.getUserInfo().code)
        Prefs.putString(Constants.TOKEN, token)
        assertEquals(uid, service.getUserInfo().data!!.imNam)

        // The same call is repeated with encryption switched on. The service must decode the
        // answer without any other change on the client side.
        Backend.state().encryptResponses = true
        assertEquals(uid, service.getUserInfo().data!!.imNam)
    }
}
