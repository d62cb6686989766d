/*
 * Starts the Spring Boot service and registers every interface in any mapper package under
 * com.callezo as a MyBatis mapper.
 */
package com.callezo;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * 启动程序
 */
@SpringBootApplication
@MapperScan("com.callezo.**.mapper")
public class CallezoApplication
{
    public static void main(String[] args)
    {
        SpringApplication.run(CallezoApplication.class, args);
    }
}
