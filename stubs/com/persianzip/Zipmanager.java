// Stand-in for the com.persianzip library (Zipmanager): unpacks a zip file with zip4j and raises
// <event>_onSUCCESS or <event>_onERROR(message).
package com.persianzip;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.IOException;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class Zipmanager {
    private BA ba;
    private String event;
    private String fileName;
    private boolean runInThread;

    public void initialize(BA ba, String event) {
        this.ba = ba;
        this.event = event;
    }

    public Zipmanager withFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public Zipmanager withRunInThread(boolean runInThread) {
        this.runInThread = runInThread;
        return this;
    }

    /** Fails at once when the folder can't be made; the unpacking itself reports by event. */
    public void extractAll(final String dir, ZipParameters parameters) throws IOException {
        if (!new File(dir).isDirectory() && !new File(dir).mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        final char[] password = parameters instanceof ZipParametr.Protected
                ? ((ZipParametr.Protected) parameters).password : null;
        Runnable unpack = () -> {
            try (ZipFile zip = new ZipFile(fileName, password)) {
                zip.extractAll(dir);
                ba.raiseEventFromUI(this, event + "_onSUCCESS");
            } catch (IOException e) {
                ba.raiseEventFromUI(this, event + "_onERROR", String.valueOf(e.getMessage()));
            }
        };
        if (runInThread) {
            new Thread(unpack).start();
        } else {
            unpack.run();
        }
    }
}
