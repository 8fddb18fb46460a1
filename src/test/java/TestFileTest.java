/*
 * Checks how Test splits text on --- separators into its parts, and that the wrong number of parts
 * throws.
 */
import static org.junit.jupiter.api.Assertions.*;

/**
 * The parse of a test file's text into a Test.
 */
class TestFileTest{
    /**
     * Seven parts. The title and instructions lose their newlines, the loop text is kept as it is,
     * and the body, post and case lose all whitespace, including the tab and \r\n.
     */
    private static final String SEVEN = "Loop\nOne\n---\nDo\nit\n---\nwhile (x) {\n}\n---\n x = x + 1;\n"
        + "---\n---\n\tprint(x);\r\n---\nx < 10\n";

    @org.junit.jupiter.api.Test
    void sevenPartsGiveOneCaseAndEightTwo() throws Exception{
        Test test = new Test(SEVEN);
        assertEquals("LoopOne", test.getTitle());
        assertEquals("Doit", test.getInstructions());
        assertEquals("while (x) {\n}\n", test.getLoopText());
        assertEquals("x=x+1;", test.getBodyText());
        assertEquals("", test.getPreText());
        assertEquals("print(x);", test.getPostText());
        assertArrayEquals(new String[]{"x<10"}, test.getTestCases());

        // A run of six dashes acts as one separator here, so the eighth part becomes a second
        // case.
        assertArrayEquals(new String[]{"x<10", "x>=10"}, new Test(SEVEN + "------\nx >= 10\n").getTestCases());
    }

    @org.junit.jupiter.api.Test
    void otherPartCountsAreRefused(){
        assertThrows(BadLoopTestFileException.class, () -> new Test("a\n---\nb\n---\nc\n---\nd\n---\ne\n---\nf\n"));
        assertThrows(BadLoopTestFileException.class, () -> new Test(SEVEN + "---\ny\n---\nz\n"));
    }
}
