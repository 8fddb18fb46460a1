/**
 * The Test class holds the information for a particular test (test case).
 * Data is exclusively read from a parameter, the String format is a simple
 * syntax for creating a test.
 *
 * Particularly this means If you have a need to modify an ACTUAL test the
 * text file must be changed NOT ANY CHANGING TO WHITE SPACE OR ANY
 * OTHER ASPECT OF THE FILE FORMAT.  CHECK AND RTFM.
 */
public class Test
{
    private String[] cases;//each test can have multiple test cases

    private String loopText = "";//text within left most text area
    private String oppLoopPreText = "";//action before opposite loop
    private String oppLoopBodyText = "";//action within opposite loop
    private String oppLoopPostText = "";//action after opposite loop
    private String instructions = "";//brief insturctions for current test type
    private String title = "";//name of test

    /**
     * Constructor for Test.  Converts string into a test, assumes
     * proper format of file with correct information.
     *
     * @title, @instructions will have newlines taken out
     * @throws BadLoopTestFileException thrown when file can't be parsed into a test
     */
    public Test(String str) throws BadLoopTestFileException{

       // Three or more dashes, plus any \n or \r right after them, separate the parts. For
       // example, "T\n---\nI" splits to ["T\n", "I"]. Seven parts give one test case and eight
       // give two.
       String[] temp = str.split("---+(\\n|\\r)*");//may be \n\r etc
       if(temp.length < 7 || temp.length > 8)
           throw new BadLoopTestFileException("Have " + temp.length +
           " parts, need 7 or 8 parts to file");

       convertFile(temp);
    }

    /**
     * assumes strs is of proper length and stipWhitespace works as this method
     * invokes for creation of Test from array of strings.
     *
     * body, pre, post and cases are cleansed of whitespace
     */
    private void convertFile(String[] strs) throws BadLoopTestFileException{
        int idx = 0;//index into strs array

        /*assignment of the 6 (atleast) tokens in the file*/

        title = stripNewlines(strs[idx++]);
        instructions = stripNewlines(strs[idx++]);
        // Kept verbatim, newlines included, since it is displayed as written.
        loopText = strs[idx++];

        // In the file the order is body, then pre, then post, unlike the order of the fields.
        oppLoopBodyText = stripWhitespace(strs[idx++]);
        oppLoopPreText = stripWhitespace(strs[idx++]);
        oppLoopPostText = stripWhitespace(strs[idx++]);

        /*an array of test cases*/
        if(strs.length - idx >=1){//make sure there are test cases
           cases = new String[strs.length - idx];
           //assign test cases
           for(int i=0; i<cases.length; i++)
               cases[i] = stripWhitespace(strs[idx++]);
        }else
           throw new BadLoopTestFileException("No test cases!, file format error!");
    }

    /**
     * strips newlines out of long titles so space is preserved
     */
    static String stripNewlines(String str){
      // Only \n is removed; a \r stays. "Loop\nOne" becomes "LoopOne", with no space added.
      String[] tokens = str.split("\\n");
      str = "";

      for(int i=0; i<tokens.length; i++)
         str += tokens[i];

      return str;
    }

    /**
     * strip all whitespace, this is used to take pseudo code and pseudo code
     * answers and ONLY be text that REALLY matters.  spaces, \t, \r, \n
     * are all taken out.
     */
    static String stripWhitespace(String str){
        // \s matches one whitespace character, and the empty tokens left by runs of whitespace add
        // nothing. "x = 1;\n" becomes "x=1;".
        String[] tokens = str.split("\\s");
        str = "";
        for(int j=0; j<tokens.length; j++)
            str += tokens[j];

        return str;
    }

    /**
     * Accessors to be used by Test Panel (and any parts of the front end similar)
     */
    public String getTitle(){
       return title;
    }
    public String getInstructions(){
        return instructions;
    }
    public String getLoopText(){
       return loopText;
    }
    public String getBodyText(){
       return oppLoopBodyText;
    }
    public String getPreText(){
       return this.oppLoopPreText;
    }
    public String getPostText(){
       return oppLoopPostText;
    }
    /**
     * Returns the internal array itself.
     */
    public String[] getTestCases(){
       return cases;
    }

    /**
     * toString()
     */
    public String toString(){
        String temp = "";
        for(int i=0; i < cases.length; i++)
           temp += (cases[i] + "\n");

        return title + "\n" + instructions + "\n" + loopText + "\n" +
        oppLoopBodyText + "\n" + oppLoopPostText + "\n" + temp;
    }
}
