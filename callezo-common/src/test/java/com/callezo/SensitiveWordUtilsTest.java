/*
 * Unit-tests the word tree with two words where one is a prefix of the other, 中国 and 中国人.
 */
package com.callezo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.callezo.common.utils.detn.SensitiveWordUtils;
import com.callezo.common.utils.detn.domain.SensitiveWord;

import java.util.List;

import org.junit.jupiter.api.Test;

class SensitiveWordUtilsTest
{
    private final SensitiveWordUtils words = new SensitiveWordUtils();

    {
        // This instance initializer runs for each test, because JUnit creates a new instance per
        // test method, so removals in one test do not affect the other.
        words.addList(List.of(new SensitiveWord("中国"), new SensitiveWord("中国人")));
    }

    @Test
    void matchTypeOneTakesTheShortestWordAndTwoTheLongest()
    {
        // Type 1 stops at the first word end, 中国, and masks two characters. Type 2 runs on to 中国人
        // and masks three.
        assertEquals("**人民", words.replaceSensitiveWord("中国人民", 1, "*"));
        assertEquals("***民", words.replaceSensitiveWord("中国人民", 2, "*"));
    }

    @Test
    void removeKeepsWordsSharingItsFirstCharacters()
    {
        words.remove("中国");
        // 中国 is no longer a word, but its path survives because 中国人 still uses it.
        assertEquals("中国，***", words.replaceSensitiveWord("中国，中国人", 1, "*"));
        words.remove("中国人");
        // Removing the last word prunes every node left empty, which leaves an empty root.
        assertEquals("{}", words.getSensitiveWordMap().toString());
    }
}
