import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Shows one loop on the left and a template for the equivalent opposite loop on the right. The
 * arrow buttons cycle through the tests and Check grades the typed answer.
 */
public class LoopsApplet extends JApplet implements ActionListener{
    private JTextArea leftSide;//text only
    private TestInputPanel rightSide;//text fields and whatnot

    private String[] fileNames = {
        "test1.txt",
        "test2.txt",
        "test3.txt",
        "test4.txt",
        "test5.txt",
        "test6.txt"
    };

    private final String initMessage = "Type equivalent while / repeat loop in text area";

    private Test[] tests;//array of tests, each test is a variaton
    /**
     * Stays within 0 to tests.length - 1; both arrow buttons wrap around at the ends.
     */
    private int idx = 0;//init to 0, index into test array, currently displayed test

    //UI components
    private JButton leftButton;//backward
    private JButton rightButton;//forward
    private JButton check;//feedback on inputted solution

    private JLabel nameOfTest;//name of test, top middle
    private JLabel feedback;//instructions to user, then feedback on confirmation of solution

    private Color bgcolor;//color from html parameter tag

    private JScrollPane s1;//scroll pane for left text area
    private JScrollPane s2;//scroll pane for right test panel

    public void init(){
        try{
            UIManager.setLookAndFeel(new MetalLookAndFeel());
        }catch(UnsupportedLookAndFeelException e){
            e.printStackTrace();
        }
        String fileText = "";//used to read single file
        Vector correctTFiles = new Vector();//holds Test objects

        //for each file name, read it all into a single string
        //pass file as string into test constructor,(try and catch here)
        for(int i=0; i<fileNames.length; i++){
            // Each file is looked up as a resource next to this class, and closed when the try ends.
            try(InputStream is = this.getClass().getResourceAsStream(fileNames[i])){
                byte[] b = new byte[1];//used for reading 1 byte from file at a time

                // Each byte read is appended as its own string until read returns -1 at end of
                // stream.
                while(is.read(b) != -1)//read 1 byte from file, assigns byte to b, returns -1 if no more
                    fileText = fileText.concat(new String(b));

                /*if this file is bad for one reason or other just don't add this test
                 to the vector of tests and move on to the next file*/
                try{
                    // A file that fails to parse is skipped, so tests can be shorter than
                    // fileNames and its indexes need not match file order.
                    correctTFiles.add(new Test(fileText));
                }catch(BadLoopTestFileException e){
                    e.printStackTrace();
                }
            }catch(IOException e){
                e.printStackTrace();
                // An IOException ends init at once, so no components are built.
                return;//can't load any files!!
            }

            // Cleared so the next file is not appended to this one's text.
            fileText = "";
        }

        // With no parseable test, init returns before building the UI and tests stays null.
        if(correctTFiles.size() < 1)
            return;//can't load any files at all why even bother?

        tests = new Test[correctTFiles.size()];//create array of tests
        for(int i=0; i < correctTFiles.size(); i++)
            tests[i] = (Test) correctTFiles.elementAt(i);

        //fun with html parameter tag
        try{
            // Integer.decode takes "0x", "#" or a leading-0 octal form, so "0xFF0000" gives red. A
            // missing parameter or a bad value falls through to white.
            int colorValue = Integer.decode(getParameter("backGroundColor")).intValue();
            bgcolor = new Color(colorValue);
        }catch(Exception e){
            bgcolor = Color.white;
            e.printStackTrace();
        }

        //all vectors / arrays of tests should be all SET now!!!
        //first constants then variables
        getContentPane().setLayout( new GridBagLayout() );
        getContentPane().setBackground(bgcolor);

        //constants
        s1 = new JScrollPane();//scrollpane for left text area
        s2 = new JScrollPane();//scroll pane for right text test panel
        leftSide = new JTextArea();//varies
        rightSide = new TestInputPanel();//varies

        JLabel label = new JLabel("Loops");
        nameOfTest = new JLabel();//varies
        // Until the user navigates, the first test shows initMessage rather than its own
        // instructions.
        feedback = new JLabel(initMessage);//varies
        leftButton = new JButton("<");//backward
        rightButton = new JButton(">");//forward
        check = new JButton("Check");//confirm selection

        // The first test is shown at start to match idx = 0.
        rightSide.setTest(tests[0]);

        rightSide.setBackground(Color.white);
        leftSide.setMinimumSize( new Dimension(60,60));//when the text is too entire long need this
        rightSide.setMinimumSize(new Dimension(60,60));//when the text is too entire long need this

        //text area isn't editable (JLabel?!?!?!?), (not!editable)
        //text is only on test set up
        leftSide.setText(tests[0].getLoopText());
        leftSide.setEditable(false);
        label.setBackground(bgcolor);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setFont(new Font("Dialog", Font.BOLD, 32));
        label.setForeground(Color.orange);

        nameOfTest.setBackground(bgcolor);
        nameOfTest.setHorizontalAlignment(SwingConstants.CENTER);
        nameOfTest.setText(tests[0].getTitle());

        feedback.setHorizontalAlignment(SwingConstants.CENTER);

        /*set scroll pane dimensions scrollbars*/

        s1.setPreferredSize(new Dimension(200,200));
        s2.setPreferredSize(new Dimension(200,200));

        s1.setVerticalScrollBarPolicy(s1.VERTICAL_SCROLLBAR_ALWAYS);
        s2.setVerticalScrollBarPolicy(s2.VERTICAL_SCROLLBAR_ALWAYS);

        /*JPanels added to scroll pane*/

        s1.setViewportView(leftSide);
        s2.setViewportView(rightSide);

        /*screen layout*/

        GridBagConstraints c = new GridBagConstraints();
        c.weighty = .8;
        c.anchor = GridBagConstraints.NORTH;
        // The title rows span both columns.
        c.gridwidth = 2;
        getContentPane().add(label,c);//Loops title
        c.gridy = 1;
        getContentPane().add(nameOfTest,c);//Title of specific test

        c.weighty = 1;//how in the world do charts grow really big ?????????????
        c.gridwidth = 1;

        c.gridy = 2;
        c.insets = new Insets(10,20,10,10);
        getContentPane().add(s1,c);//left side
        // gridx stays 1 until it is reset to 0 for the feedback row.
        c.gridx = 1;
        c.insets = new Insets(10,10,10,20);
        getContentPane().add(s2,c);//right side

        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy = 3;
        // Insets are reset here, so the feedback and button rows get no padding.
        c.insets = new Insets(0,0,0,0);
        getContentPane().add(feedback,c);//bottom instructions or feedback

        c.gridwidth=1;
        c.gridy = 4;
        c.anchor = GridBagConstraints.EAST;
        getContentPane().add(leftButton,c);//left button

        c.gridx=1;
        c.anchor = GridBagConstraints.WEST;
        getContentPane().add(rightButton,c);//right button

        c.gridx=0;
        c.gridy=5;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.CENTER;
        getContentPane().add(check,c);//check response

        //add ActionListeners
        leftButton.addActionListener(this);
        rightButton.addActionListener(this);
        check.addActionListener(this);
    }

