/*
 * Builds and searches a character tree for word lists. add walks or creates one nested JSONObject
 * per character and flags the last node with isEnd. remove clears that flag and prunes nodes left
 * empty. replaceSensitiveWord scans the text from left to right, replaces the match found at each
 * position and jumps past it. The whole tree is one JSONObject, so setSensitiveWordMap can swap in
 * a prepared tree.
 */
package com.callezo.common.utils.detn;

import com.alibaba.fastjson2.JSONObject;
import com.callezo.common.utils.detn.domain.SensitiveWord;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/**
 * DFA词库：每个节点是以单个字符为键的JSONObject，词尾节点带isEnd
 */
public class SensitiveWordUtils
{
    private static final String END = "isEnd";

    private JSONObject sensitiveWordMap = new JSONObject();

    public JSONObject getSensitiveWordMap()
    {
        return sensitiveWordMap;
    }

    public void setSensitiveWordMap(JSONObject sensitiveWordMap)
    {
        this.sensitiveWordMap = sensitiveWordMap;
    }

    public void addList(List<SensitiveWord> words)
    {
        for (SensitiveWord word : words)
        {
            add(word.getWord());
        }
    }

    public void add(String word)
    {
        JSONObject node = sensitiveWordMap;
        for (char c : word.toCharArray())
        {
            // An existing child is reused, so words that share a prefix share nodes.
            JSONObject next = node.getJSONObject(String.valueOf(c));
            if (next == null)
            {
                next = new JSONObject();
                node.put(String.valueOf(c), next);
            }
            node = next;
        }
        node.put(END, true);
    }

    /** 删除词，与其共用前缀的其他词保留 */
    public void remove(String word)
    {
        // path.get(i) is the parent of character i, which lets remove prune backwards.
        List<JSONObject> path = new ArrayList<>();
        JSONObject node = sensitiveWordMap;
        for (char c : word.toCharArray())
        {
            path.add(node);
            node = node.getJSONObject(String.valueOf(c));
            if (node == null)
            {
                // A word that is not in the tree leaves it unchanged.
                return;
            }
        }
        node.remove(END);
        // Walks back from the last character while the node has neither children nor an end flag.
        // For example, removing 中国 while 中国人 is present leaves 国 holding 人, so nothing is pruned.
        for (int i = word.length() - 1; i >= 0 && node.isEmpty(); i--)
        {
            node = path.get(i);
            node.remove(String.valueOf(word.charAt(i)));
        }
    }

    /** 每个词按字数替换为replaceChar；matchType 1取最短匹配，2取最长匹配 */
    public String replaceSensitiveWord(String text, int matchType, String replaceChar)
    {
        // Each character of a match becomes one replaceChar, so the text keeps its length.
        return replaceSensitiveWord(text, matchType, word -> replaceChar.repeat(word.length()));
    }

    /** 每个词替换为replacer给出的内容 */
    public String replaceSensitiveWord(String text, int matchType, UnaryOperator<String> replacer)
    {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length();)
        {
            // A match may only start at i. If there is none, one character is copied and the scan
            // moves on.
            int length = matchLength(text, i, matchType);
            if (length == 0)
            {
                result.append(text.charAt(i++));
            }
            else
            {
                result.append(replacer.apply(text.substring(i, i + length)));
                // Jumping over the whole match means no other match can start inside it.
                i += length;
            }
        }
        return result.toString();
    }

    private int matchLength(String text, int begin, int matchType)
    {
        JSONObject node = sensitiveWordMap;
        int length = 0;
        for (int i = begin; i < text.length(); i++)
        {
            node = node.getJSONObject(String.valueOf(text.charAt(i)));
            if (node == null)
            {
                // The text has left the tree, so the result is the longest word end seen so far,
                // or 0.
                break;
            }
            if (node.containsKey(END))
            {
                // For example, with 中国 and 中国人 in the tree, scanning 中国人民 from 0: type 1 returns 2
                // at 国, while type 2 carries on to 人, returns 3, and stops at 民.
                length = i - begin + 1;
                if (matchType == 1)
                {
                    break;
                }
            }
        }
        return length;
    }
}
