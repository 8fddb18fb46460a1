import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * TestInputPanel holds the actual test panel (panel on right hand side that
 * holds template for given test) and is responsible for formatting it
 * correctly (GridBagConstraints)
 */
public class TestInputPanel extends JPanel{
    /**
     * Builds the answer template for the opposite loop: optional pre area, condition line or
     * lines, body area, closing line, and optional post area.
     */
    private LineOfText lt1;//used in while and in repeatuntil
    private LineOfText lt2;//only used repeat

    private JTextArea preArea;//pre for opposite loop
    private JTextArea bodyArea;//body for opposite loop
    private JTextArea postArea;//post for opposite loop

    private Test test;

    public TestInputPanel(){
       super();
    }

    /**
     * sets up the JPanel with correct Components and properties
     */
    public void setTest(Test test){
        //there should only be 1 case for while and 2 for repeat
        this.test = test;
        // One case gives the while template. Any other count gives the repeat template, which
        // reads cases[0] and cases[1].
        if( this.test.getTestCases().length == 1)
           setUpWhileLoop();
        else
           setUpRepeatLoop();
    }

    /**
     * setUpWhileLoop sets up the instance variables
     * creates text boxes, text, panel size, and whatnot
     */
    private void setUpWhileLoop(){
        lt1 = new LineOfText("while (",") {");
        // A null lt2 is what checkSolution uses to tell the while layout from the repeat layout.
        lt2 = null;

        preArea = new JTextArea();
        bodyArea = new JTextArea();
        postArea = new JTextArea();

        /**
         * Formatting and properties for text areas and labels
         */
        lt1.setOpaque(false);

        preArea.setRows(1);
        preArea.setMargin(new Insets(0,0,0,0));
        preArea.setOpaque(false);

        bodyArea.setRows(1);
        bodyArea.setMargin(new Insets(0,0,0,0));
        bodyArea.setOpaque(false);

        postArea.setRows(1);
        postArea.setMargin(new Insets(0,0,0,0));
        postArea.setOpaque(false);

        /**
         * Layout for panel and adding labels and text areas
         */
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        int y = 0;

        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx=1;
        c.insets = new Insets(0,0,0,0);

        // The pre area is shown only when pre text is expected. When it is hidden its text stays
        // empty, so the comparison in checkSolution still passes.
        if(!test.getPreText().equals("")){
           c.gridy = y++;
           c.fill = GridBagConstraints.HORIZONTAL;
           add(preArea,c);
        }

        c.gridy = y++;
        c.fill = GridBagConstraints.NONE;
        add(lt1,c);

        c.gridy = y++;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(bodyArea,c);

        // weighty goes to whichever row comes last. Extra height then collects below it, and the
        // NORTHWEST anchor keeps the template packed at the top.
        if(test.getPostText().equals(""))
           c.weighty = 1;

        c.gridy = y++;
        c.fill = GridBagConstraints.NONE;
        JLabel label = new JLabel("}");
        label.setFont(label.getFont().deriveFont(Font.PLAIN));
        add(label,c);

        if(!test.getPostText().equals("")){
            c.weighty = 1;
            // y is not advanced because this is always the last row.
            c.gridy = y;
            c.fill = GridBagConstraints.HORIZONTAL;

            add(postArea,c);
        }
    }

