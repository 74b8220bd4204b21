// Stand-in for ftp4j's FTPException (it.sauronsoftware.ftp4j), a library no Maven registry serves.
// Checked, as the app's catch blocks need: the server answered a command with a failure reply.
package it.sauronsoftware.ftp4j;

public class FTPException extends Exception {

    public FTPException(int code, String message) {
        super(code + " " + message);
    }
}
