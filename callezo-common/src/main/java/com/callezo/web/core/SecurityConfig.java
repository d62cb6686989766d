/*
 * Configures Spring Security. Every request outside /open/api/ must sign in with HTTP Basic, and
 * the credentials are checked against users loaded by name from sys_user through SysUserMapper,
 * with passwords compared by BCrypt. Method security is switched on, so controllers can guard
 * endpoints with @PreAuthorize. CSRF is disabled, so clients can POST without a token.
 */
package com.callezo.web.core;

import com.callezo.common.core.domain.entity.SysUser;
import com.callezo.common.core.domain.model.LoginUser;
import com.callezo.system.mapper.SysUserMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;

/**
 * 登录与权限：HTTP Basic对照sys_user，开放接口自行校验appid与sign
 */
@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfig
{
    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception
    {
        // Rules are checked in order: the open API is let through first, and anyRequest then
        // demands authentication for everything else.
        return http.csrf().disable()
                .authorizeRequests().antMatchers("/open/api/**").permitAll().anyRequest().authenticated()
                .and().httpBasic().and().build();
    }

    @Bean
    public PasswordEncoder passwordEncoder()
    {
        return new BCryptPasswordEncoder();
    }

    @Bean
    public UserDetailsService userDetailsService(SysUserMapper userMapper)
    {
        return userName -> {
            SysUser user = userMapper.selectUserByUserName(userName);
            if (user == null)
            {
                // An unknown user name makes the sign-in fail, which SecurityTest sees as a 401.
                throw new UsernameNotFoundException(userName);
            }
            // LoginUser keeps the whole SysUser row, so PermissionService can read its permissions
            // later.
            return new LoginUser(user);
        };
    }
}