    /* Behavior when left button in selected */
    private void setLeft(){
        // With 6 tests, stepping left from 0 lands on 5.
        idx--;
        if(idx < 0)
            idx = tests.length - 1;
        nameOfTest.setText(tests[idx].getTitle());
        feedback.setText(tests[idx].getInstructions());
        leftSide.setText(tests[idx].getLoopText());

        updateTestPanel();
    }

    /* Behavior when right button is selected */
    private void setRight(){
        idx++;
        // With 6 tests, stepping right from 5 gives 6 % 6 = 0.
        idx %= tests.length;
        nameOfTest.setText(tests[idx].getTitle());
        feedback.setText(tests[idx].getInstructions());
        leftSide.setText(tests[idx].getLoopText());

        updateTestPanel();
    }

    /* update details for test panel */
    private void updateTestPanel(){
        getContentPane().remove(rightSide);
        // A fresh panel is built for each test. setTest adds a layout and components to the panel,
        // so reusing one panel would stack a second template onto the first.
        rightSide = new TestInputPanel();
        rightSide.setTest(tests[idx]);
       rightSide.setBackground(Color.white);
        rightSide.setMinimumSize( new Dimension(60,60));//when the text is too entire long need this

        GridBagConstraints gc = new GridBagConstraints();
        gc.weighty = 1;//how in the world do charts grow really big ?????????????
        gc.gridwidth = 1;
        gc.gridx = 1;
        gc.gridy = 2;
        gc.anchor = GridBagConstraints.NORTH;
        gc.insets = new Insets(10,10,10,20);
        // Replacing the viewport view drops the old panel; validate then lays the applet out
        // again.
        s2.setViewportView(rightSide);
        validate();
    }

    /**
     * Navigation replaces any "Correct" or "Sorry" text with the new test's instructions.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getSource() == leftButton)
            setLeft();
        else if(e.getSource() == rightButton)
            setRight();
        else if(e.getSource() == check){
            /*test response*/
             if(rightSide.checkSolution())
                 feedback.setText("Correct");
             else
                 feedback.setText("Sorry, incorrect");
        }
    }
}
