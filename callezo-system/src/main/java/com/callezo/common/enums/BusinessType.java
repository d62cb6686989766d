/*
 * Operation kinds an @Log annotation can record, with OTHER as its default.
 */
package com.callezo.common.enums;

/**
 * 业务操作类型
 */
public enum BusinessType
{
    OTHER, INSERT, UPDATE, DELETE, EXPORT, IMPORT
}
