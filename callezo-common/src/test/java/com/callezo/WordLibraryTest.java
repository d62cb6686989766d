/*
 * Checks the sensitive-word and error-word libraries, chosen by the URL segment. contentCheck
 * masks sensitive words with asterisks and wraps error words in a red span, and mark builds the
 * expected text for either library. Every word carries TAG, so it is unique to the run. Import and
 * dataSync may take effect later, so those tests poll with await instead of checking at once.
 */
package com.callezo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** 敏感词库与错词词库走同样的流程 */
class WordLibraryTest extends AdminTest
{
    private String check(String library, String content) throws Exception
    {
        // Posts the text and returns data, which is the text with each found word marked.
        return json(post("/system/" + library + "/contentCheck"), Map.of("content", content)).getString("data");
    }

    /** contentCheck对一个词的标记：敏感词逐字替换为*，错词标红 */
    private static String mark(String library, String word)
    {
        return "sensitive".equals(library) ? "*".repeat(word.length()) : "<span style=\"color:red\">" + word + "</span>";
    }

    private int add(String library, String word) throws Exception
    {
        // Returns the reply code: 200 when the word is added, 500 when it is refused.
        return json(post("/system/" + library), Map.of("words", word)).getIntValue("code");
    }

    private long idOf(String library, String word) throws Exception
    {
        // Takes the first row of a list filtered by the word. Because TAG makes the word unique,
        // that row is the word itself.
        return json(get("/system/" + library + "/list").param("words", word), null).getJSONArray("rows").getJSONObject(0).getLongValue("id");
    }

    @ParameterizedTest
    @ValueSource(strings = {"sensitive", "error"})
    void addEditAndRemoveChangeWhatContentCheckFinds(String library) throws Exception
    {
        // Three different first characters before TAG give three words that do not share a first
        // character.
        String a = "甲" + TAG, b = "乙" + TAG, c = "丙" + TAG;
        add(library, a);
        add(library, b);
        // Both words are marked, and the joining 与 is left as it is.
        assertEquals(mark(library, a) + "与" + mark(library, b), check(library, a + "与" + b));
        // Adding the same word again is refused with code 500.
        assertEquals(500, add(library, a));

        // The edit renames a to c, so afterwards a is plain text and c is marked.
        json(put("/system/" + library), Map.of("id", idOf(library, a), "words", c));
        assertEquals(a + mark(library, c), check(library, a + c));
        // Deleting b must also drop it from what contentCheck matches, so b comes back unmarked.
        json(delete("/system/" + library + "/" + idOf(library, b)), null);
        assertEquals(b, check(library, b));
    }

    @ParameterizedTest
    @ValueSource(strings = {"sensitive", "error"})
    void importFromTheTemplateAddsWordsAndExportListsThem(String library) throws Exception
    {
        String word = "丁" + TAG;
        // The template holds only the header row, so the new word goes into row 1, column 0.
        XSSFWorkbook template = new XSSFWorkbook(new ByteArrayInputStream(call(post("/system/" + library + "/importTemplate"))));
        template.getSheetAt(0).createRow(1).createCell(0).setCellValue(word);
        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        template.write(xlsx);
        // Uploads the edited workbook as the multipart part named file.
        call(multipart("/system/" + library + "/importData").file("file", xlsx.toByteArray()));

        // The word is marked once the import has reached the checker, and await allows about five
        // seconds for that.
        await(() -> mark(library, word).equals(check(library, word)));
        // The export must list the word in its first column.
        assertTrue(xlsxRows(call(post("/system/" + library + "/export"))).stream().anyMatch(row -> word.equals(row.get(0))));
    }

    @ParameterizedTest
    @ValueSource(strings = {"sensitive", "error"})
    void dataSyncReloadsTheTable(String library) throws Exception
    {
        String before = "戊" + TAG, after = "己" + TAG;
        add(library, before);
        // Changes the word in the database directly, so contentCheck can only see the change after
        // a reload.
        jdbc.update("UPDATE d_" + library + " SET words = ? WHERE words = ?", after, before);
        call(get("/system/" + library + "/dataSync"));
        // After dataSync, before is no longer a word and after is, so only after is marked.
        await(() -> (before + mark(library, after)).equals(check(library, before + after)));
    }
}
