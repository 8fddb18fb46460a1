/**
 * Checked exception that Test throws for unparsable text; the applet then skips that file.
 */
public class BadLoopTestFileException extends Exception{
    public BadLoopTestFileException(){
        super();
    }
    public BadLoopTestFileException(String msg){
        super(msg);
    }
}