    /**
     * setUpRepeatLoop sets up the instance variables
     * creates text boxes, text, panel size, and whatnot
     */
    private void setUpRepeatLoop(){
        // The repeat template reads as if(cases[0]) repeat { body } until(cases[1]);
        lt1 = new LineOfText("if(", ")");
        lt2 = new LineOfText("    } until(", ");");

        preArea = new JTextArea();
        bodyArea = new JTextArea();
        postArea = new JTextArea();

        /**
         * formatting and properties for text areas and labels
         */
         lt1.setOpaque(false);
         lt2.setOpaque(false);

        preArea.setRows(1);
        preArea.setMargin(new Insets(0,0,0,0));
        preArea.setOpaque(false);
        preArea.setTabSize(2);

        bodyArea.setRows(1);
        bodyArea.setMargin(new Insets(0,0,0,0));
        bodyArea.setOpaque(false);
        bodyArea.setTabSize(2);

        postArea.setRows(1);
        postArea.setMargin(new Insets(0,0,0,0));
        postArea.setOpaque(false);
        postArea.setTabSize(2);

        /**
         * layout for the panel and adding labels and textfields
         */
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        int y = 0;
        c.anchor = GridBagConstraints.NORTHWEST;
        c.weightx = 1;//?????????????? really do need this to wrap text
        c.insets = new Insets(0,0,0,0);

        if(!test.getPreText().equals("")){
            c.gridy = y++;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(preArea,c);
        }

        c.gridy = y++;
        c.fill = GridBagConstraints.NONE;
        add(lt1,c);

        c.gridy = y++;
        JLabel label = new JLabel("    repeat {");
        label.setFont(label.getFont().deriveFont(Font.PLAIN));
        add(label,c);

        c.gridy = y++;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(bodyArea,c);

        if(test.getPostText().equals(""))
           c.weighty = 1;

        c.gridy = y++;
        c.fill = GridBagConstraints.NONE;
        add(lt2,c);

        if(!test.getPostText().equals("")){
           c.weighty = 1;
           c.gridy = y;
           c.fill = GridBagConstraints.HORIZONTAL;
           add(postArea,c);
        }
    }

    /**
     * Given user input this method will tell the user if the input is correct or not
     *
     * @return returns true if correct solution
     */
    public boolean checkSolution(){
        // With no test set, every answer is wrong.
        if(test == null)
           return false;

        //get all the state from the current state of the test panel
        String[] cases = test.getTestCases();

        //while loop only case
        if(this.lt2 == null){
            // Both sides are compared with all whitespace removed. Spacing and line breaks do not
            // matter, but case and punctuation do.
            if(!Test.stripWhitespace(this.preArea.getText()).equals(this.test.getPreText()))
               return false;
            // getUserInput has already stripped whitespace from the condition.
            if(!this.lt1.getUserInput().equals(cases[0]))
               return false;
            if(!Test.stripWhitespace(this.bodyArea.getText()).equals(this.test.getBodyText()))
               return false;
            if(!Test.stripWhitespace(this.postArea.getText()).equals(this.test.getPostText()))
               return false;

            return true;
        }

        //repeat loop
       if(!Test.stripWhitespace(this.preArea.getText()).equals(this.test.getPreText()))
          return false;
       if(!this.lt1.getUserInput().equals(cases[0]))
          return false;
       if(!Test.stripWhitespace(this.bodyArea.getText()).equals(this.test.getBodyText()))
          return false;
       // The until condition must match the second case exactly, after stripping.
       if(!this.lt2.getUserInput().equals(cases[1]))
          return false;
       if(!Test.stripWhitespace(this.postArea.getText()).equals(this.test.getPostText()))
          return false;

       return true;
   }

   /**
    * LineOfText is a panel with pre label text field and post label and is used for
    * both the while and repeat / until loop conditional ONLY. This is NOT to be used for
    * the opposite loop pre, body, or post, which use JTextArea, since these items may
    * be multiple lines.
    */
   public static class LineOfText extends JPanel{
       private JTextField j1;

       public LineOfText(String preText, String postText){
          super();

          JLabel l1 = new JLabel(preText);
          JLabel l2 = new JLabel(postText);

          j1 = new JTextField();

          l1.setHorizontalAlignment(l1.LEFT);
          l2.setHorizontalAlignment(l1.LEFT);

          Font f= l1.getFont().deriveFont(Font.PLAIN);
          l1.setFont(f);
          l2.setFont(f);
          j1.setMargin(new Insets(0,0,0,0));

          // 14 columns sets the field's preferred width only; longer input still fits and scrolls.
          j1.setColumns(14);

          setLayout(new GridBagLayout());
          GridBagConstraints c = new GridBagConstraints();
          c.anchor = c.WEST;
          c.insets = new Insets(0,0,0,0);
          c.weightx=1;

          add(l1);
          c.gridx = 1;
          add(j1);
          c.gridx = 2;
          add(l2);
       }

       /**
       * returns exactly what the user has inputed stripped of ALL white space
       */
       public String getUserInput(){
           String temp = "";
           // "i < 10" becomes "i<10", matching the stripped form of the test cases.
           String[] strs = j1.getText().split("\\s");
           for(int i=0; i < strs.length; i++)
               temp += strs[i];

           return temp;
       }
    }
}
