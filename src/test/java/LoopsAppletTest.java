/*
 * Tests LoopsApplet by building it with a proxy stub, calling init, and then working its Swing
 * tree: the helpers walk the tree to find labels, buttons and text components, press buttons with
 * doClick, and read the feedback label. Each open replaces the shared applet field that every
 * helper reads, so a test must open before using any helper.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletStub;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Drives LoopsApplet as its host does: a stub answering backGroundColor, init(), then the
 * buttons and text fields found in its component tree.
 */
@SuppressWarnings("removal")
class LoopsAppletTest{
    private JApplet applet;

    private JApplet open(ClassLoader loader, String colour) throws Exception{
        applet = (JApplet) loader.loadClass("LoopsApplet").getDeclaredConstructor().newInstance();
        // The stub answers every getParameter call with colour, whatever name is asked for, and
        // returns null from every other stub method.
        applet.setStub((AppletStub) Proxy.newProxyInstance(null, new Class<?>[]{AppletStub.class},
            (proxy, method, args) -> method.getName().equals("getParameter") ? colour : null));
        applet.init();
        return applet;
    }

    private JApplet open() throws Exception{
        return open(getClass().getClassLoader(), "0xCCE0FF");
    }

    /* the components of type in tree order */
    private static <T> List<T> find(Container root, Class<T> type){
        // Depth-first pre-order: a component is added before anything nested in it, so the list
        // follows the order children were added at each level.
        List<T> found = new ArrayList<T>();
        for(Component c : root.getComponents()){
            if(type.isInstance(c))
                found.add(type.cast(c));
            if(c instanceof Container)
                found.addAll(find((Container) c, type));
        }
        return found;
    }

    /* "Loops", the test's name and the feedback line */
    private String label(int i){
        // Only direct children of the content pane count, so labels nested inside panels are
        // skipped; get(i) throws IndexOutOfBoundsException when there are fewer than i+1 labels.
        return Arrays.stream(applet.getContentPane().getComponents())
            .filter(c -> c instanceof JLabel).map(c -> ((JLabel) c).getText()).toList().get(i);
    }

    /* the texts of the applet's own buttons, not the scroll bars' */
    private List<String> buttons(){
        return find(applet, JButton.class).stream().map(JButton::getText).filter(t -> !t.isEmpty()).toList();
    }

    private void click(String text){
        // Presses the first button whose text matches exactly; get() throws NoSuchElementException
        // when there is none, which fails the test.
        find(applet, JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get().doClick();
    }

    /* the left loop first, then the template's fields from the top */
    private List<JTextComponent> fields(){
        return find(applet, JTextComponent.class);
    }

    /* types into the template's fields from the top and presses Check */
    private String check(String... answer){
        // The offset of one skips the left loop, and fields() is read again on each pass.
        for(int i=0; i < answer.length; i++)
            fields().get(i + 1).setText(answer[i]);
        click("Check");
        return label(2);
    }

    @org.junit.jupiter.api.Test
    void opensOnTheFirstTest() throws Exception{
        open();
        assertEquals("Loops", label(0));
        assertEquals("Repeat to while: running sum", label(1));
        assertEquals("Type equivalent while / repeat loop in text area", label(2));
        assertTrue(fields().get(0).getText().startsWith("repeat {\n    sum = sum + i;"));
        assertEquals(1, find(applet, JTextField.class).size());
        assertEquals(List.of("<", ">", "Check"), buttons());
    }

    @org.junit.jupiter.api.Test
    void arrowsBrowseAndWrapAtBothEnds() throws Exception{
        open();
        fields().get(1).setText("typed");
        // From the first test, < wraps round to the last one, so browsing is circular.
        click("<");
        assertEquals("While to repeat: paying off", label(1));
        assertTrue(label(2).startsWith("Keep the print after the loop;"));
        assertTrue(fields().get(0).getText().startsWith("while (balance > 0)"));
        assertEquals(2, find(applet, JTextField.class).size());//if and until
        assertEquals(5, fields().size());//loop, if, body, until, post
        click(">");
        assertEquals("Repeat to while: running sum", label(1));
        assertEquals(1, find(applet, JTextField.class).size());
        assertEquals(4, fields().size());//loop, pre, condition, body
        // After coming back, the template is rebuilt empty: the text typed before leaving is not
        // kept.
        assertEquals("", fields().get(1).getText());
        click(">");
        assertEquals("Repeat to while: read until zero", label(1));
        assertEquals(5, fields().size());//loop, pre, condition, body, post
    }

    @org.junit.jupiter.api.Test
    void checksAWhileAnswer() throws Exception{
        open();
        // These answers differ from the expected text only in spaces, tabs and newlines, so
        // getting Correct shows that the comparison ignores whitespace.
        String pre = "sum = sum+i;\n\ti = i + 1;", body = "  sum=sum + i;  i = i+1;\n";
        assertEquals("Correct", check(pre, "i <= 10", body));
        assertEquals("Sorry, incorrect", check(pre, "", body));
        assertEquals("Sorry, incorrect", check(pre, "i <= 10", "sum = sum + i;"));
    }

    @org.junit.jupiter.api.Test
    void checksARepeatAnswer() throws Exception{
        open();
        // Three steps back from the first of six tests lands on the fourth, which has if, body and
        // until fields.
        click("<");
        click("<");
        click("<");
        String body = "x = x + 1;";
        // The until condition must negate the if condition, so x >= 10 passes and x > 10 fails.
        assertEquals("Correct", check("x<10", body, " x >= 10 "));
        assertEquals("Sorry, incorrect", check("x < 10", body, "x > 10"));
        assertEquals("Sorry, incorrect", check("", body, "x >= 10"));
        assertEquals("Sorry, incorrect", check("x < 10", "x = x - 1;", "x >= 10"));
    }

    @org.junit.jupiter.api.Test
    void pageColourOrWhite() throws Exception{
        ClassLoader loader = getClass().getClassLoader();
        assertEquals(new Color(0xFF0000), open(loader, "0xFF0000").getContentPane().getBackground());
        // A value that cannot be read as a colour, or no value at all, leaves the page white.
        assertEquals(Color.white, open(loader, "light blue").getContentPane().getBackground());
        assertEquals(Color.white, open(loader, null).getContentPane().getBackground());
    }

    /* loads the applet's classes afresh, with the named files replaced by one of two parts */
    private JApplet openWithBadFiles(String... names) throws Exception{
        // Has only two parts, title and instructions, where an accepted test file has seven or
        // eight.
        URL bad = Files.writeString(Files.createTempFile("bad", ".txt"), "title\n---\ninstructions\n")
            .toUri().toURL();
        URL classes = LoopsApplet.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent, only the bootstrap loader is asked first, so this loader defines the
        // applet's classes again and their resource lookups use the override below.
        return open(new URLClassLoader(new URL[]{classes}, null){
            public URL getResource(String name){
                return Arrays.asList(names).contains(name) ? bad : super.getResource(name);
            }
        }, null);
    }

    @org.junit.jupiter.api.Test
    void skipsABadTestFile() throws Exception{
        // With test2.txt bad, one > reaches doubling and four more wrap back, so five tests remain
        // and the bad one is dropped.
        openWithBadFiles("test2.txt");
        click(">");
        assertEquals("Repeat to while: doubling", label(1));
        for(int i=0; i < 4; i++)
            click(">");
        assertEquals("Repeat to while: running sum", label(1));//five tests remain

        openWithBadFiles("test1.txt", "test2.txt", "test3.txt", "test4.txt", "test5.txt", "test6.txt");
        assertEquals(0, applet.getContentPane().getComponentCount());
    }
}
