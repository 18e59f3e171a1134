/*
 * Checks how JsonParseMap turns a merged-request body into ResponseData by calling its onSuccess
 * directly and reading back the ResponseData it delivers. The parse helper registers each cmd with
 * Status as its class, wraps the body in a hand-built 200 response and returns whatever the
 * callback got. The first test checks each cmd's own data and status. The second checks that a
 * top-level 401 clears the stored user and keeps no per-cmd entries.
 */
package com.sydato.goodselect.api.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lzy.okgo.model.Response;
import com.sydato.goodselect.AppManager;
import com.sydato.goodselect.bean.user.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.Protocol;

/**
 * A merged response turned into ResponseData: data and status per cmd, and the top-level status.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonParseMapTest {

    private ResponseData parse(String body, String... cmds) {
        RequestParam param = new RequestParam("api/api/meger-request");
        for (String cmd : cmds) {
            param.addJsonParam(new RequestParam.JsonParam(cmd, Status.class));
        }
        // A one-element array lets the lambda store the result, since it cannot assign a local
        // variable; out[0] is read right after onSuccess returns.
        ResponseData[] out = new ResponseData[1];
        // The okhttp response carries HTTP 200, so the body's own status fields are the only thing
        // that differs between the tests.
        new JsonParseMap(param, data -> out[0] = data).onSuccess(Response.success(body,
                new okhttp3.Response.Builder().request(new okhttp3.Request.Builder().url("http://127.0.0.1/").build())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK").build()));
        return out[0];
    }

    @Test
    public void eachCmdKeepsItsOwnDataAndStatus() {
        // Cmd "1" carries an object with status 7 and msg "seven", cmd "2" a bare boolean, and cmd
        // "3" its own status 500 with data attached.
        ResponseData data = parse("{\"status\":200,\"msg\":\"ok\",\"data\":{"
                + "\"1\":{\"status\":200,\"msg\":\"ok\",\"data\":{\"status\":7,\"msg\":\"seven\"}},"
                + "\"2\":{\"status\":200,\"msg\":\"ok\",\"data\":true},"
                + "\"3\":{\"status\":500,\"msg\":\"broken\",\"data\":{\"status\":9}}}}", "1", "2", "3");

        assertEquals(200, data.getStatus());
        assertEquals("seven", data.<Status>get("1").getMsg());
        assertEquals(Boolean.TRUE, data.get("2"));
        // Cmd "3" has status 500 at its own level, so its data is dropped although the body holds
        // one; its status and msg stay readable through getStatusByCmd.
        assertNull(data.get("3"));
        assertEquals(500, data.getStatusByCmd("3").getStatus());
        assertEquals("broken", data.getStatusByCmd("3").getMsg());
    }

    @Test
    public void statusOf401LogsOutAndAnErrorStatusKeepsNoData() {
        // A logged-in user with a token is stored first, so the 401 has a user to clear.
        User user = new User();
        user.accessToken = "token";
        AppManager.getInstance().setUser(user);

        ResponseData data = parse("{\"status\":401,\"msg\":\"login again\",\"data\":{}}", "1");

        assertNull(AppManager.getInstance().getUser());
        assertEquals(401, data.getStatus());
        assertEquals("login again", data.getMsg());
        // With an error status at the top level, no per-cmd status is kept, so even the registered
        // cmd "1" returns null.
        assertNull(data.getStatusByCmd("1"));
        // The net code is the HTTP code of the built response, kept apart from the body's 401.
        assertTrue(data.getNetCode() == 200);
    }
}
