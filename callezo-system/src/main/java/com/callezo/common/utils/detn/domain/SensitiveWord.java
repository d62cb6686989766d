/*
 * Holds one word for SensitiveWordUtils.addList, which reads only getWord.
 */
package com.callezo.common.utils.detn.domain;

/**
 * 敏感词
 */
public class SensitiveWord
{
    private final String word;

    public SensitiveWord(String word)
    {
        this.word = word;
    }

    public String getWord()
    {
        return word;
    }
}
