/*
 * Checks activation against the running service. The gkey must stay the same across calls and
 * across a second init. A made-up akey must be refused both with the real gkey and with a
 * different one. While the platform is not activated, the open API must reject content.
 */
package com.callezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.callezo.system.service.ISysActivationService;

import java.util.Base64;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.test.context.support.WithAnonymousUser;

class ActivationTest extends AdminTest
{
    @Autowired
    private ISysActivationService activationService;

    /**
     * The gkey endpoint returns the key as a plain body, not as JSON.
     */
    private String gkey() throws Exception
    {
        return new String(call(get("/system/activation/gkey")));
    }

    @Test
    void gkeyIsKeptAcrossCallsAndRestarts() throws Exception
    {
        String gkey = gkey();
        assertEquals(gkey, gkey());
        // Running init again, as a restart would, must not change the gkey, so the key has to come
        // from stored state.
        activationService.init();
        assertEquals(gkey, gkey());
    }

    @Test
    void activationRefusesAMadeUpAkeyAndAnotherGkey() throws Exception
    {
        // A made-up akey of 256 bytes, Base64-encoded.
        String akey = Base64.getEncoder().encodeToString(new byte[256]);
        assertEquals("false", new String(call(get("/system/activation/activation").param("gkeyData", gkey()).param("akeyData", akey))));
        assertEquals("false", new String(call(get("/system/activation/activation").param("gkeyData", "other").param("akeyData", akey))));
        // After both refusals, checkKeyData must still report activated as false.
        assertFalse(json(get("/system/activation/checkKeyData"), null).getBooleanValue("activated"));
    }

    @Test
    @WithAnonymousUser
    void openApiRefusesOnAPlatformNotActivated() throws Exception
    {
        for (String api : new String[] {"sensitiveWords", "errorWords"})
        {
            // Both open checks must answer with the message 平台未激活 in JSON.
            assertEquals("平台未激活", json(post("/open/api/" + api), Map.of("content", "文本")).getString("msg"));
        }
    }
}
