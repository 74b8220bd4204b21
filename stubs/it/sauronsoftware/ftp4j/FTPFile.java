// Stand-in for ftp4j's FTPFile (it.sauronsoftware.ftp4j), a library no Maven registry serves:
// one entry of FTPClient.list().
package it.sauronsoftware.ftp4j;

public class FTPFile {

    private final String name;

    public FTPFile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
