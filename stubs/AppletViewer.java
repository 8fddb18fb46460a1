/*
 * Stand-in for the browser's applet host, which Java 17 no longer has. Reads the page's applet
 * tag (code, width, height) and its param tags, creates that class with a stub that answers the
 * params, calls init() and start(), and shows it in a window of the tag's size.
 *
 * Usage: java -cp target/classes stubs/AppletViewer.java src/main/html/loops.html
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JApplet;
import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletViewer{
    public static void main(String[] args) throws Exception{
        File page = new File(args[0]);
        String html = Files.readString(page.toPath());

        Matcher tag = Pattern.compile("<applet\\s([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
        if(!tag.find())
            throw new IllegalArgumentException("No <applet> tag in " + page);

        Map<String, String> params = new HashMap<String, String>();
        Matcher param = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"",
            Pattern.CASE_INSENSITIVE).matcher(html);
        while(param.find())
            params.put(param.group(1), param.group(2));

        URL base = page.getAbsoluteFile().getParentFile().toURI().toURL();
        JApplet applet = (JApplet) Class.forName(attribute(tag.group(1), "code").replaceAll("\\.class$", ""))
            .getDeclaredConstructor().newInstance();
        applet.setStub(new AppletStub(){
            public boolean isActive(){ return true; }
            public URL getDocumentBase(){ return base; }
            public URL getCodeBase(){ return base; }
            public String getParameter(String name){ return params.get(name); }
            public AppletContext getAppletContext(){ return null; }
            public void appletResize(int width, int height){}
        });
        applet.setPreferredSize(new Dimension(Integer.parseInt(attribute(tag.group(1), "width")),
            Integer.parseInt(attribute(tag.group(1), "height"))));

        JFrame frame = new JFrame(page.getName());
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(applet);
        applet.init();
        applet.start();
        frame.pack();
        frame.setVisible(true);
    }

    /* value of name="value" within the tag's attributes */
    private static String attribute(String attributes, String name){
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*\"?([^\"\\s>]+)", Pattern.CASE_INSENSITIVE)
            .matcher(attributes);
        if(!m.find())
            throw new IllegalArgumentException("The applet tag has no " + name);
        return m.group(1);
    }
}
