/*
 * Exposes the StringRedisTemplate that Spring provides as a public field, and RedisUtils takes its
 * template from here.
 */
package com.callezo.common.core.redis;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * Redis缓存
 */
@Component
public class RedisCache
{
    public final StringRedisTemplate redisTemplate;

    public RedisCache(StringRedisTemplate redisTemplate)
    {
        this.redisTemplate = redisTemplate;
    }
}
