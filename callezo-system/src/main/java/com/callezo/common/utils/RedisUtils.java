/*
 * Redis lock helpers exposed as static methods. lock keeps retrying a set-if-absent with an expiry
 * until it succeeds, and releaseLock deletes the key only while it still holds the caller's value.
 * The static template is assigned when Spring builds this component, so the helpers work only
 * after the context has started.
 */
package com.callezo.common.utils;

import com.callezo.common.core.redis.RedisCache;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.stereotype.Component;

/**
 * Redis分布式锁
 */
@Component
public class RedisUtils
{
    /**
     * Compare and delete run as one Lua script, so a lock that someone else took after ours
     * expired is not deleted.
     */
    private static final DefaultRedisScript<Long> RELEASE = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) end return 0", Long.class);

    private static StringRedisTemplate redis;

    public RedisUtils(RedisCache redisCache)
    {
        redis = redisCache.redisTemplate;
    }

    /** 等待直到持有锁，锁在expireMillis毫秒后过期 */
    public static void lock(String key, long expireMillis, String value)
    {
        // Retries every 20 ms with no limit. Release deletes the key only when value matches, so
        // each holder needs its own value.
        while (!Boolean.TRUE.equals(redis.opsForValue().setIfAbsent(key, value, expireMillis, TimeUnit.MILLISECONDS)))
        {
            LockSupport.parkNanos(TimeUnit.MILLISECONDS.toNanos(20));
        }
    }

    /** 仍持有该值时释放锁 */
    public static void releaseLock(String key, String value)
    {
        redis.execute(RELEASE, Collections.singletonList(key), value);
    }
}
