/*
 * Checks the security setup through real HTTP Basic sign-ins. Anonymous calls get 401 and the
 * seeded admin gets rows. A user holding only some permissions gets 403 on the rest, and a
 * TClientException's message reaches the caller as msg.
 */
package com.callezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.httpBasic;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.test.context.support.WithAnonymousUser;

class SecurityTest extends AdminTest
{
    @Autowired
    private PasswordEncoder passwordEncoder;

    @Test
    @WithAnonymousUser
    void signInIsNeededAndTheSeededAdminGetsRows() throws Exception
    {
        // Without credentials the chain answers 401.
        mvc.perform(get("/system/application/list")).andExpect(status().isUnauthorized());
        mvc.perform(get("/system/application/list").with(httpBasic("admin", "admin123")))
                .andExpect(status().isOk()).andExpect(jsonPath("$.rows").isArray());
    }

    @Test
    @WithAnonymousUser
    void hasPermiGrantsOnlyHeldPermissions() throws Exception
    {
        // The password is encoded with the application's own PasswordEncoder bean, so signing in
        // with the matching plain text passes the BCrypt check.
        jdbc.update("REPLACE INTO sys_user (user_name, password, permissions) VALUES ('viewer', ?, 'system:error:list,system:application:list,system:sensitive:export')",
                passwordEncoder.encode("viewer123"));
        // system:application:list is held, so the list answers 200.
        mvc.perform(get("/system/application/list").with(httpBasic("viewer", "viewer123"))).andExpect(status().isOk());
        // Answers 403 although system:sensitive:export is held, because hasPermi matches whole
        // permission strings only.
        mvc.perform(get("/system/sensitive/list").with(httpBasic("viewer", "viewer123"))).andExpect(status().isForbidden());
        // The empty file never matters, because access is refused with 403.
        mvc.perform(multipart("/system/error/importData").file("file", new byte[0]).with(httpBasic("viewer", "viewer123")))
                .andExpect(status().isForbidden());
    }

    @Test
    void clientExceptionReachesTheCallerWithItsMessage() throws Exception
    {
        // Id -1 matches no application. The handler still answers 200, so json() can read msg.
        assertEquals("应用不存在", json(get("/system/statistics/-1"), null).getString("msg"));
    }
}
