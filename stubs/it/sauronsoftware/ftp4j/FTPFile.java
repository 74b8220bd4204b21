// Stand-in for ftp4j's FTPFile (it.sauronsoftware.ftp4j), a library no Maven registry serves:
// one entry of FTPClient.list().
package it.sauronsoftware.ftp4j;

import java.util.Date;

public class FTPFile {

    private final String name;
    private final long size;
    private final Date modifiedDate;

    public FTPFile(String name, long size, Date modifiedDate) {
        this.name = name;
        this.size = size;
        this.modifiedDate = modifiedDate;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }
}
